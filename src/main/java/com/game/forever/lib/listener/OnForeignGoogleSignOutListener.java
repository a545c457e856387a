package com.game.forever.lib.listener;

/**
 * Callback with one method for a successful Google sign-out; it carries no data and has no failure
 * path.
 */
public interface OnForeignGoogleSignOutListener {
    void onSignOutSuccess();
}
