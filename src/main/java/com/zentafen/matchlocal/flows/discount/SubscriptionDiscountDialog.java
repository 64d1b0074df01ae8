/*
 * A floating dialog that advertises a subscription discount and, when its button is tapped, opens
 * SubscriptionActivity with the promo id it was created with. newInstance stores the percentage
 * and promo id as arguments. onCreateView sets up the dialog window and binds the views.
 * onViewCreated reads the arguments into the texts and into promoId, which the click handler
 * relies on. A page view starts on display and ends in onDestroy.
 */
package com.zentafen.matchlocal.flows.discount;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class SubscriptionDiscountDialog extends DialogFragment {
    public static final String TAG = SubscriptionDiscountDialog.class.getSimpleName();

    @BindView(R.id.sub_discount_text)
    TextView mSubDiscountText;

    @BindView(R.id.getDiscountNow)
    TextView mSubBtnText;

    /**
     * Set from the arguments in onViewCreated; it is null before then, and also null if
     * newInstance was given null.
     */
    private String promoId;

    /**
     * The values go into the arguments bundle rather than into fields, so they survive the system
     * recreating the fragment, for example after a rotation.
     */
    public static SubscriptionDiscountDialog newInstance(int discountPercentage, String promoId) {
        SubscriptionDiscountDialog subscriptionDiscountDialog = new SubscriptionDiscountDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("DISCOUNT_PERCENT", discountPercentage);
        bundle.putString("PROMO_ID", promoId);
        subscriptionDiscountDialog.setArguments(bundle);

        return subscriptionDiscountDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values come from the bundle written by newInstance, so the dialog has to be created
        // through that method.
        int discountPercentage = getArguments().getInt("DISCOUNT_PERCENT");
        promoId = getArguments().getString("PROMO_ID");

        // The same percentage fills both the body text and the button label through each
        // resource's format argument.
        mSubDiscountText.setText(getString(R.string.sub_discount_text1, discountPercentage));
        mSubBtnText.setText(getString(R.string.sub_discount_button_text, discountPercentage));

        AnalyticsTracker2.trackPageView("_Subscription_Discount_Dialog_Displayed");
    }

    @OnClick(R.id.getDiscountNow)
    void onUpgradeButtonClicked() {
        AnalyticsTracker2.trackEvent("_Subscription_Discount_Dialog_CTA_Clicked");
        launchSubscriptionActivity();
        // dismiss runs after startActivity, so the Intent is built while the dialog is still
        // attached to its activity.
        dismiss();
    }

    private void launchSubscriptionActivity() {
        Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
        intent.putExtra("SUBSCRIBE_SOURCE", "From_Subscription_Discount_Dialog");
        intent.putExtra("promoid", promoId);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is used here, so the fragment must be shown as a dialog. Tapping outside
        // dismisses it, and the window is set to full width and content height.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(R.layout.sub_discount_dialog, container, false);
        // Binding here fills mSubDiscountText and mSubBtnText before onViewCreated writes to them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Ends the page view started in onViewCreated.
        AnalyticsTracker2.endPageView();
        super.onDestroy();
    }

    @Override
    public int getTheme() {
        return R.style.FloatingDialogFragment;
    }
}
