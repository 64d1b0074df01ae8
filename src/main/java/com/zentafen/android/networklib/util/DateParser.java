package com.zentafen.android.networklib.util;

import java.util.Date;

/**
 * Reads and writes the server's UTC date strings ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", milliseconds
 * optional).
 */
public final class DateParser {

    private DateParser() {
    }

    /**
     * The date of a server string, with or without milliseconds; null for null or unreadable text.
     */
    public static Date parse(String value) {
        if (value == null) {
            return null;
        }
        Date date = DateUtil.parseUtcMillis(value);
        return date != null ? date : DateUtil.parseUtc(value);
    }

    public static Date parseDate(String value) {
        return parse(value);
    }

    /**
     * A date as the server writes it (without milliseconds).
     */
    public static String format(Date date) {
        return date == null ? null : DateUtil.formatUtc(date);
    }
}
