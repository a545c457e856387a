/*
 * Callback for a code request: besides success and coded error, it has onCancel, a third outcome
 * with no data.
 */
package com.game.forever.lib.listener;

public interface OnForeignGetCodeListener {

    void onSuccess(String message);

    void onError(int code, String message);

    void onCancel();

}
