package com.zentafen.matchlocal.flows.messaging.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the dates the server exchanges with the app (message sent dates, last-active
 * dates): ISO-8601 in UTC, for example 2024-05-01T14:03:00.
 */
public final class MessageDateFormatter {
    public static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private MessageDateFormatter() {
    }

    private static SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The current time as a server date. */
    public static String getCurrentDate() {
        return format(new Date());
    }

    /** The current time as a server date with milliseconds, for event timestamps. */
    public static String getCurrentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN + ".SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static String format(Date date) {
        return serverFormat().format(date);
    }

    /** A server date, or null when the text is empty or not a date. Fractions and zones are ignored. */
    public static Date parse(String date) {
        if (date == null || date.length() < 19) {
            return null;
        }
        try {
            return serverFormat().parse(date.substring(0, 19));
        } catch (ParseException e) {
            return null;
        }
    }
}
