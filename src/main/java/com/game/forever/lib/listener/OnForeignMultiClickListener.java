/*
 * Click listener that drops repeat clicks within one second. Subclasses put their action in
 * onMultiClick, which runs only for accepted clicks.
 */
package com.game.forever.lib.listener;

import android.view.View;

import com.game.forever.lib.util.LogUtil;

/**
 * Ignores clicks that follow the previous accepted click within MIN_CLICK_DELAY_TIME ms.
 */
public abstract class OnForeignMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * This field is static, so every instance shares one window: an accepted click on any button
     * blocks all others for a second. It starts at 0, so the first click always passes.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime unchanged. With clicks at t, t+400 and t+1000, only
        // the first and third run.
        boolean isAllowClick = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        LogUtil.e("OnMultiClickListener", "isss:" + isAllowClick);
        if (isAllowClick) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }
    }

    public abstract void onMultiClick(View v);
}
