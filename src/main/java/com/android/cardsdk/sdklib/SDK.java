package com.android.cardsdk.sdklib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.game.sdk.GameManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card SDK's application context, set up by GameApplication at start.
 */
public class SDK {

    private static Context context;

    public static void init(Context context) {
        SDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    /**
     * A new intent that carries extras (a tapped notification) is handed to the game as a push.
     */
    public static void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.isEmpty()) {
            return;
        }
        JSONObject pushInfo = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                pushInfo.put(key, String.valueOf(extras.get(key)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameManager.getInstance().onPushClicked(pushInfo.toString());
    }
}
