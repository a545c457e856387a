/*
 * Holds one bonus record as plain fields with getters and setters. The money values are
 * BigDecimal, so they keep their exact decimal digits.
 */
package com.game.forever.lib.base;

import java.math.BigDecimal;

/**
 * One bonus record row. open is the row's expanded state, kept in the data so it survives
 * view recycling.
 */
public class BonusGameData {
    private String name;
    private String time;
    /**
     * amount, bonusAmount and cashAmount are stored exactly as given, and nothing here checks how
     * they relate to each other.
     */
    private BigDecimal amount;
    private String reason;
    private BigDecimal bonusAmount;
    private BigDecimal cashAmount;
    /**
     * It starts false, so each row shows collapsed until the UI calls setOpen(true).
     */
    private boolean open;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public BigDecimal getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(BigDecimal bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
