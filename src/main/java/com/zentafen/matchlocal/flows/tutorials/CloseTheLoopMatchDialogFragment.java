/*
 * Shows a full-screen "close the loop" match dialog with the user's photo beside the match's
 * photo, a prompt worded for him or her, and two buttons that hand the choice back to the caller.
 * Callers create the fragment, call setup with a listener, the gender flag and the match photo
 * URL, then call show. onCreateView reads those values, so setup has to run on the same instance
 * before the view is built. The two button handlers are wired by
 * CloseTheLoopMatchDialogFragment_ViewBinding. A tap only dismisses the dialog and notifies the
 * listener, while cancelling also ends the analytics page view and pops the activity's back stack.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.widget.CircleImageView;

public class CloseTheLoopMatchDialogFragment extends DialogFragment {

    private static final String TAG = CloseTheLoopMatchDialogFragment.class.getSimpleName();

    @BindView(R.id.close_the_loop_match_layout)
    ViewGroup mCloseTheLoopMatchLayout;

    @BindView(R.id.close_the_loop_match_text_2)
    TextView mCloseTheLoopMatchText2;

    @BindView(R.id.close_the_loop_match_message)
    Button mCloseTheLoopMatchMessage;

    @BindView(R.id.close_the_loop_match_me)
    CircleImageView mCloseTheLoopMatchMe;

    @BindView(R.id.close_the_loop_match_her)
    CircleImageView mCloseTheLoopMatchHer;

    /**
     * Set only through setup and may be null, so both click handlers check it before calling.
     */
    CloseTheLoopMatchListener listener;

    /**
     * Picks the him or her variant of both texts in onCreateView, and is false unless setup says
     * otherwise.
     */
    private boolean isMale;
    /**
     * When null, the match image view keeps whatever its layout gives it and nothing is loaded.
     */
    private String herPhotoUrl;

    /**
     * Wrapper around {@link DialogFragment#show(FragmentManager, String)} that logs the failure
     * instead of crashing when the dialog cannot be shown.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        // An exception from the fragment transaction is caught and logged here, so a caller never
        // sees it and the dialog just doesn't appear. One example is the IllegalStateException
        // that FragmentManager throws after state has been saved.
        try {
            super.show(fm, tag);
        } catch (Exception e) {
            AppLogger.error(TAG, "Failed to show Close the Loop match dialog");
            AppLogger.error(TAG, e.getMessage());
        }
    }

    /**
     * Sets the click listener, whether the texts refer to him or her and the match's photo.
     */
    public void setup(final CloseTheLoopMatchListener listener, boolean isMale,
                      String herPhotoUrl) {
        // These values live only in fields and aren't put in the arguments bundle, so a recreated
        // instance holds the defaults until setup is called again.
        this.listener = listener;
        this.isMale = isMale;
        this.herPhotoUrl = herPhotoUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless style with the app's SortTheme, which together with the transparent
        // window background in onCreateView lets the layout draw its own edges.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SortTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists and keeps the soft keyboard hidden when the dialog opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added to the window, so this comes
        // before inflating and binding.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_close_the_loop_match, container);
        // Binding has to happen before the lines below, which write texts and images into the
        // bound views.
        ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mCloseTheLoopMatchText2.setText(getString(isMale ? R.string.ctl_why_not_send_him_a_message : R.string.ctl_why_not_send_her_a_message));
        mCloseTheLoopMatchMessage.setText(getString(isMale ? R.string.ctl_message_him : R.string.ctl_message_her));

        // The user's own photo is loaded only when a current user is cached, so the "me" image can
        // stay empty.
        if (UserPreferences.getCurrentUser() != null) {
            ImageLoader2.loadImage(UserPreferences.getCurrentUser().getPhotoUrl(), mCloseTheLoopMatchMe, getActivity());
        }
        if (herPhotoUrl != null) {
            ImageLoader2.loadImage(herPhotoUrl, mCloseTheLoopMatchHer, getActivity());
        }

        return view;
    }

    /**
     * Used only on cancel. Besides dismissing, it closes the page view opened elsewhere and pops
     * one entry off the activity's back stack.
     */
    private void dismissAndTrack() {

        AnalyticsTracker2.endPageView();
        dismiss();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Cancelling, for example with the back key, takes the tracking path, unlike the two
        // buttons below.
        dismissAndTrack();
    }

    @OnClick
    void onCloseTheLoopMatchMessageClicked() {

        // Dismisses before calling the listener, so the listener's code runs while the dialog is
        // already closing.
        dismiss();
        if (listener != null) {
            listener.onMessageClicked();
        }
    }

    @OnClick
    void onCloseTheLoopMatchNotNowClicked() {

        dismiss();
        if (listener != null) {
            listener.onNotNowClicked();
        }
    }

    /**
     * Implemented by whoever calls setup, and receives exactly one of the two callbacks for each
     * button tap.
     */
    public interface CloseTheLoopMatchListener {

        void onMessageClicked();

        void onNotNowClicked();
    }
}
