/*
 * The item type T is chosen per template, so one class fits any item type, such as
 * TemDataBO<TipsDataBo>.
 */
package com.game.forever.lib.retrofit.model.bo;

import java.util.List;

/**
 * Items of one config template (temId).
 */
public class TemDataBO<T> {
    private List<T> temDatas;

    public List<T> getTemDatas() {
        return temDatas;
    }

    public void setTemDatas(List<T> temDatas) {
        this.temDatas = temDatas;
    }
}
