/*
 * Wraps Firebase Analytics behind a lazily created singleton so game code can log events with a
 * string, a map or a Bundle of parameters. initFirebase must run first: it stores the
 * FirebaseAnalytics instance in a static field and then notifies GameManager's statistics
 * callback, if one is registered. Until then, each logEvent overload only writes its debug log
 * line and sends nothing.
 */
package com.game.forever.lib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.game.sdk.GameManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class ReportManager {
    private static ReportManager instance;
    private ReportManager() {
    }
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }
    /**
     * This is static and stays null until initFirebase runs; before that, every logEvent call is
     * silently dropped.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    public void initFirebase(Context context) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The callback is notified only when one is registered. It runs after the instance is
        // stored, so the listener can log events at once.
        if (GameManager.getInstance().getCallBackStatisticsInterface() != null) {
            GameManager.getInstance().getCallBackStatisticsInterface().onInitFirebaseSuccess();
        }
    }

    /**
     * 直接上报方法类型
     */
    public void logEvent(String eventName, String method) {
        Log.d("logEvent", "mFirebaseAnalytics  String start");
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // For example, logEvent("login", "google") sends the event "login" with the single
            // parameter method=google.
            bundle.putString("method", method);
            mFirebaseAnalytics.logEvent(eventName, bundle);
            Log.d("logEvent", "mFirebaseAnalytics  String end");
        }
    }

    /**
     * Map格式的方法，只上报String类型的值
     */
    public void logEvent(String eventName, Map<String, Object> map) {

        Log.d("logEvent", "mFirebaseAnalytics Map start");
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // The map must be non-null, since its entries are iterated directly.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Values that are not Strings, including numbers, booleans and nulls, are skipped.
                // A map holding only such values still sends the event, with an empty Bundle.
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                }
            }
            Log.d("logEvent", "mFirebaseAnalytics Map end");
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public void logEvent(String eventName, Bundle bundle) {
    
        Log.d("logEvent", "mFirebaseAnalytics Bundle start");
        if (mFirebaseAnalytics != null) {
            Log.d("logEvent", "mFirebaseAnalytics Bundle end");
            // The caller's Bundle is passed through unchanged, so any value types it holds reach
            // Firebase without the String-only filtering of the map overload.
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }

    }
}
