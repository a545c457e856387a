// Stand-in for PictureSelector v2 (io.github.lucksiege:pictureselector): only the members this project
// calls, written from its callers. Of the v2 builds on Maven Central only v2.7.3-rc05 still has the
// builder calls this project makes (glideOverride is gone from rc06/rc10), and its POM names its AAR
// parts without a type: appcompat 1.3.0, recyclerview 1.2.1 (the build uses 1.1.0), camera-view and
// camera-lifecycle alphas, transition, exifinterface, okio 3 alpha, each pulling further AARs whose
// resources need a newer framework than the Debian Android 10 one the build compiles against; and its
// picker is its own set of activities (gallery, camera, crop) that Robolectric does not run.
// The display options (span count, preview, camera, zoom, crop, glide size, ratio, rotation) shape the
// real picker's screens only, which this stand-in does not draw.
package com.luck.picture.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private boolean compress;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public void forResult(int requestCode) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> compressPaths = new ArrayList<>();
        for (String path : PictureSelector.chosenPaths) {
            if (paths.size() == maxSelectNum) {
                break;
            }
            paths.add(path);
            compressPaths.add(compress ? compressed(path) : null);
        }
        Intent intent = new Intent("com.luck.picture.lib.PICK").putExtra("mime_type", mimeType)
                .putStringArrayListExtra("paths", paths).putStringArrayListExtra("compress_paths", compressPaths);
        selector.activity.startActivityForResult(intent, requestCode);
    }

    /** The picture as a JPEG (quality 80, longest side at most 1280) in the cache; null if it can't be read. */
    private String compressed(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(selector.activity.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
