package com.game.forever.lib.retrofit.model.po;

/**
 * Check of an email code. The Strings start empty; the request builder leaves out those null or empty.
 */
public class CheckCodeEmailDataPO {
    private boolean bind;
    private String code = "";
    private String eamil = "";
    private String gameId = "";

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
}
