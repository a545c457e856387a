/*
 * Callback for Google login: onSuccessResult gets an ID token string, and onFail gets only a
 * message.
 */
package com.game.forever.lib.listener;

public interface OnForeignGoogleLoginSuccessListener {
    void onSuccessResult(String idToken);

    void onFail(String message);
}
