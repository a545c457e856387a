// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which reports to Adjust's servers that
// this local build never contacts: only the members this project calls, written from its callers.
// Events are kept only after onCreate, as the SDK does; each one is printed and kept in `events`.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        System.out.println("Adjust started for " + config.appToken + " (" + config.environment + ")");
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            return;
        }
        System.out.println("Adjust event " + event);
        events.add(event.toString());
    }
}
