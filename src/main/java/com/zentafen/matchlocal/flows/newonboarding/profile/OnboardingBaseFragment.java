/*
 * Base class for the steps of a paged onboarding flow hosted by NewOnboardingActivity. Subclasses
 * call goToNextStep, goToPreviousStep or skipQuestion, which run the onBeforeNavigate hook and
 * then ask the activity to change page. skipQuestion first writes a "no answer" value for the
 * current question into the Realm onboarding profile. A shared progress bar is set to the previous
 * step's percent when the view is created, then animated to this step's percent each time the page
 * becomes visible. Subclasses must set position, and question where used, before the view is
 * created.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ColorStateFactory;
import com.zentafen.matchlocal.util.KeyboardUtils;
import com.zentafen.matchlocal.util.StateDrawables;

public class OnboardingBaseFragment extends MatchFragment {

	private static final String TAG = "OnboardingBaseFragment";
	/**
	 * Assigned directly by each newInstance rather than through arguments, and never written to
	 * the saved-state bundle, so it outlives a configuration change only through the retained
	 * instance.
	 */
	protected int position; // this fragment's step index, used for the progress bar
	protected ProgressBar progressBar;
	/**
	 * Read only by recordNoAnswer; while it is null, skipping stores nothing.
	 */
	protected Question question;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object, and with it position and question, across configuration changes;
		// OnboardingBaseSelfFragment turns this back off.
		setRetainInstance(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindProgressBar(view);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void goToNextStep() {
		// The hook runs before the keyboard is hidden and before the page changes, so subclasses
		// still act on this page. If the host is not NewOnboardingActivity, the hook still runs
		// but no page change follows.
		onBeforeNavigate();

		// hide the keyboard before moving on
		KeyboardUtils.hideKeyboard(getActivity());

		FragmentActivity activity = getActivity();
		if (activity instanceof NewOnboardingActivity)
			((NewOnboardingActivity)activity).goToNextPage();
	}

	protected void skipQuestion()
	{
		// The value is stored before navigation, so it is already in the profile when the next
		// page appears.
		recordNoAnswer();
		goToNextStep();
	}

	protected void recordNoAnswer()
	{
		if (question == null)
			return;

		// The profile is fetched or created before the transaction opens; the setters below must
		// run inside it.
		OnboardingProfile op = OnboardingProfileRepository.getOrCreateProfile(getRealm());
		getRealm().beginTransaction();
		// The form key picks the field; a skipped answer is stored as 0, or as "0" for the
		// string-typed ethnic and interests fields, and each case logs its own analytics event.
		// Keys match case-sensitively ("haskids" but "wantKids"). An unknown key writes and tracks
		// nothing, though the transaction is still opened and committed.
		switch (question.getFormKey())
		{
			case "marital":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_RelationshipStatus_NoAnswer");
				op.setMarital(0);
				break;
			case "bodyType":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Bodytype_NoAnswer");
				op.setBodyType(0);
				break;
			case "haskids":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_HaveKids_NoAnswer");
				op.setHaveKids(0);
				break;
			case "wantKids":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Wantkids_NoAnswer");
				op.setWantKids(0);
				break;
			case "edu":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Education_NoAnswer");
				op.setEducation(0);
				break;
			case "smoke":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Smoke_NoAnswer");
				op.setSmoke(0);
				break;
			case "drink":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Drink_NoAnswer");
				op.setDrink(0);
				break;
			case "religion":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Religion_NoAnswer");
				op.setReligion(0);
				break;
			case "ethnic":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Ethnicity_NoAnswer");
				op.setEthnic("0");
				break;
			case "income":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Salary_NoAnswer");
				op.setIncome(0);
				break;
			case "interests":
				AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Interests_NoAnswer");
				op.setInterests("0");
				break;
		}
		getRealm().commitTransaction();
	}

	protected void goToPreviousStep() {
		onBeforeNavigate();

		FragmentActivity activity = getActivity();
		if (activity instanceof NewOnboardingActivity)
			((NewOnboardingActivity)activity).goToPreviousPage();
	}

	protected void onBeforeNavigate() {
	}

	protected void onStepCleanup() {
	}

	protected void styleWhiteButton(Button button)
	{
		StateListDrawable drawable = StateDrawables.createWhiteStateDrawable(getContext());
		ColorStateList colors = ColorStateFactory.createTextColors(getContext(),
				R.color.white, R.color.white
		);
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable. The
		// same check appears in styleDefaultButton.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			button.setBackgroundDrawable(drawable);
		else
			button.setBackground(drawable);
		button.setTextColor(colors);
	}

	protected void styleDefaultButton(Button button) {
		StateListDrawable drawable = StateDrawables.createStateDrawable(
				getContext(),
				new int[]{R.color.white, R.color.white, R.color.style_guide_white_60_percent}
		);
		ColorStateList colors = ColorStateFactory.createTextColors(getContext(),
				R.color.primary, R.color.primary
		);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			button.setBackgroundDrawable(drawable);
		else
			button.setBackground(drawable);
		button.setTextColor(colors);
	}

	public NewOnboardingActivity getOnboardingActivity() {
		// Returns null when the fragment is detached or hosted by another activity, so callers
		// must check the result.
		return getActivity() instanceof NewOnboardingActivity ? (NewOnboardingActivity)getActivity() : null;
	}

	protected void notifyActivity(String name) {
// [out] 		FragmentActivity activity = getActivity();
// [out] 		if (activity instanceof NewOnboardingActivity)
// [out] 			((NewOnboardingActivity)activity).saveTimestamp(name);
	}

	protected void bindProgressBar(View view) {
		if (view == null) {
			return;
		}

		progressBar = (ProgressBar) view.findViewById(R.id.horizontalProgressBar);
		if (progressBar != null) {
			// A maximum of 100 lets getProgressPercent results be used as progress values
			// directly.
			progressBar.setMax(100);
			// Starts at the previous step's percent, so the animation run when the page becomes
			// visible begins where the last page ended.
			progressBar.setProgress(getProgressPercent(position - 1));
		}
	}

	protected int getProgressPercent(int position) {
		// A missing activity or step 0 gives 0, which is the start value for position 1.
		if (getActivity() == null || position == 0) {
			return 0;
		}

		int lastPosition = ((NewOnboardingActivity)getActivity()).getLastQuestionIndex();
		// Integer division truncates: step 3 of last index 12 gives 300/12 = 25, and step 1 gives
		// 8. The result reaches 100 only at the last index.
		return (position * 100) / lastPosition;
	}

	private void animateProgress() {

		if (progressBar == null) {
			return;
		}

		// For example, position 4 with last index 12 animates from 25 to 33.
		int from = getProgressPercent(position - 1);
		int to = getProgressPercent(position);

		// ObjectAnimator exists from API 11; the "progress" property name makes it call
		// setProgress on each frame.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", from, to);
			animator.setDuration(500);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.start();

		} else {
			// no fancy animation pre HC
			progressBar.setProgress(to);
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			animateProgress();
		}
		// Forwarded for both shown and hidden states, so subclasses can react without overriding
		// this method and losing the progress animation.
		onVisibilityChanged2(visible);
	}

	protected void onVisibilityChanged2(boolean visible) {
		// overridden by subclasses
	}
}
