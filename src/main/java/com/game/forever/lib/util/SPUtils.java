package com.game.forever.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored user state (session token, login type, bound email...) in one shared preferences
 * file. Strings read "" and numbers 0 until written.
 */
public class SPUtils {
    private static SPUtils instance;

    private final Context context;

    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("game_user_info", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application: a new application (as each test run makes) gets a new one.
     */
    public static synchronized SPUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SPUtils(app);
        }
        return instance;
    }

    public void putUserInfo(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putUserInfo(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getUserInfo(String key) {
        return preferences.getString(key, "");
    }

    public int getInfo(String key) {
        return preferences.getInt(key, 0);
    }
}
