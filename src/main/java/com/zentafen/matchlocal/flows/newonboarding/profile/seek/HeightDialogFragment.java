/*
 * Lets the user pick a lower and upper height they seek on a two-thumb range bar, counted in
 * inches between the question's minimum and maximum lengths. It stores both bounds in the
 * onboarding profile in centimetres, feet and inches. Setup computes default bounds from the
 * cached survey height range and falls back to the question's first two answers when a default
 * lies outside the limits. View creation places the thumbs on those defaults, then on the stored
 * profile range if that range passes the limit check; thumb moves update the feet-and-inch pairs
 * and the save button label, and saving writes the pairs inside a Realm transaction. isEligible
 * separately decides whether the question should be shown at all.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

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
import com.zentafen.android.networklib.model.NewOnboardingSeekHeightRealmObject;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.cache.OnboardingProfileCache;
import com.zentafen.matchlocal.cache.OnboardingSurveyCache;
import com.zentafen.matchlocal.flows.newonboarding.PronounHelper;
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileCallback;
import com.zentafen.matchlocal.flows.newonboarding.widget.OnRangeSeekBarChangeListener;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.util.HeightUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class HeightDialogFragment extends NewOnboardingDialogFragment {

    public static final String TAG = HeightDialogFragment.class.getSimpleName();

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.rangeBar)
    RangeSeekBar mRangeSeekBar;

    @BindView(R.id.saveButton)
    Button mSaveButton;

    private Question question;
    private ProfileCallback completionListener;

    /**
     * Feet-and-inch pairs for the two bounds, filled by onRangeChanged; saveProfile reads first as
     * feet and second as inches, so both must be set before saving, which setRangeValues does when
     * the view is created.
     */
    private Pair<Integer, Integer> lowerHeight;
    private Pair<Integer, Integer> upperHeight;

    /**
     * Question limits in inches; they bound the default check, the stored-range check and the
     * mapping between thumb values and heights.
     */
    private int maxLength;
    private int minLength;
    /**
     * Default bounds in inches; they stay 0 when the survey cache has no height, and
     * applyDefaultRange then replaces each one unless 0 lies within the limits.
     */
    private int mDefaultLHeightInches;
    private int mDefaultUHeightInches;
    /**
     * Display strings for each bound, kept between calls so the button text can combine the bound
     * just moved with the other bound's last label.
     */
    private String lowerLabel;
    private String upperLabel;

    private View rootView;

    /**
     * Question and listener are assigned directly on the instance instead of through arguments;
     * the base class retains the instance across configuration changes, which keeps them set.
     */
    public static HeightDialogFragment newInstance(Question question, ProfileCallback completionListener) {
        HeightDialogFragment fragment = new HeightDialogFragment();
        fragment.question = question;
        fragment.completionListener = completionListener;
        return fragment;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        // The limits are read first because applyDefaultRange compares the defaults against them.
        minLength = question.getMinimumLength();
        maxLength = question.getMaximumLength();
        AppLogger.debug(TAG, "Question.getMinimumLength(): " + minLength + " Question.getMaximumLength(): " + maxLength);

        // The survey's default range is in centimetres and is converted to inches to match the
        // question limits.
        NewOnboardingSeekHeightRealmObject maleHeight = OnboardingSurveyCache.getMaleHeight();
        if(maleHeight != null) {
            mDefaultLHeightInches = HeightUtils.cmToInches(maleHeight.getMinHeightCm());
            mDefaultUHeightInches = HeightUtils.cmToInches(maleHeight.getMaxheightCm());
            AppLogger.debug(TAG, "minHeightInches: " + mDefaultLHeightInches + " maxHeightInches: " + mDefaultUHeightInches);
            AppLogger.debug(TAG, "minHeightCm: " + maleHeight.getMinHeightCm() + " maxHeightCm: " + maleHeight.getMaxheightCm());
        }

        applyDefaultRange();
    }

    private void applyDefaultRange() {
        // Each bound falls back on its own: an out-of-range lower default takes the first answer's
        // value and an upper default takes the second's, only when the list holds at least two
        // answers; a non-numeric answer value makes parseInt throw NumberFormatException.
        if (!isWithinRange(mDefaultLHeightInches)) {
            final List<Answer> answerList = question.getAnswerList();
            if (answerList != null && answerList.size() > 1) {
                Answer ansLowerLimit = answerList.get(0);
                mDefaultLHeightInches = Integer.parseInt(ansLowerLimit.getAnswerValue());
                AppLogger.debug(TAG, "mDefaultLHeightInches " + mDefaultLHeightInches + " answer = " + ansLowerLimit.getAnswerText());
            }
        }

        if (!isWithinRange(mDefaultUHeightInches)) {
            final List<Answer> answerList = question.getAnswerList();
            if (answerList != null && answerList.size() > 1) {
                Answer ansUpperLimit = answerList.get(1);
                mDefaultUHeightInches = Integer.parseInt(ansUpperLimit.getAnswerValue());
                AppLogger.debug(TAG, "mDefaultUHeightInches " + mDefaultUHeightInches + " answer = " + ansUpperLimit.getAnswerText());
            }
        }

        // Swapping keeps lower <= upper even when the cached values or fallbacks arrive inverted,
        // e.g. lower 70 and upper 60 become 60 and 70.
        if (mDefaultLHeightInches > mDefaultUHeightInches) {
            int temp = mDefaultLHeightInches;
            mDefaultLHeightInches = mDefaultUHeightInches;
            mDefaultUHeightInches = temp;
        }

        AppLogger.debug(TAG, "minHeightInches: " + mDefaultLHeightInches + " maxHeightInches: " + mDefaultUHeightInches);

    }

    /**
     * Inclusive on both ends, so a default equal to either limit is kept.
     */
    private boolean isWithinRange(int heightInches) {
        return heightInches >= minLength && heightInches <= maxLength;
    }

    /**
     * Decides whether loadFromProfile may move the thumbs to the stored range by comparing the
     * stored centimetre bounds with the question limits converted to centimetres; it opens and
     * closes its own Realm instance.
     */
    private boolean isHeightRangeValid() {
        Realm realm = Realm.getDefaultInstance();
        OnboardingProfile onboardingProfile = OnboardingProfileCache.getProfile(realm);
        int minLengthCm = HeightUtils.inchesToCm(minLength);
        int maxLengthCm = HeightUtils.inchesToCm(maxLength);

        boolean lHeightInRange = onboardingProfile.getlHeightCm() >= minLengthCm;
        boolean uHeightInRange = onboardingProfile.getuHeightCm() >= minLengthCm && onboardingProfile.getuHeightCm() <= maxLengthCm;
        boolean heightInRange = uHeightInRange && lHeightInRange;

        realm.close();
        AppLogger.debug(TAG, "isHeightRangeValid: " + heightInRange);
        return heightInRange;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflateView(inflater, container, R.layout.fragment_newonboarding_seek_height);
        mQuestionView.setText(question.getQuestionText());
        // Places the thumbs on the defaults before the listener is attached; setRangeValues calls
        // onRangeChanged itself, so the pairs and labels are filled either way.
        setRangeValues(mDefaultLHeightInches, mDefaultUHeightInches);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener() {
            @Override
            public void onValuesChanged(RangeSeekBar bar, int index, int newValue) {
                onRangeChanged(index, newValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar bar, int index, int newValue) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar bar, int index, int newValue) {

            }
        });
        styleButton(mSaveButton);
        // Runs after the defaults are applied so that a valid stored range replaces them.
        loadFromProfile();
        return rootView;
    }

    /**
     * Thumb values run opposite to height: setRangeValues stores maxLength minus a height, and
     * this maps back with minLength + (scaleMax - value). When the bar's scale max is maxLength -
     * minLength, limits 48 and 84 give scaleMax 36, and a thumb value of 12 yields 48 + 24 = 72
     * inches.
     */
    private void onRangeChanged(int index, int newValue) {
        AppLogger.debug(TAG, "index: " + index + " newInches " + newValue);
        int scaleMax = mRangeSeekBar.getScaleRangeMax();
        int inches = minLength + (scaleMax - newValue);

        Pair<Integer, Integer> feetInches = HeightUtils.splitInches(inches);
        // Because the values are inverted, thumb 0 carries the upper height and thumb 1 carries
        // the lower.
        if (index != 0) {
            lowerHeight = feetInches;
            lowerLabel = mRangeSeekBar.formatRange(lowerHeight);
        }else {
            upperHeight = feetInches;
            upperLabel = mRangeSeekBar.formatRange(upperHeight);
        }

        String pronoun = PronounHelper.getPronounForUser(CurrentUserCache.getCurrentUser()).getPronoun(o());

        // Both labels go into the button text; if one thumb had not reported yet, its label would
        // format as null, and setRangeValues avoids that by reporting both thumbs.
        String buttonTxt = String.format(b(R.string.text_seek_height),
                pronoun, lowerLabel, upperLabel);
        mSaveButton.setText(buttonTxt);
    }

    @OnClick(R.id.skip)
    void onCloseDialog() {
        c();
    }

    @OnClick(R.id.saveButton)
    public void onSaveAndContinue() {
        AnalyticsTracker.trackViewEvent("_New_Onboarding_Seek_Height_Answered");
        c();
        saveProfile();
    }

    @Override
    protected void saveProfile() {
        super.saveProfile();
        // Opens its own Realm and writes inside one transaction; the transaction is committed even
        // when the view was never created, and the profile is then left unchanged.
        Realm realm = Realm.getDefaultInstance();
        OnboardingProfile onboardingProfile = OnboardingProfileCache.getProfile(realm);
        realm.beginTransaction();
        if (rootView != null) {
            AppLogger.debug(TAG, " saveProfile lowerHeight = " + lowerHeight + " upperHeight =" + upperHeight);
            // Centimetres are derived from the pair, e.g. (5, 10) is passed as 5 feet and 10
            // inches, and the separate feet and inch fields are stored alongside.
            onboardingProfile.setlHeightCm(HeightUtils.feetInchesToCm(lowerHeight.first, lowerHeight.second));
            onboardingProfile.setlHeightFt(lowerHeight.first);
            onboardingProfile.setlHeightIn(lowerHeight.second);
            onboardingProfile.setuHeightCm(HeightUtils.feetInchesToCm(upperHeight.first, upperHeight.second));
            onboardingProfile.setuHeightFt(upperHeight.first);
            onboardingProfile.setuHeightIn(upperHeight.second);

            // The listener is told of success while the transaction is still open, before the
            // commit.
            completionListener.onResult(true, question.getFormKey());
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    protected void loadFromProfile() {
        super.loadFromProfile();
        // Only a stored range that passes isHeightRangeValid moves the thumbs; otherwise the
        // defaults set in onCreateView stay.
        if (isHeightRangeValid()) {
            Realm realm = Realm.getDefaultInstance();
            OnboardingProfile onboardingProfile = OnboardingProfileCache.getProfile(realm);
            // Stored centimetres are converted back to inches, the unit the bar mapping uses.
            int lHeightInInches = HeightUtils.cmToInches(onboardingProfile.getlHeightCm());
            int uHeightInInches = HeightUtils.cmToInches(onboardingProfile.getuHeightCm());
            AppLogger.debug(TAG, "lHeightInInches : " + lHeightInInches + " uHeightInInches: " + uHeightInInches);
            setRangeValues(lHeightInInches, uHeightInInches);
            realm.close();
        }
    }

    /**
     * Values are stored as maxLength minus each height, upper first, so thumb 0 holds the upper
     * bound; e.g. maxLength 84 with bounds 60 and 72 gives values [12, 24]. Both indexes are then
     * reported to onRangeChanged so that the pairs and labels match the thumbs without waiting for
     * a touch.
     */
    private void setRangeValues(int lowerValue, int upperValue) {
        List<Integer> values = new ArrayList<>();
        values.add(maxLength - upperValue);
        values.add(maxLength - lowerValue);
        mRangeSeekBar.setDefaultThumbsValue(values);
        onRangeChanged(0, values.get(0));
        onRangeChanged(1, values.get(1));
    }

    /**
     * Shows the question only when the profile exists, its stored lower bound is at least the
     * question minimum and its upper bound at most the maximum (both compared in centimetres), and
     * the stored range differs from the survey's default range; a null question or a missing
     * profile yields false.
     */
    public static boolean isEligible(Question question) {
        boolean displayQuestion = false;

        if(question != null) {
            Realm realm = Realm.getDefaultInstance();

            OnboardingProfile profile = OnboardingProfileCache.getProfile(realm);
            if(profile != null) {
                int minLengthCm = HeightUtils.inchesToCm(question.getMinimumLength());
                int maxLengthCm = HeightUtils.inchesToCm(question.getMaximumLength());
                boolean withinRange = (profile.getlHeightCm() >= minLengthCm && profile.getuHeightCm() <= maxLengthCm);
                if(withinRange && !matchesDefaultRange(profile)){
                    displayQuestion = true;
                }
            }

            realm.close();
        }

        return displayQuestion;
    }

    @Override
    protected void trackViewed(boolean firstViewing) {
        if(firstViewing) {
            AnalyticsTracker.trackNewViewEvent("_New_Onboarding_Seek_Height_Viewed");
        }
    }

    /**
     * Requires exact centimetre equality on both bounds; with no cached survey height it returns
     * false, and isEligible then relies on the limit check alone.
     */
    private static boolean matchesDefaultRange(OnboardingProfile profile) {
        NewOnboardingSeekHeightRealmObject maleHeight = OnboardingSurveyCache.getMaleHeight();

        if(maleHeight != null) {
            boolean sameLowerHeight = profile.getlHeightCm() == maleHeight.getMinHeightCm();
            return profile.getuHeightCm() == maleHeight.getMaxheightCm() && sameLowerHeight;
        }

        return false;
    }
}
