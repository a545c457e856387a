/*
 * Plain holder for a login or register result, filled by its setters. The number fields read 0 and
 * the strings null until set.
 */
package com.game.forever.lib.retrofit.model.bo;

/**
 * Result of a login or register: user id, session token, last login type and the currency mark.
 */
public class LoginDataBO {
    private int uid;
    private String channelData;
    /**
     * userToken and sdkToken are stored separately, and this class does not tie one to the other.
     */
    private String userToken;
    private String sdkToken;
    /**
     * An int code stored as given. This class does not check its range.
     */
    private int lastLoginType;
    private String mark;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getChannelData() {
        return channelData;
    }

    public void setChannelData(String channelData) {
        this.channelData = channelData;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public int getLastLoginType() {
        return lastLoginType;
    }

    public void setLastLoginType(int lastLoginType) {
        this.lastLoginType = lastLoginType;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
