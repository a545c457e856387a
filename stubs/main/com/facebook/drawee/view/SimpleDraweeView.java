// Stand-in for Fresco's SimpleDraweeView (com.facebook.fresco:drawee): only the members this project
// calls, written from its callers. The real package resolves from Maven Central only part by part (its
// POM names 13 AAR parts without a type), a SimpleDraweeView can't be made before Fresco.initialize,
// which no line of this project calls, and its image pipeline needs libimagepipeline.so and other
// native libraries built for Android (bionic) only, which the JVM under Robolectric can't load on x86
// or Arm. Here an http(s) picture from this machine (127.0.0.1/localhost; no other address is
// contacted) is fetched and decoded off the main thread, a file is decoded here (ImageView would open it
// through a file descriptor, which Robolectric can't on Java 17 without opening java.io); any other uri
// goes to ImageView.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SimpleDraweeView extends ImageView {

    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(final Uri uri) {
        this.uri = uri;
        String scheme = uri == null ? "" : String.valueOf(uri.getScheme());
        if (scheme.equals("file")) {
            setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
            return;
        }
        if (!scheme.equals("http") && !scheme.equals("https")) {
            super.setImageURI(uri);
            return;
        }
        if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
            Log.w("SimpleDraweeView", "not fetched, not on this machine: " + uri);
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(uri.toString()).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                post(() -> {
                    if (uri.equals(this.uri) && bitmap != null) {
                        setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                Log.w("SimpleDraweeView", "load failed: " + uri + " " + e);
            }
        }).start();
    }
}
