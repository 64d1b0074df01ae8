/*
 * Schedules, cancels and fires the daily rush hour alarm, and records whether the rush hour dialog
 * was shown today. The alarm broadcasts to RushHourAlarmReceiver, which calls
 * showRushHourNotification. That method picks a weekday message, and postNotification builds,
 * shows and tracks the notification. markShownToday and shouldShowToday share one preference key
 * that holds a day of the year.
 */
package com.zentafen.matchlocal.flows.rushhour;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.core.app.NotificationCompat;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.analytics.Preferences;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import com.zentafen.matchlocal.cache.AbTestFlags;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class RushHourScheduler {
  /**
   * Follows the stored A/B answer: each time AbTestFlags stores one (RushHourEvent), the daily
   * alarm is set while the member is in the rush hour test, else cancelled.
   */
  public static synchronized void register(Context context) {
    if (listener != null) {
      EventBus.getDefault().unregister(listener);
    }
    listener = new AbTestsListener(context.getApplicationContext());
    EventBus.getDefault().register(listener);
  }

  private static AbTestsListener listener;

  public static final class AbTestsListener {
    private final Context context;

    AbTestsListener(Context context) {
      this.context = context;
    }

    @Subscribe
    public void onMessageEvent(RushHourEvent event) {
      if (AbTestFlags.isRushHourLocalPushEnabled()) {
        scheduleDailyAlarm(context);
      } else {
        cancelDailyAlarm(context);
      }
    }
  }

  public static void scheduleDailyAlarm(Context context) {
    Calendar calendar = Calendar.getInstance();
    // Targets 18:00:00 today in local time; the milliseconds keep their current value.
    calendar.set(Calendar.HOUR_OF_DAY, 18);
    calendar.set(Calendar.MINUTE, 00);
    calendar.set(Calendar.SECOND, 00);
    AlarmManager alarmManager;
    PendingIntent alarmIntent;
    Intent intent = new Intent(context, RushHourAlarmReceiver.class);
    // cancelDailyAlarm uses the same request code 1001 and the same receiver intent, so both
    // resolve to the same PendingIntent and the cancel matches this alarm.
    alarmIntent = PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // If 18:00 has already passed, the first alarm moves a day ahead. At 19:30, for example, it
    // first fires at 18:00 tomorrow and then every day after. RTC_WAKEUP wakes the device for it.
    if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
          AlarmManager.INTERVAL_DAY, alarmIntent);
    } else {
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
          calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
          alarmIntent);
    }
  }

  public static void cancelDailyAlarm(Context context) {
    PendingIntent alarmIntent;
    Intent intent = new Intent(context, RushHourAlarmReceiver.class);
    alarmIntent = PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(alarmIntent);
  }

  static void showRushHourNotification(Context context) {
    Calendar calendar = Calendar.getInstance();
    Date currentDate = new Date();
    calendar.setTime(currentDate);
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so i is 0 to 6 and the string array needs
    // at least seven entries. For example, Wednesday is 4, which gives index 3.
    int i = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    Resources resources = context.getResources();
    String[] messages = resources.getStringArray(R.array.rushHourNotificationTextArray);
    String message = messages[i];
    String title = resources.getString(R.string.rushHourNotificationTitle);
    // The fixed id 2001 makes each new notification replace the previous one.
    postNotification(context, 2001, title, message);
  }

  private static void postNotification(final Context context, int id, final String title,
      final String text) {
    // The same random id goes on both the launch intent and the tracking payload, so the two carry
    // an equal value.
    final String crmId = UUID.randomUUID().toString();
    Intent notificationIntent = new Intent(context, BrandingActivity.class);
    notificationIntent.putExtra("RUSH_HOUR_PUSH", true);
    notificationIntent.putExtra("crm_id", crmId);

    PendingIntent pendingIntent =
        PendingIntent.getActivity(context, 1001, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // Uses the "match_channel_rush_hour" channel id; on Android 8.0 and later, that channel must
    // exist before the notification can show.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "match_channel_rush_hour")
        .setSmallIcon(R.mipmap.ic_match_notifications)
        .setColor(context.getResources().getColor(R.color.style_guide_match_blue))
        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true);

    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.notify(id, builder.build());
    ApplicationEventTrackingRequestEvent trackRushHour =
        new ApplicationEventTrackingRequestEvent("_RushHour_PushSent");
    TrackingPayload trackingPayload = new TrackingPayload();
    trackingPayload.setCrmId(crmId);
    trackingPayload.setSource("RushHour_Notification");
    trackRushHour.setEventData(trackingPayload);
    EventBus.getDefault().post(trackRushHour);
  }

  public static void markShownToday(Context context) {
    // Only the day of the year, from 1 to 366, is stored.
    int todayOfTheYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    Preferences.getInstance(context)
        .putInt("RUSH_HOUR_LAST_SHOWN_DAY", todayOfTheYear);
  }

  public static boolean shouldShowToday(Context context) {
    int todayOfTheYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    int lastTimeShown = Preferences.getInstance(context)
        .getInt("RUSH_HOUR_LAST_SHOWN_DAY", 0);
    return lastTimeShown != todayOfTheYear;
  }
}
