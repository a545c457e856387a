/*
 * Callback for creating withdrawal info: a message on success, or an error code and message.
 */
package com.game.forever.lib.listener;

public interface OnWithdrawinfoCreateListener {

    void onSuccess(String message);

    void onError(int code, String message);

}
