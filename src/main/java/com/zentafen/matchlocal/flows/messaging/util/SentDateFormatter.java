package com.zentafen.matchlocal.flows.messaging.util;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date of a list row (latest message, latest interaction): the time for today, the day
 * otherwise.
 */
public final class SentDateFormatter {

    private SentDateFormatter() {
    }

    public static String formatSentDate(String sentDate) {
        Date date = MessageDateFormatter.parse(sentDate);
        if (date == null) {
            return "";
        }
        if (DateUtils.isToday(date.getTime())) {
            return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(date);
        }
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(date);
    }

    public static String format(String date) {
        return formatSentDate(date);
    }
}
