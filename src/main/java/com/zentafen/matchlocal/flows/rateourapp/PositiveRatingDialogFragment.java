package com.zentafen.matchlocal.flows.rateourapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zentafen.android.matchmobile.R;

/**
 * Shown after a rating of 4 or 5 stars: asks the user to rate the app in the store. "Rate now"
 * opens the store listing; "Not now" shows the thank-you dialog.
 */
public class PositiveRatingDialogFragment extends DialogFragment {

    public static final String TAG = "PositiveRatingDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.rate_our_app_positive_title)
                .setMessage(R.string.rate_our_app_positive_message)
                .setPositiveButton(R.string.rate_our_app_rate_now,
                        (dialog, which) -> AppRatingHelper.openPlayStoreListing(requireActivity()))
                .setNegativeButton(R.string.rate_our_app_not_now, (dialog, which) -> {
                    PositiveThankYouDialogFragment thankYou = new PositiveThankYouDialogFragment();
                    thankYou.setCancelable(false);
                    thankYou.show(getParentFragmentManager(), PositiveThankYouDialogFragment.TAG);
                })
                .create();
    }
}
