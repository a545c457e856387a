/*
 * Holds a single BigDecimal amount, which is null until set and keeps its exact decimal value.
 */
package com.game.forever.lib.base;

import java.math.BigDecimal;

/**
 * The amount the user may withdraw.
 */
public class GameWithdrawalAmountBo {
    private BigDecimal withdrawalAmount;

    public BigDecimal getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(BigDecimal withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }
}
