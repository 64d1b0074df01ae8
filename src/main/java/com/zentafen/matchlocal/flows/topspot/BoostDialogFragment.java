/*
 * A cancelable confirmation dialog with a description, two labelled buttons and an optional title,
 * whose texts come from the arguments Bundle that newInstance fills. onCreateView inflates the
 * layout, drops the window title, copies each argument into its view with a string resource as
 * fallback, and makes the window background transparent so only the layout's own backdrop shows.
 * Action and cancel taps run their callback when one is set and then dismiss, while a tap on
 * background_view only dismisses. Callbacks are held in plain fields, not in the arguments, so a
 * fragment the system recreates comes back without them.
 */
package com.zentafen.matchlocal.flows.topspot;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseDialogFragment;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class BoostDialogFragment extends BaseDialogFragment {

    public static final String TAG = BoostDialogFragment.class.getSimpleName();
    private String trackingKey;
    /**
     * Run just before dismiss on an action tap; while it is null the action button only dismisses
     * the dialog.
     */
    private ButtonAction actionCallback = null;
    private ButtonAction cancelCallback = null;

    @BindView(R.id.action_button)
    Button mActionButton;

    @BindView(R.id.cancel_button)
    Button mCancelButton;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.title_divider)
    View mTitleDivider;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.background_view)
    View mBackground;

    @BindView(R.id.dialog_view)
    View mDialogView;


    /**
     * The keys written here must match the ones onCreateView reads, spelling "lable" included. No
     * "title" key is put, so onCreateView never makes the title and its divider visible for
     * dialogs built here.
     */
    public static BoostDialogFragment newInstance(String description, String cancelButtonLabel, String actionButtonLabel) {
        BoostDialogFragment pictureMessageDialogFragment = new BoostDialogFragment();
        Bundle args = new Bundle();
        args.putString("description", description);
        args.putString("cancel_button_lable", cancelButtonLabel);
        args.putString("action_button_lable", actionButtonLabel);
        pictureMessageDialogFragment.setArguments(args);
        return pictureMessageDialogFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches may dismiss the dialog, and those dismissals still pass
        // through onDismiss.
        setCancelable(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (trackingKey != null) {
            AnalyticsTracker2.track(trackingKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLayout(inflater, container, R.layout.boost_confirmation_dialog);
        // Window.requestFeature only takes effect before the dialog's content is set, which is why
        // it runs here while the view is still being created.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ButterKnife.bind(view);

        if (getArguments() != null) {

            // The title is made visible only when the key exists. If the key is present but holds
            // null, getString falls back to the resource text.
            if (getArguments().containsKey("title")) {
                mTitle.setText(getArguments().getString("title", getString(R.string.me_dashboard_profile_pro_lite_offer_title)));
                mTitle.setVisibility(View.VISIBLE);
                mTitleDivider.setVisibility(View.VISIBLE);
            }

            // A missing or null value falls back to the resource, so each of these views always
            // receives some text.
            mDescription.setText(getArguments().getString("description", getString(R.string.me_dashboard_profile_pro_lite_offer_description)));
            mActionButton.setText(getArguments().getString("action_button_lable", getString(R.string.me_dashboard_profile_pro_lite_offer_button)));
            mCancelButton.setText(getArguments().getString("cancel_button_lable", getString(R.string.me_dashboard_profile_pro_lite_offer_button)));

        }

        // Without this the window's default frame would be drawn around the layout's own
        // background view.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @OnClick(R.id.action_button)
    void onActionButtonClicked(){
        // The callback runs before dismiss, so it still sees the fragment attached.
        if (actionCallback != null){
            actionCallback.execute();
        }

        dismiss();
    }

    @OnClick(R.id.cancel_button)
    void onCancelButtonClicked(){
        if (cancelCallback != null){
            cancelCallback.execute();
        }

        dismiss();
    }

    @OnClick(R.id.background_view)
    void onBackgroundClicked(){
        dismiss();
    }

    /**
     * Giving dialog_view a click handler makes it clickable, so taps on the panel are consumed
     * there and don't reach a view behind it such as background_view, whose tap dismisses.
     */
    @OnClick(R.id.dialog_view)
    void onDialogBackgroundClicked(){

    }

    public void setActionCallback(ButtonAction actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * A callback with no arguments and no result, so a caller can pass it as a lambda.
     */
    public interface ButtonAction {

        void execute();
    }

}
