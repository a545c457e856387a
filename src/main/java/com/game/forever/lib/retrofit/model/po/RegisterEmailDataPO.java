/*
 * Carries an email registration: the email, the password entered twice, the game id and the bind
 * flag. The Strings start empty, so a getter returns null only after its setter was given null.
 */
package com.game.forever.lib.retrofit.model.po;

/**
 * Email register request.
 */
public class RegisterEmailDataPO {
    private boolean bind;
    private String email = "";
    private String gameId = "";
    /**
     * Both password copies are kept as given, and this class does not check that they match.
     */
    private String passWord = "";
    private String rePassWord = "";

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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
