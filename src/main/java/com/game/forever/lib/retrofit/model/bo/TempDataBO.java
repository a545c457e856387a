/*
 * Same shape as TemDataBO but fixed to TemData items, so its list needs no type argument.
 */
package com.game.forever.lib.retrofit.model.bo;

import java.util.List;

/**
 * Config template whose items are TemData.
 */
public class TempDataBO {
    private List<TemData> temDatas;

    public List<TemData> getTemDatas() {
        return temDatas;
    }

    public void setTemDatas(List<TemData> temDatas) {
        this.temDatas = temDatas;
    }
}
