/*
 * Callback for the withdrawal history list: success delivers a PaginationResult of
 * WithdrawalDataBo, failure an error code and message.
 */
package com.game.forever.lib.listener;

import com.game.forever.lib.base.PaginationResult;
import com.game.forever.lib.base.WithdrawalDataBo;

public interface OnForeignListWithdrawalListener {

    void onSuccess(PaginationResult<WithdrawalDataBo> withdrawalDataBoPaginationResult);

    void onError(int code, String message);

}
