/*
 * Callback for the user's currency data: a DataCurrencyGameBo on success, or an error code and
 * message.
 */
package com.game.forever.lib.listener.wallet;

import com.game.forever.lib.base.DataCurrencyGameBo;

public interface OnForeignQueryUserCurrencyListener {

    void onSuccess(DataCurrencyGameBo dataCurrencyGameBo);

    void onError(int code, String message);

}
