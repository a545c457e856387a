/*
 * Callback for a payment: success delivers a PayDataBO, while errors carry only a message.
 */
package com.game.forever.lib.listener;

import com.game.forever.lib.retrofit.model.bo.PayDataBO;

public interface OnForeignPaymentListener {

    void onSuccess(PayDataBO payDataBO);

    void onError(String message);

}
