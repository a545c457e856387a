// Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector): only the members this project
// calls, written from its callers. Of the v2 builds on Maven Central only v2.7.3-rc05 still has the
// builder calls this project makes (glideOverride is gone from rc06/rc10), and its POM names its AAR
// parts without a type: appcompat 1.3.0, recyclerview 1.2.1 (the build uses 1.1.0), camera-view and
// camera-lifecycle alphas, transition, exifinterface, okio 3 alpha, each pulling further AARs whose
// resources need a newer framework than the Debian Android 10 one the build compiles against; and its
// picker is its own set of activities (gallery, camera, crop) that Robolectric does not run.
// The picker screen is the Intent that forResult starts: it already carries the pictures chosen in
// `chosenPaths` (files on this machine, at most maxSelectNum), each compressed to a JPEG in the app's
// cache when compress(true) was asked. The host returns that Intent as the result data (RESULT_OK;
// any other result is a cancel), and obtainMultipleResult reads the chosen media from it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The pictures the next picker screen answers with. */
    public static final List<String> chosenPaths = new ArrayList<>();

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || data.getStringArrayListExtra("paths") == null) {
            return result;
        }
        List<String> paths = data.getStringArrayListExtra("paths");
        List<String> compressPaths = data.getStringArrayListExtra("compress_paths");
        for (int i = 0; i < paths.size(); i++) {
            LocalMedia media = new LocalMedia();
            String compressPath = compressPaths.get(i);
            media.setCompressed(compressPath != null);
            media.setCompressPath(compressPath);
            result.add(media);
        }
        return result;
    }
}
