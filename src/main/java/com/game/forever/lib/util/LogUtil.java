package com.game.forever.lib.util;

import android.util.Log;

/**
 * The SDK's log lines, written to the Android log.
 */
public class LogUtil {
    public static final String TAG = "GameSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
