package com.game.forever.lib.util;

/**
 * Standard Base64 of the bytes on one line, with padding and no line breaks.
 */
public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
