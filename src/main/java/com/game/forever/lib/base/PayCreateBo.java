/*
 * Carries the result of creating a payment: an order id, a pay key, PayDataParams and a list of
 * PublicBaseDealBo pay ways.
 */
package com.game.forever.lib.base;

import java.util.List;

public class PayCreateBo {
    private String orderId;
    private  String payKey;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PayDataParams getPayParams() {
        return payParams;
    }

    public void setPayParams(PayDataParams payParams) {
        this.payParams = payParams;
    }
    /**
     * Declared after its accessors but still an ordinary instance field, and null until set.
     */
    private PayDataParams payParams;

    public List<PublicBaseDealBo> getPayWayList() {
        return payWayList;
    }

    /**
     * Stores the caller's list reference as is, so the caller and this object share the list.
     */
    public void setPayWayList(List<PublicBaseDealBo> payWayList) {
        this.payWayList = payWayList;
    }

    private List<PublicBaseDealBo> payWayList;

	public void setPayKey(String payKey) {
		this.payKey = payKey;
	}

	public String getPayKey() {
		return payKey;
	}
}
