/*
 * Adapts a FragmentActivity to the email-retrieval success callback. The private constructor
 * leaves create as the only way to build one, and a success ends the wrapped activity.
 */
package com.zentafen.matchlocal.flows.login;

import androidx.fragment.app.FragmentActivity;

import com.zentafen.matchlocal.flows.login.viewmodel.RetrieveEmailViewModel;

final class ActivityFinisher implements RetrieveEmailViewModel.OnSuccessListener {

    private final FragmentActivity activity;

    private ActivityFinisher(FragmentActivity activity) {
        this.activity = activity;
    }

    static RetrieveEmailViewModel.OnSuccessListener create(FragmentActivity activity) {
        return new ActivityFinisher(activity);
    }

    @Override public void onSuccess() {
        activity.finish();
    }
}
