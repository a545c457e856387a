/*
 * Callback for the custom config: success gives an int named show, failure a code and message.
 */
package com.game.forever.lib.listener.record;

public interface OnCustomConfigListener {

    void onSuccess(int show);

    void onError(int code, String message);

}
