/*
 * Callback for the last-withdrawal-status check: success delivers a
 * GameCheckLastWithdrawalStatusResult, failure an error code and message.
 */
package com.game.forever.lib.listener;

import com.game.forever.lib.base.GameCheckLastWithdrawalStatusResult;

public interface OnForeignCheckLastWithdrawalStatusListener {

    void onSuccess(GameCheckLastWithdrawalStatusResult result);

    void onError(int code, String message);

}
