/*
 * Callback for posting KYC data: a string on success, or an error code and message.
 */
package com.game.forever.lib.listener.kys;

public interface OnForeignPostKYCListener {

    void onSuccess(String data);

    void onError(int code, String message);

}
