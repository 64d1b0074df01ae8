/*
 * Shows the welcome step of onboarding. onCreateView inflates and binds the layout, applies the
 * primary theme color and greets the signed-in user by display name. The continue button logs an
 * analytics action and then moves to the next step through showNextStep.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.data.session.UserSession;

public class WelcomeFragment extends BaseOnboardingFragment {

    
    @BindView(R.id.continue_button)
    Button mContinueButton;

    @BindView(R.id.hiUser)
    TextView mUserView;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    private View rootView;

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater,
                             @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {

        rootView = inflateAndBind(inflater, container, R.layout.fragment_newonboarding_welcome);

        setStatusBarColor(R.color.primary);

        showUserGreeting();

        return rootView;
    }

    private void showUserGreeting() {
        final CurrentUser user = UserSession.getSession();
        // With no current user, the greeting view keeps whatever text the layout gives it.
        if (user != null) {
            // The display name fills the placeholder in the text_welcome_user format string.
            mUserView.setText(String.format(getString(R.string.text_welcome_user), user.getUserName()));
        }
    }

    @OnClick(R.id.continue_button)
    public void onContinueClicked() {

        // The action is logged before moving on to the next step.
        AnalyticsTracker2.trackUserAction("_New_Onboarding_WelcomeScreen_LetsGetStarted");

        goToNext();
    }
}
