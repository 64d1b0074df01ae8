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
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.matchlocal.flows.profile.addon.AddOnFeature;
import com.zentafen.matchlocal.flows.profile.addon.PhoneAddOnItem;
import com.zentafen.matchlocal.flows.profile.addon.privatemode.PrivateModeAddOnItem;
import com.zentafen.matchlocal.flows.profile.addon.privatemode.PrivateModeStatus;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileAddOnView extends LinearLayout {

	private MemberProfile profile;
	private List<AddOnItem> addOns;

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
		post(() -> initialize(context));
	}

	public void setProfile(MemberProfile profile) {
		this.profile = profile;
		setupLayout(getContext());
	}

	private void bindAndShow(Context context) {
		ButterKnife.bind(inflate(context, R.layout.profile_addon, this));

		loadAddOns();
		addItemViews();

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

	private AddOnItem createPhoneAddOn() {

		AddOnFeature addOnFeature = AddOnFeature.fromValue(profile.getPhoneStatusValue());
		return new PhoneAddOnItem(addOnFeature, R.drawable.ic_matchphone, getContext(), profile);
	}

	private AddOnItem createPrivateModeAddOn() {

		PrivateModeStatus addOnFeature = PrivateModeStatus.fromValue(profile.getPrivateModeStatusValue());
		return new PrivateModeAddOnItem(addOnFeature, R.drawable.ic_privatemode, getContext(), profile);
	}

	public void setPhoneStatus(AddOnFeature status) {
		if (addOns != null) {
			for (AddOnItem item : addOns) {
				if (item != null && item instanceof PhoneAddOnItem) {
					((PhoneAddOnItem) item).updateStatus(status);
				}
			}
		}
	}

	public void setPhoneNavFromMtalk(final boolean fromMtalk) {
		post(() -> applyPhoneNav(fromMtalk));
	}

	private void applyPhoneNav(boolean fromMtalk) {
		if (addOns != null) {
			for (AddOnItem item : addOns) {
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

		final int itemWidth = activeItemSize > 0
				? Resources.getSystem().getDisplayMetrics().widthPixels / activeItemSize
				: DimensionUtils.dpToPx(120);

		// Dynamically add views in the scroller
		for (AddOnItem addOn : addOns) {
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
		private AddOnItem addOn;

		@BindView(R.id.icon)
		ImageView mIconView;

		@BindView(R.id.status)
		TextView mViewTitle;

		@BindView(R.id.thumbFrame)
		LinearLayout mFrame;

		public CardViewHolder(View itemView, AddOnItem addOn) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.addOn = addOn;
			this.rootView = itemView;

			mViewTitle.setText(this.addOn.getTitle());
			mIconView.setImageResource(this.addOn.getIconRes());
		}

		@OnClick
		void onFrameClicked() {
			if (mFrame.isSelected()) {
				deselectItem();
				return;
			}

			selectItem();
		}

		private void selectItem() {
			resetOtherItems();
			addOn.onSelect();
			mViewTitle.setText(addOn.getSelectedTitle());
			mFrame.setSelected(true);
			if(!addOn.keepsIconColor())
				mIconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.style_guide_almost_black_70_percent));
		}

		private void deselectItem() {
			addOn.onDeselect();
		}

		private void resetOtherItems() {
			for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
				CardViewHolder holder = ((CardViewHolder) mLinearLayout.getChildAt(i).getTag());
				AddOnItem item = addOns.get(i);
				holder.mViewTitle.setText(item.getTitle());
				holder.mIconView.setImageResource(item.getIconRes());
				holder.mFrame.setSelected(false);
				holder.mIconView.clearColorFilter();
			}
		}
	}
}
