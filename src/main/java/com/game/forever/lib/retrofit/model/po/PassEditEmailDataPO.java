/*
 * Carries a password change: the eamil address, the code sent to it, the new password twice, the
 * game id and the bind flag.
 */
package com.game.forever.lib.retrofit.model.po;

/**
 * Password change by email code. The Strings start empty; the request builder leaves out those
 * null or empty.
 */
public class PassEditEmailDataPO {
    /**
     * bind is a primitive, so it starts false and cannot be null.
     */
    private boolean bind;
    private String code = "";
    private String eamil = "";
    private String gameId = "";
    /**
     * passWord and rePassWord are stored separately, and nothing here compares them.
     */
    private String passWord = "";
    private String rePassWord = "";

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEamil() {
        return eamil;
    }

    public void setEamil(String eamil) {
        this.eamil = eamil;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getRePassWord() {
        return rePassWord;
    }

    public void setRePassWord(String rePassWord) {
        this.rePassWord = rePassWord;
    }
}
