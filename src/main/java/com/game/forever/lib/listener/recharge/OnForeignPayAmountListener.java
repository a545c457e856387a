/*
 * Callback for recharge amount options: success passes an ArrayList of AmountEnd, failure an error
 * code and message.
 */
package com.game.forever.lib.listener.recharge;

import com.game.forever.lib.base.AmountEnd;

import java.util.ArrayList;

public interface OnForeignPayAmountListener {

    void onSuccess(ArrayList<AmountEnd> amountEndArrayList);

    void onError(int code, String message);

}
