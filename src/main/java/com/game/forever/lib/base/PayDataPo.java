/*
 * Gathers the inputs for one payment request: amount, goods id, currency id, merchant order id
 * string, transaction way, user info and pay key. Each field is stored and returned without
 * checks.
 */
package com.game.forever.lib.base;

import java.math.BigDecimal;

public class PayDataPo {
    private BigDecimal amount;
    private String goodsId;
    /**
     * Boxed, so getCurrencyId returns null until setCurrencyId is called.
     */
    private  Integer  currencyId;
    private String  mchOrderId;
    private String  transactionWay;
    private String  userInfo;//自定义字段

    public String getPayKey() {
        return payKey;
    }

    public void setPayKey(String payKey) {
        this.payKey = payKey;
    }

    /**
     * Declared after its accessors but initialized like the other fields, so it is null until
     * setPayKey runs.
     */
    private String  payKey;//自定义字段

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getCurrencyId() {
        return currencyId;
    }

    /**
     * Takes a primitive int that is autoboxed into the Integer field, so once this setter runs the
     * getter can no longer return null.
     */
    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getMchOrderId() {
        return mchOrderId;
    }

    public void setMchOrderId(String mchOrderId) {
        this.mchOrderId = mchOrderId;
    }

    public String getTransactionWay() {
        return transactionWay;
    }

    public void setTransactionWay(String transactionWay) {
        this.transactionWay = transactionWay;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
