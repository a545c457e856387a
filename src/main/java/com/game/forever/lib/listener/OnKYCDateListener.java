package com.game.forever.lib.listener;

/**
 * The date picked in the KYC date popup, as "year/month/day"; errors carry a code and message.
 */
public interface OnKYCDateListener {
    void onSuccess(String date);

    void onError(int code, String message);
}
