/*
 * Callback for a share-binding request: a message on success, or an error code and message.
 */
package com.game.forever.lib.listener;

public interface OnForeignBindShareListener {

    void onSuccess(String message);

    void onError(int code, String message);

}
