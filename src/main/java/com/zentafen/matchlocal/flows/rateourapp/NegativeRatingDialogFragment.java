package com.zentafen.matchlocal.flows.rateourapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zentafen.android.matchmobile.R;

/**
 * Shown after a rating of 3 stars or fewer: asks whether the user will tell us what to improve.
 * "Yes" opens the feedback dialog for the same rating; "No thanks" just closes.
 */
public class NegativeRatingDialogFragment extends DialogFragment {

    public static final String TAG = "NegativeRatingDialogFragment";
    private static final String ARG_RATING = "rating";

    public static NegativeRatingDialogFragment newInstance(int rating) {
        NegativeRatingDialogFragment fragment = new NegativeRatingDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RATING, rating);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int rating = requireArguments().getInt(ARG_RATING);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.rate_our_app_negative_title)
                .setMessage(R.string.rate_our_app_negative_message)
                .setPositiveButton(R.string.rate_our_app_yes, (dialog, which) -> {
                    NegativeFeedbackDialogFragment feedback = NegativeFeedbackDialogFragment.newInstance(rating);
                    feedback.setCancelable(false);
                    feedback.show(getParentFragmentManager(), NegativeFeedbackDialogFragment.TAG);
                })
                .setNegativeButton(R.string.rate_our_app_no_thanks, null)
                .create();
    }
}
