/*
 * Holds one currency entry of a game account: a lock flag, a BigDecimal balance, the game id, an
 * icon, a name, a currency id, recharge and withdraw ints and a collect status. All of these are
 * plain getter and setter pairs with no checks.
 */
package com.game.forever.lib.base;

import java.math.BigDecimal;

public class GameAccountCurrencyBo {
    private boolean locks;
    /**
     * Null until set, unlike the int fields, which default to 0.
     */
    private BigDecimal currency;
    private String gameId;
    private String icon;
    private  String name;
    /**
     * An unset currencyId, recharge or withdraw reads as 0, which cannot be told apart from an
     * explicit 0.
     */
    private int currencyId;
    private int recharge;
    private int withdraw;

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public BigDecimal getCurrency() {
        return currency;
    }

    public void setCurrency(BigDecimal currency) {
        this.currency = currency;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public int getRecharge() {
        return recharge;
    }

    public void setRecharge(int recharge) {
        this.recharge = recharge;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Although it is declared between methods, this is an ordinary instance field that also
     * defaults to 0.
     */
    private  int collectStatus;

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

	public boolean isLocks() {
		return locks;
	}

	public void setLocks(boolean locks) {
		this.locks = locks;
	}
}
