/*
 * Holds total, offset and count as private ints, each 0 by default.
 */
package com.game.forever.lib.base;

public class GameUserCurrencyBo {
    private int total;
	private int offset;
	private int count;
}
