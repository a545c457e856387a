/*
 * Callback for a login request that carries only messages, one for success and one for error.
 */
package com.game.forever.lib.listener;

public interface OnForeignLoginReqListener {

    public void onSuccess(String message);

    public void onError(String message);

}
