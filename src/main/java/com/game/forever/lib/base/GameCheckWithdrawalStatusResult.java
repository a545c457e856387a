/*
 * Pairs a last withdrawal status with a withdrawal qualification, both boxed Integers.
 */
package com.game.forever.lib.base;

public class GameCheckWithdrawalStatusResult {

    private Integer lastWithdrawalStatus;
    /**
     * Both fields stay null until set, so callers must check for null before unboxing either one
     * to an int.
     */
    private Integer withdrawalQualification;

    public Integer getLastWithdrawalStatus() {
        return lastWithdrawalStatus;
    }

    public void setLastWithdrawalStatus(Integer lastWithdrawalStatus) {
        this.lastWithdrawalStatus = lastWithdrawalStatus;
    }

    public Integer getWithdrawalQualification() {
        return withdrawalQualification;
    }

    public void setWithdrawalQualification(Integer withdrawalQualification) {
        this.withdrawalQualification = withdrawalQualification;
    }
}
