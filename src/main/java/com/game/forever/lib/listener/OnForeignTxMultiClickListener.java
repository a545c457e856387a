/*
 * Click listener that drops repeat clicks within a three-second window. Its static lastClickTime
 * is separate from the one in OnForeignMultiClickListener, so the two throttle independently.
 */
package com.game.forever.lib.listener;

import android.view.View;

import com.game.forever.lib.util.LogUtil;

/**
 * Ignores clicks that follow the previous accepted click within MIN_CLICK_DELAY_TIME ms.
 */
public abstract class OnForeignTxMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * This field is shared by all instances of this class, and starting at 0 lets the first click
     * through. With clicks at t, t+2000 and t+3000, only t and t+3000 run.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = (currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        LogUtil.e("OnMultiClickListener", "isss:" + isAllowClick);
        if (isAllowClick) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }
    }

    public abstract void onMultiClick(View v);
}
