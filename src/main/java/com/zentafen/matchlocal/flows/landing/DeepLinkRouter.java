/*
 * Turns an incoming launch Intent into a place in the app. routeIntent first checks two boolean
 * extras, for the rush hour dialog and for the member's own profile. It then splits on whether the
 * extras hold a notification_type key. Push payloads are routed by that type; for any other type,
 * an external_url or a deep_link_action string decides instead. Anything else is read as a URI,
 * and its last path segment picks the screen. Tab-level places are posted on the default EventBus
 * as LandingDestination objects, separate screens are started on the given Context, and members
 * who aren't verified fall back to the subscription screen.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.flows.matchevents.MatchEventsActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.myprofile.MyProfileActivity;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.rushhour.RushHourDialog;
import com.zentafen.matchlocal.flows.rushhour.RushHourScheduler;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeActivity;
import com.zentafen.matchlocal.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * Has only static members and keeps no state of its own.
 */
public class DeepLinkRouter {
    /**
     * Tag passed to AppLogger when an external URL is opened.
     */
    private static final String TAG = "RoutingHelper";

    /**
     * The rush hour check and the My Profile check run before the main branch and apart from it,
     * so one Intent can trigger several destinations. The verified flag is read once here and used
     * by every branch below except openChatWithUser, which reads it again.
     */
    public static void routeIntent(Context context, Intent intent) {
        boolean isVerifiedUser = CurrentUserCache.isVerified();

        // Null when the Intent carries no extras; every extras-based check guards on that, and a
        // null bundle goes straight to the URI branch.
        Bundle data = intent.getExtras();

        // a tap on the rush hour notification: the rush hour offer, once a day
        if (data != null && data.getBoolean("RUSH_HOUR_PUSH") && context instanceof FragmentActivity
                && RushHourScheduler.shouldShowToday(context)) {
            new RushHourDialog().show(((FragmentActivity) context).getSupportFragmentManager(), RushHourDialog.TAG);
            // The day is marked only after show() is called, so a context that isn't a
            // FragmentActivity, or a failed condition, leaves the day unmarked.
            RushHourScheduler.markShownToday(context);
        }

        // a tap on the add-a-photo reminder (MatchAlarmReceiver's "My Profile"): the member's own profile
        if (data != null && data.getBoolean("My Profile")) {
            // There is no return here, so the notification_type or URI routing below still runs
            // for the same Intent.
            MyProfileActivity.openForProfile(context, CurrentUserCache.getAge());
        }

        // The presence of the key, not its value, chooses push handling over URI handling; a key
        // mapped to null still enters this branch.
        if (data != null && data.containsKey("notification_type")) {
            // this is a push notification
            String promoid = null;
            String notificationType = null;
            String tracking = null;
            String banner = null;

            // notificationType stays null if the key maps to null or to a value that isn't a
            // String.
            if (data.getString("notification_type") != null) {
                notificationType = data.getString("notification_type");
            }
            String action = data.getString("deep_link_action");
            promoid = data.getString("promoid");

            // save banner and tracking
            if (data.containsKey("banner") && data.containsKey("tracking")) {
                banner = data.getString("banner");
                tracking = data.getString("tracking");
                if (!TextUtils.isEmpty(banner) && !TextUtils.isEmpty(tracking)) {
                    // Failures from the preference writes are printed and swallowed, so routing
                    // carries on.
                    try {
                        SharedPrefsManager.getInstance(context).putString("banner_id", banner);
                        SharedPrefsManager.getInstance(context).putString("tracking_id", tracking);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Defaults to 0 when sender_user_id is absent; a value that isn't numeric, such as
            // "abc", is printed and also leaves 0. Only the ACTION_LAUNCH_SENDER_PROFILE case
            // reads it.
            int senderId = 0;
            try {
                senderId = Integer.parseInt(data.getString("sender_user_id", "0"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A missing key reads as false, so a push without isrffsender is gated by verification
            // alone.
            boolean isSenderRff = data.getBoolean("isrffsender");

            assert notificationType != null;
            // Known types map to fixed destinations; any other value goes to default, where
            // external_url and then deep_link_action decide.
            switch (notificationType) {
                case "viewedme":
                    // Members who aren't verified get the subscription screen instead of the
                    // viewed-me list.
                    if (isVerifiedUser) {
                        context.startActivity(new Intent(context, ViewedMeActivity.class));
                    } else {
                        openSubscription(context);
                    }
                    break;
                case "email":
                    // The chat partner is identified by this encrypted id, not by the numeric
                    // sender_user_id; it is null if the key is missing.
                    String encryptedId = data.getString("encrypted_sender_user_id");

                    // With the email-dash action only the messages tab is requested. Any other
                    // non-empty action, or no action at all, also opens the thread with the sender
                    // when allowed.
                    if (action != null && !TextUtils.isEmpty(action)) {
                        if (TextUtils.equals(action, "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL_DASH")) {
                            // Posting only publishes the event; nothing starts unless a
                            // LandingDestination subscriber is registered on the default bus.
                            EventBus.getDefault().post(new LandingDestination("MESSAGES"));
                        } else {
                            EventBus.getDefault().post(new LandingDestination("MESSAGES"));
                            // An RFF sender lets an unverified member open the thread; otherwise
                            // the subscription screen opens after the messages tab event has been
                            // posted.
                            if (isSenderRff || isVerifiedUser) {
                                MessagesActivity.start(context, ChatUser.fromUserId(encryptedId));
                            } else {
                                openSubscription(context);
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new LandingDestination("MESSAGES"));

                        if (isSenderRff || isVerifiedUser) {
                            MessagesActivity.start(context, ChatUser.fromUserId(encryptedId));
                        } else {
                            openSubscription(context);
                        }
                    }
                    break;

                case "dailymatches":
                    EventBus.getDefault().post(new LandingDestination("HOME"));
                    break;

                // Both types share one route: verified members get the notification list, everyone
                // else the subscription screen.
                case "ratedyes":
                case "interested":
                    if (isVerifiedUser) {
                        EventBus.getDefault().post(new LandingDestination("NOTIFICATIONS_ALL"));
                    } else {
                        openSubscription(context);
                    }
                    break;
                case "missedconnection":
                    EventBus.getDefault().post(new LandingDestination("DISCOVER_MISSED_CONNECTIONS"));
                    break;
                case "photolike":
                    // Unlike ratedyes and interested, an RFF sender also lets an unverified member
                    // reach the likes tab.
                    if (isSenderRff || isVerifiedUser) {
                        EventBus.getDefault().post(new LandingDestination("NOTIFICATIONS_LIKES"));
                    } else {
                        openSubscription(context);
                    }
                    break;
                default:
                    // Starts as empty, so a missing key and an empty value take the same path.
                    String externalUrl = "";
                    if (data.containsKey("external_url")) {
                        externalUrl = data.getString("external_url");
                    }

                    // A non-empty external_url wins over deep_link_action, and the action is then
                    // ignored.
                    if (externalUrl != null && !TextUtils.isEmpty(externalUrl)) {
                        AppLogger.error(TAG, "External URL -> " + externalUrl);
                        openExternalUrl(context, externalUrl);
                    } else {
                        if (action != null && !TextUtils.isEmpty(action)) {
                            // Only the listed action strings do anything; an unknown action, or
                            // none at all, leaves the push with no navigation beyond the two
                            // checks at the top.
                            switch (action) {
                                case "com.zentafen.intent.action.ACTION_LAUNCH_HOME":
                                    EventBus.getDefault().post(new LandingDestination("HOME"));
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_SEARCH":
                                    EventBus.getDefault().post(new LandingDestination("DISCOVER_SEARCH"));
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_NOTIFICATION_CENTER":
                                    EventBus.getDefault().post(new LandingDestination("NOTIFICATIONS_ALL"));
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_MISSED_CONNECTIONS":
                                    EventBus.getDefault().post(new LandingDestination("DISCOVER_MISSED_CONNECTIONS"));
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_MY_PROFILE_DASH":
                                    EventBus.getDefault().post(new LandingDestination("ME"));
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_PHOTO_UPLOAD":
                                    // Passes true to the add-photo variant, unlike the plain
                                    // ACTION_LAUNCH_MY_PROFILE case below.
                                    MyProfileActivity.openForProfileWithAddPhoto(context, CurrentUserCache.getAge(), true);
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL_DASH":
                                    EventBus.getDefault().post(new LandingDestination("MESSAGES"));
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_EVENTS":
                                    context.startActivity(new Intent(context, MatchEventsActivity.class));
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_MY_PROFILE":
                                    MyProfileActivity.openForProfile(context, CurrentUserCache.getAge());
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_SENDER_PROFILE":
                                    // Uses the numeric senderId parsed above, which is 0 when the
                                    // push had no valid sender_user_id.
                                    ProfileActivity.startByIdWithPrimaryLiked(context, senderId, isSenderRff);
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_WVM":
                                    // Same verification gate as the viewedme notification type.
                                    if (isVerifiedUser) {
                                        context.startActivity(new Intent(context, ViewedMeActivity.class));
                                    } else {
                                        openSubscription(context);
                                    }
                                    break;
                                case "com.zentafen.intent.action.ACTION_LAUNCH_RATE_CARD":
                                    // Opens the rate card with no verification check and forwards
                                    // promoid, which is null when the push had none;
                                    // openSubscription passes no promoid.
                                    Intent subscriptionIntent = new Intent(context, SubscriptionActivity.class);
                                    subscriptionIntent.putExtra("promoid", promoid);
                                    context.startActivity(subscriptionIntent);
                                    break;
                            }
                        }
                    }
                    break;
            }
        } else {
            // this is a deep link
            Uri uri = intent.getData();

            if (uri != null) {
                String lastPath = uri.getLastPathSegment();
                // Turning null into an empty string lets the contains checks run; an empty segment
                // matches none of them and falls to the final else.
                if (lastPath == null) {
                    lastPath = "";
                }
                String fromId;
                // Matching is by substring on the lowercased segment, so "Subscribe.aspx" and
                // "xsubscribe.aspx" both match; the checks run in this order and the first hit
                // wins.
                if (lastPath.toLowerCase().contains("subscribe.aspx")) {
                    // Verified members get no navigation for this link.
                    if (!isVerifiedUser) {
                        openSubscription(context);
                    }
                } else if (lastPath.toLowerCase().contains("emailform.aspx")) {
                    // Unverified members stop here, before any tracking event is posted.
                    if (!isVerifiedUser) {
                        openSubscription(context);
                        return;
                    }
                    // The chat partner comes from the uid query parameter; without it no chat
                    // opens and no tracking is sent.
                    fromId = uri.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(fromId)) {
                        // openChatWithUser checks verification again, which is already true on
                        // this path.
                        openChatWithUser(context, fromId);

                        // Each payload field is set only when its value is non-empty, so an absent
                        // parameter leaves that field at the TrackingPayload default.
                        ApplicationEventTrackingRequestEvent applicationEventTrackingRequestEvent
                                = new ApplicationEventTrackingRequestEvent("_email_deeplinkTapped");
                        TrackingPayload trackingPayload = new TrackingPayload();
                        String banner = getBannerId(uri);
                        String tracking = getTrackingId(uri);
                        String email = getEmailId(uri);
                        if (!TextUtils.isEmpty(email)) {
                            trackingPayload.setEmailId(email);
                        }
                        if (!TextUtils.isEmpty(tracking)) {
                            trackingPayload.setTrackingId(tracking);
                        }
                        if (!TextUtils.isEmpty(banner)) {
                            trackingPayload.setBannerId(banner);
                        }
                        applicationEventTrackingRequestEvent.setEventData(trackingPayload);
                        EventBus.getDefault().post(applicationEventTrackingRequestEvent);
                    }
                } else if (lastPath.toLowerCase().contains("showprofile.aspx")) {
                    // No verification check is made before opening the profile, unlike the
                    // email-form branch.
                    fromId = uri.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(fromId)) {
                        ProfileActivity.startByEncryptedIdOnly(context, fromId);
                        ApplicationEventTrackingRequestEvent applicationEventTrackingRequestEvent
                                = new ApplicationEventTrackingRequestEvent("_profile_deeplinkTapped");
                        TrackingPayload trackingPayload = new TrackingPayload();
                        String banner = getBannerId(uri);
                        String tracking = getTrackingId(uri);
                        String email = getEmailId(uri);
                        if (!TextUtils.isEmpty(email)) {
                            trackingPayload.setEmailId(email);
                        }
                        if (!TextUtils.isEmpty(tracking)) {
                            trackingPayload.setTrackingId(tracking);
                        }
                        if (!TextUtils.isEmpty(banner)) {
                            trackingPayload.setBannerId(banner);
                        }
                        applicationEventTrackingRequestEvent.setEventData(trackingPayload);
                        EventBus.getDefault().post(applicationEventTrackingRequestEvent);

                    }
                } else if (lastPath.toLowerCase().contains("index.aspx")) {
                    // The uid is only tested for presence; its value isn't used, and the home tab
                    // is requested.
                    String encryptedId = uri.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(encryptedId)) {
                        EventBus.getDefault().post(new LandingDestination("HOME"));

                        ApplicationEventTrackingRequestEvent applicationEventTrackingRequestEvent
                                = new ApplicationEventTrackingRequestEvent("_dailymatches_deeplinkTapped");
                        TrackingPayload trackingPayload = new TrackingPayload();
                        String banner = getBannerId(uri);
                        String tracking = getTrackingId(uri);
                        String email = getEmailId(uri);
                        if (!TextUtils.isEmpty(email)) {
                            trackingPayload.setEmailId(email);
                        }
                        if (!TextUtils.isEmpty(tracking)) {
                            trackingPayload.setTrackingId(tracking);
                        }
                        if (!TextUtils.isEmpty(banner)) {
                            trackingPayload.setBannerId(banner);
                        }
                        applicationEventTrackingRequestEvent.setEventData(trackingPayload);
                        EventBus.getDefault().post(applicationEventTrackingRequestEvent);
                    }
                } else {
                    // Any other segment is treated as a chat link, keyed by suid rather than uid.
                    if (!isVerifiedUser) {
                        openSubscription(context);
                        return;
                    }
                    fromId = uri.getQueryParameter("suid");
                    if (!TextUtils.isEmpty(fromId)) {
                        openChatWithUser(context, fromId);
                    }
                }
            }
        }
    }

    /**
     * Tries four spellings in a fixed order and returns the first one present; for example,
     * ?TrackingId=7&trackingid=9 yields "9" because the all-lowercase spelling is checked first.
     * Returns an empty string, not null, when none is present.
     */
    private static String getTrackingId(Uri uri) {

        String trackingid = "";

        if (uri.getQueryParameter("trackingid") != null) {
            trackingid = uri.getQueryParameter("trackingid");
        } else if (uri.getQueryParameter("TrackingId") != null) {
            trackingid = uri.getQueryParameter("TrackingId");
        } else if (uri.getQueryParameter("trackingId") != null) {
            trackingid = uri.getQueryParameter("trackingId");
        } else if (uri.getQueryParameter("Trackingid") != null) {
            trackingid = uri.getQueryParameter("Trackingid");
        }

        return trackingid;
    }

    /**
     * Same four-spelling lookup as getTrackingId, for the banner id; any other spelling, such as
     * BANNERID, isn't found.
     */
    private static String getBannerId(Uri uri) {

        String bannerId = "";

        if (uri.getQueryParameter("bannerid") != null) {
            bannerId = uri.getQueryParameter("bannerid");
        } else if (uri.getQueryParameter("BannerId") != null) {
            bannerId = uri.getQueryParameter("BannerId");
        } else if (uri.getQueryParameter("bannerId") != null) {
            bannerId = uri.getQueryParameter("bannerId");
        } else if (uri.getQueryParameter("Bannerid") != null) {
            bannerId = uri.getQueryParameter("Bannerid");
        }

        return bannerId;
    }

    /**
     * Same lookup for the email id; a parameter that is present but empty returns an empty string,
     * which the callers skip.
     */
    private static String getEmailId(Uri uri) {
        String emailId = "";

        if (uri.getQueryParameter("emailid") != null) {
            emailId = uri.getQueryParameter("emailid");
        } else if (uri.getQueryParameter("EmailId") != null) {
            emailId = uri.getQueryParameter("EmailId");
        } else if (uri.getQueryParameter("emailId") != null) {
            emailId = uri.getQueryParameter("emailId");
        } else if (uri.getQueryParameter("Emailid") != null) {
            emailId = uri.getQueryParameter("Emailid");
        }
        return emailId;
    }

    /**
     * Reads verification from CurrentUserCache on each call rather than using the value captured
     * in routeIntent.
     */
    private static void openChatWithUser(Context context, String fromId) {
        if (CurrentUserCache.isVerified()) {
            MessagesActivity.start(context, ChatUser.fromUserId(fromId));
        } else {
            openSubscription(context);
        }
    }

    private static void openExternalUrl(Context context, String externalUrl) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
        // The BROWSABLE category limits resolution to activities that declare it, and clearing the
        // component and selector leaves resolution to the URI and category alone.
        viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        viewIntent.setComponent(null);
        viewIntent.setSelector(null);
        context.startActivity(viewIntent);
    }

    /**
     * Starts the subscription screen with no extras; this is the common fallback for members who
     * aren't verified.
     */
    private static void openSubscription(Context context) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        context.startActivity(intent);
    }
}
