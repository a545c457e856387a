// Stand-in for Banner 1.x (com.youth.banner), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Makes the view of each banner page and loads one image (an entry of setImages) into it. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
