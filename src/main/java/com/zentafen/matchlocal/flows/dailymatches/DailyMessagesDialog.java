package com.zentafen.matchlocal.flows.dailymatches;

import android.os.Bundle;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.appbase.MessageDialog;
import com.zentafen.matchlocal.events.RefreshEvent;
import com.zentafen.matchlocal.util.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * The message box the home tab opens over a daily match the member liked: send the match a
 * message, or go on to the next daily match; either way the daily matches move on.
 */
public class DailyMessagesDialog extends MessageDialog {
    private static final String KEY_TODAYS_QUEUE = "KEY_TODAYS_QUEUE";

    /** fromTodaysQueue: the match is one of today's, not of the members who liked the member. */
    public static DailyMessagesDialog newInstance(Profile profile, boolean fromTodaysQueue) {
        Bundle args = createArgs(profile);
        args.putBoolean(KEY_TODAYS_QUEUE, fromTodaysQueue);
        DailyMessagesDialog dialog = new DailyMessagesDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private String label(String action) {
        return (getArguments().getBoolean(KEY_TODAYS_QUEUE) ? "_DM_MessageDialog_" : "_DM_Other_MessageDialog_") + action;
    }

    @Override
    public void onMessageSent() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void loadNextProfile() {
        dismiss();
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public int getSourceType() {
        return Constants.LikesOriginType.DMFIRSTLEVEL.getCode();
    }

    @Override
    public String getSendTrackingLabel() {
        return label("Send");
    }

    @Override
    public String getNextTrackingLabel() {
        return label("Next");
    }
}
