package com.game.forever.lib.base;

/**
 * Pay parameters of a created order: the page that takes the payment.
 */
public class PayDataParams {
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
