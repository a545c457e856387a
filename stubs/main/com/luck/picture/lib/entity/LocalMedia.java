// Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector): only the members this project
// calls, written from its callers. Of the v2 builds on Maven Central only v2.7.3-rc05 still has the
// builder calls this project makes (glideOverride is gone from rc06/rc10), and its POM names its AAR
// parts without a type: appcompat 1.3.0, recyclerview 1.2.1 (the build uses 1.1.0), camera-view and
// camera-lifecycle alphas, transition, exifinterface, okio 3 alpha, each pulling further AARs whose
// resources need a newer framework than the Debian Android 10 one the build compiles against; and its
// picker is its own set of activities (gallery, camera, crop) that Robolectric does not run.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String compressPath;
    private boolean compressed;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
