package com.casinofishing.sloto;

import android.app.Activity;

import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

/**
 * The game's entry to the notch library: fits the activity's window and reports the notch.
 */
public class CustomNotchFit {

    public static void fit(Activity activity, NotchScreenType notchScreenType, OnNotchCallBack onNotchCallBack) {
        NotchFit.fit(activity, notchScreenType, onNotchCallBack);
    }
}
