/*
 * Callback for a pay request: success passes the pay data as a string, failure a status code and
 * message.
 */
package com.game.forever.lib.listener;

public interface OnForeignPayListener {

    void onSuccess(String payData);

    void onError(int statusCode, String message);

}
