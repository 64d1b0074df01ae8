/*
 * Shows a call-style heads-up notification for an incoming vibe check video call, run as a
 * foreground service. onStartCommand reads the push extras, wakes the screen if it is off, builds
 * three PendingIntents (full-screen view, answer, decline) and posts the notification through
 * startForeground. It then sets an alarm that fires DismissVibeCheckNotificationReceiver once the
 * time-to-live has passed. The view and answer intents both open a stack of landing, messaging
 * thread and video date screens, and differ only in the NotificationAction and intent action they
 * carry. Decline and timeout both end in the dismiss receiver, which stops this service.
 */
package com.zentafen.matchlocal.pushnotifications

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.zentafen.matchlocal.flows.landing.LandingActivity
import com.zentafen.matchlocal.flows.messaging.data.ChatUser
import com.zentafen.matchlocal.flows.messaging2.thread.MessagingThreadActivity
import com.zentafen.matchlocal.flows.videodate.VideoDateActivity
import com.zentafen.matchlocal.flows.videodate.VideoDateHeadsUpArgs
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.log.Logger
import com.zentafen.matchlocal.analytics.TrackingUtils

class VibeCheckHeadsUpNotificationService : BaseHeadsUpService() {

    @Inject
    lateinit var trackingUtilsInterface: TrackingUtils

    @Inject
    lateinit var pushNotificationStatusUtils: PushNotificationStatusUtils

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Copies the push payload extras onto a LandingActivity intent one by one, and copies missing
     * extras as null. This intent becomes the bottom of the activity stack that
     * buildCallPendingIntent builds.
     */
    private fun buildLandingIntent(context: Context, intent: Intent): Intent {
        val encryptedSenderUserId = intent.getStringExtra("encrypted_sender_user_id")
        val notificationType = intent.getStringExtra("notification_type")
        val deepLinkAction = intent.getStringExtra("deep_link_action")
        val crmId = intent.getStringExtra("crm_id")
        val senderUserId = intent.getStringExtra("sender_user_id")
        val notificationTypeId =
            intent.getStringExtra("notification_type_id")
        val trackingHeader = intent.getStringExtra("tracking")
        val bannerTitle = intent.getStringExtra("banner")
        val promoId = intent.getStringExtra("promoid")

        val landingIntent = Intent(context, LandingActivity::class.java)
        landingIntent.putExtra("crm_id", crmId)
        landingIntent.putExtra("sender_user_id", senderUserId)
        landingIntent.putExtra(
            "encrypted_sender_user_id",
            encryptedSenderUserId
        )
        landingIntent.putExtra("notification_type", notificationType)
        landingIntent.putExtra(
            "notification_type_id",
            notificationTypeId
        )
        landingIntent.putExtra("deep_link_action", deepLinkAction)
        landingIntent.putExtra("tracking", trackingHeader)
        landingIntent.putExtra("banner", bannerTitle)
        landingIntent.putExtra("promoid", promoId)
        landingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return landingIntent
    }

    private fun buildCallPendingIntent(
        context: Context,
        intent: Intent,
        notificationAction: VibeCheckHeadsUpNotificationReceiver.NotificationAction,
        intentAction: String
    ): PendingIntent {
        val encryptedSenderUserId = intent.getStringExtra("encrypted_sender_user_id")
        val videoCallId = intent.getStringExtra("videoCallId")
        // group_key defaults to "0" and is parsed with Integer.valueOf as the request code. A
        // non-numeric key throws NumberFormatException, and onStartCommand's catch then skips the
        // notification.
        val groupKey = intent.getStringExtra("group_key") ?: "0"

        // The !! below throws NullPointerException if fromUserId yields null, and that exception
        // also ends up in onStartCommand's catch.
        val chatUser = ChatUser.fromUserId(encryptedSenderUserId)
        val landingIntent = buildLandingIntent(applicationContext, intent)
        val messagingIntent = MessagingThreadActivity.createIntent(
            application,
            chatUser!!,
            showProfileLayer = true
        )
        val videoCallIntent = VideoDateActivity.Launcher.createIntent(
            context,
            VideoDateHeadsUpArgs(
                false,
                videoCallId,
                notificationAction,
                chatUser
            )
        ).setAction(intentAction)

        // getActivities starts the array in order, so pressing back from the video date screen
        // goes to the messaging thread and then to landing. The last intent is the PendingIntent's
        // key, and view and answer share the group_key request code. The differing action on the
        // video intent ("RECEIVE_CALL" vs "ANSWER_CALL") keeps them as two PendingIntents, so
        // FLAG_UPDATE_CURRENT does not merge them.
        return PendingIntent.getActivities(
            context,
            Integer.valueOf(groupKey),
            arrayOf(
                landingIntent,
                messagingIntent,
                videoCallIntent
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.extras != null) {
            // The TTL arrives as a string. "45" gives 45000 ms, while a missing or unparsable
            // value such as "abc" falls back to 20 s, which is 20000 ms.
            val ttlInSecondsString = intent.getStringExtra("ttlInSeconds")
            val ttlInSecondsDefaultVal = 20L
            val ttlInSeconds =
                ttlInSecondsString?.toLongOrNull() ?: ttlInSecondsDefaultVal
            val ttl = TimeUnit.SECONDS.toMillis(ttlInSeconds)
            val message = intent.getStringExtra("message")
            val contentTitle = intent.getStringExtra("content_title")
            // Reused below with toInt as the decline broadcast's request code, so it faces the
            // same numeric rule as buildCallPendingIntent.
            val groupKey = intent.getStringExtra("group_key") ?: "0"

            try {
                val powerManager = getSystemService(POWER_SERVICE) as? PowerManager

                // Wake the screen and keep the CPU running while the call notification is shown
                if (powerManager != null && !powerManager.isInteractive) {
                    // Both locks are taken only when the screen is off. acquire(ttl) releases each
                    // one on its own after ttl, and neither is kept in a field, so nothing
                    // releases them sooner. ON_AFTER_RELEASE keeps the screen on a little longer
                    // after the full lock times out.
                    val fullWakeLock = powerManager.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK or
                                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                                PowerManager.ON_AFTER_RELEASE,
                        "match:VideoDateHeadsUpWakeLock",
                    )
                    fullWakeLock.acquire(ttl)

                    val cpuWakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "match:VideoDateHeadsUpWakeLockCpu",
                    )
                    cpuWakeLock.acquire(ttl)
                }

                // The view PendingIntent becomes the full-screen intent below, and the answer
                // PendingIntent is attached to the accept button.
                val mainActivityIntent = buildCallPendingIntent(
                    applicationContext,
                    intent,
                    VibeCheckHeadsUpNotificationReceiver.NotificationAction.VIEW,
                    "RECEIVE_CALL"
                )
                val videoCallIntent = buildCallPendingIntent(
                    applicationContext,
                    intent,
                    VibeCheckHeadsUpNotificationReceiver.NotificationAction.ACCEPT,
                    "ANSWER_CALL"
                )
                // The extra and value set here are the ones VibeCheckHeadsUpNotificationReceiver
                // checks before it dismisses.
                val declineCallPendingIntent =
                    Intent(this, VibeCheckHeadsUpNotificationReceiver::class.java).apply {
                        putExtra(
                            "CALL_RESPONSE_ACTION_KEY",
                            "CALL_RESPONSE_ACTION_DECLINE"
                        )
                        action = "DECLINE_CALL"
                    }.let { declineIntent ->
                        PendingIntent.getBroadcast(
                            applicationContext,
                            groupKey.toInt(),
                            declineIntent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }

                // The channel id must match the one checked with isChannelEnabled below. From
                // Android O the channel's importance, not PRIORITY_MAX, decides whether the
                // notification pops up as a heads-up.
                val builder = NotificationCompat.Builder(
                    this,
                    "match_channel_vibe_check"
                )
                    .setContentText(message)
                    .setContentTitle(contentTitle)
                    .setSmallIcon(R.drawable.ic_notifications)
                    .setColor(ContextCompat.getColor(this, R.color.colorLegacyCore1_100))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .addAction(
                        R.drawable.ic_close_white_24dp,
                        getString(R.string.vibe_check_notification_decline_call),
                        declineCallPendingIntent
                    )
                    .addAction(
                        R.drawable.ic_video_date_accept_call,
                        getString(R.string.vibe_check_notification_answer_call),
                        videoCallIntent
                    )
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setFullScreenIntent(mainActivityIntent, true)

                val notification: Notification = builder.build()

                Logger.debug(LOG_TAG, "timeout: $ttlInSeconds seconds")

                // NotificationHelper hears about the heads-up only when the channel is enabled,
                // but startForeground below runs either way.
                if (pushNotificationStatusUtils.isChannelEnabled("match_channel_vibe_check")) {
                    NotificationHelper.onHeadsUpShown()
                }

                // From Q, startForeground also takes a foreground service type, and the phone-call
                // type matches CATEGORY_CALL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(
                        420,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
                    )
                } else {
                    startForeground(
                        420,
                        notification
                    )
                }
                // When this alarm fires, the dismiss receiver stops the service, and stopping it
                // removes the foreground notification.
                scheduleDismissAlarm(this, ttl)

                trackingUtilsInterface.trackUserAction("vibecheck_headsup_displayed")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // With START_STICKY the system may restart the service with a null intent, and the check
        // at the top turns that case into a no-op.
        return START_STICKY
    }

    /**
     * Every alarm uses request code 0 and the same extra-free intent, so the calls share one
     * PendingIntent, and FLAG_ONE_SHOT lets it fire once. RTC_WAKEUP uses wall-clock time, so a
     * ttl of 20000 ms at 12:00:00 targets 12:00:20. Since API 19 set() is inexact, so the system
     * may deliver the alarm later than that.
     */
    private fun scheduleDismissAlarm(context: Context, ttl: Long) {
        val alarmManager =
            context.getSystemService(ALARM_SERVICE) as AlarmManager
        val dismissVibeCheckNotificationIntentIntent =
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(
                    context,
                    DismissVibeCheckNotificationReceiver::class.java
                ),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        val triggerTime = System.currentTimeMillis() + ttl
        alarmManager.set(
            AlarmManager.RTC_WAKEUP,
            triggerTime,
            dismissVibeCheckNotificationIntentIntent
        )
    }

    companion object {
        private val LOG_TAG: String = VibeCheckHeadsUpNotificationService::class.java.simpleName
    }
}
