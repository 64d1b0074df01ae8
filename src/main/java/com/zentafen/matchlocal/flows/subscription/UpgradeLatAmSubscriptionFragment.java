/*
 * Builds an upgrade dialog from a layout whose two buttons the generated binding class wires to
 * the click handlers here. Both handlers record that the upgrade banner was displayed and close
 * the dialog. Only the subscribe path also starts the upgrade flow. Failures while saving or
 * launching are logged, not rethrown.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.KeyboardUtils;

public class UpgradeLatAmSubscriptionFragment extends DialogFragment {
    public static final String TAG = "UpgradeLatAmSubscriptionFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_upgrade, null);
        // Binding has to follow inflation so the generated class can find the close and upgrade
        // views. It throws if either id is missing from the layout.
        ButterKnife.bind(this, view);

        builder.setView(view);
        // Hides any soft keyboard left open by the host activity before the dialog appears.
        KeyboardUtils.hideKeyboard(getActivity());

        return builder.create();
    }

    @OnClick
    public void onNotNowClicked() {
        try {
            // If saving fails, the failure is logged and dismiss() still runs.
            AppPreferences.setDisplayedUpgradeBanner(true);
        } catch (Exception e) {
            Log.e(TAG, "Error saving upgrade close preferences.");
        }
        dismiss();
    }

    @OnClick
    public void onSubscribeNowClicked() {
        // Dismissing first means the dialog closes even if the code below throws. If the
        // preference write fails, the upgrade launch is skipped.
        dismiss();

        try {
            AppPreferences.setDisplayedUpgradeBanner(true);
            UpgradeFlow.launchUpgradeSubscription(getActivity());
        } catch (Exception e) {
            Log.e(TAG, "Error saving upgrade close preferences.", e);
        }
    }
}
