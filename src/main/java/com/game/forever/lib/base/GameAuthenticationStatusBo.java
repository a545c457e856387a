package com.game.forever.lib.base;

/**
 * KYC status: 0 in review, 1 or 3 form needed, 2 verified.
 */
public class GameAuthenticationStatusBo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
