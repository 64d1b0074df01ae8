/*
 * Shows a frameless, title-less private mode promotion dialog with a transparent window background
 * and logs its display to analytics. Each exit (a system cancel, the later button or the buy
 * button) logs its own event and then runs the same dismissal: it pops the analytics view id,
 * closes the dialog and pops the host activity's fragment back stack. Only the buy path then opens
 * the purchase activity.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.subscription.PrivateModePurchaseActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class PrivateModeTutorialDialogFragment extends DialogFragment {

    public static final String TAG = PrivateModeTutorialDialogFragment.class.getSimpleName();

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Any exception from showing is logged and swallowed, so the caller keeps running and the
        // tutorial just does not appear.
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {

            Log.e(TAG, "Failed to show private mode tutorial");
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog style 2: no frame
        setStyle(2, R.style.SortTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog window opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the inflated layout becomes the dialog's content, because window
        // features cannot be requested after that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View rootView = inflater.inflate(R.layout.fragment_private_mode_tutorial, container);
        ButterKnife.bind(this, rootView);
        AnalyticsTracker2.trackNewViewEvent("_PrivateMode_Tutorial_Displayed");

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    private void dismissTutorial() {
        // Every exit path comes through here, so the analytics pop, the dismiss and the back stack
        // pop always happen in this order.
        AnalyticsTracker2.popViewId();
        dismiss();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A system cancel, such as back or a touch outside, logs the same event as the later
        // button.
        AnalyticsTracker2.trackViewEvent("_PrivateMode_Tutorial_Cancel");
        dismissTutorial();
    }

    @OnClick
    public void onCheckItOutLater() {
        AnalyticsTracker2.trackViewEvent("_PrivateMode_Tutorial_Cancel");
        dismissTutorial();
    }

    @OnClick
    public void onBuyNow() {
        AnalyticsTracker2.trackViewEvent("_PrivateMode_Tutorial_BuyNow_Clicked");
        dismissTutorial();
        // The purchase screen starts only after the tutorial has been dismissed.
        Intent intent = new Intent(getActivity(), PrivateModePurchaseActivity.class);
        startActivity(intent);
    }
}
