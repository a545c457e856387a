/*
 * Callback for a withdrawal-status check: a GameCheckWithdrawalStatusResult on success, or an
 * error code and message.
 */
package com.game.forever.lib.listener;

import com.game.forever.lib.base.GameCheckWithdrawalStatusResult;

public interface OnForeignCheckWithdrawalStatusListener {

    void onSuccess(GameCheckWithdrawalStatusResult result);

    void onError(int code, String message);

}
