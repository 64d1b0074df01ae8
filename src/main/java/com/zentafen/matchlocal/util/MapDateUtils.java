/*
 * Groups static helpers: loading an image URL into an ImageView with Picasso, building a static
 * map URL from coordinates, checking whether a UTC timestamp is less than a day old, and recording
 * or checking the current day of year in preferences.
 */
package com.zentafen.matchlocal.util;

import android.widget.ImageView;

import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MapDateUtils {

    /**
     * A null URL leaves the view untouched; fit() waits for the view's size before decoding, and
     * centerCrop fills it.
     */
    public static void loadImage(ImageView imgView, String ImageUrl) {
        if (ImageUrl != null) {
            Picasso.get()
                    .load(ImageUrl)
                    .fit()
                    .centerCrop()
                    .into(imgView);
        }
    }

    public static String buildMapUrl(Double latitude, Double longitude, String size) {
        // A missing latitude or longitude centres the map on 0,0 instead of returning null.
        if (latitude != null && longitude != null) {
            return buildStaticMapUrl(latitude, longitude, size);
        } else {
            return buildStaticMapUrl(0.0, 0.0, size);
        }
    }

    public static boolean isWithinLastDay(String createDateStr) {
        if (createDateStr != null) {
            // The trailing Z is matched as a literal, so the time is read in UTC explicitly.
            // Null or unparseable input returns false.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // 24 * 3600000 is 86,400,000 ms, one day; a stamp exactly a day old is not after
                // the cutoff and gives false.
                return formatter.parse(createDateStr).after(new Date(currentTime - (24 * 3600000)));
            } catch (ParseException e) {
            }
        }
        return false;
    }

    private static String buildStaticMapUrl(double latitude, double longitude, String size) {
        StringBuilder url = new StringBuilder();
        // With latitude 1.5, longitude 2.0 and size "300x200" this yields
        // ...center=1.5,2.0&zoom=15&size=300x200&sensor=false; size is appended unescaped.
        url.append("http://maps.google.com/maps/api/staticmap?");
        url.append("center=");
        url.append(latitude);
        url.append(",");
        url.append(longitude);
        url.append("&zoom=15&");

        url.append("size=");
        url.append(size);

        url.append("&sensor=false");

        AppLogger.verbose("GeoCoder", "GOOGLE MAPS URL", url.toString());

        return url.toString();
    }

    public static boolean isStoredDayToday() {
        long timeNow = System.currentTimeMillis();
        Date dateNow = new Date(timeNow);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateNow);
        int currentDay = cal.get(Calendar.DAY_OF_YEAR);
        // Only the day of year is compared, so the stored value matches the same day number in any
        // year; storeToday writes that number.
        if (currentDay == AppPreferences.getMissedConnectionDisplayedTodayDay()) {
            return true;
        }
        return false;
    }

    public static void storeToday() {
        long timeNow = System.currentTimeMillis();
        Date dateNow = new Date(timeNow);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateNow);
        int currentDay = cal.get(Calendar.DAY_OF_YEAR);
        AppPreferences.setMissedConnectionDisplayedTodayDay(currentDay);
    }

}
