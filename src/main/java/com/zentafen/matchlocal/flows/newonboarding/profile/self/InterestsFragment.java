/*
 * Onboarding step where the member picks interests from the question's answers, shown as
 * selectable buttons in an InterestsLinearLayout. Each selection change re-runs animateProgress,
 * which enables the save button once five answers are selected or any feature toggle is on, and
 * otherwise shows the running count. onStepCleanup builds the buttons after passing any stored
 * interests and the answer list through StringHelper.selectAnswers. onBeforeNavigate writes the
 * selected answer values back as one comma-separated string in a Realm transaction.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseSelfFragment;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.analytics.StringHelper;

import java.util.List;

public class InterestsFragment extends OnboardingBaseSelfFragment
{
    @BindView(R.id.questionHeader)
    TextView mQuestionView;
    @BindView(R.id.interestView)
    InterestsLinearLayout mLayout;
    @BindView(R.id.saveButton)
    Button mSaveButon;

    private View rootView;

    public static InterestsFragment newInstance(int selfQuestionIndex, int position)
    {
        Question question = SeekHeightRepository.getQuestion(selfQuestionIndex);
        InterestsFragment fragment = new InterestsFragment();
        fragment.selfQuestionIndex = selfQuestionIndex;
        fragment.question = question;
        fragment.position = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fetches the question again by index, replacing the one assigned in newInstance.
        question = SeekHeightRepository.getQuestion(selfQuestionIndex);
    }

    @Override
    public void onVisibilityChanged2(final boolean visibleOrHiding)
    {
        if (visibleOrHiding)
        {
            AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Self_Interests_Viewed");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState)
    {
        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_interests);
        styleWhiteButton(mSaveButon);
        // The listener ignores its arguments and recounts the selection from the layout.
        mLayout.setSelectionListener((isSelected, selectedCount) -> animateProgress());
        mQuestionView.setText(question.getQuestionText());
        // onStepCleanup must add the answer buttons before animateProgress counts the selected
        // ones.
        onStepCleanup();
        animateProgress();
        return rootView;
    }

    private void animateProgress()
    {
        int selectedInterestsSize = mLayout.getSelectedAnswers().size();
        // With 3 selected and no toggle, the button is disabled and the format string receives 3
        // and 5. At 5 or more, it shows the save-and-continue text and is enabled.
        if (FeatureToggle.hasAnyToggle() || selectedInterestsSize >= 5)
        {
            mSaveButon.setText(R.string.text_save_continue);
            mSaveButon.setEnabled(true);
        }
        else
        {
            mSaveButon.setEnabled(false);
            mSaveButon.setText(String.format(getString(R.string.text_item_selected),
                selectedInterestsSize,
                5));
        }
    }

    @OnClick(R.id.skip)
    public void onSkipViewClicked()
    {
        // Skipping logs the zero-selected event and then calls skipQuestion rather than
        // goToNextStep.
        AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Interests_0Selected");
        skipQuestion();
    }

    @OnClick(R.id.saveButton)
    public void onSaveAndContinue()
    {
        AnalyticsTracker2.trackViewEvent("_New_Onboarding_Self_Interests_Save");
        goToNextStep();
    }

    @Override
    protected void onBeforeNavigate()
    {
        super.onBeforeNavigate();
        // Without a view there is no layout to read selections from, so nothing is written.
        if (rootView == null)
        {
            return;
        }
        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
        List<Answer> selectedInterests = mLayout.getSelectedAnswers();
        StringBuilder selectedAnswersBuilder = new StringBuilder();
        int selectedInterestsSize = selectedInterests.size();
        // Unselected entries are skipped, and the separator depends on the item's index in the
        // list: values A, B and C, all selected, become "A, B, C".
        for (int i = 0; i < selectedInterestsSize; i++)
        {
            Answer answer = selectedInterests.get(i);
            if (!answer.isSelected())
            {
                continue;
            }
            selectedAnswersBuilder.append(answer.getAnswerValue());
            if (i < selectedInterestsSize - 1)
            {
                selectedAnswersBuilder.append(", ");
            }
        }

        // The joined string replaces the stored interests in a single transaction.
        getRealm().beginTransaction();
        onboardingProfile.setInterests(selectedAnswersBuilder.toString());
        getRealm().commitTransaction();
    }

    @Override
    protected void onStepCleanup()
    {
        super.onStepCleanup();
        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());

        List<Answer> answers = question.getAnswerList();

        String onboardingProfileInterests = onboardingProfile.getInterests();
        // Stored interests are applied only when non-empty; otherwise the question's answers are
        // passed to the layout unchanged.
        if (!TextUtils.isEmpty(onboardingProfileInterests))
        {
            answers = StringHelper.selectAnswers(onboardingProfileInterests, answers);
        }
        mLayout.addAnswerButtons(getContext(), answers);
    }
}
