/*
 * Dialog offering an upgrade. It reads a title, description and button label from its arguments,
 * falling back to string resources, and shows them over a transparent window. It dismisses on a
 * tap of the button or of the surrounding background. An optional action listener runs before a
 * button dismissal, and an optional tracking event is sent whenever the dialog is dismissed.
 */
package com.zentafen.matchlocal.flows.me;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseDialogFragment;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class ProfileProLiteDialogFragment extends BaseDialogFragment {

    @BindView(R.id.action_button) Button mActionButton;
    @BindView(butterknife.R.id.title) TextView mTitle;
    @BindView(R.id.description) TextView mDescription;
    @BindView(R.id.background_view) View mBackground;
    @BindView(R.id.dialog_view) View mDialogView;

    private OnActionListener actionListener = null;
    private String trackingId;

    /**
     * These keys must match the ones read in onCreateView. A null argument is stored as null, and
     * Bundle.getString(key, default) then returns the resource default.
     */
    public static ProfileProLiteDialogFragment newInstance(String title, String description, String buttonLable) {
        ProfileProLiteDialogFragment profileProLiteDialogFragment = new ProfileProLiteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putString("button_lable", buttonLable);
        profileProLiteDialogFragment.setArguments(bundle);
        return profileProLiteDialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cancelable lets the back key close the dialog, which also reaches onDismiss.
        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (trackingId != null) {
            AnalyticsTracker2.trackEvent(trackingId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateLayout(inflater, container, R.layout.profile_pro_lite_offer_dialog);
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(view);

        if (getArguments() != null) {
            mTitle.setText(getArguments().getString("title", getString(R.string.me_dashboard_profile_pro_lite_offer_title)));
            mDescription.setText(getArguments().getString("description", getString(R.string.me_dashboard_profile_pro_lite_offer_description)));
            mActionButton.setText(getArguments().getString("button_lable", getString(R.string.me_dashboard_profile_pro_lite_offer_button)));
        }

        // A transparent window background leaves only the layout's own background_view and
        // dialog_view visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    @OnClick(R.id.action_button) void onActionButtonClicked() {
        // The listener runs before dismiss, so tracking in onDismiss happens after the action.
        if (actionListener != null) {
            actionListener.execute();
        }
        dismiss();
    }

    @OnClick(R.id.background_view) void onBackgroundClicked() {
        dismiss();
    }

    /**
     * Having a click handler makes dialog_view claim taps on the dialog body, so they do not fall
     * through to background_view.
     */
    @OnClick(R.id.dialog_view) void onDialogBackgroundClicked() {
        // consume touch events
    }

    /**
     * Both values are plain fields, not arguments, so a fragment recreated by the system has
     * neither a listener nor a tracking id.
     */
    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public interface OnActionListener {
        void execute();
    }
}
