/*
 * Reads and writes strings in the private "card_sdk" preferences file through the context that
 * SDK.init stored, so init must run first.
 */
package com.android.cardsdk.sdklib.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.cardsdk.sdklib.SDK;

/**
 * The card SDK's own preferences.
 */
public class SPHelper {

    private static SharedPreferences preferences() {
        return SDK.getContext().getSharedPreferences("card_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void save(String key, String value) {
        // apply saves in the background, and later reads in this process already see the new
        // value.
        preferences().edit().putString(key, value).apply();
    }
}
