/*
 * Wraps the list of withdrawal ways. The list stays null until it is set, so callers must check it
 * before iterating.
 */
package com.game.forever.lib.base;

import java.util.List;

/**
 * Withdrawal ways offered by getDealWay.
 */
public class DrawConfigDataBo {
    private List<PublicBaseDealBo> payWayList;

    public List<PublicBaseDealBo> getPayWayList() {
        return payWayList;
    }

    public void setPayWayList(List<PublicBaseDealBo> payWayList) {
        this.payWayList = payWayList;
    }
}
