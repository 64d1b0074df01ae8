/*
 * Shows a dialog in which the user picks a seek age range on a two-thumb RangeSeekBar and stores
 * it as the lower and upper age of the onboarding profile in Realm. The question given to
 * newInstance supplies the bar's bounds and, through its first two answers, the default range. b
 * reads these, and onCreateView places the thumbs at the defaults, then at the stored ages if
 * loadFromProfile accepts them. Each thumb move goes through updateAgeSelection, which turns the
 * thumb offset into an age and rewrites the save button's text. Saving writes both ages in one
 * transaction and reports the question's form key to the ProfileCallback; instance methods use the
 * Realm opened in onAttach, while the static hasAgeChanged opens and closes its own.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.content.Context;
import android.os.Bundle;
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
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.newonboarding.PronounHelper;
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileCallback;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBarChangeListener;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.AnalyticsTracker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class AgeDialogFragment extends NewOnboardingDialogFragment {


    public static final String TAG= AgeDialogFragment.class.getSimpleName();
    @BindView(R.id.saveButton)
    Button mSaveButton;
    @BindView(R.id.questionHeader)
    TextView mQuestionView;
    @BindView(R.id.rangeBar)
    RangeSeekBar mRangeSeekBar;

    /**
     * Set by onCreateView; saveProfile2 writes and reports nothing while it is still null.
     */
    private View rootView;
    /**
     * Opened in onAttach and closed in f; profile reads and the save transaction use this
     * instance, so they must happen between those two calls.
     */
    private Realm realm;
    /**
     * question and callback are plain fields assigned only by newInstance, not Bundle arguments;
     * b, onCreateView, saveProfile2 and loadFromProfile use them without null checks.
     */
    private Question question;
    private ProfileCallback callback;

    /**
     * Bounds of the question. minLength is the age at thumb offset 0, so every thumb value is an
     * age minus minLength; maxLength is read only by isAgeRangeValid.
     */
    private int minLength;
    private int maxLength;
    /**
     * Defaults from the first two answers; they stay 0 when the question has fewer than two
     * answers.
     */
    private int defaultMinAge;
    private int defaultMaxAge;
    /**
     * Ages currently shown, kept in step with the thumbs by updateAgeSelection and written by
     * saveProfile2.
     */
    private int selectedMinAge;
    private int selectedMaxAge;

    public static AgeDialogFragment newInstance(Question question, ProfileCallback callback) {
        AgeDialogFragment dialog = new AgeDialogFragment();
        dialog.question = question;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void f() {
        // Closes the instance opened in onAttach before delegating, so no call on this realm field
        // may follow.
        realm.close();
        super.f();
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);

        minLength = question.getMinimumLength();
        maxLength = question.getMaximumLength();
        List<Answer> answerList = question.getAnswerList();
        // Both defaults need two answers; with a null list or a single answer, defaultMinAge and
        // defaultMaxAge keep their values, which are 0 on a new instance.
        boolean hasDefaultsAnswers = (answerList != null && answerList.size() > 1);

        if(hasDefaultsAnswers) {
            // Answer values must be decimal integers, or Integer.parseInt throws
            // NumberFormatException.
            defaultMinAge = Integer.parseInt(answerList.get(0).getAnswerValue());
            defaultMaxAge = Integer.parseInt(answerList.get(1).getAnswerValue());
        }

        AppLogger.debug(TAG, "mLDefaultAge: " + defaultMinAge + " mUDefaultAge: " + defaultMaxAge);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_seek_age);

        mQuestionView.setText(question.getQuestionText());
        // Places the thumbs at the defaults first, so the bar and button text are set even when
        // loadFromProfile finds no usable stored range.
        setRangeValues(defaultMinAge, defaultMaxAge);

        // Only onRangeChanged acts; updateAgeSelection treats index 0 as the lower thumb and any
        // other index as the upper one.
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBarChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, int index, int value) {
                updateAgeSelection(index, value);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, int index, int value) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, int index, int value) {

            }
        });

        styleButton(mSaveButton);
        // Must run after binding because it moves the thumbs; when the stored ages pass
        // isAgeRangeValid it replaces the defaults and marks the question answered through the
        // callback.
        loadFromProfile();

        return rootView;
    }

    @OnClick(R.id.skip)
    void onCloseDialog() {
        c();
    }

    @Override
    protected void saveProfile2() {
        super.saveProfile2();
        // Without a created view the selected ages were never set from the thumbs, so nothing is
        // written.
        if (rootView != null) {
            AppLogger.debug(TAG, "saveProfile: mSelectedLAge= " + selectedMinAge + " mSelectedUAge " + selectedMaxAge);

            OnboardingProfile profile = OnboardingProfileCache.getProfile(realm);
            // Both ages and the optional adjustment are written in a single transaction, committed
            // before the callback fires.
            realm.beginTransaction();
            profile.setlAge(selectedMinAge);
            profile.setuAge(selectedMaxAge);

            // The highest selectable age is stored as the open-ended edition maximum
            if (FeatureToggle.hasAnyToggle() && selectedMaxAge == getResources().getInteger(R.integer.maximum_age_profile_capture)) {
                // loadFromProfile reverses this: a stored upper age at or above the capture
                // maximum is shown as the capture maximum, so the open-ended choice survives a
                // round trip.
                profile.setuAge(getResources().getInteger(R.integer.maximum_age_profile_edition));
            }
            realm.commitTransaction();

            // Reports success under the question's form key so the caller can mark its matching
            // entry as answered.
            callback.onResult(true, question.getFormKey());
        }
    }

    @Override
    protected void loadFromProfile() {
        super.loadFromProfile();
        // Stored ages are shown only when isAgeRangeValid accepts them; otherwise the defaults set
        // earlier stay and no result is reported.
        if(isAgeRangeValid()) {
            OnboardingProfile profile = OnboardingProfileCache.getProfile(realm);

            int uAge = profile.getuAge();
            // Clamp stored ages above the selectable range to the highest selectable age
            if (FeatureToggle.hasAnyToggle() && profile.getuAge() >= getResources().getInteger(R.integer.maximum_age_profile_capture)) {
                uAge = getResources().getInteger(R.integer.maximum_age_profile_capture);
            }

            setRangeValues(profile.getlAge(), uAge);
            callback.onResult(true, question.getFormKey());
        }
    }

    /**
     * Thumb values are offsets from minLength: with minLength 18 and ages 25 to 35 the thumbs go
     * to 7 and 17, and updateAgeSelection turns them back into 25 and 35. Both selections are
     * updated here directly so ages and button text match the thumbs without waiting for a
     * listener call.
     */
    private void setRangeValues(int minAge, int maxAge) {
        int minInches = minAge - minLength;
        int maxInches = maxAge - minLength;

        List<Integer> seekedValues = new ArrayList<>();
        seekedValues.add(minInches);
        seekedValues.add(maxInches);

        mRangeSeekBar.setDefaultThumbsValue(seekedValues);
        updateAgeSelection(0, seekedValues.get(0));
        updateAgeSelection(1, seekedValues.get(1));
    }

    private void updateAgeSelection(int index, int newInches) {
        AppLogger.debug(TAG, "index: " + index + " newInches " + newInches);

        // Index 0 sets the lower age; every other index sets the upper one.
        if (index == 0) {
            selectedMinAge = minLength + newInches;
        }
        else {
            selectedMaxAge = minLength + newInches;
        }

        String pronoun = PronounHelper.getPronounForUser(CurrentUserCache.getCurrentUser()).getPronoun(o());
        // The format takes the pronoun, the lower age and the upper age, in that order; with the
        // toggle on and the upper age at the capture maximum, the text gets a trailing plus.
        String seekFormat = String.format(getString(R.string.text_seek_age), pronoun, selectedMinAge, selectedMaxAge);
        // The highest selectable age is shown as open-ended
        if (FeatureToggle.hasAnyToggle() && selectedMaxAge == getResources().getInteger(R.integer.maximum_age_profile_capture)) {
            seekFormat = seekFormat + "+";
        }
        mSaveButton.setText(seekFormat);
    }

    @OnClick(R.id.saveButton)
    public void onSaveAndContinue() {
        // Tracks, then saves, then calls c, so the save always runs before c.
        AnalyticsTracker.trackViewEvent("_New_Onboarding_Seek_Age_Answered");
        saveProfile2();
        c();
    }

    @Override
    public void trackViewed(boolean isVisible) {
        if (isVisible) {
            AnalyticsTracker.trackNewViewEvent("_New_Onboarding_Seek_Age_Viewed");
        }
    }

    /**
     * Needs no attached fragment since it uses its own Realm. Returns true only when the question
     * has at least two answers and the stored ages differ from either default: with defaults 25
     * and 35, stored 25 and 40 gives true, stored 25 and 35 gives false. A null question or fewer
     * than two answers gives false.
     */
    public static boolean hasAgeChanged(Question question) {
        if (question == null) return false;

        Realm realm = Realm.getDefaultInstance();
        try {
            OnboardingProfile profile = OnboardingProfileCache.getProfile(realm);

            List<Answer> answerList = question.getAnswerList();
            if(answerList != null && answerList.size() > 1) {
                int defaultMin = Integer.parseInt(answerList.get(0).getAnswerValue());
                int defaultMax = Integer.parseInt(answerList.get(1).getAnswerValue());

                return !(profile.getlAge() == defaultMin && profile.getuAge() == defaultMax);
            }

            return false;
        } finally {
            // Runs even when parseInt throws, so the instance opened above is always closed.
            realm.close();
        }
    }

    private boolean isAgeRangeValid() {
        OnboardingProfile profile = OnboardingProfileCache.getProfile(realm);
        AppLogger.debug(TAG, "isAgeRangeValid: profile.getlAge()= " + profile.getlAge() + " mLAge " + minLength);
        AppLogger.debug(TAG, "isAgeRangeValid: profile.getuAge()= " + profile.getuAge() + " mUAge " + maxLength);

        // Without the toggle, the range counts as answered when the lower age is at least
        // minLength and not the default, or the upper age lies strictly between minLength and
        // maxLength and is not the default. With bounds 18 and 99 and defaults 25 and 35, stored
        // 25 and 40 passes on the upper age alone; stored 25 and 35 fails.
        boolean lAgeIsValid = profile.getlAge() >= minLength && profile.getlAge() != defaultMinAge;
        boolean isInRange = (profile.getuAge() > minLength && profile.getuAge() < maxLength && profile.getuAge()!= defaultMaxAge) || lAgeIsValid;

        // With the toggle on, values equal to the defaults also count as answered
        if (FeatureToggle.hasAnyToggle()) {
            // With the toggle on, any lower age of at least minLength passes, so stored 25 and 35
            // now passes; a lower age below minLength then needs the upper age strictly inside the
            // bounds.
            lAgeIsValid = profile.getlAge() >= minLength;
            boolean isInRangeAndroid = (profile.getuAge() > minLength && profile.getuAge() < maxLength) || lAgeIsValid;
            isInRange = isInRangeAndroid;
        }

        AppLogger.debug(TAG, "isAgeRangeValid: " + isInRange);
        return isInRange;
    }

}
