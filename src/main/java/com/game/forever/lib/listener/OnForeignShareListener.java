/*
 * Callback for sharing with two argument-free methods, so neither success nor error carries any
 * detail.
 */
package com.game.forever.lib.listener;

public interface OnForeignShareListener {

    void onSuccess();

    void onError();
}
