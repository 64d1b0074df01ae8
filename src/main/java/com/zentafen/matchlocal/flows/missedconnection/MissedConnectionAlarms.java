/*
 * Schedules or cancels two repeating wakeup alarms that broadcast to
 * MissedConnectionAlarmReceiver, one at 8:00 and one at 20:00, and schedules them only while the
 * flyby local notification flag is on. Request codes 1 and 2 tell the alarms apart. cancelAlarms
 * rebuilds PendingIntents with the same codes so that AlarmManager matches and removes the
 * scheduled ones.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zentafen.matchlocal.cache.AbTestFlags;

import java.util.Calendar;

public class MissedConnectionAlarms {
    public static void cancelAlarms(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(createAlarmIntent(context, 1));
        alarm.cancel(createAlarmIntent(context, 2));
    }

    public static void scheduleAlarms(Context context) {
        if(AbTestFlags.isFlybyLocalNotificationEnabled()) {
            scheduleAlarm(context, 8, 1);
            scheduleAlarm(context, 20, 2);
        }
    }

    private static void scheduleAlarm(Context context, int hour, int id) {
        AlarmManager alarm;
        PendingIntent intent;
        intent = createAlarmIntent(context, id);
        alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // If today's hour has passed, the first alarm moves to tomorrow. At 21:30 the 20:00 alarm
        // first fires tomorrow at 20:00, while at 7:00 the 8:00 alarm still fires today.
        if (now.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }

        // After the first trigger, the alarm repeats once per day.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, intent);
    }

    private static PendingIntent createAlarmIntent(Context context, int requestcode) {
        Intent intent = new Intent(context, MissedConnectionAlarmReceiver.class);
        // FLAG_UPDATE_CURRENT with the same request code yields a matching PendingIntent, so
        // scheduling again replaces an alarm rather than adding one, and cancel finds it.
        return PendingIntent.getBroadcast(context, requestcode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
