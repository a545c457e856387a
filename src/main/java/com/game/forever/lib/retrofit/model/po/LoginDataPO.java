/*
 * Carries every field a login request can use. loginType, channelId and bind are primitives, so
 * they start at 0 or false and cannot be null. The Strings start empty, so which of them count as
 * set depends only on what the caller filled in.
 */
package com.game.forever.lib.retrofit.model.po;

/**
 * Login request. The Strings start empty; the request builder leaves out those null or empty.
 */
public class LoginDataPO {
    private int loginType;
    /**
     * Because every String starts empty instead of null, each getter returns non-null unless a
     * setter was given null.
     */
    private String gameId = "";
    private String openId = "";
    private String code = "";
    private String extension = "";
    private String userName = "";
    private String passWord = "";
    private String userToken = "";
    private String accessToken = "";
    private int channelId;
    private boolean bind;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        // Passing null here replaces the empty default, so getCode can then return null. The same
        // holds for every String setter in this class.
        this.code = code;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * channelId reads 0 until set.
     */
    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
