/*
 * Plain holder for one recharge record. AppInfoUtils.getSingle keeps the first record for each
 * orderId and drops the later ones.
 */
package com.game.forever.lib.base;

import java.math.BigDecimal;

/**
 * One recharge record: order id, amount, balance before it and the time.
 */
public class RecordGameBaeBo {
    /**
     * getSingle compares this with equals through List.contains, so two records with null order
     * ids also count as one.
     */
    private String orderId;
    private BigDecimal amount;
    private BigDecimal beforeAmount;
    private String updateTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getBeforeAmount() {
        return beforeAmount;
    }

    public void setBeforeAmount(BigDecimal beforeAmount) {
        this.beforeAmount = beforeAmount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
