/*
 * Onboarding step where the member picks their own height on a RangeSeekBar and confirms it with a
 * button whose label shows the chosen value. The bar runs inverted: the thumb value is the scale
 * maximum minus the inches above the question's minimum. updateHeightLabel turns a thumb value
 * back into inches and then into a feet-and-inches pair kept in heightPair. The starting thumb
 * comes from the question's first answer, the question minimum, or a height already stored in the
 * OnboardingProfile. Confirming posts a height event on the EventBus and advances, and
 * onBeforeNavigate stores feet, inches and centimetres.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightRequestEvent;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseSelfFragment;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBarListener;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.HeightConverter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HeightFragment extends OnboardingBaseSelfFragment
{
    private final static String TAG = HeightFragment.class.getSimpleName();

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.heightButton)
    Button mHeightButton;

    @BindView(R.id.seekBar)
    RangeSeekBar mRangeSeekBar;

    /**
     * Lowest selectable height in inches, read from the question. It is the height the label shows
     * when the thumb sits at the scale maximum.
     */
    private int minimumLength;

    /**
     * Current selection as feet and inches. Every updateHeightLabel call sets it, and saving and
     * event posting read it, so it is null until the view has been created.
     */
    private Pair<Integer, Integer> heightPair;

    /**
     * Height from the question's first answer, or -1 when there is none; -1 makes the default
     * thumb fall back to minimumLength.
     */
    private int savedInches = -1;

    private View rootView;

    public static HeightFragment newInstance(int selfQuestionIndex, int position)
    {
        Question question = SeekHeightRepository.getQuestion(selfQuestionIndex);
        HeightFragment fragment = new HeightFragment();
        fragment.selfQuestionIndex = selfQuestionIndex;
        fragment.question = question;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The question is fetched again by index, replacing the one assigned in newInstance.
        question = SeekHeightRepository.getQuestion(selfQuestionIndex);
        minimumLength = question.getMinimumLength();
        List<Answer> answers = question.getAnswerList();
        boolean hasDefaultAnswer = answers != null && answers.size() > 0;
        if (hasDefaultAnswer)
        {
            Answer answer = answers.get(0);
            // The answer value must be an integer string, since parseInt throws
            // NumberFormatException otherwise.
            savedInches = Integer.parseInt(answer.getAnswerValue());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_self_height);
        mQuestionView.setText(question.getQuestionText());
        // animateProgress first sets the thumb from savedInches or the minimum. Then onStepCleanup
        // may move it to the stored profile height, so a qualifying stored height wins.
        animateProgress();
        onStepCleanup();
        return rootView;
    }

    @OnClick(R.id.heightButton)
    public void onButtonClicked()
    {
        AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Height_I\u2019mHeight");
        // The event is posted before navigating and uses the heightPair currently shown on the
        // button.
        sendHeightEvent();
        goToNextStep();
    }

    @Override
    protected void onBeforeNavigate()
    {
        super.onBeforeNavigate();
        // Without a view, updateHeightLabel has never run and heightPair is still null, so nothing
        // is saved.
        if (rootView == null)
        {
            return;
        }
        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
        // Feet, inches and the converted centimetres are written in one Realm transaction.
        getRealm().beginTransaction();
        onboardingProfile.setHeightFt(heightPair.first);
        onboardingProfile.setHeightIn(heightPair.second);
        onboardingProfile.setHeightCm(HeightConverter.feetInchesToCm(heightPair.first, heightPair.second));
        getRealm().commitTransaction();
    }

    @Override
    protected void onStepCleanup()
    {
        super.onStepCleanup();
        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
        int newInches = HeightConverter.feetInchesToInches(onboardingProfile.getHeightFt(), onboardingProfile.getHeightIn());
        AppLogger.debug(TAG, "loadProfile newInches " + newInches);
        // The stored height replaces the default only when it differs from savedInches and is
        // above the minimum. A stored height at or below minimumLength leaves the thumb where
        // animateProgress put it.
        if (newInches != savedInches && newInches > minimumLength)
        {
            setDefaultThumb(newInches);
        }
    }

    private void animateProgress()
    {
        styleWhiteButton(mHeightButton);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBarListener()
        {
            // Only max is passed on to the label; min is ignored.
            @Override public void onValuesChanged(RangeSeekBar bar, int min, int max)
            {
                updateHeightLabel(max);
            }

            @Override public void onStartTrackingTouch(RangeSeekBar bar, int min, int max)
            {
            }

            @Override public void onStopTrackingTouch(RangeSeekBar bar, int min, int max)
            {
            }
        });
        // The -1 sentinel selects minimumLength as the starting height.
        setDefaultThumb(savedInches != -1 ? savedInches : minimumLength);
    }

    private void setDefaultThumb(int newInches)
    {
        // Maps inches to a thumb value. With minimumLength 48, a scale maximum of 36 and 70
        // inches, the offset is 22 and the thumb is set to 14. The label is then updated from that
        // same thumb value.
        int offset = newInches - minimumLength;
        int defaultThumb = mRangeSeekBar.getScaleRangeMax() - offset;
        List<Integer> newDefault = new ArrayList<>();
        newDefault.add(defaultThumb);
        mRangeSeekBar.setDefaultThumbsValue(newDefault);
        updateHeightLabel(defaultThumb);
    }

    private void updateHeightLabel(int defaultThumb)
    {
        AppLogger.debug(TAG, "updateViewOnHeightChange newInches " + defaultThumb);
        // Reverses setDefaultThumb. A thumb of 14 with scale maximum 36 gives an offset of 22, and
        // 48 + 22 = 70 inches, which the converter splits into the pair used for the label and for
        // saving.
        int offset = mRangeSeekBar.getScaleRangeMax() - defaultThumb;
        int selectedInches = offset + minimumLength;
        heightPair = HeightConverter.inchesToFeetAndInches(selectedInches);

        // Under a feature toggle, the label joins a prefix string with the bar's own height
        // formatting. Otherwise, feet and inches fill the format string's two placeholders.
        if(FeatureToggle.hasAnyToggle())
        {
            mHeightButton.setText(getString(R.string.text_self_height_latam) + " " + mRangeSeekBar.formatHeight(heightPair));
        }
        else
        {
            mHeightButton.setText(String.format(getString(R.string.text_self_height), heightPair.first, heightPair.second));
        }
    }

    private void sendHeightEvent()
    {
        CurrentUser currentUser = CurrentUserCache.getCurrentUser();
        // Sends the height in centimetres together with the current user's id and gender code; the
        // receiving subscribers listen on the default EventBus.
        int seekHeightCM = HeightConverter.feetInchesToCm(heightPair.first, heightPair.second);
        String genderCode = NewOnboardingActivity.getGenderCode(currentUser);
        NewOnboardingSeekHeightRequestEvent event = new NewOnboardingSeekHeightRequestEvent(currentUser.getUserId(), seekHeightCM, genderCode);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onVisibilityChanged2(final boolean visibleOrHiding)
    {
        if(visibleOrHiding)
        {
            AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Self_Height_Viewed");
        }
    }
}
