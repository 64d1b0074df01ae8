package com.zentafen.matchlocal.util;

/**
 * Helpers for the texts the app shows for answers and interactions.
 */
public final class AnswerUtils {

    private AnswerUtils() {
    }

    /** The text with its first letter in upper case; null and "" come back as they are. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** Whether both are null or equal. */
    public static boolean equalsNullSafe(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
