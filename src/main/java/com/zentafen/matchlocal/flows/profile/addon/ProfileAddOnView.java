/*
 * Shows a horizontal row of profile add-on cards: a phone card and a private-mode card, each added
 * only when its feature checks pass. setProfile stores the profile and posts the build, so
 * inflating, binding, creating the cards and setting visibility all happen on a later UI pass.
 * setPhoneNavFromMtalk is also posted, so it runs after a build queued before it. setPhoneStatus
 * acts at once. Each card view holds its CardViewHolder as its tag, and the holders read the
 * shared add-on list to keep only one card selected.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.flows.profile.addon.PhoneAddOnItem;
import com.zentafen.matchlocal.flows.profile.addon.privatemode.PrivateModeAddOnItem;
import com.zentafen.matchlocal.flows.profile.addon.privatemode.PrivateModeStatus;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileAddOnView extends LinearLayout {

	private Profile profile;
	/**
	 * The list is rebuilt on every build and stays null until the first posted build runs; the
	 * update methods check for that null.
	 */
	private List<ProfileAddOnCard> addOns;

	@BindView(R.id.addOnContainer)
	HorizontalScrollView mHorizontalScrollView;

	@BindView(R.id.addOnLayout)
	LinearLayout mLinearLayout;

	public ProfileAddOnView(Context context) {
		super(context);
	}

	public ProfileAddOnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileAddOnView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void initialize(Context context) {
		bindAndShow(context);
	}

	private void setupLayout(final Context context) {
		// The build is deferred with post, so setProfile returns before anything is inflated; code
		// that needs the cards must also be posted or wait for the build.
		post(() -> initialize(context));
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
		setupLayout(getContext());
	}

	private void bindAndShow(Context context) {
		// This inflates the add-on layout into this view and binds the scroll view and row fields.
		// reset removes the layout so that the next setProfile can inflate it again.
		ButterKnife.bind(inflate(context, R.layout.view_profile_g4_add_on, this));

		loadAddOns();
		addItemViews();

		// Because && binds tighter than ||, this reads as (US locale and phone enabled) or
		// (private mode enabled and allowed). These are the same two tests loadAddOns uses, so the
		// row is visible exactly when at least one card was created.
		int visibility = "US".equals(getResources().getConfiguration().locale.getCountry()) &&
				FeatureFlags.isMatchPhoneEnabled() || FeatureFlags.isPrivateModeEnabled() && UserSession.canUsePrivateMode() ? VISIBLE : GONE;

		setVisibility(visibility);
	}

	private void loadAddOns() {
		addOns = new ArrayList<>();

		if ("US".equals(getResources().getConfiguration().locale.getCountry()) && FeatureFlags.isMatchPhoneEnabled()) {
			addOns.add(createPhoneAddOn());
		}
		if (FeatureFlags.isPrivateModeEnabled() && UserSession.canUsePrivateMode()) {
			addOns.add(createPrivateModeAddOn());
		}
	}

	private ProfileAddOnCard createPhoneAddOn() {

		MatchPhoneStatus addOnFeature = MatchPhoneStatus.fromValue(profile.getPhoneStatus());
		return new PhoneAddOnItem(addOnFeature, R.drawable.ic_matchphone, getContext(), profile);
	}

	private ProfileAddOnCard createPrivateModeAddOn() {

		PrivateModeStatus addOnFeature = PrivateModeStatus.fromLabel(profile.getPrivateModeStatus());
		return new PrivateModeAddOnItem(addOnFeature, R.drawable.ic_privatemode, getContext(), profile);
	}

	/**
	 * This is not posted: if it is called before the first build, addOns is null and the status
	 * update is dropped.
	 */
	public void setPhoneStatus(MatchPhoneStatus status) {
		if (addOns != null) {
			for (ProfileAddOnCard item : addOns) {
				if (item != null && item instanceof PhoneAddOnItem) {
					((PhoneAddOnItem) item).updateStatus(status);
				}
			}
		}
	}

	/** Empties the row; the next setProfile fills it again. */
	public void reset() {
		removeAllViews();
	}

	/**
	 * Posting makes this run after a build already queued by setProfile, when the phone card
	 * exists.
	 */
	public void setPhoneNavFromMtalk(final boolean fromMtalk) {
		post(() -> applyPhoneNav(fromMtalk));
	}

	private void applyPhoneNav(boolean fromMtalk) {
		if (addOns != null) {
			for (ProfileAddOnCard item : addOns) {
				if (item != null && item instanceof PhoneAddOnItem) {
					((PhoneAddOnItem) item).updateNavigation(fromMtalk);
				}
			}
		}
	}

	private void addItemViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Ensure the scrollview resets.
		mLinearLayout.removeAllViews();

		//set items within one screen's width
		int activeItemSize = addOns.size();

		// The screen width is split evenly as each card's minimum width, so all cards fit on one
		// screen. For example, a 1080 px screen with two cards gives 540 px each. The 120 dp
		// fallback avoids dividing by zero when the list is empty.
		final int itemWidth = activeItemSize > 0
				? Resources.getSystem().getDisplayMetrics().widthPixels / activeItemSize
				: DimensionUtils.dpToPx(120);

		// Dynamically add views in the scroller
		for (ProfileAddOnCard addOn : addOns) {
			View itemView = inflater.inflate(R.layout.profile_addon_item, null);
			itemView.setMinimumWidth(itemWidth);
			itemView.setTag(new CardViewHolder(itemView, addOn));
			mLinearLayout.addView(itemView);
		}
	}

	/**
	 * CardViewHolder represents each add on item view within the horizontal scroll layout.
	 * CardViewHolder communicates commands to the individual add on items
	 */
	protected class CardViewHolder extends RecyclerView.ViewHolder {

		View rootView;
		private ProfileAddOnCard addOn;

		@BindView(R.id.icon)
		ImageView mIconView;

		@BindView(R.id.status)
		TextView mViewTitle;

		@BindView(R.id.thumbFrame)
		LinearLayout mFrame;

		public CardViewHolder(View itemView, ProfileAddOnCard addOn) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.addOn = addOn;
			this.rootView = itemView;

			mViewTitle.setText(this.addOn.getTitle());
			mIconView.setImageResource(this.addOn.getIconResId());
		}

		@OnClick
		void onFrameClicked() {
			// A tap on the selected card hands off to the card's expanded handler and leaves the
			// selection as it is; a tap on any other card selects it.
			if (mFrame.isSelected()) {
				deselectItem();
				return;
			}

			selectItem();
		}

		private void selectItem() {
			// All cards, this one included, are cleared before this one is marked, so only one
			// card stays selected and dimmed icons lose their filter.
			resetOtherItems();
			addOn.onMiniCardClicked();
			mViewTitle.setText(addOn.getDetailText());
			mFrame.setSelected(true);
			if(!addOn.isClickable())
				mIconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.style_guide_almost_black_70_percent));
		}

		private void deselectItem() {
			addOn.onExpandedCardClicked();
		}

		private void resetOtherItems() {
			// Child i matches addOns.get(i) because addItemViews empties the row and then adds
			// exactly one child per add-on, in list order.
			for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
				CardViewHolder holder = ((CardViewHolder) mLinearLayout.getChildAt(i).getTag());
				ProfileAddOnCard item = addOns.get(i);
				holder.mViewTitle.setText(item.getTitle());
				holder.mIconView.setImageResource(item.getIconResId());
				holder.mFrame.setSelected(false);
				holder.mIconView.clearColorFilter();
			}
		}
	}
}
