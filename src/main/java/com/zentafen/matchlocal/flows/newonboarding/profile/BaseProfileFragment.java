package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;

import com.zentafen.android.networklib.model.NewOnboardingSurveyPayload;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * A page asking one question of the profile sought (the survey's seek section, type 2), named by
 * the page's ProfileArgs.
 */
public abstract class BaseProfileFragment extends BaseOnboardingFragment {

    protected Question mQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            setPosition(args.getInt(ProfileArgs.POSITION));
            for (NewOnboardingSurveyPayload section : SeekHeightRepository.getOnboardingSurveyPayload()
                    .getNewOnboardingSurveyPayloadList()) {
                if (section.getSectionType() == 2) {
                    mQuestion = section.getQuestionList().get(args.getInt(ProfileArgs.QUESTION_INDEX));
                    break;
                }
            }
        }
    }

    /**
     * Sends the page's answer; each seek page says how.
     */
    protected void collectAnswer() {
    }

    protected void submit() {
        collectAnswer();
        goToNext();
    }

    /**
     * Sends one answer of the profile sought: the question's form key and the answer values.
     */
    protected void saveAnswers(String formKey, String values) {
        OnboardingProfileRequestEvent event = new OnboardingProfileRequestEvent(false);
        event.addField(new OnboardingProfileRequestEvent.RequestParam(formKey, values));
        EventBus.getDefault().post(event);
    }
}
