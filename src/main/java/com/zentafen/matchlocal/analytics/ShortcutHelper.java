/*
 * Handles app launcher shortcuts through Android's ShortcutManager. trackShortcutClick turns the
 * KEY_SHORTCUT_CLICKED extra of an incoming intent into a user-action analytics event.
 * findShortcut searches dynamic, pinned and manifest shortcuts by id. updateShortcut and
 * updateShortcutWithBitmap pass a found shortcut to applyShortcutUpdate, which rebuilds it with a
 * "(NEW)" prefix added to or removed from its short label. publishDynamicShortcuts publishes
 * messages and interests shortcuts whose intents carry the action strings that trackShortcutClick
 * recognises.
 */
package com.zentafen.matchlocal.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.ShortcutOption;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShortcutHelper {

    public static final String TAG = "ShortcutHelper";

    public static void trackShortcutClick(Intent intent) {

        // A null intent, missing extras or a missing key records nothing.
        if (intent != null) {
            if (intent.getExtras() != null) {
                if (intent.getExtras().containsKey("KEY_SHORTCUT_CLICKED")) {
                    // "interested" and the email-dash action are the values
                    // publishDynamicShortcuts writes, so both published shortcuts fall into named
                    // cases here.
                    switch (intent.getExtras().getString("KEY_SHORTCUT_CLICKED")) {
                    case "com.zentafen.intent.action.ACTION_LAUNCH_MY_PROFILE":
                        AnalyticsTracker2.trackUserAction("_SHORTCUT_CLICKED_MY_PROFILE");
                        break;
                    case "interested":
                        AnalyticsTracker2.trackUserAction("_SHORTCUT_CLICKED_INTERESTED");
                        break;
                    case "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL_DASH":
                        AnalyticsTracker2.trackUserAction("_SHORTCUT_CLICKED_EMAIL_DASH");
                        break;
                    case "com.zentafen.intent.action.ACTION_LAUNCH_MISSED_CONNECTIONS":
                        AnalyticsTracker2.trackUserAction("_SHORTCUT_CLICKED_MISSED_CONNECTIONS");
                        break;
                    case "SHORTCUT_DIRECT_TO_CONVERSATION":
                        AnalyticsTracker2
                                .trackUserAction("_SHORTCUT_CLICKED_DIRECT_TO_CONVERSATION");
                        break;
                    default:
                        // An unrecognised value is only logged as an error, and no event is
                        // recorded.
                        AppLogger.error(TAG, "Unknown shortcut event: " + intent.getExtras().getString("KEY_SHORTCUT_CLICKED") + ". Please add to event type list.");
                    }
                }
            }
        }
    }

    public static boolean isShortcutIntent(Intent intent) {
        // Checks only that the key is present, not which value it holds.
        return intent != null && intent.getExtras() != null && intent.getExtras().containsKey("KEY_SHORTCUT_CLICKED");
    }


    public static ShortcutInfo findShortcut(Context context, String id) {
        ShortcutInfo item = null;
        // A null context or an empty id returns null without querying the ShortcutManager.
        if (context != null && !TextUtils.isEmpty(id)) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> allShortcuts = new ArrayList<>();
            // Dynamic shortcuts are searched first, then pinned, then manifest. A shortcut listed
            // in more than one set appears more than once, but the loop stops at the first id
            // match.
            allShortcuts.addAll(shortcutManager.getDynamicShortcuts());
            allShortcuts.addAll(shortcutManager.getPinnedShortcuts());
            allShortcuts.addAll(shortcutManager.getManifestShortcuts());
            for (ShortcutInfo shortcutInfo : allShortcuts) {
                if (id.equals(shortcutInfo.getId())) {
                    AppLogger.info(TAG, "shortcut: FOUND! " + shortcutInfo.getId() + ", shortLabel=" + shortcutInfo.getShortLabel() +
                            ", longLabel=" + shortcutInfo.getLongLabel() + ", userHandle=" + shortcutInfo.getUserHandle() + ", rank=" + shortcutInfo.getRank());
                    item = shortcutInfo;
                    break;
                }
            }
        }
        return item;
    }

    public static void updateShortcut(Context context, String id, boolean hasUpdates) {
        // No bitmap is passed, so the rebuilt shortcut gets no icon set.
        updateShortcutWithBitmap(context, id, hasUpdates, null);
    }

    public static void updateShortcutWithBitmap(Context context, String id, boolean hasUpdates, Bitmap icon) {
        ShortcutInfo found = findShortcut(context, id);
        // An id that matches no shortcut leaves everything unchanged.
        if (found != null) {
            applyShortcutUpdate(context, found, hasUpdates, icon);
        }
    }

    public static void applyShortcutUpdate(Context context, ShortcutInfo targetShortcut, boolean isNew, Bitmap icon) {
        AppLogger.info(TAG, "shortcut: " + context + ", targetShortcut: " + targetShortcut + ", isNew: " + isNew + ", bitmap=" + icon);
        if (context != null && targetShortcut != null) {
            if (targetShortcut.getExtras() != null) {
                for (String key : targetShortcut.getExtras().keySet()) {
                    AppLogger.info(TAG, "key=" + key + " = " + targetShortcut.getExtras().get(key));
                }
            }
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Appending "" turns a null short label into the text "null", so getStatusLabel never
            // receives null from here. For example, "Inbox" with isNew true becomes "(NEW)Inbox".
            final CharSequence statusText = getStatusLabel(isNew, targetShortcut.getShortLabel() + "");
            ShortcutInfo updatedShortcut;
            if (icon == null) {
                // The rebuilt shortcut keeps the id and intent. Its long label is kept, or
                // replaced by the new short label when it is null. The extras logged above are not
                // set on it.
                updatedShortcut = new ShortcutInfo.Builder(context, targetShortcut.getId())
                        .setShortLabel(statusText)
                        .setLongLabel(targetShortcut.getLongLabel() != null ? targetShortcut.getLongLabel() : statusText)
                        .setIntent(targetShortcut.getIntent())
                        .build();
            } else {
                updatedShortcut = new ShortcutInfo.Builder(context, targetShortcut.getId())
                        .setShortLabel(statusText)
                        .setLongLabel(targetShortcut.getLongLabel() != null ? targetShortcut.getLongLabel() : statusText)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setIntent(targetShortcut.getIntent())
                        .build();
            }
            // updateShortcuts replaces the existing shortcut with the same id.
            shortcutManager.updateShortcuts(Arrays.asList(updatedShortcut));
        }

    }

    private static String getStatusLabel(boolean isNew, String currentLabel) {
        if (currentLabel == null) {
            // This fixed text is used only when the label itself is null.
            return "Lumen";
        }
        String statusLabel = currentLabel;
        if (isNew) {
            // The prefix is added only if it is absent, so repeated updates with isNew true never
            // stack it.
            if (!statusLabel.startsWith("(NEW)")) {
                statusLabel = "(NEW)" + statusLabel;
            }
        } else {
            if (statusLabel.startsWith("(NEW)")) {
                // Only one prefix is removed: "(NEW)(NEW)Inbox" with isNew false becomes
                // "(NEW)Inbox".
                statusLabel = statusLabel.substring("(NEW)".length());
            }
        }
        AppLogger.info(TAG, "shortcut: getStatusLabel(" + currentLabel + " -> " + statusLabel + ")");
        return statusLabel;
    }

    /**
     * Runs only on API 25 or later and when AbTestFlags.isPlaceholderDisabled() is true. It
     * replaces the whole dynamic set with the messages and interests shortcuts.
     */
    public static void publishDynamicShortcuts(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && AbTestFlags.isPlaceholderDisabled()) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            List<ShortcutOption> shortcutParams = new ArrayList<>();
            shortcutParams.add(new ShortcutOption(R.string.shortcut_messages_short, R.string.shortcut_messages_long,
                    R.drawable.ic_message_inactive, "com.zentafen.intent.action.ACTION_LAUNCH_EMAIL_DASH"));
            shortcutParams.add(new ShortcutOption(R.string.shortcut_interests_short, R.string.shortcut_interests_long,
                    R.drawable.ic_interest_inactive, "interested"));
            final List<ShortcutInfo> newDynamicShortcuts = new ArrayList<>();
            for (ShortcutOption option : shortcutParams) {
                final Intent intent = new Intent(context, LandingActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                // The same action string goes into three extras; KEY_SHORTCUT_CLICKED is the one
                // isShortcutIntent and trackShortcutClick read.
                intent.putExtra("notification_type", option.getAction());
                intent.putExtra("deep_link_action", option.getAction());
                intent.putExtra("KEY_SHORTCUT_CLICKED", option.getAction());
                // The shortcut id is the short label text, so findShortcut and updateShortcut must
                // be given that same text to reach these shortcuts.
                newDynamicShortcuts.add(new ShortcutInfo.Builder(context, option.getShortLabel(context))
                        .setShortLabel(option.getShortLabel(context))
                        .setLongLabel(option.getLongLabel(context))
                        .setIcon(Icon.createWithResource(context, option.getIconResId()))
                        .setIntent(intent)
                        .build());
            }
            shortcutManager.setDynamicShortcuts(newDynamicShortcuts);
        }
    }
}
