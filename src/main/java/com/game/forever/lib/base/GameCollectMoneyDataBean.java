/*
 * Wraps a single collect-money value that is kept as a String and returned exactly as stored.
 */
package com.game.forever.lib.base;

public class GameCollectMoneyDataBean {
    private String collectMoney;

    public String getCollectMoney() {
        return collectMoney;
    }

    public void setCollectMoney(String collectMoney) {
        this.collectMoney = collectMoney;
    }
}
