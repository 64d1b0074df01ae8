/*
 * Schedules reminder alarms with AlarmManager. scheduleAlarms sets six one-shot wake-up alarms
 * that broadcast to MatchAlarmReceiver at fixed offsets from now. trackUserStatus sets one
 * repeating alarm that broadcasts to UserStatusReceiver while the profile awaits its first
 * submission, and stopUserStatusTracking cancels it. Both of those methods use
 * getProfileStatusPendingIntent, so they address the same request code and receiver.
 */
package com.zentafen.matchlocal.pushnotifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.log.AppLogger;

/**
** This class is responsible for scheduling the AlarmManager job to exec the client push notification
** which is based on the time intervals stored in {@link #intervalsMillis}.
*/

public class AlarmScheduler {
    /**
     * Offsets from scheduling time, in milliseconds; each array index is also the PendingIntent
     * request code. The largest, three days, is 259,200,000 and still fits in an int.
     */
    public static final int[] intervalsMillis = {
    	1800000,		// half an hour
        4 * 60 * 60 * 1000,		// in four hours
        12 * 60 * 60 * 1000,	    // in twelve hours
        24 * 60 * 60 * 1000,	// in a day
        2 * 24 * 60 * 60 * 1000,	// in two days
        3 * 24 * 60 * 60 * 1000,	// in three days
    };

    private static final String logTag = AlarmScheduler.class.getSimpleName();

    private static void scheduleAlarm(Context context, int alarmType, long intervalMillis) {
    	AppLogger.debug(logTag, "Acme ClientSide Push: registerAlarm() + intervalMillis= " + intervalMillis);
        Intent intent = new Intent(context, MatchAlarmReceiver.class);
        // Each alarmType gives a distinct PendingIntent. Reusing one with FLAG_UPDATE_CURRENT
        // makes a later call for the same type replace the earlier alarm instead of adding
        // another.
        PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(context, alarmType, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // One-shot alarm in wall-clock time that wakes the device, due intervalMillis after now.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, pendingAlarmIntent);
    }

    /**
     * Registers one alarm for each interval in {@link #intervalsMillis}.
     * @param context the context
     */
    public static void scheduleAlarms(Context context) {
        for( int alarmType=0; alarmType<intervalsMillis.length; alarmType++) {
            scheduleAlarm( context, alarmType, intervalsMillis[alarmType] );
        }
    }


    public static void trackUserStatus(Context context) {

        CurrentUser user = CurrentUserCache.getCurrentUser();
        if (user != null && "FirstTimeSubmissionPending".equals(user.getProfileStatus())) {
            AppLogger.debug(logTag, "trackUserStatus: user.getProfileStatus():  " + user.getProfileStatus());
            // FLAG_NO_CREATE only looks up an existing PendingIntent with this request code and
            // receiver and returns null if there is none, so the repeating alarm is registered
            // once rather than on every call.
            PendingIntent previousIntent = PendingIntent.getBroadcast(context, 1200000, new Intent(context, UserStatusReceiver.class),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (previousIntent == null) {
                ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis(), 1200000L, getProfileStatusPendingIntent(context));
            }
        }
    }

    public static void stopUserStatusTracking(Context context) {
        AppLogger.debug(logTag, "stopUserStatusTracking()");
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getProfileStatusPendingIntent(context));
    }

    private static PendingIntent getProfileStatusPendingIntent(Context context) {
        AppLogger.debug(logTag, "getProfileStatusPendingIntent: user.getProfileStatus()");
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this request code and receiver
        // before building a new one.
        return PendingIntent.getBroadcast(context, 1200000,
                new Intent(context, UserStatusReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
