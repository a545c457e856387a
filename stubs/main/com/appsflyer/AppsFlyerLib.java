// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which reports to AppsFlyer's servers
// that this local build never contacts: only the members this project calls, written from its callers.
// The install is reported as organic when started; each event is printed and kept in `events`
// for a host or test to read and clear. Without a dev key events are refused, as the SDK does.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey = "";
    private AppsFlyerConversionListener conversionListener;
    private boolean started;
    private boolean debugLog;
    private String imeiData;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey == null ? "" : devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        if (devKey.isEmpty()) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", !started);
        started = true;
        if (debugLog) {
            System.out.println("AppsFlyer conversion data " + data);
        }
        if (conversionListener != null) {
            conversionListener.onConversionDataSuccess(data);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        if (devKey.isEmpty()) {
            listener.onError(41, "No dev key");
            return;
        }
        String event = eventName + " " + eventValues + (imeiData == null ? "" : " imei=" + imeiData);
        System.out.println("AppsFlyer " + event);
        events.add(event);
        listener.onSuccess();
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void setImeiData(String imeiData) {
        this.imeiData = imeiData;
    }
}
