/*
 * The page that introduces the essay step. It shows an explanation with two phrases in bold and
 * offers two buttons. One button logs an analytics event and moves forward; the other logs an
 * event and goes back. onCreateView binds the views, styles both buttons, marks the forward one
 * selected, and then calls onStepCleanup, which builds the text. onStepCleanup overrides a hook of
 * the base class, so the text is also rebuilt whenever the base class calls that hook.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.essay;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseFragment;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ColorStateFactory;
import com.zentafen.matchlocal.util.StateDrawables;

public class EssayLandingFragment extends OnboardingBaseFragment {
	public static final String TAG = "EssayLandingFragment";

	@BindView(R.id.essaySuggestion)
	TextView mEssaySuggestionView;

	@BindView(R.id.saveButton)
	Button mSaveButton;

	@BindView(R.id.goBackButton)
	Button mAddMore;
	private View rootView;

	public static EssayLandingFragment newInstance(int pos) {
		EssayLandingFragment fragment = new EssayLandingFragment();
		fragment.position = pos;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_essay_landing);
		// Both buttons use the same state drawable and text colours, so this selected flag is the
		// only thing that makes the two look different.
		mSaveButton.setSelected(true);
		styleButton(mSaveButton);
		styleButton(mAddMore);
		onStepCleanup();
		return rootView;
	}

	@Override
	protected void onStepCleanup() {
		super.onStepCleanup();
		// Runs after the base cleanup, so the bold text is set again each time this hook runs.
		animateProgress();

	}

	private void animateProgress() {

		String words = getString(R.string.newonboarding_essay_words);
		String attention = getString(R.string.newonboarding_essay_attention);
		String wholeString = getString(R.string.newonboarding_essay_attention_text);
		SpannableStringBuilder text = new SpannableStringBuilder(wholeString);
		// indexOf returns -1 when a phrase is missing and finds only the first occurrence, so at
		// most one copy of each phrase is bolded.
		int wordCtIdx = wholeString.indexOf(words);
		int attIdx = wholeString.indexOf(attention);

		// Bold both phrases only when both are found
		if (wordCtIdx >= 0 && attIdx >= 0) {
			// For example, a phrase starting at 10 with length 8 is bolded over 10 to 18, end
			// excluded; EXCLUSIVE_EXCLUSIVE stops text typed at either edge from becoming bold.
			text.setSpan(new StyleSpan(Typeface.BOLD), wordCtIdx, wordCtIdx + words.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new StyleSpan(Typeface.BOLD), attIdx, attIdx + attention.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		mEssaySuggestionView.setText(text);
	}

	@OnClick(R.id.saveButton)
	public void onSaveAndContinue() {
		AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Essay_HelpMeWriteIt");
		goToNextStep();
	}

	@OnClick(R.id.goBackButton)
	public void onAddMoreButton() {
		AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Essay_GoBackAddMore");
		// goToPreviousStep comes from the base class and returns to the earlier onboarding page.
		goToPreviousStep();
	}

	private void styleButton(Button button) {
		button.setBackgroundDrawable(StateDrawables.createBlueStateDrawable(getContext()));
		button.setTextColor(ColorStateFactory.createTextColors(getContext(), R.color.primary, R.color.white));
	}

}
