/*
 * Shows the onboarding question for the age range a member is seeking, on a range bar. The bar's
 * starting bounds come from the question's first two answers, or from the stored seeking
 * preferences when they exist. Every bar change, and the initial setup too, goes through one
 * listener that stores the selected ages and rewrites the save button's text. collectAnswer()
 * later posts that range as a profile request on the default EventBus, with the bar's top value
 * replaced by an actual maximum. question is set only by newInstance(), and onCreate()
 * dereferences it, so that factory must be used.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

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
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingTextFormatter;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileFragment;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.widget.rangebar.RangeBarView;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SeekAgeFragment extends BaseProfileFragment {

    private static final String TAG = "SeekAgeFragment";

    private Question question;

    /**
     * selectedLowerAge and selectedUpperAge are written only by rangeChangeListener and read by
     * collectAnswer().
     */
    private int selectedLowerAge;

    private int selectedUpperAge;

    /**
     * Starting bounds for the bar stay 0 unless onCreate() finds two answers or a stored age
     * range, and the stored range wins when both exist.
     */
    private int defaultLowerAge;

    private int defaultUpperAge;

    private Realm realm;

    private int minLength;

    private int maxLength;

    /**
     * Null until onCreateView(), and collectAnswer() posts nothing while it is null.
     */
    private View rootView;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.rangeBar)
    RangeBarView mRangeSeekBar;

    @BindView(R.id.saveButton)
    Button mSaveButton;

    /**
     * This is the single path that updates the selection and the button text; prepareAgeView()
     * also calls it directly, so both are set before the first drag.
     */
    private RangeBarView.RangeChangeListener rangeChangeListener = new RangeBarView.RangeChangeListener() {

        @Override
        public void onRangeChanged(int lowerAge, int upperAge) {
            selectedLowerAge = lowerAge;
            selectedUpperAge = upperAge;

            // The formatted session text fills the first placeholder of text_seek_age, followed by
            // the lower and upper ages.
            String accountSession = OnboardingTextFormatter.create(UserSession.getSession()).format(getContext());
            String preText = String.format(getString(com.zentafen.android.matchmobile.R.string.text_seek_age), accountSession, selectedLowerAge, selectedUpperAge);
            mSaveButton.setText(preText);
        }
    };

    /**
     * Sets question, which onCreate() and onCreateView() dereference, and retains the instance so
     * the field survives a configuration change.
     */
    public static SeekAgeFragment newInstance(Question question, int position) {
        SeekAgeFragment f = new SeekAgeFragment();
        f.question = question;
        f.setPosition(position);
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with realm.close() in onDestroy(), which runs before super.onDestroy(); keep the two in step.
        // The page is kept across a screen turn, so it is attached again but destroyed once: it opens its Realm once.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
    }

    /**
     * Assumes onAttach() ran, so realm is non-null here.
     */
    @Override
    public void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Load default lAge and uAge */
        minLength = question.getMinimumLength();
        maxLength = question.getMaximumLength();

        List<Answer> answerList = question.getAnswerList();
        // Both bounds need at least two answers; with fewer, the defaults stay 0 unless the
        // profile supplies a range.
        boolean validAnswers = answerList != null && answerList.size() > 1;

        if (validAnswers) {
            // Integer.parseInt throws NumberFormatException if an answer value is not a plain
            // integer, so these answers must carry numeric values.
            defaultLowerAge = Integer.parseInt(answerList.get(0).getAnswerValue());
            defaultUpperAge = Integer.parseInt(answerList.get(1).getAnswerValue());
        }

        /* Overwrite default lAge and uAge with data from user profile */
        DatePreferences user = UserPreferences.getDatePreferences();
        // Each level of the preference chain is null-checked, so a missing profile, seeking
        // preferences or age range keeps the answer-based defaults.
        if (user != null && user.getSeekingPreferences() != null && user.getSeekingPreferences().getAgeRange() != null) {
            AppLogger.debug(TAG, "onCreate: lowerAge=" + user.getSeekingPreferences().getAgeRange().getMinAge() + ", upperAge=" + user.getSeekingPreferences().getAgeRange().getMaxAge());
            defaultLowerAge = user.getSeekingPreferences().getAgeRange().getMinAge();
            defaultUpperAge = user.getSeekingPreferences().getAgeRange().getMaxAge();
        } else {
            AppLogger.debug(TAG, "onCreate - profileG4 is null");
        }
        AppLogger.debug(TAG, "mLDefaultAge: " + defaultLowerAge + " mUDefaultAge: " + defaultUpperAge);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used right after inflate(), so it must return with them
        // already set.
        rootView = inflate(inflater, container, com.zentafen.android.matchmobile.R.layout.fragment_newonboarding_seek_age);

        // Attaching the listener before prepareAgeView() lets later drags reach it; the initial
        // values reach it through prepareAgeView()'s direct call.
        mRangeSeekBar.setRangeChangeListener(rangeChangeListener);
        mQuestionView.setText(question.getQuestionText());

        AppLogger.debug(TAG, "onCreateView -> prepareAgeView(mLDefaultAge, mUDefaultAge)");
        prepareAgeView(defaultLowerAge, defaultUpperAge);

        return rootView;
    }

    @OnClick
    public void onSaveAndContinue() {
        AnalyticsTracker2.trackAction("_New_Onboarding_Seek_Age_Answered");
        submit();
    }

    /**
     * Moves on through goToNext() without tracking an action or calling submit().
     */
    @OnClick
    public void onSkipViewClicked() {
        goToNext();
    }

    /*
    Posts the selected age range as a profile request.
    */
    @Override
    protected void collectAnswer() {
        // Skips the post when called before the view exists, when the selected ages would still be
        // 0.
        if (rootView != null) {
            // The range bar's top value stands for the actual maximum age
            int uAge = selectedUpperAge;
            // Example: if the selected upper age equals the max_age_range_bar integer, uAge
            // becomes max_age_actual; any other upper value, and the lower age, are sent
            // unchanged.
            if (selectedUpperAge == getResources().getInteger(com.zentafen.android.matchmobile.R.integer.max_age_range_bar)) {
                uAge = getResources().getInteger(com.zentafen.android.matchmobile.R.integer.max_age_actual);
            }

            AppLogger.info(TAG, "moveNext: mSelectedLAge= " + selectedLowerAge + " mSelectedUAge " + uAge);
            // lAge and uAge travel as decimal strings to whatever subscribes to
            // OnboardingProfileRequestEvent on the default bus.
            OnboardingProfileRequestEvent event = new OnboardingProfileRequestEvent(false);
            event.addField(new OnboardingProfileRequestEvent.RequestParam("lAge", String.valueOf(selectedLowerAge)));
            event.addField(new OnboardingProfileRequestEvent.RequestParam("uAge", String.valueOf(uAge)));
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Places both values on the bar, then pushes them through the listener, so the selected ages
     * and button text match the defaults even if setRange() fires no callback.
     */
    private void prepareAgeView(int lowerAge, int upperAge) {
        AppLogger.debug(TAG, "prepareAgeView: " + lowerAge + ", " + upperAge);
        List<Integer> ageLabels = new ArrayList<>();
        ageLabels.add(lowerAge);
        ageLabels.add(upperAge);
        mRangeSeekBar.setRange(ageLabels.get(0), ageLabels.get(1));
        rangeChangeListener.onRangeChanged(ageLabels.get(0), ageLabels.get(1));
    }

    /**
     * Tracks a view event each time the page becomes visible; becoming hidden records nothing.
     */
    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            AnalyticsTracker2.trackView("_New_Onboarding_Seek_Age_Viewed");
        }
    }
}
