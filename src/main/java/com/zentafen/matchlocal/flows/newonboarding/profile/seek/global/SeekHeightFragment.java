/*
 * Shows the onboarding question for the height range a member is seeking, on a two-thumb seek bar
 * measured in inches between the question's minimum and maximum lengths. onCreate() takes default
 * heights from the stored seek-height record, falls back to the question's answers for each bound,
 * and puts the pair in order. onCreateView() places the thumbs at those defaults, then moves them
 * to the saved onboarding profile's range if that range passes isHeightRangeValid(). Each thumb
 * change turns the bar value back into feet and inches, stores it and rewrites the save button
 * text. collectAnswer() later posts the stored pairs in inches as a profile request on the default
 * EventBus.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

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
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingTextFormatter;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileFragment;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBarListener;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.HeightConverter;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SeekHeightFragment extends BaseProfileFragment {

    public static final String TAG = "SeekHeightFragment";

    private Question question;

    /**
     * These feet-and-inches pairs are set by updateHeightLabel(); collectAnswer() dereferences
     * both, so onCreateView() must have run first.
     */
    private Pair<Integer, Integer> selectedLowerPair;

    private Pair<Integer, Integer> selectedUpperPair;

    /**
     * Default heights in inches; they are 0 when no seek-height record exists, and
     * loadDefaultHeights() replaces a 0 unless it lies within minLength..maxLength.
     */
    private int defaultLowerInches;

    private int defaultUpperInches;

    /**
     * The question's bounds in inches, used both for range checks and to map thumb positions.
     */
    private int minLength;

    private int maxLength;

    /**
     * Each bound's formatted label is kept, so the button text can show both when only one thumb
     * moves.
     */
    private String lowerHeightLabel;

    private String upperHeightLabel;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.rangeBar)
    RangeSeekBar mRangeSeekBar;

    @BindView(R.id.saveButton)
    Button mSaveButton;

    private View rootView;

    /**
     * Sets question, which onCreate() dereferences, and retains the instance across configuration
     * changes.
     */
    public static SeekHeightFragment newInstance(Question question, int position) {
        SeekHeightFragment f = new SeekHeightFragment();
        f.question = question;
        f.setPosition(position);
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        minLength = question.getMinimumLength();
        maxLength = question.getMaximumLength();

        AppLogger.info(TAG, "Question.getMinimumLength(): " + minLength + " Question.getMaximumLength(): " + maxLength);

        NewOnboardingSeekHeightRealmObject seekHeight = SeekHeightRepository.getSeekHeight();
        if (seekHeight != null) {
            // The record stores centimetres; both bounds become inches to match minLength and
            // maxLength.
            defaultLowerInches = HeightConverter.cmToInches(seekHeight.getMinHeightCm());
            defaultUpperInches = HeightConverter.cmToInches(seekHeight.getMaxheightCm());

            AppLogger.info(TAG, "minHeightInches: " + defaultLowerInches + " maxHeightInches: " + defaultUpperInches);
            AppLogger.info(TAG, "minHeightCm: " + seekHeight.getMinHeightCm() + " maxHeightCm: " + seekHeight.getMaxheightCm());
        }

        loadDefaultHeights();
    }

    /**
     * Keeps each default height that lies within minLength..maxLength,
     * else loads it from the question answers, then orders the pair.
     */
    private void loadDefaultHeights() {

        // Example: with minLength 48 and maxLength 84, a stored lower bound of 60 is kept, while a
        // missing record's 0 is replaced by the first answer; with fewer than two answers an
        // out-of-range value stays as it is.
        if (!isWithinLength(defaultLowerInches)) {
            List<Answer> answerList = question.getAnswerList();
            boolean validAnswers = answerList != null && answerList.size() > 1;

            if (validAnswers) {
                Answer answer = answerList.get(0);
                defaultLowerInches = Integer.parseInt(answer.getAnswerValue());
                AppLogger.info(TAG, "mDefaultLHeightInches " + defaultLowerInches + " answer = " + answer.getAnswerText());
            }
        }

        if (!isWithinLength(defaultUpperInches)) {
            List<Answer> answerList = question.getAnswerList();
            boolean validAnswers = answerList != null && answerList.size() > 1;

            if (validAnswers) {
                Answer answer = answerList.get(1);
                defaultUpperInches = Integer.parseInt(answer.getAnswerValue());
                AppLogger.info(TAG, "mDefaultUHeightInches " + defaultUpperInches + " answer = " + answer.getAnswerText());
            }
        }

        /* swap height if lheight > uheight */
        if (defaultLowerInches > defaultUpperInches) {
            // Example: a lower bound of 74 and an upper bound of 62 become 62 and 74.
            int lower = defaultLowerInches;
            defaultLowerInches = defaultUpperInches;
            defaultUpperInches = lower;
        }
        AppLogger.info(TAG, "minHeightInches: " + defaultLowerInches + " maxHeightInches: " + defaultUpperInches);
    }

    private boolean isWithinLength(int lHeight) {
        // Both ends are inclusive: for 48..84, the values 48 and 84 pass and 47 fails.
        boolean withinLength = lHeight >= minLength && lHeight <= maxLength;
        return withinLength;
    }

    /**
     * Reads the saved onboarding profile through its own Realm, opened and closed here, and
     * compares its centimetre heights with minLength and maxLength converted to centimetres;
     * getOrCreateProfile() must return a profile, since it is dereferenced directly.
     */
    private boolean isHeightRangeValid() {

        Realm realm = Realm.getDefaultInstance();
        OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);

        int minHeight = HeightConverter.inchesToCm(minLength);
        int maxHeight = HeightConverter.inchesToCm(maxLength);

        boolean isValid = true;

        // The upper height must lie within the range; the lower height is only checked against the minimum.
        boolean lowerValid = profile.getlHeightCm() >= minHeight;
        // Example: an upper height of 0 cm fails whenever the minimum converts to more than 0 cm,
        // so loadSavedHeights() then keeps the defaults.
        if (profile.getuHeightCm() < minHeight || profile.getuHeightCm() > maxHeight || !lowerValid) {

            isValid = false;
        }

        // Closed before returning, so each call releases the instance it opened.
        realm.close();
        AppLogger.info(TAG, "isHeightRangeValid: " + isValid);
        return isValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflate(inflater, container, com.zentafen.android.matchmobile.R.layout.fragment_newonboarding_seek_height);

        mQuestionView.setText(question.getQuestionText());

        // The thumbs and both labels get the defaults before the listener is attached, because
        // setDefaultThumbs() updates the labels itself rather than relying on the listener.
        setDefaultThumbs(defaultLowerInches, defaultUpperInches);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBarListener() {
            @Override
            public void onValuesChanged(RangeSeekBar bar, int index, int progressValue) {
                updateHeightLabel(index, progressValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar bar, int index, int progressValue) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar bar, int index, int progressValue) {

            }
        });

        // Runs last, so a valid saved profile range overrides the defaults placed above.
        loadSavedHeights();

        return rootView;
    }

    /**
     * Update height label for given thumb position and progress value
     *
     * @param index         position of thumb in RangeSeekBar
     * @param progressValue new progress value for thumb
     */
    private void updateHeightLabel(int index, int progressValue) {
        AppLogger.info(TAG, "index: " + index + " newInches " + progressValue);

        // the RangeSeekBar axis is backwards, so flip the value here.
        int matchReferenceValue = mRangeSeekBar.getScaleRangeMax() - progressValue;
        // Example: if getScaleRangeMax() equals maxLength - minLength (36 for 48..84), a progress
        // of 12 gives 48 + 24 = 72 inches, reversing the 84 - 72 that setDefaultThumbs() computes.
        final Pair<Integer, Integer> inFeetAndInches = HeightConverter.inchesToFeetAndInches(minLength + matchReferenceValue);

        // Index 0 is the upper-height thumb and any other index is the lower one, matching the
        // order setDefaultThumbs() uses.
        if (index != 0) {
            selectedLowerPair = inFeetAndInches;
            lowerHeightLabel = mRangeSeekBar.formatHeight(inFeetAndInches);
        } else {
            selectedUpperPair = inFeetAndInches;
            upperHeightLabel = mRangeSeekBar.formatHeight(inFeetAndInches);
        }

        // The button text combines the session text with both labels, so it reads fully only after
        // both thumbs have been labelled.
        String id = OnboardingTextFormatter.create(UserSession.getSession()).format(getContext());
        String preText = String.format(getString(com.zentafen.android.matchmobile.R.string.text_seek_height), id, lowerHeightLabel, upperHeightLabel);
        mSaveButton.setText(preText);
    }

    @OnClick
    public void onSaveAndContinue() {
        AnalyticsTracker2.trackAction("_New_Onboarding_Seek_Height_Answered");
        submit();
    }

    /**
     * Moves on through goToNext() without tracking an action or calling submit().
     */
    @OnClick
    public void onSkipViewClicked() {
        goToNext();
    }

    /**
     * Posts the selected height range as a profile request.
     */
    @Override
    protected void collectAnswer() {

        // Converts the pairs back to whole inches; both pairs must be non-null, which holds once
        // onCreateView() has run setDefaultThumbs().
        int lHeight = HeightConverter.feetInchesToInches(selectedLowerPair.first, selectedLowerPair.second);
        int uHeight = HeightConverter.feetInchesToInches(selectedUpperPair.first, selectedUpperPair.second);

        OnboardingProfileRequestEvent event = new OnboardingProfileRequestEvent(false);
        event.addField(new OnboardingProfileRequestEvent.RequestParam("lHeight", String.valueOf(lHeight)));
        event.addField(new OnboardingProfileRequestEvent.RequestParam("uHeight", String.valueOf(uHeight)));
        // heightUnit is always sent as the string "0" alongside the inch values.
        event.addField(new OnboardingProfileRequestEvent.RequestParam("heightUnit", String.valueOf(0)));

        EventBus.getDefault().post(event);
    }

    /**
     * Load saved heights from profile
     */
    private void loadSavedHeights() {

        // When the saved range fails the check, the thumbs stay at the defaults placed in
        // onCreateView().
        if (isHeightRangeValid()) {

            // This Realm is separate from the one in isHeightRangeValid() and is closed once the
            // thumbs are set.
            Realm realm = Realm.getDefaultInstance();
            OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);

            // Centimetres from the profile become inches to match the scale set by minLength and
            // maxLength.
            int lHeight = HeightConverter.cmToInches(profile.getlHeightCm());
            int uHeight = HeightConverter.cmToInches(profile.getuHeightCm());

            AppLogger.info(TAG, "lHeightInInches : " + lHeight + " uHeightInInches: " + uHeight);

            setDefaultThumbs(lHeight, uHeight);

            realm.close();
        }
    }

    /**
     * Set default thumbs for given heights
     *
     * @param lowerAge inches value for lower height
     * @param upperAge inches value for upper height
     */
    private void setDefaultThumbs(int lowerAge, int upperAge) {

        // Positions count down from maxLength, so the upper height comes first: with maxLength 84,
        // heights 60 and 72 give thumbs 12 and 24.
        List<Integer> ageInches = new ArrayList<>();

        // Get thumb positions considering the scale list
        ageInches.add(maxLength - upperAge);
        ageInches.add(maxLength - lowerAge);

        mRangeSeekBar.setDefaultThumbsValue(ageInches);

        // Refreshes the labels directly for both thumbs, index 0 as upper and 1 as lower, so both
        // selected pairs are set even without a listener callback.
        updateHeightLabel(0, ageInches.get(0));
        updateHeightLabel(1, ageInches.get(1));
    }

    /**
     * Tracks a view event only when the page becomes visible.
     */
    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            AnalyticsTracker2.trackView("_New_Onboarding_Seek_Height_Viewed");
        }
    }
}
