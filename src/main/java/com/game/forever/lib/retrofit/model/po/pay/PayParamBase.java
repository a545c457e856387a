/*
 * Carries a purchase request: game id, goods id, mchOrderId, pay type and amount. Unlike the other
 * request classes, its Strings start null, not empty.
 */
package com.game.forever.lib.retrofit.model.po.pay;

/**
 * Goods purchase request.
 */
public class PayParamBase {
    private String gameId;
    private String goodsId;
    private String mchOrderId;
    /**
     * payType is an int, so it starts at 0 until set.
     */
    private int payType;
    /**
     * amount is a String, so callers must format the number themselves before setting it.
     */
    private String amount;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getMchOrderId() {
        return mchOrderId;
    }

    public void setMchOrderId(String mchOrderId) {
        this.mchOrderId = mchOrderId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
