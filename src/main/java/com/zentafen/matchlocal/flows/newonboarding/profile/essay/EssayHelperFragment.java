/*
 * Shows sample essay answers from a Question as a horizontal row of tappable items, puts the
 * chosen answer's text in a result view, and saves that text to the onboarding profile.
 * onCreateView inflates and binds the layout, then records the screen width and icon size, which
 * the item holders read. After that it builds one item per answer and preselects a random one.
 * Each item view carries its ItemViewHolder as its tag, so code that only has the row's children
 * can get the holders back. Saving runs onBeforeNavigate, which writes the essay text and a
 * headline in a Realm transaction, and then asks the hosting activity to submit the profile.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.essay;

import android.graphics.Point;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseFragment;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ColorStateFactory;
import com.zentafen.matchlocal.util.StateDrawables;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class EssayHelperFragment extends OnboardingBaseFragment {

	@BindView(R.id.essaySuggestionContainer)
	HorizontalScrollView mHorizontalScrollView;

	@BindView(R.id.essayMessageResult)
	TextView mEssayMessageResult;

	@BindView(R.id.horizontalbar)
	LinearLayout mLinearLayout;

	@BindView(R.id.saveButton)
	Button mSaveButton;

	private View rootView;
	/**
	 * Width of the display in pixels, used to centre a tapped item in the scroll view.
	 */
	private int screenWidth;
	/**
	 * Pixel size that every item icon is resized to; it must be set before any ItemViewHolder is
	 * built.
	 */
	private int iconSize;

	/**
	 * Set only through newInstance; if the fragment is created any other way, this stays null and
	 * no items are built.
	 */
	private Question question;

	public static EssayHelperFragment newInstance(Question question, int pos) {
		EssayHelperFragment fragment = new EssayHelperFragment();
		fragment.position = pos;
		fragment.question = question;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_essay_helper);
		Display display = this.getActivity().getWindowManager().getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		screenWidth = point.x;
		// Read before animateProgress runs, because each holder's constructor uses iconSize when
		// it loads its image.
		iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.essay_icon_size);
		styleButton(mSaveButton);

		animateProgress();

		return rootView;
	}

	@OnClick(R.id.saveButton)
	public void onSaveButtonClicked() {
		AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_SelectCannedEssay_Save");
		goToNextStep();
	}

	@Override
	protected void onBeforeNavigate() {
		super.onBeforeNavigate();
		// When no view was created, or the page came back without its question (restored by the
		// system, so no sample was shown), the profile is left as it was.
		if (rootView != null && question != null) {
			OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
			// Holds the text of whichever answer was tapped or preselected last, with leading and
			// trailing whitespace trimmed.
			String essayAnswer = mEssayMessageResult.getText().toString().trim();
			// Realm accepts writes to a managed object only inside a transaction, so both setters
			// sit between begin and commit.
			getRealm().beginTransaction();
			profile.setEssayText(essayAnswer);

			// The headline comes from a fixed string resource, not from anything the user picked.
			String headline = getString(R.string.headline_text);
			profile.setHeadline(headline);

			getRealm().commitTransaction();
		}
	}

	private void animateProgress() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if (question != null) {
			// Expects at least one answer. The first answer's text is shown at once, and the
			// random preselection below may replace it.
			mEssayMessageResult.setText(question.getAnswerList().get(0).getAnswerText());
			for (Answer answer : question.getAnswerList()) {
				View itemView = inflater.inflate(R.layout.newonboarding_essay_helper_item, null);
				ItemViewHolder viewHolder = new ItemViewHolder(itemView, answer);
				// Each frame gets its own state drawable, so its selected flag controls how it
				// looks.
				viewHolder.mFrame.setBackgroundDrawable(StateDrawables.createSmallWhiteStateDrawable(getContext()));
				// clearSelections and scrollToRandomAnswer depend on this tag to turn a child view
				// back into its holder.
				itemView.setTag(viewHolder);
				mLinearLayout.addView(itemView);
			}
		}
		// Called even when question is null; with no children the guard below makes it do nothing.
		scrollToRandomAnswer();
	}

	/**
	 * Selects and scrolls to a random answer.
	 */
	private void scrollToRandomAnswer() {
		// Random.nextInt needs a positive bound, so an empty row is skipped here.
		if (mLinearLayout != null && mLinearLayout.getChildCount() > 0) {
			final int index = new Random().nextInt(mLinearLayout.getChildCount());
			// Posted to the view's queue, so the click and the scroll run later on the UI thread
			// rather than inside onCreateView.
			mHorizontalScrollView.post(() -> {
				View selectedView = mLinearLayout.getChildAt(index);
				ItemViewHolder selectedViewHolder = (ItemViewHolder) selectedView.getTag();
				// Goes through the bound click listener to onFrameClicked, which sets the result
				// text, shows the badge, marks the item selected and centres it.
				selectedViewHolder.mFrame.performClick();
				// Treats all items as equally wide: with a width of 200 and an index of 3, the
				// target is 600.
				mHorizontalScrollView.smoothScrollTo(selectedView.getWidth() * index, 0);
			});
		}
	}

	private void styleButton(Button button) {
		button.setBackgroundDrawable(StateDrawables.createWhiteStateDrawable(getContext()));
		button.setTextColor(ColorStateFactory.createTextColors(getContext(), R.color.white, R.color.white));
	}

	@Override
	protected void goToNextStep() {
		onBeforeNavigate();
		FragmentActivity activity = getActivity();
		if (activity instanceof NewOnboardingActivity) {
			((NewOnboardingActivity) activity)
				.submitProfile(100);
		}
	}

	/**
	 * Non-static, so it can read the fragment's iconSize, screenWidth, result view and row. It
	 * extends RecyclerView.ViewHolder but is used here without a RecyclerView.
	 */
	protected class ItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.matchIcon)
		ImageView mIconView;

		@BindView(R.id.viewTitle)
		TextView mViewTitle;

		@BindView(R.id.badge)
		View mBadgeView;

		@BindView(R.id.thumbFrame)
		RelativeLayout mFrame;
		private Answer answer;
		View itemRoot;

		public ItemViewHolder(View itemView, Answer answer) {
			super(itemView);
			// Fills the four bound fields, which the lines below use right away.
			ButterKnife.bind(this, itemView);
			itemRoot = itemView;
			this.answer = answer;
			mViewTitle.setText(this.answer.getDisplayTitle());
			mBadgeView.setVisibility(View.INVISIBLE);

			// Picasso loads the image asynchronously. It shows the avatar drawable on error and
			// fits the image inside an iconSize square without cropping it.
			Picasso p = Picasso.get();
			p.load(answer.getDisplayUrl())
				.error(R.drawable.ic_avatar)
				.resize(iconSize, iconSize)
				.centerInside()
				.into(mIconView);
		}

		@OnClick(R.id.thumbFrame)
		void onFrameClicked() {
			mEssayMessageResult.setText(answer.getAnswerText());
			// Resets every item, including this one. This makes the toggle below always set
			// selected to true, so tapping an item that is already selected keeps it selected.
			clearSelections();
			mBadgeView.setVisibility(View.VISIBLE);
			mFrame.setSelected(!mFrame.isSelected());
			applySelectionColor(mFrame.isSelected(), this);
			// Center the tapped item in the scroll view
			int scrollX = itemRoot.getLeft() - screenWidth / 2 + itemRoot.getWidth() / 2;
			mHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}

		private void applySelectionColor(boolean selected, ItemViewHolder holder) {
			// The colour is blue when selected and 60 percent white otherwise, and it tints both
			// the icon and the title.
			int filterColor = ContextCompat
				.getColor(getContext(),
					selected ? R.color.style_guide_match_blue : R.color.style_guide_white_60_percent);
			holder.mIconView.setColorFilter(filterColor);
			holder.mViewTitle.setTextColor(filterColor);
		}

		private void clearSelections() {
			// Casts every child's tag to a holder, so children must only be added through
			// animateProgress.
			for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
				ItemViewHolder holder = (ItemViewHolder) mLinearLayout.getChildAt(i).getTag();
				holder.mBadgeView.setVisibility(View.INVISIBLE);
				holder.mFrame.setSelected(false);
				applySelectionColor(false, holder);
			}
		}
	}

}
