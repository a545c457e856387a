package com.game.forever.lib.listener.wallet;

import com.game.forever.lib.base.GameAccountCurrencyBo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Success passes the list, a BigDecimal total, and currencyId as an int.
 */
public interface OnForeignQueryAccountUserListener {

    void onSuccess(ArrayList<GameAccountCurrencyBo> currencies, BigDecimal total, int currencyId);

    void onError(int code, String message);

}
