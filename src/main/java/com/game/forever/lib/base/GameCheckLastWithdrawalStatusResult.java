/*
 * Holds one nullable Integer last-withdrawal status, which stays null until it is set.
 */
package com.game.forever.lib.base;

public class GameCheckLastWithdrawalStatusResult {

    private Integer lastWithdrawalStatus;
    public Integer getLastWithdrawalStatus() {
        return lastWithdrawalStatus;
    }
    public void setLastWithdrawalStatus(Integer lastWithdrawalStatus) {
        this.lastWithdrawalStatus = lastWithdrawalStatus;
    }
}
