/*
 * Builds a cancelable two-option messaging dialog for a target user. One image opens the
 * template-message screen, and the other closes the dialog and hands control to the caller's
 * ComposeCallback. The public overloads funnel into two buildDialog variants, which differ only in
 * whether an Activity is carried through to the launcher so it can be backed out of after the
 * template screen starts. The target is identified either by a numeric id or, when the id is 0, by
 * an encrypted id. launchTemplateMessage packs whichever applies into the intent extras.
 */
package com.zentafen.matchlocal.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.communication.latam.CommunicationConstants;
import com.zentafen.matchlocal.flows.communication.latam.CommunicationTemplateMessageActivity;

public class MessageOptionsDialog {

    /**
     * Supplied by the caller and invoked after the dialog is dismissed when the compose image is
     * tapped, so the caller decides how free-form composing begins.
     */
    public interface ComposeCallback {
        void onCompose();
    }

    /**
     * Passes 0 as the numeric id so the launcher takes the encrypted-id branch. The returned
     * dialog is never shown here, so the caller must call show().
     */
    public static Dialog showMessageOptions(final Context context,
                                            final String targetUserEncryptedId,
                                            String targetUserHandle,
                                            final ComposeCallback callback) {
        return buildDialog(context, 0, targetUserHandle, callback, targetUserEncryptedId);
    }

    /**
     * Passes a null encrypted id, so the id needs to be nonzero to reach the template screen; an
     * id of 0 would store the null encrypted id instead.
     */
    public static Dialog showMessageOptions(final Context context,
                                            final int targetUserId,
                                            String targetUserHandle,
                                            final ComposeCallback callback) {
        return buildDialog(context, targetUserId, targetUserHandle, callback, null);
    }

    /**
     * Like the encrypted-id overload, but it routes through the Activity-aware builder, so
     * choosing a template also calls onBackPressed on the given activity.
     */
    public static Dialog showMessageOptions(final Context context,
                                            final Activity activity,
                                            final String targetUserEncryptedId,
                                            String targetUserHandle,
                                            final ComposeCallback callback) {
        return buildDialog(context, activity, 0, targetUserHandle, callback, targetUserEncryptedId);
    }

    private static Dialog buildDialog(final Context context,
                                      final int targetUserId,
                                      final String targetUserHandle,
                                      final ComposeCallback callback,
                                      final String targetUserEncryptedId) {


        // The dialog can be cancelled with back or by touching outside it, and either way it
        // closes without calling the callback or launching anything.
        final Dialog messageDialog = new Dialog(context, R.style.TransparentDialog);
        messageDialog.setContentView(R.layout.message_options_dialog);
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);

        ImageView chooseImageOption = (ImageView) messageDialog.findViewById(R.id.message_options_dialog_choose_image);
        ImageView composeImageOption = (ImageView) messageDialog.findViewById(R.id.message_options_dialog_compose_image);

        // One listener serves both images and branches on the clicked view's id. Each branch
        // dismisses first, so the dialog is gone before the next screen or the compose callback
        // runs. callback must be non-null whenever the compose image is present.
        View.OnClickListener dialogOptionsClickListener = v -> {
            switch (v.getId()) {
                case R.id.message_options_dialog_choose_image:
                    messageDialog.dismiss();
                    launchTemplateMessage(context, targetUserId, targetUserHandle, targetUserEncryptedId);
                    break;
                case R.id.message_options_dialog_compose_image:
                    messageDialog.dismiss();
                    callback.onCompose();
                    break;
                default:
                    messageDialog.dismiss();
                    break;
            }
        };

        // If the layout lacks a view, findViewById returns null, and that option is simply left
        // without the listener.
        if (chooseImageOption != null) {
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(chooseImageOption, dialogOptionsClickListener);
        }

        if (composeImageOption != null) {
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(composeImageOption, dialogOptionsClickListener);
        }

        return messageDialog;
    }

    /**
     * Example: id 42 gives extras TARGET_USER_ID=42 plus TARGET_USER_HANDLE and ignores any
     * encrypted id. Id 0 with encrypted id "abc" gives TARGET_USER_ENCRYPTED_ID="abc" plus the
     * handle. The keys are the enum constants' names.
     */
    private static void launchTemplateMessage(Context context, int targetUserId, String targetUserHandle, String targetUserEncryptedId) {
        Bundle dataPayload = new Bundle();

        // A zero id means the target user is known only by the encrypted id
        if (targetUserId == 0) {
            dataPayload.putString(CommunicationConstants.TARGET_USER_ENCRYPTED_ID.name(), targetUserEncryptedId);
        } else {
            dataPayload.putInt(CommunicationConstants.TARGET_USER_ID.name(), targetUserId);
        }

        dataPayload.putString(CommunicationConstants.TARGET_USER_HANDLE.name(), targetUserHandle);
        Intent messageTemplateIntent = new Intent(context, CommunicationTemplateMessageActivity.class);
        messageTemplateIntent.putExtras(dataPayload);
        context.startActivity(messageTemplateIntent);
    }




    /**
     * Mirrors the activity-less builder, except that the template branch passes activity on to the
     * launcher, so activity must be non-null whenever that image can be tapped.
     */
    private static Dialog buildDialog(final Context context,
                                      final Activity activity,
                                      final int targetUserId,
                                      final String targetUserHandle,
                                      final ComposeCallback callback,
                                      final String targetUserEncryptedId) {


        final Dialog messageDialog = new Dialog(context, R.style.TransparentDialog);
        messageDialog.setContentView(R.layout.message_options_dialog);
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);

        ImageView chooseImageOption = (ImageView) messageDialog.findViewById(R.id.message_options_dialog_choose_image);
        ImageView composeImageOption = (ImageView) messageDialog.findViewById(R.id.message_options_dialog_compose_image);

        View.OnClickListener dialogOptionsClickListener = v -> {
            switch (v.getId()) {
                case R.id.message_options_dialog_choose_image:
                    messageDialog.dismiss();
                    launchTemplateMessage(context, activity, targetUserId, targetUserHandle, targetUserEncryptedId);
                    break;
                case R.id.message_options_dialog_compose_image:
                    messageDialog.dismiss();
                    callback.onCompose();
                    break;
                default:
                    messageDialog.dismiss();
                    break;
            }
        };

        if (chooseImageOption != null) {
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(chooseImageOption, dialogOptionsClickListener);
        }

        if (composeImageOption != null) {
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(composeImageOption, dialogOptionsClickListener);
        }

        return messageDialog;
    }

    /**
     * Builds the same extras as the activity-less launcher and starts the template screen from
     * context before acting on activity.
     */
    private static void launchTemplateMessage(Context context, Activity activity, int targetUserId, String targetUserHandle, String targetUserEncryptedId) {
        Bundle dataPayload = new Bundle();

        // A zero id means the target user is known only by the encrypted id
        if (targetUserId == 0) {
            dataPayload.putString(CommunicationConstants.TARGET_USER_ENCRYPTED_ID.name(), targetUserEncryptedId);
        } else {
            dataPayload.putInt(CommunicationConstants.TARGET_USER_ID.name(), targetUserId);
        }

        dataPayload.putString(CommunicationConstants.TARGET_USER_HANDLE.name(), targetUserHandle);
        Intent messageTemplateIntent = new Intent(context, CommunicationTemplateMessageActivity.class);
        messageTemplateIntent.putExtras(dataPayload);
        context.startActivity(messageTemplateIntent);
        // Leave the calling screen once the template screen is started
        activity.onBackPressed();
    }
}
