/*
 * Holds one selectable amount entry: a BigDecimal amount, its display text, a float discount, an
 * item id and a recharge-offer flag, each read and written through plain accessors that store
 * values as given without checks.
 */
package com.game.forever.lib.base;

import java.math.BigDecimal;

public class AmountEnd {
    private BigDecimal amount;
    private String displayText;
    private float discount;
    //：充值档位编号
    private String itemId;
    /**
     * Starts false, so an entry counts as an offer only after setRechargeOffer(true) is called.
     */
    private boolean rechargeOffer = false;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isRechargeOffer() {
        return rechargeOffer;
    }

    public void setRechargeOffer(boolean rechargeOffer) {
        this.rechargeOffer = rechargeOffer;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void randDiscountValue() {
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
