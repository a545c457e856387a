package com.game.forever.lib.base;

/**
 * One entry of a bonus popup: the label shown and its type (2 all, 1 win, 0 lost, 3 a day).
 */
public class GameBonusDataBo {
    private String name;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
