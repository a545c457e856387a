package com.game.forever.lib.retrofit.model.bo;

/**
 * One option of a KYC drop-down.
 */
public class RegionDataBo {
    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
