/*
 * Onboarding step where the member writes a free-text essay about themself. A text watcher
 * compares the trimmed length with a resource minimum, shows how many characters remain and flips
 * the save button's selected state, which the button's state drawable and selection-aware text
 * colors use. Saving either persists the essay with a fixed headline and asks the hosting
 * NewOnboardingActivity to submit the profile, or just advances with goToNextStep. Skipping always
 * advances. onStepCleanup refills the field from the stored OnboardingProfile, and
 * onBeforeNavigate writes it back inside a Realm transaction.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseFragment;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ColorStateFactory;
import com.zentafen.matchlocal.util.StateDrawables;

public class AboutYourselfFragment extends OnboardingBaseFragment
{
    /**
     * Inflated layout root. It stays null until onCreateView runs, and onBeforeNavigate uses that
     * to know there are no views to read.
     */
    private View rootView;

    @BindView(R.id.saveButton)
    Button mSaveButton;

    @BindView(R.id.charCount)
    TextView mTextCount;

    @BindView(R.id.skip)
    TextView mTextSkip;

    @BindView(R.id.essay)
    EditText mEssayEditText;

    @BindView(R.id.scrollAboutYourself)
    ScrollView mScrollViewAboutYourself;

    /**
     * The pager position is set directly on the new instance; no arguments bundle is written.
     */
    public static AboutYourselfFragment newInstance(final int page)
    {
        AboutYourselfFragment fragment = new AboutYourselfFragment();
        fragment.position = page;
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the step becomes visible, the host's progress display is turned off; the null
        // check skips this when no onboarding activity is returned.
        if (isVisibleToUser)
        {
            NewOnboardingActivity onboardingActivity = getOnboardingActivity();
            if (onboardingActivity != null)
            {
                onboardingActivity.showProgress(false);
            }
        }
    }

    @Override
    protected void onVisibilityChanged2(boolean visible)
    {
        // The view event is counted only when the step turns visible, not when it hides.
        if (visible)
        {
            AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Essay_Viewed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_aboutyourself);

        // The listeners are attached before onStepCleanup so that restoring a stored essay through
        // setText runs onTextChanged, which sets the counter and the save button state for the
        // restored text.
        mEssayEditText.addTextChangedListener(textWatcher);
        mEssayEditText.setOnTouchListener(touchListener);

        styleWhiteButton(mSaveButton);
        // Starts unselected; if the stored essay is long enough, the restore below selects it
        // again.
        mSaveButton.setSelected(false);

        onStepCleanup();

        // When any feature toggle is on, the remaining-characters counter is hidden but keeps its
        // layout space (INVISIBLE, not GONE).
        if(FeatureToggle.hasAnyToggle())
        {
            mTextCount.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after)
        {
            // Under a feature toggle, each edit scrolls the container to a y offset of the skip
            // label's bottom plus the save button's height.
            if(FeatureToggle.hasAnyToggle())
            {
                mScrollViewAboutYourself.scrollTo(0, (int) (mTextSkip.getBottom()+mSaveButton.getHeight()));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count)
        {
            // Leading and trailing spaces never count. With a minimum of 20, the text "  hello "
            // trims to 5 characters, so the counter shows 15 and the button stays unselected. At
            // 20 or more, the counter is cleared and the button is selected.
            int minMessageLength = getResources().getInteger(R.integer.minimum_characters_about_yourself);

            String remainingCharacterText = s.toString().trim();

            if (remainingCharacterText == null)
            {
                return;
            }

            int messageLength = remainingCharacterText.length();

            if (messageLength < minMessageLength)
            {
                mTextCount.setText(String.valueOf(minMessageLength - messageLength));
                mSaveButton.setSelected(false);
            }
            else
            {
                mTextCount.setText("");
                mSaveButton.setSelected(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    /**
     * Asks the parent chain not to intercept touches while a gesture is on the essay field, so
     * dragging inside the field does not scroll the outer ScrollView. The lock is released on
     * ACTION_UP. Returning false leaves the event for the EditText's own handling.
     */
    private View.OnTouchListener touchListener = (v, event) -> {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Masking with ACTION_MASK drops the pointer-index bits, so multi-touch actions still
        // compare equal to ACTION_UP.
        switch( event.getAction()&MotionEvent.ACTION_MASK ){
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    };

    @OnClick(R.id.saveButton)
    void onSaveButtonClicked()
    {
        String message = mEssayEditText.getText().toString().trim();

        // The keyboard is hidden before either branch runs.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        // Submits when the trimmed essay has at least 20 characters, or when a feature toggle is
        // on and the profile capture variant is 0. Otherwise it advances with goToNextStep and
        // makes no submit call.
        if ((message != null && message.length() >= 20) || (FeatureToggle.hasAnyToggle()&& AbTestFlags.getProfileCaptureVariant()==0))
        {
            AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Essay_Save");
            animateProgress();
        }
        else
        {
            goToNextStep();
        }
    }

    @OnClick(R.id.skip)
    void onSkipButtonClicked()
    {
        // Skipping logs the no-answer event and advances; the field's text is left as typed.
        AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Essay_NoAnswer");
        goToNextStep();
    }

    @Override
    protected void onBeforeNavigate()
    {
        super.onBeforeNavigate();

        // Without a view there is no essay field to read, so nothing is written.
        if (rootView == null)
        {
            return;
        }

        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
        String quote = mEssayEditText.getText().toString().trim();

        // The essay and headline are written in one Realm transaction so they commit together. The
        // headline is always the resource string, never user input. getOrCreateProfile runs before
        // beginTransaction.
        getRealm().beginTransaction();
        onboardingProfile.setEssayText(quote);
        onboardingProfile.setHeadline(getString(R.string.headline_text));
        getRealm().commitTransaction();
    }

    @Override
    protected void onStepCleanup()
    {
        super.onStepCleanup();
        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());

        // Only a non-empty stored essay replaces the field. The cursor is then moved to the end of
        // the restored text.
        if (!TextUtils.isEmpty(onboardingProfile.getEssayText()))
        {
            String essayText = onboardingProfile.getEssayText();
            mEssayEditText.setText(essayText);
            mEssayEditText.setSelection(essayText.length());
        }
    }

    private void animateProgress()
    {
        // Persists the essay and headline before asking the activity to submit. The instanceof
        // check also skips the submit when getActivity returns null or another activity type.
        onBeforeNavigate();

        FragmentActivity activity = getActivity();
        if (activity instanceof NewOnboardingActivity)
        {
            NewOnboardingActivity onboardingActivity = (NewOnboardingActivity) activity;
            onboardingActivity.submitProfile(101);
        }
    }

    @Override
    protected void styleWhiteButton(Button button)
    {
        StateListDrawable buttonBackground = StateDrawables.createOutlineStateDrawable(getContext());
        ColorStateList textColors = ColorStateFactory.createTextColorsWithSelection(getContext(), R.color.white, R.color.white);

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable. The text color list uses white for both the selected and
        // unselected states.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            button.setBackgroundDrawable(buttonBackground);
        }
        else
        {
            button.setBackground(buttonBackground);
        }
        button.setTextColor(textColors);
    }

}
