package com.game.forever.lib.listener.kys;

/**
 * The region picked in the KYC drop-down popup and its index in the list.
 */
public interface OnForeignKycRegionSelectListener {
    void onIemSuccess(String region, int index);
}
