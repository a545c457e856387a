/*
 * Callback with a single argument-free onClose method, a close notification tied to registration.
 */
package com.game.forever.lib.listener;

public interface OnForeignRegisterSuccessListener {
    void onClose();
}
