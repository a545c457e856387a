/*
 * Represents one withdrawal record: the amount, agent and game balances held as strings, the type,
 * the order number, the creation time, the status and the account amount before the withdrawal.
 * Equality and hashing depend on the order number alone, so this record works as a key in lists,
 * sets and maps.
 */
package com.game.forever.lib.base;

import java.math.BigDecimal;
import java.util.Objects;

public class WithdrawalDataBo {
    /**
     * The BigDecimal amounts are null until set, while the balances are kept as Strings and are
     * not parsed here.
     */
    private BigDecimal withdrawalAmount;
    private String agentBalance;
    private String gameBalance;
    private int withdrawalType;
    /**
     * equals and hashCode use this field alone, so list lookups such as contains and indexOf, and
     * hash sets and maps, match records by order number; a record without one equals only itself.
     */
    private String gameOrderNum;
    private String createTime;
    private int withdrawalStatus;//提现状态
    private BigDecimal withdrawalAccountBefore;//提现账户变化前

    public int getWithdrawalType() {
        return withdrawalType;
    }

    public void setWithdrawalType(int withdrawalType) {
        this.withdrawalType = withdrawalType;
    }

    public BigDecimal getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public void setWithdrawalAmount(BigDecimal withdrawalAmount) {
        this.withdrawalAmount = withdrawalAmount;
    }

    public String getAgentBalance() {
        return agentBalance;
    }

    public void setAgentBalance(String agentBalance) {
        this.agentBalance = agentBalance;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public BigDecimal getWithdrawalAccountBefore() {
        return withdrawalAccountBefore;
    }

    public void setWithdrawalAccountBefore(BigDecimal withdrawalAccountBefore) {
        this.withdrawalAccountBefore = withdrawalAccountBefore;
    }

    public String getGameOrderNum() {
        return gameOrderNum;
    }

    public void setGameOrderNum(String gameOrderNum) {
        this.gameOrderNum = gameOrderNum;
    }

    //提现状态
    public int getWithdrawalStatus() {
        return withdrawalStatus;
    }
    //提现状态
    public void setWithdrawalStatus(int withdrawalStatus) {
        this.withdrawalStatus = withdrawalStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    // contains / indexOf 底层调用 equals；按订单号判断相等
    @Override
    public boolean equals(Object o) {
        // The identity check runs first, so a record equals itself even when its order number is
        // null.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false, and subclass instances pass
        // this check.
        if (!(o instanceof WithdrawalDataBo)) return false;
        WithdrawalDataBo withdrawalDataBo = (WithdrawalDataBo) o;
        // Prints a line to standard output on every comparison, so a contains over n records can
        // print up to n lines.
        System.out.println("equals 方法被调用了,证明contains方法底层调用的是equals");
        // For example, two distinct records that both hold "A1" are equal, while "A1" compared
        // with a record whose order number is null gives false in either direction.
        return this.gameOrderNum != null && this.gameOrderNum.equals(withdrawalDataBo.gameOrderNum);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for null, so every record without an order number shares hash
        // 0. Changing gameOrderNum after a record is put in a hash set or map makes later lookups
        // miss it.
        return Objects.hashCode(gameOrderNum);
    }
}
