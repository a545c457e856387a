/*
 * Reads the installed app's version code and name from its own package info, and the SDK's version
 * from constants fixed at build time. A failed package lookup falls back to 0 or an empty name
 * instead of throwing.
 */
package com.android.cardsdk.sdklib.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.game.forever.lib.BuildConfig;

/**
 * App versions from the package manager, SDK versions from the SDK's build.
 */
public class VersionUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // This happens only if the package manager cannot find this app's own package, so
            // callers get 0 instead of an exception.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getSDKVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getSDKVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
