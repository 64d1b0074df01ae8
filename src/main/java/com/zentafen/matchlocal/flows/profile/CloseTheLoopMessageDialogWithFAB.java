package com.zentafen.matchlocal.flows.profile;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.appbase.MessageDialogWithFAB;

import org.greenrobot.eventbus.EventBus;

/**
 * Message dialog variant whose only extra behaviour is handing a new CloseTheLoopMatchMessageSentEvent to the
 * default EventBus once a message is sent.
 */
public class CloseTheLoopMessageDialogWithFAB extends MessageDialogWithFAB {
    @Override
    public void onMessageSent() {
        EventBus.getDefault().post(new CloseTheLoopMatchMessageSentEvent());
    }

    /**
     * Arguments come from createArguments for the given profile.
     */
    public static CloseTheLoopMessageDialogWithFAB newInstance(Profile profileDetails) {
        CloseTheLoopMessageDialogWithFAB fragment = new CloseTheLoopMessageDialogWithFAB();
        fragment.setArguments(createArguments(profileDetails));
        return fragment;
    }

    @Override
    public String getSendTrackingLabel() {
        return null;
    }
}
