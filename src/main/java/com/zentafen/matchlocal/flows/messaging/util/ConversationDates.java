package com.zentafen.matchlocal.flows.messaging.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of conversations and messages: the stored form (server dates, see MessageDateFormatter)
 * and what the screens show.
 */
public final class ConversationDates {

    private ConversationDates() {
    }

    /** Now, as a stored sent date (a message drafted on this device). */
    public static String now() {
        return MessageDateFormatter.getCurrentDate();
    }

    /** The discount banner row is dated now, so it sorts as the newest conversation. */
    public static String getDiscountBannerSentDate() {
        return now();
    }

    public static Date parseDate(String date) {
        return MessageDateFormatter.parse(date);
    }

    /** The time of day of a sent date in the device's short form, or "" when it is not a date. */
    public static String formatTime(String sentDate) {
        Date date = parseDate(sentDate);
        return date == null ? "" : DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(date);
    }

    /** The day of a sent date, as shown above the first message of each day; null when not a date. */
    public static String formatDateHeader(String sentDate) {
        Date date = parseDate(sentDate);
        return date == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);
    }

    /** A day in the device's medium form, or "" when it is not a date. */
    public static String formatDate(String date) {
        String day = formatDateHeader(date);
        return day == null ? "" : day;
    }
}
