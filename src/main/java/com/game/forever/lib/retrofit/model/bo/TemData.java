package com.game.forever.lib.retrofit.model.bo;

/**
 * Config 86: how many days the card-game details can pick.
 */
public class TemData {
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
