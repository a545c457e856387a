/*
 * Plain holder for the order created for a purchase: goods id, goods name and order id. All three
 * are strings and stay null until set.
 */
package com.game.forever.lib.retrofit.model.bo;

/**
 * Order created for a goods purchase.
 */
public class PayDataBO {
    private String goodsId;
    private String goodsName;
    private String orderId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
