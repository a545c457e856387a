// Stand-in for Banner 1.x (com.youth.banner), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one image page at a time, each made and filled by the ImageLoader, with a row of dots
 * marking the current page. Auto-play moves to the next page every delay time.
 */
public class Banner extends FrameLayout {

    // Indicator gravities as 1.x numbers them.
    private static final int LEFT = 5;
    private static final int RIGHT = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private final TextView indicator;
    private ImageLoader imageLoader;
    private int delayTime = 2000;
    private int currentItem;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1) {
                showPage((currentItem + 1) % imageViews.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setIndicatorGravity(int type) {
        indicator.setGravity(type == LEFT ? Gravity.START : type == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
    }

    public void setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
    }

    /** Builds the pages from the images set so far, shows the first and starts auto-play. */
    public void start() {
        removeViews(0, getChildCount() - 1);
        imageViews.clear();
        for (Object url : imageUrls) {
            ImageView imageView = imageLoader.createImageView(getContext());
            addView(imageView, imageViews.size(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), url, imageView);
            imageViews.add(imageView);
        }
        showPage(0);
        startAutoPlay();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private void showPage(int position) {
        currentItem = position;
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == position ? VISIBLE : GONE);
            dots.append(i == position ? '\u25CF' : '\u25CB');
        }
        indicator.setText(dots);
        indicator.setVisibility(imageViews.size() > 1 ? VISIBLE : GONE);
    }
}
