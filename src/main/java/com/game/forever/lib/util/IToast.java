package com.game.forever.lib.util;

import android.widget.Toast;

import com.game.forever.lib.GameAPI;

/**
 * Long toasts on the SDK's activity (the one GameAPI.init was given). Call on the main thread.
 */
public class IToast {
    public static void showLong(String message) {
        Toast.makeText(GameAPI.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }
}
