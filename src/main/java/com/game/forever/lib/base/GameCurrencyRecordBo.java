/*
 * Holds one record's remark, time and list of currency entries as plain fields with getters and
 * setters.
 */
package com.game.forever.lib.base;

import java.util.List;

/**
 * One card-game record with its currency entries. resultType is true for a win; selectOpen is the
 * row's expanded state.
 */
public class GameCurrencyRecordBo {
    private String remark;
    private String createTime;
    /**
     * Null until set. One record can carry several currency entries.
     */
    private List<GameAccountCurrencyBo> currencyBoList;
    /**
     * It starts false, which reads as a loss until the setter says otherwise.
     */
    private boolean resultType;
    /**
     * It starts false, so each row shows collapsed until the UI sets it.
     */
    private boolean selectOpen;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<GameAccountCurrencyBo> getCurrencyBoList() {
        return currencyBoList;
    }

    public void setCurrencyBoList(List<GameAccountCurrencyBo> currencyBoList) {
        this.currencyBoList = currencyBoList;
    }

    public boolean isResultType() {
        return resultType;
    }

    public void setResultType(boolean resultType) {
        this.resultType = resultType;
    }

    public boolean isSelectOpen() {
        return selectOpen;
    }

    public void setSelectOpen(boolean selectOpen) {
        this.selectOpen = selectOpen;
    }
}
