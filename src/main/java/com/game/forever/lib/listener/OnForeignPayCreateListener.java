/*
 * Callback for creating a payment: a message on success, or an error code and message.
 */
package com.game.forever.lib.listener;

public interface OnForeignPayCreateListener {

    void onSuccess(String message);

    void onError(int code, String message);

}
