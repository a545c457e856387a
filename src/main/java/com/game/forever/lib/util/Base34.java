package com.game.forever.lib.util;

/**
 * Writes a non-negative number in base 34: digits and upper-case letters without I and O.
 */
public class Base34 {
    private static final String DIGITS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    public static String encode(long value) {
        StringBuilder out = new StringBuilder();
        do {
            out.append(DIGITS.charAt((int) (value % 34)));
            value /= 34;
        } while (value > 0);
        return out.reverse().toString();
    }
}
