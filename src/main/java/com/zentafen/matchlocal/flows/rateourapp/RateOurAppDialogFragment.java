/*
 * Shows a rating bar in an AlertDialog and sends the user on based on the choice. Picking a value
 * disables the bar and stores the value as an int. One second later the dialog dismisses itself,
 * posts a tracking event with age and rating on the EventBus, and opens the positive or negative
 * follow-up fragment. onDismiss pops the analytics view id, and show logs failures instead of
 * throwing them.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.TrackingPayload;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.KeyboardUtils;

/**
 * Asks the user to rate the app with a rating bar. Ratings of 4 and above open the positive
 * rating dialog, lower ratings the negative one.
 */
public class RateOurAppDialogFragment extends DialogFragment {
    public static final String TAG = "RateOurAppDialogFragment";
    /**
     * Holds the chosen value on the fragment so the delayed task uses the value stored when the
     * bar changed.
     */
    int rating;

    @BindView(R.id.rating)
    RatingBar mRatingBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // get the Activity context
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // inflate contents
        final LayoutInflater lf = requireActivity().getLayoutInflater();
        final View root = lf.inflate(
                R.layout.fragment_rate_our_app_dialog, null);

        ButterKnife.bind(this, root);

        builder.setView(root);

        AnalyticsTracker2.trackNewViewEvent("_Apprating_Viewed");

        // The value is read back from the bar and cast to int, so 3.5 becomes 3 and takes the
        // negative route.
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, b) -> {
            // Disabling the bar stops a second change from scheduling another delayed dismissal
            // and a second follow-up dialog.
            ratingBar.setEnabled(false);
            this.rating = (int) ratingBar.getRating();

            // Handler() uses the current thread's looper, here the UI thread that delivers the
            // rating change, so the follow-up runs there after 1000 ms.
            new Handler().postDelayed(() -> {
                // Any exception, for example from getParentFragmentManager once the fragment is
                // detached, is only traced together with the rating.
                try {
                    dismiss();
                    ApplicationEventTrackingRequestEvent event = new ApplicationEventTrackingRequestEvent("_RatingPopup");
                    TrackingPayload payload = new TrackingPayload();
                    payload.setAge(CurrentUserCache.getAge());
                    payload.setRating(this.rating);
                    event.setEventData(payload);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    // 4 and above are positive, so 4 opens PositiveRatingFragment and 3 opens
                    // NegativeRatingFragment with the rating passed in.
                    if (this.rating >= 4) {
                        AnalyticsTracker2.trackViewEvent("_Apprating_Higher");
                        PositiveRatingDialogFragment dialogFragment = new PositiveRatingDialogFragment();
                        dialogFragment.setCancelable(false);
                        dialogFragment.show(getParentFragmentManager(), "PositiveRatingFragment");
                    } else {
                        AnalyticsTracker2.trackViewEvent("_Apprating_Lower");
                        NegativeRatingDialogFragment negativeRatingDialogFragment = NegativeRatingDialogFragment.newInstance(this.rating);
                        negativeRatingDialogFragment.setCancelable(false);
                        negativeRatingDialogFragment.show(getParentFragmentManager(), "NegativeRatingFragment");
                    }
                } catch (Exception e) {
                    AppLogger.trace(TAG, "Failed to show dialog after rating: " + this.rating);
                }
            }, 1000);
        });

        // Hides any open soft keyboard before the dialog appears.
        KeyboardUtils.hideKeyboard(requireActivity());
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pops the analytics view id before the fragment's own dismiss handling runs.
        AnalyticsTracker2.popViewId();
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Same guard as the thank-you dialog: a failed show is logged instead of thrown.
        try {
            super.show(fm, tag);
        } catch (Exception e) {
            AppLogger.info(TAG, "Failed to show dialog: " + e.getMessage());
        }
    }
}
