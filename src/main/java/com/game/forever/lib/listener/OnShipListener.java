/*
 * Callback for a ship request: a message on success, or a message on error.
 */
package com.game.forever.lib.listener;

public interface OnShipListener {

    void onSuccess(String message);

    void onError(String message);

}
