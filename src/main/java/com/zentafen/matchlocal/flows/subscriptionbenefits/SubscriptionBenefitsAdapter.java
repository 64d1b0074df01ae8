/*
 * Feeds a RecyclerView with a greeting header followed by one row per subscription benefit read
 * from the view model. Adapter position 0 is the header and position p shows benefit p-1, so every
 * list access subtracts one. getItemViewType picks one of two row layouts by the benefit's new
 * flag. onBindViewHolder decides for each benefit whether its row offers redemption; redeemable
 * rows become clickable, and their holder routes taps to navigation methods on the owning
 * fragment.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.constants.BenefitConstants;
import com.zentafen.android.networklib.model.SubscriptionBenefitsResult;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.List;

class SubscriptionBenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the navigation calls made from row clicks.
     */
    private SubscriptionBenefitsFragment fragment;
    /**
     * Source of the benefit list; the adapter reads its current value on every count and item
     * lookup and keeps no list of its own.
     */
    private SubscriptionBenefitsViewModel dataSource;

    SubscriptionBenefitsAdapter(SubscriptionBenefitsFragment benefitsFragment, SubscriptionBenefitsViewModel dataSource) {
        this.fragment = benefitsFragment;
        this.dataSource = dataSource;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 2 for the header, 0 for a new benefit and 1 for a viewed one. With benefits [A
        // new, B viewed], positions 0, 1 and 2 get types 2, 0 and 1.
        int viewType;
        // index 0 is a header item
        if (position > 0) {
            if (!getItem(position - 1).isNew()) {
                viewType = 1;
            } else {
                viewType = 0;
            }
        } else {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Both benefit types share ViewHolder and differ only in the inflated layout.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sub_benefits_header, parent, false);
            holder = new ViewHolderHeader(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sub_benefits_new, parent, false);
            holder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sub_benefits_viewed, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > 0) {
            SubscriptionBenefitsResult.Benefit item = getItem(position - 1);
            ViewHolder VH = (ViewHolder) holder;
            // The holder keeps the list index so its click handler can fetch the same benefit
            // later.
            VH.position = position - 1;
            boolean addRedeemText = false;
            boolean addChevron = false;

            // A benefit is a redemption candidate if it is pending activation, or if it is an
            // events or happy hour type whatever its activation state.
            if (SubscriptionBenefitsResult.Benefit.ActivationStatus.PENDING_ACTIVATION == item.getActivationStatus()
                    || BenefitConstants.BenefitType.DiscountedEvents == item.getType()
                    || BenefitConstants.BenefitType.HappyHour == item.getType()) {
                addRedeemText = true;
            }

            // It is redeemable only if its purchase status is also one of these three. For
            // example, a happy hour benefit with any other purchase status gets no redeem text and
            // no click handling.
            if (addRedeemText && (SubscriptionBenefitsResult.Benefit.PurchaseStatus.ELIGIBLE_TO_PURCHASE == item.getPurchaseStatus()
                    || SubscriptionBenefitsResult.Benefit.PurchaseStatus.COMPLIMETARY_GRANT == item.getPurchaseStatus()
                    || SubscriptionBenefitsResult.Benefit.PurchaseStatus.PURCHASED == item.getPurchaseStatus())) {
                VH.redeemText.setText(BenefitResources.getText(item.getType(), BenefitResources.TextType
                        .REDEMTION_TEXT));
                VH.bindRedeem();
                addChevron = true;
            } else {
                // Views are recycled, so a row that was redeemable at another position must lose
                // its click listener and redeem views here.
                VH.itemView.setOnClickListener(null);
                VH.redeemText.setVisibility(View.GONE);
                VH.redeemArrow.setVisibility(View.GONE);
            }

            // New rows show both the redeem text and the arrow, while viewed rows show the text
            // without the arrow. Rows that are not redeemable keep both hidden from the branch
            // above.
            if (item.isNew()) {
                VH.newIndicator.setVisibility(View.VISIBLE);
                if (addChevron) {
                    VH.redeemText.setVisibility(View.VISIBLE);
                    VH.redeemArrow.setVisibility(View.VISIBLE);
                }
            } else {
                VH.newIndicator.setVisibility(View.GONE);
                if (addChevron) {
                    VH.redeemText.setVisibility(View.VISIBLE);
                    VH.redeemArrow.setVisibility(View.GONE);
                }
            }
            VH.title.setText(BenefitResources.getText(item.getType(), BenefitResources.TextType.TITLE));
            VH.subtitle.setText(BenefitResources.getText(item.getType(), BenefitResources.TextType.SUBTITLE));
            VH.benefitImage.setImageResource(BenefitResources.getImage(item.getType(), BenefitConstants.ResourceType
                    .IMAGE));
            VH.benefitImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            ViewHolderHeader VH = (ViewHolderHeader) holder;
            // The + "" makes the argument a String, so a null name would render as the text null.
            VH.title.setText(MatchApplication.getInstance().getString(R.string.sub_benefits_list_header, UserSession
                    .getUserName() + ""));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.subtitle)
        TextView subtitle;

        @BindView(R.id.new_tag)
        TextView newIndicator;

        @BindView(R.id.redeem_text)
        TextView redeemText;

        @BindView(R.id.redeem_arrow)
        ImageView redeemArrow;

        @BindView(R.id.benefit_image)
        ImageView benefitImage;

        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only redeemable rows call this, so onClick fires only for them.
         */
        public void bindRedeem() {
            // makes the whole item clickable, handled by onClick
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);
        }

        @Override
        public void onClick(View view) {
            // Uses the index stored at bind time and looks it up in the current list.
            SubscriptionBenefitsResult.Benefit item = getItem(position);
            // openProfilePro and openTopSpot handle their own types. Both event types log their
            // own analytics event and then open the events screen. Any other type does nothing.
            switch (item.getType()) {
                case ProfileProLite:
                    fragment.openProfilePro();
                    break;
                case Topspot:
                    fragment.openTopSpot();
                    break;
                case DiscountedEvents:
                    AnalyticsTracker2.trackEvent("_PremiumBenefits_Events_Tapped");
                    fragment.openEvents();
                    break;
                case HappyHour:
                    AnalyticsTracker2.trackEvent("_PremiumBenefits_FreeHH_Tapped");
                    fragment.openEvents();
                default:
                    break;
            }
        }
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.subtitle)
        TextView subtitle;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    SubscriptionBenefitsResult.Benefit getItem(int pos) {
        // Casts the view model's current value to a list; callers rely on it being non-null and on
        // pos being in range.
        return ((List<SubscriptionBenefitsResult.Benefit>) dataSource.getBenefits().getValue()).get(pos);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so no header appears on its own; n benefits give n
        // + 1 rows, so 3 benefits give 4.
        int itemCount = 0;
        if (dataSource.getBenefits().getValue() != null) {
            itemCount = ((List<SubscriptionBenefitsResult.Benefit>) dataSource.getBenefits().getValue()).size();
            if (itemCount > 0) { // add heading
                itemCount = itemCount + 1;
            }
        }
        return itemCount;
    }
}
