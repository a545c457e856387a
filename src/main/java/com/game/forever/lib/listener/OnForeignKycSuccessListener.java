package com.game.forever.lib.listener;

/**
 * Callback for a KYC status request: success gives the authentication status as an int, failure a
 * code and message.
 */
public interface OnForeignKycSuccessListener {

    void onSuccess(int authenticationStatus);

    void onError(int code, String message);

}
