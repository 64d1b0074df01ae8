/*
 * Message dialog variant: newInstance packs the profile into arguments with the inherited
 * createArguments, a sent message triggers no follow-up action, and getSendTrackingLabel supplies
 * a fixed label.
 */
package com.zentafen.matchlocal.flows.profile;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.appbase.MessageDialogWithFAB;

public class InterestsMessageDialogWithFAB extends MessageDialogWithFAB {

    public static InterestsMessageDialogWithFAB newInstance(Profile profileDetails) {
        InterestsMessageDialogWithFAB fragment = new InterestsMessageDialogWithFAB();
        fragment.setArguments(createArguments(profileDetails));
        return fragment;
    }

    @Override
    public void onMessageSent() {

    }

    @Override
    public String getSendTrackingLabel() {
        return "_ProfileScreen_InterestsDialogSendClicked";
    }
}
