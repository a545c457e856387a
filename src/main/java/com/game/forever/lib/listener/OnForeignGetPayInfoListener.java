/*
 * Callback for a pay-info request: success passes a string named jsonToken, failure a status code
 * and message.
 */
package com.game.forever.lib.listener;

public interface OnForeignGetPayInfoListener {

    void onSuccess(String jsonToken);

    void onError(int statusCode, String message);

}
