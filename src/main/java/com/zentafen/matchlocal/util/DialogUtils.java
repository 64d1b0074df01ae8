package com.zentafen.matchlocal.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.preferences.UserPreferences;

/**
 * The app's plain dialogs: a message with one button, and a question with a yes and a no button.
 * A null listener only closes the dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Tells the member that the account may not use this feature.
     */
    public static AlertDialog showAccountRestrictedDialog(Context context) {
        return showDialog(context, context.getString(R.string.account_restricted_message), context.getString(android.R.string.ok));
    }

    /**
     * Tells the member that their like counts for more once they have a photo.
     */
    public static AlertDialog showMissingPhotoDialog(Context context) {
        return showDialog(context, context.getString(R.string.missing_photo_message), (DialogInterface.OnClickListener) null);
    }

    public static AlertDialog showDialog(Context context, String message, String title, @StringRes int yesLabel,
            @StringRes int noLabel, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yesLabel, yesListener)
                .setNegativeButton(noLabel, noListener)
                .show();
    }

    public static AlertDialog showConfirmDialogWithLabels(Context context, String message, String title, @StringRes int yesLabel,
            @StringRes int noLabel, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        return showDialog(context, message, title, yesLabel, noLabel, noListener, yesListener);
    }

    public static AlertDialog showConfirmDialog(Context context, String message, String title,
            DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        return showDialog(context, message, title, android.R.string.ok, android.R.string.cancel, noListener, yesListener);
    }

    /**
     * A message with one button that runs the listener.
     */
    public static AlertDialog showDialog(Context context, String message, String title, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    public static AlertDialog showDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return showDialog(context, message, null, listener);
    }

    /**
     * A message with one button of the given label that closes it.
     */
    public static AlertDialog showDialog(Context context, String message, String buttonLabel) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonLabel, null)
                .show();
    }

    /** Tells the member that this needs an active profile. */
    public static AlertDialog showInactiveDialog(Context context) {
        return showMessageDialog(context, context.getString(R.string.profile_inactive_message));
    }

    public static AlertDialog showMessageDialog(Context context, String message) {
        return showDialog(context, message, null, null);
    }

    /** Tells the member, once, where a like they sent shows. */
    public static AlertDialog showLikeTip(Context context) {
        UserPreferences.setLikeTipShown();
        return showMessageDialog(context, context.getString(R.string.like_tip_message));
    }

    /**
     * After a like: subscribing lets the member write to the people they like; yes opens the
     * subscription page.
     */
    public static AlertDialog showSubscriptionPrompt(Context context) {
        return showDialog(context, context.getString(R.string.search_like_subscription_prompt), null,
                R.string.search_like_subscribe, R.string.not_now, null,
                (dialog, which) -> context.startActivity(new android.content.Intent(context,
                        com.zentafen.matchlocal.flows.subscription.SubscriptionActivity.class)));
    }

    public static AlertDialog showMessage(Context context, String message) {
        return showMessageDialog(context, message);
    }
}
