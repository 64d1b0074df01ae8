/*
 * Builds the follow-up dialog on the low-rating path. It has a button that hands the current
 * activity to AppRatingHelper.sendFeedbackEmail and a "not now" button that only closes the
 * dialog.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zentafen.android.matchmobile.R;

/**
 * Offers to send the app team a feedback e-mail after a low rating.
 */
public class NegativeFeedbackDialogFragment extends DialogFragment {

    public static final String TAG = "NegativeFeedbackDialogFragment";
    private static final String ARG_RATING = "rating";

    /**
     * Puts the rating into the fragment's arguments rather than a field, because arguments survive
     * the framework recreating the fragment.
     */
    public static NegativeFeedbackDialogFragment newInstance(int rating) {
        NegativeFeedbackDialogFragment fragment = new NegativeFeedbackDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RATING, rating);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity is called again when the button is clicked, so the email starts from the
        // activity the dialog is attached to at that moment. A null listener on "not now" still
        // dismisses the dialog, as AlertDialog buttons do by default.
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.rate_our_app_feedback_message)
                .setPositiveButton(R.string.send_feedback,
                        (dialog, which) -> AppRatingHelper.sendFeedbackEmail(requireActivity()))
                .setNegativeButton(R.string.rate_our_app_not_now, null)
                .create();
    }
}
