/*
 * Base class for self-question steps that keeps selfQuestionIndex across recreation by saving it
 * in the state bundle. It turns off the instance retention its parent enables, so the index has to
 * come back from that bundle.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.os.Bundle;

public class OnboardingBaseSelfFragment extends OnboardingBaseFragment{
    protected int selfQuestionIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides the true set by the parent, which has just run in super.onCreate.
        setRetainInstance(false);

        // Only saved state is read, never fragment arguments; on a first creation the index keeps
        // whatever value it already had.
        Bundle args = savedInstanceState;
        if (args != null) {
            if (args.containsKey("SELF_QUESTION_INDEX"))
                selfQuestionIndex = args.getInt("SELF_QUESTION_INDEX");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("SELF_QUESTION_INDEX", selfQuestionIndex);
        super.onSaveInstanceState(outState);
    }
}
