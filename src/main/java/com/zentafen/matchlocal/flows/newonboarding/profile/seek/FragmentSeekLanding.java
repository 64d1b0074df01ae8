/*
 * Presents the seek-preferences step of onboarding as twelve buttons, one per form key, plus a
 * continue button. animateProgress, run from onCreateView, titles each button from the matching
 * question, styles it, and then calls onStepCleanup to set each button's selected state from the
 * stored onboarding profile. Tapping a button opens a dialog for its question: age and height have
 * their own dialogs, and the other ten share MultiChoiceQuestionDialogFragment. Dialogs report
 * back through the callback field, which selects the button named by the form key. Continue tracks
 * an event and hands over to goToNextStep.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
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
import com.zentafen.android.networklib.model.NewOnboardingSeekHeightRealmObject;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingBaseFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileCallback;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ColorStateFactory;
import com.zentafen.matchlocal.util.StateDrawables;

import io.realm.RealmList;

public class FragmentSeekLanding extends OnboardingBaseFragment {

    private static final String TAG= FragmentSeekLanding.class.getSimpleName();

    @BindView(R.id.questionHeader)
    TextView mQuestionView;
    @BindView(R.id.age)
    Button mAgeButton;
    @BindView(R.id.height)
    Button mHeightButton;
    @BindView(R.id.marital_status)
    Button mMaritalStatusButton;
    @BindView(R.id.education)
    Button mEducationButton;
    @BindView(R.id.has_kids)
    Button mHasKidsButton;
    @BindView(R.id.wants_kids)
    Button mWantsKidsButton;
    @BindView(R.id.religion)
    Button mReligionButton;
    @BindView(R.id.ethnicity)
    Button mEthnicityButton;
    @BindView(R.id.smoking)
    Button mSmokingButton;
    @BindView(R.id.drinking)
    Button mDrinkingButton;
    @BindView(R.id.body_type)
    Button mBodyTypeButton;
    @BindView(R.id.salary)
    Button mSalaryButton;
    @BindView(R.id.saveButton)
    Button mSaveButon;

    private View rootView;
    /**
     * Source for every findQuestionByFormKey lookup; set only by newInstance. setButtonTitle
     * tolerates a key with no matching question.
     */
    private RealmList<Question> questions;
    /**
     * Dialogs report back by form key. These cases must use the same keys as the findQuestionByFormKey
     * calls below. Unknown keys are ignored, and result true selects the button.
     */
    private ProfileCallback callback = new ProfileCallback() {
        @Override
        public void onResult(boolean result, String key) {
            // Switching on a null key throws NullPointerException, so every dialog must pass a
            // key.
            switch (key) {
                case "seekAge":
                    mAgeButton.setSelected(result);
                    break;
                case "heightSeek":
                    mHeightButton.setSelected(result);
                    break;
                case "seekMarital":
                    mMaritalStatusButton.setSelected(result);
                    break;
                case "seekEducation":
                    mEducationButton.setSelected(result);
                    break;
                case "seekHaveKids":
                    mHasKidsButton.setSelected(result);
                    break;
                case "seekWantKids":
                    mWantsKidsButton.setSelected(result);
                    break;
                case "seekReligion":
                    mReligionButton.setSelected(result);
                    break;
                case "seekEthnicity":
                    mEthnicityButton.setSelected(result);
                    break;
                case "seekSmoke":
                    mSmokingButton.setSelected(result);
                    break;
                case "seekDrink":
                    mDrinkingButton.setSelected(result);
                    break;
                case "seekBodyType":
                    mBodyTypeButton.setSelected(result);
                    break;
                case "seekIncome":
                    mSalaryButton.setSelected(result);
                    break;
            }
        }
    };

    /**
     * position is a field inherited from OnboardingBaseFragment; both values are plain fields
     * rather than Bundle arguments.
     */
    public static FragmentSeekLanding newInstance(int position, RealmList<Question> questions) {
        FragmentSeekLanding returnFragment = new FragmentSeekLanding();
        returnFragment.position = position;
        returnFragment.questions = questions;
        return returnFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_seek_landing);
        styleButton(mSaveButon);
        // Must follow inflateAndBind, since it touches every bound button and reads the profile
        // for their selected states.
        animateProgress();
        return rootView;

    }

    @OnClick
    public void onSaveAndContinue() {
        AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Questions_Continue");
        goToNextStep();
    }

    @OnClick
    void onAgeButtonClicked() {
        // The lambda ignores the answers and always reports true for the returned form key, so the
        // age button becomes selected whenever the dialog reports back.
        AgeDialogFragment dialog = AgeDialogFragment.Companion.newInstance(NewOnboardingActivity.findQuestionByFormKey("seekAge", questions), null, (formKey, answers) -> callback.onResult(true, formKey));
        dialog.show(getParentFragmentManager(), AgeDialogFragment.Companion.getTag());
    }

    @OnClick
    void onHeightButtonClicked() {
        // Same pattern as age: the height dialog's report always selects the height button.
        HeightDialogFragment dialog = HeightDialogFragment.Companion.newInstance(NewOnboardingActivity.findQuestionByFormKey("heightSeek", questions), null, (formKey, answers) -> callback.onResult(true, formKey));
        dialog.show(getParentFragmentManager(), HeightDialogFragment.Companion.getTag());
    }

    @OnClick
    void onSalaryButtonClicked() {
        // Each remaining button opens the shared multi-choice dialog for its form key; that dialog
        // gets the callback itself, so its own result value decides the selection.
        openMultiChoiceDialog("seekIncome");
    }

    @OnClick
    void onMaritalStatusButtonClicked() {
        openMultiChoiceDialog("seekMarital");
    }

    @OnClick
    void onEducationButtonClicked() {
        openMultiChoiceDialog("seekEducation");
    }

    @OnClick
    void onHasKidsButtonClicked() {
        openMultiChoiceDialog("seekHaveKids");
    }

    @OnClick
    void onWantsKidsButtonClicked() {
        openMultiChoiceDialog("seekWantKids");
    }

    @OnClick
    void onEthnicButtonClicked() {
        openMultiChoiceDialog("seekEthnicity");
    }

    @OnClick
    void onDrinkButtonClicked() {
        openMultiChoiceDialog("seekDrink");
    }

    @OnClick
    void onSmokeButtonClicked() {
        openMultiChoiceDialog("seekSmoke");
    }

    @OnClick
    void onReligionButtonClicked() {
        openMultiChoiceDialog("seekReligion");
    }

    @OnClick
    void onBodyTypeButtonClicked() {
        openMultiChoiceDialog("seekBodyType");
    }

    @Override
    protected void onStepCleanup() {
        // Rebuilds every button's selected state from the stored profile; besides overriding the
        // base step it is called at the end of animateProgress, and selections made by dialogs are
        // replaced by whatever the profile holds when it runs.
        OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(getRealm());

        Question ageQuestion = NewOnboardingActivity.findQuestionByFormKey("seekAge", questions);
        Question heightQuestion = NewOnboardingActivity.findQuestionByFormKey("heightSeek", questions);

        // Age counts as answered when the stored ages differ from the question's defaults, height
        // when the stored heights equal the survey range; every other preference counts when its
        // stored string is non-null and non-empty.
        mAgeButton.setSelected(hasAgeChanged(ageQuestion, profile));
        mHeightButton.setSelected(matchesDefaultRange(profile));

        mBodyTypeButton.setSelected(hasText(profile.getSeekBodyType()));
        mEducationButton.setSelected(hasText(profile.getSeekEducation()));
        mEthnicityButton.setSelected(hasText(profile.getSeekEthnic()));
        mDrinkingButton.setSelected(hasText(profile.getSeekDrink()));
        mSmokingButton.setSelected(hasText(profile.getSeekSmoke()));
        mSalaryButton.setSelected(hasText(profile.getSeekIncome()));
        mReligionButton.setSelected(hasText(profile.getSeekReligion()));
        mMaritalStatusButton.setSelected(hasText(profile.getSeekMarital()));
        mHasKidsButton.setSelected(hasText(profile.getSeekHaveKids()));
        mWantsKidsButton.setSelected(hasText(profile.getSeekWantKids()));
    }

    private void animateProgress() {

        // Titles, then styles, then selection: onStepCleanup comes last so the selected state
        // applies to buttons that already have their final background and text colors.
        setButtonTitle(mAgeButton, "seekAge");
        setButtonTitle(mHeightButton, "heightSeek");
        setButtonTitle(mMaritalStatusButton, "seekMarital");
        setButtonTitle(mEducationButton, "seekEducation");
        setButtonTitle(mHasKidsButton, "seekHaveKids");
        setButtonTitle(mWantsKidsButton, "seekWantKids");

        setButtonTitle(mReligionButton, "seekReligion");
        setButtonTitle(mEthnicityButton, "seekEthnicity");
        setButtonTitle(mSmokingButton, "seekSmoke");
        setButtonTitle(mDrinkingButton, "seekDrink");
        setButtonTitle(mBodyTypeButton, "seekBodyType");
        setButtonTitle(mSalaryButton, "seekIncome");

        styleButton(mAgeButton);
        styleButton(mHeightButton);
        styleButton(mHasKidsButton);
        styleButton(mWantsKidsButton);
        styleButton(mEducationButton);
        styleButton(mMaritalStatusButton);

        styleButton(mSmokingButton);
        styleButton(mDrinkingButton);
        styleButton(mReligionButton);
        styleButton(mEthnicityButton);
        styleButton(mBodyTypeButton);
        styleButton(mSalaryButton);

        onStepCleanup();
    }

    private void setButtonTitle(Button button, String formKey) {
        Question question = NewOnboardingActivity.findQuestionByFormKey(formKey, questions);
        // The layout's own text stays when the question is missing or its display title is null or
        // empty.
        if(question != null && !TextUtils.isEmpty(question.getDisplayTitle())) {
            button.setText(question.getDisplayTitle());
        }
    }

    private void styleButton(Button button) {
        // A new drawable and color list are built on every call, so no two buttons share a
        // drawable instance; requireContext throws IllegalStateException if the fragment is not
        // attached.
        StateListDrawable background = StateDrawables.createWhiteStateDrawable(requireContext());
        ColorStateList textColor = ColorStateFactory.createTextColors(requireContext(), R.color.white, R.color.primary);

        button.setBackgroundDrawable(background);
        button.setTextColor(textColor);
    }

    private void openMultiChoiceDialog(String formKey) {
        // A null question from the lookup is passed on to the dialog unchanged.
        MultiChoiceQuestionDialogFragment dialog =  MultiChoiceQuestionDialogFragment.newInstance(NewOnboardingActivity.findQuestionByFormKey(formKey, questions), callback);
        dialog.show(getParentFragmentManager(), MultiChoiceQuestionDialogFragment.TAG);
    }

    /** The stored ages differ from the question's default range (the rule of the older age dialog). */
    private static boolean hasAgeChanged(Question question, OnboardingProfile profile) {
        // With no answer list or fewer than two answers there are no defaults to compare, so the
        // age counts as unchanged.
        if (question == null || question.getAnswerList() == null || question.getAnswerList().size() < 2) {
            return false;
        }
        // With defaults 25 and 35, stored ages 25 and 40 return true and 25 and 35 return false; a
        // non-numeric answer value makes parseInt throw NumberFormatException.
        int defaultMin = Integer.parseInt(question.getAnswerList().get(0).getAnswerValue());
        int defaultMax = Integer.parseInt(question.getAnswerList().get(1).getAnswerValue());
        return !(profile.getlAge() == defaultMin && profile.getuAge() == defaultMax);
    }

    /** The stored heights are the survey's seek height range (the rule of the older height dialog). */
    private static boolean matchesDefaultRange(OnboardingProfile profile) {
        NewOnboardingSeekHeightRealmObject seekHeight = SeekHeightRepository.getSeekHeight();
        // A missing survey range gives false; otherwise both stored heights must equal the range
        // exactly, so 160 to 190 against a range of 160 to 190 gives true and 160 to 185 gives
        // false.
        return seekHeight != null && profile.getlHeightCm() == seekHeight.getMinHeightCm()
                && profile.getuHeightCm() == seekHeight.getMaxheightCm();
    }

    private boolean hasText(String text) {
        // Null and empty strings both count as no answer.
        return !TextUtils.isEmpty(text);
    }

    @Override
    public void onVisibilityChanged2(boolean isVisible) {
        // Only becoming visible is tracked; hiding the screen logs nothing.
        if (isVisible) {
            AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Questions_Viewed");
        }
    }
}
