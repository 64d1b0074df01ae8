/*
 * Thank-you dialog built from an inflated layout. onCreateDialog inflates the view, binds it with
 * ButterKnife so the okay button reaches onThanksOkayClicked through the generated binding class,
 * and wraps it in an AlertDialog. show logs failures from the fragment manager instead of letting
 * them propagate.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.log.AppLogger;

/**
 * Thank-you dialog that closes when its okay button is clicked.
 */
public class PositiveThankYouDialogFragment extends DialogFragment {
    public static final String TAG = "PositiveThankYouDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // inflate contents
        final LayoutInflater lf = requireActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies the container.
        final View root = lf.inflate(
                R.layout.fragment_positive_thank_you_dialog, null);

        // Binding attaches the roa_thanks_okay click to onThanksOkayClicked through
        // PositiveThankYouDialogFragment_ViewBinding.
        ButterKnife.bind(this, root);

        builder.setView(root);

        return builder.create();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Any exception from showing, such as the state loss raised after the manager has saved
        // its state, is logged at info level instead of crashing.
        try {
            super.show(fm, tag);
        } catch (Exception e) {
            AppLogger.info(TAG, "Failed to show dialog: " + e.getMessage());
        }
    }

    @OnClick(R.id.roa_thanks_okay)
    public void onThanksOkayClicked() {
        dismiss();
    }
}
