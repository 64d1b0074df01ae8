/*
 * Shows a safety pledge as a full-width dialog that cannot be dismissed with the back key or by
 * touching outside, so the accept button is the only way this code closes it. Accepting logs an
 * analytics event, stores true under the preference key Safety_Dialog_Shown and dismisses the
 * dialog.
 */
package com.zentafen.matchlocal.flows.messaging.safety;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.analytics.Preferences;

public class SafetyPledgeDialogFragment extends DialogFragment {

    @Override
    public int getTheme() {
        return R.style.SafetyPledgeDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The window is set to fill the screen's width, and its height follows the pledge content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = inflater.inflate(R.layout.safety_pledge_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_accept)
    void onAcceptButtonClicked() {
        AnalyticsTracker2.trackViewEvent("_Messaging_SafetyDialog_AcceptClicked");
        Preferences.getInstance(requireContext()).putBoolean("Safety_Dialog_Shown", true);
        dismiss();
    }
}
