// Stand-in for notchfit (com.wcl.notchfit), not served by Maven Central:
// only the members this project calls, written from its callers.
package com.wcl.notchfit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

/** Fits the activity's window to the screen type and reports the notch read from the window's DisplayCutout. */
public class NotchFit {

    public static void fit(Activity activity, NotchScreenType notchScreenType, OnNotchCallBack onNotchCallBack) {
        Window window = activity.getWindow();
        if (notchScreenType == NotchScreenType.TRANSLUCENT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        // The cutout is known once the window is attached; a posted task runs after that.
        View decorView = window.getDecorView();
        decorView.post(() -> {
            WindowInsets insets = decorView.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout == null || cutout.getBoundingRects().isEmpty()) {
                onNotchCallBack.onNotchReady(new NotchProperty(Build.MANUFACTURER, false, 0, 0, ""));
                return;
            }
            Rect notch = cutout.getBoundingRects().get(0);
            String position = cutout.getSafeInsetTop() > 0 ? "top" : cutout.getSafeInsetBottom() > 0 ? "bottom"
                    : cutout.getSafeInsetLeft() > 0 ? "left" : "right";
            onNotchCallBack.onNotchReady(new NotchProperty(Build.MANUFACTURER, true, notch.width(), notch.height(), position));
        });
    }
}
