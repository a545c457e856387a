package com.game.forever.lib.retrofit.model.bo;

/**
 * One tip text of a config template.
 */
public class TipsDataBo {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
