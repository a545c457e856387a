/*
 * Callback with two data handlers, one taking a string alone and one taking a string plus an int
 * hallId.
 */
package com.game.forever.lib.listener.bonus;

public interface OnForeignBonusListener {

    void OnListener(String data);
    void OnIemListener(String data,int hallId);

}
