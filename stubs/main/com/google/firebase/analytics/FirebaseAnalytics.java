// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which reports to Google's
// servers that this local build never contacts: only the members this project calls, written from its
// callers. Each event is printed and kept in `events` for a host or test to read and clear.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String event = name + " " + params;
        System.out.println("FirebaseAnalytics " + event);
        events.add(event);
    }
}
