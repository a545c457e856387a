/*
 * Callback for an add-cash-amount request: success gives the amount as a string, failure gives a
 * code and message.
 */
package com.game.forever.lib.listener;

public interface OnForeignAddCashAmountListener {

    void onSuccess(String amount);

    void onError(int code, String message);

}
