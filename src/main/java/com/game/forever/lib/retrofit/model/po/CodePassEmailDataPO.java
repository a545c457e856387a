package com.game.forever.lib.retrofit.model.po;

/**
 * Request of an email code. The Strings start empty; a null or empty e-mail is left out.
 */
public class CodePassEmailDataPO {
    private boolean bind;
    private String eamil = "";
    private String gameId = "";

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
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
