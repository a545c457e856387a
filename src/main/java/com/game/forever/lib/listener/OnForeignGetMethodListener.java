/*
 * Callback for a GET request: the raw response string on success, or a status code and message.
 */
package com.game.forever.lib.listener;

public interface OnForeignGetMethodListener {

    void onSuccess(String response);

    void onError(int statusCode, String message);

}
