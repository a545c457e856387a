package com.game.forever.lib.listener.wallet;

import com.game.forever.lib.base.GameAccountCurrencyBo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Success passes the list, a BigDecimal total, and el_currency as an int.
 */
public interface OnForeignQueryAccountUserListener {

    void onSuccess(ArrayList<GameAccountCurrencyBo> arrayList, BigDecimal total, int el_currency);

    void onError(int code, String message);

}
