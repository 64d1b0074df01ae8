/*
 * Asks one multiple-choice seek question picked by its form key. Its answers are shown through a
 * SeekMultiChoiceAdapter preselected from the stored onboarding profile, and the chosen values are
 * written back to that key's profile field. The form key drives four matching switches, for
 * loading, saving, save tracking and view tracking, so a new key needs a case in each. Choosing
 * the answer flagged as default starts a delayed message that deselects the default, saves and
 * dismisses without a save press, while the save button saves, tracks and dismisses at once.
 * Either path reports to the completion listener whether a value string was produced.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.flows.newonboarding.profile.ProfileCallback;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import io.realm.Realm;

public class MultiChoiceQuestionDialogFragment extends NewOnboardingDialogFragment {

    public static final String TAG = MultiChoiceQuestionDialogFragment.class.getSimpleName();

    private View rootView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.questionHeader)
    TextView mQuestionView;

    @BindView(R.id.saveButton)
    Button mSaveButton;

    /**
     * Delay before the automatic save after the default answer is picked; the view binding reads
     * it from an integer resource.
     */
    @BindInt(R.integer.new_onboarding_choice_selection_delay)
    int mDelayInMilliseconds;

    private Question question;
    /**
     * Stored selection string for this question; loadFromProfile fills it and it is handed to the
     * adapter as the preselection.
     */
    private String answersValue;
    private SeekMultiChoiceAdapter answerAdapter;

    private ProfileCallback completionListener;

    /**
     * Created without a looper argument, so it runs on the looper of the thread that creates the
     * fragment. Any message it receives clears the default answer's selection, then saves and
     * dismisses.
     */
    private Handler selectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            answerAdapter.clearSelection();
            saveProfile();
            dismiss();
        }
    };

    public static MultiChoiceQuestionDialogFragment newInstance(Question question, ProfileCallback completionListener) {
        MultiChoiceQuestionDialogFragment fragment = new MultiChoiceQuestionDialogFragment();
        fragment.completionListener = completionListener;
        fragment.question = question;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_seek_multi_choice);
        mQuestionView.setText(question.getQuestionText());
        styleButton(mSaveButton);
        // Needs the bound recycler view, and loads the profile before it builds the adapter.
        setupAnswerList();
        return rootView;
    }

    /**
     * The click ids for both handlers come from the view binding class, which wires close_button
     * to onCloseDialog and saveButton to onSaveAndContinue.
     */
    @OnClick
    void onCloseDialog() {
        dismiss();
    }

    /**
     * Saves before tracking, and both happen before dismiss().
     */
    @OnClick
    public void onSaveAndContinue() {
        saveProfile();
        trackSave();
        dismiss();
    }

    @Override
    protected void saveProfile() {
        super.saveProfile();
        // Nothing is saved or reported before the view exists, since the adapter is built together
        // with the view.
        if (rootView != null) {
            AppLogger.debug(TAG, "saveProfile: ");
            String valueString = answerAdapter.getSelectedValues();
            AppLogger.error(TAG, "saveProfile() valueString: " + valueString);
            Realm realm = Realm.getDefaultInstance();
            OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(realm);
            realm.beginTransaction();
            // A value string ending in "0, " is not written to any field, but the listener is
            // still called and the transaction is still committed.
            if (!valueString.endsWith("0, ")) {
                // Keys must match those in loadFromProfile; "seekEthnicity" maps to the SeekEthnic
                // field, and an unknown key is only logged.
                switch (question.getFormKey()) {
                    case "seekSmoke":
                        onboardingProfile.setSeekSmoke(valueString);
                        break;
                    case "seekDrink":
                        onboardingProfile.setSeekDrink(valueString);
                        break;
                    case "seekEducation":
                        onboardingProfile.setSeekEducation(valueString);
                        break;
                    case "seekEthnicity":
                        onboardingProfile.setSeekEthnic(valueString);
                        break;
                    case "seekBodyType":
                        onboardingProfile.setSeekBodyType(valueString);
                        break;
                    case "seekHaveKids":
                        onboardingProfile.setSeekHaveKids(valueString);
                        break;
                    case "seekIncome":
                        onboardingProfile.setSeekIncome(valueString);
                        break;
                    case "seekMarital":
                        onboardingProfile.setSeekMarital(valueString);
                        break;
                    case "seekWantKids":
                        onboardingProfile.setSeekWantKids(valueString);
                        break;
                    case "seekReligion":
                        onboardingProfile.setSeekReligion(valueString);
                        break;
                    default:
                        AppLogger.trace(TAG, "Unknown questionId: " + question.getQuestionId());
                        break;
                }
            }

            // Reports true for any non-empty string, including one that was not written above; it
            // is called inside the open transaction, before the commit.
            completionListener.onResult(!TextUtils.isEmpty(valueString), question.getFormKey());
            realm.commitTransaction();
            realm.close();
        }
    }

    @Override
    protected void loadFromProfile() {
        super.loadFromProfile();
        AppLogger.debug(TAG, "loadFromProfile: ");
        Realm realm = Realm.getDefaultInstance();
        OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(realm);
        // Reads the stored string for the same keys that saveProfile writes; an unknown key yields
        // an empty string, which the adapter treats as no preselection, so the default answer gets
        // selected.
        switch (question.getFormKey()) {
            case "seekSmoke":
                answersValue = onboardingProfile.getSeekSmoke();
                break;
            case "seekDrink":
                answersValue = onboardingProfile.getSeekDrink();
                break;
            case "seekEducation":
                answersValue = onboardingProfile.getSeekEducation();
                break;
            case "seekEthnicity":
                answersValue = onboardingProfile.getSeekEthnic();
                break;
            case "seekBodyType":
                answersValue = onboardingProfile.getSeekBodyType();
                break;
            case "seekHaveKids":
                answersValue = onboardingProfile.getSeekHaveKids();
                break;
            case "seekIncome":
                answersValue = onboardingProfile.getSeekIncome();
                break;
            case "seekMarital":
                answersValue = onboardingProfile.getSeekMarital();
                break;
            case "seekWantKids":
                answersValue = onboardingProfile.getSeekWantKids();
                break;
            case "seekReligion":
                answersValue = onboardingProfile.getSeekReligion();
                break;
            default:
                answersValue = "";
                AppLogger.trace(TAG, "Unknown questionId: " + question.getQuestionId());
                break;
        }
        realm.close();

        AppLogger.debug(TAG, "loadFromProfile: question " + question.getQuestionText()
                + " answersValue " + answersValue);
    }

    private void setupAnswerList() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getActivity().getApplicationContext());
        // Must run before the adapter is created, because answersValue is the adapter's
        // preselection.
        loadFromProfile();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        answerAdapter = new SeekMultiChoiceAdapter(getContext(), question.getAnswerList(), answersValue);
        // Only a toggle of the default answer schedules the automatic save; message 101 is removed
        // first, so toggling the default again within the delay restarts the timer and only one
        // save runs.
        answerAdapter.setListener(answer -> {
            if(answer.isDefault()) {
                if(selectionHandler.hasMessages(101)) {
                    selectionHandler.removeMessages(101);
                }
                selectionHandler.sendEmptyMessageDelayed(101, mDelayInMilliseconds);
            }
        });
        mRecyclerView.setAdapter(answerAdapter);
    }

    private void trackSave() {
        // Nothing is tracked before the view exists, and keys without a case send no event; event
        // names differ from form keys, e.g. "seekIncome" sends the Salary event.
        if (rootView != null) {
            switch (question.getFormKey()) {
                case "seekSmoke":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Smoking_Save");
                    break;
                case "seekDrink":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Drinking_Save");
                    break;
                case "seekEducation":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Education_Save");
                    break;
                case "seekEthnicity":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Ethnicity_Save");
                    break;
                case "seekBodyType":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Bodytype_Save");
                    break;
                case "seekHaveKids":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Haskids_Save");
                    break;
                case "seekIncome":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Salary_Save");
                    break;
                case "seekMarital":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Maritalstatus_Save");
                    break;
                case "seekWantKids":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Wantkids_Save");
                    break;
                case "seekReligion":
                    AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_Religion_Save");
                    break;
            }
        }
    }

    @Override
    protected void trackViewed(boolean firstViewing) {
        // Sent on each resume because the base class always passes true; keys without a case send
        // nothing.
        if(firstViewing) {
            switch (question.getFormKey()) {
                case "seekSmoke":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Smoking_Viewed");
                    break;
                case "seekDrink":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Drinking_Viewed");
                    break;
                case "seekEducation":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Education_Viewed");
                    break;
                case "seekEthnicity":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Ethnicity_Viewed");
                    break;
                case "seekBodyType":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Bodytype_Viewed");
                    break;
                case "seekHaveKids":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Haskids_Viewed");
                    break;
                case "seekIncome":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Salary_Viewed");
                    break;
                case "seekMarital":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Maritalstatus_Viewed");
                    break;
                case "seekWantKids":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Wantkids_Viewed");
                    break;
                case "seekReligion":
                    AnalyticsTracker2.trackNewViewEvent("_New_Onboarding_Seek_Religion_Viewed");
                    break;
            }
        }
    }
}
