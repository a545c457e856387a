/*
 * Gives the banner library Fresco-backed image views and loads each banner's picture into them.
 * createImageView makes a SimpleDraweeView stretched with FIT_XY. displayImage draws only when the
 * path is a DataBannerBean and the view is a SimpleDraweeView, passing the bean's image URL to
 * AppInfoUtils.picturesImageView. Any other input leaves the view unchanged.
 */
package com.game.forever.lib.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.game.forever.lib.base.DataBannerBean;
import com.game.forever.lib.util.AppInfoUtils;
import com.youth.banner.loader.ImageLoader;

/***
 * banner 图片加载器
 *
 */
public class GameFrescoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof DataBannerBean) {
            DataBannerBean bean = (DataBannerBean) path;
            if (imageView instanceof SimpleDraweeView) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                // Scale type is set again here in case the view did not come from createImageView.
                simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
                AppInfoUtils.picturesImageView(context, bean.getImageUrl(), simpleDraweeView);
            }
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
