package com.zentafen.matchlocal.util;

/**
 * Text of single Unicode code points (emoji outside the 16-bit range take two chars).
 */
public final class CodePointUtils {

    private CodePointUtils() {
    }

    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
