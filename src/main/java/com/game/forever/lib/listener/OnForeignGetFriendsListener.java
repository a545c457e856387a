/*
 * Callback for a friends request: friends arrive as one string, and errors carry only a message
 * with no code.
 */
package com.game.forever.lib.listener;

public interface OnForeignGetFriendsListener {

    void onSuccess(String friends);

    void onError(String message);

}
