/*
 * Shows a dialog and reports the user's choice back to the fragment that opened it. That fragment
 * must be set as the target fragment and must implement InterstitialListener. A tap on the button
 * reports onTransitionCtaTapped and then dismisses; a cancel reports onTransitionDismissed.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseDialogFragment;

public class DailyMatchesInterstitial extends BaseDialogFragment {

    public static final String TAG = DailyMatchesInterstitial.class.getSimpleName();

    private InterstitialListener listener;

    public interface InterstitialListener {
        void onTransitionCtaTapped();
        void onTransitionDismissed();
    }

    @OnClick(R.id.otherMatchesButton)
    public void onLetsGoClicked() {
        // The listener is told before dismissing. dismiss() does not call onCancel, so
        // onTransitionDismissed is not also reported for this tap.
        listener.onTransitionCtaTapped();
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A target that does not implement the interface fails here in onCreate, not at the
            // first callback.
            listener = (InterstitialListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling Fragment must implement DialogHandler");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, R.layout.daily_matches_interstitial);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached when the dialog is cancelled, for example by the back key, but not when
        // dismiss() is called.
        listener.onTransitionDismissed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getTheme() {
        return R.style.DailyMatchesFullDialogFragment;
    }
}
