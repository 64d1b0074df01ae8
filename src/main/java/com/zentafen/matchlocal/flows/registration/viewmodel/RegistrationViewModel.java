/*
 * Keeps the typed username and the step's server message. save writes the username into the
 * Realm-cached profile and posts a RegisterRequestEvent on the EventBus. The answer arrives as a
 * RegisterResponseEvent in onEventMainThread, which acts only on a successful response to a
 * RegisterRequestEvent. It then stores the new token, credentials and user, and opens the
 * onboarding activity.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;

import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.response.RegisterUserResponse;
import com.zentafen.matchlocal.events.RegisterRequestEvent;
import com.zentafen.matchlocal.events.RegisterResponseEvent;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The last ("almost done") step: the username. Saving stores it in the cached onboarding profile
 * and sends the registration built from that profile and the password kept by the password step.
 * The server's message for this step comes back through setPassword and shows under the field; a
 * registration that succeeds logs the new member in and goes on to the onboarding.
 */
public class RegistrationViewModel extends BaseRegistrationViewModel
{
    /**
     * Set only through onInputChanged. validate reads it, and save both stores it in the profile
     * and sends it as the handle.
     */
    private String username;
    /**
     * save sets this to null before each attempt, which clears the text under the field until a
     * new message arrives.
     */
    private String password;
    private CoordinatorLayout coordinatorLayout;

    public RegistrationViewModel(final Context context)
    {
        super(context);
    }

    public void setCoordinatorLayout(final CoordinatorLayout coordinatorLayout)
    {
        this.coordinatorLayout = coordinatorLayout;
    }

    public CoordinatorLayout getCoordinatorLayout()
    {
        return coordinatorLayout;
    }

    public String getUsername()
    {
        return username;
    }

    /**
     * The message shown under the username field.
     */
    @Bindable
    public String getPassword()
    {
        return password;
    }

    public void setPassword(final String password)
    {
        this.password = password;
        // notifyChange makes the bound views read their values again, so the text under the field
        // updates as soon as it is set or cleared.
        notifyChange();
    }

    @Override
    protected void onInputChanged(final String input)
    {
        username = input;
    }

    /**
     * The username step has no second input, so secondary input is ignored.
     */
    @Override
    protected void onSecondaryInputChanged(final String input)
    {
    }

    @Override
    protected boolean validate()
    {
        // Only emptiness is checked here: any non-empty username, even a single space, passes.
        return !TextUtils.isEmpty(username);
    }

    @Override
    public void save()
    {
        setPassword(null);
        final Realm realm = Realm.getDefaultInstance();
        final OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
        // The setter runs between beginTransaction and commitTransaction, the write transaction
        // Realm requires for changing stored objects.
        realm.beginTransaction();
        profile.setHandle(getUsername());
        realm.commitTransaction();
        // The event is filled while the Realm is still open, since Realm objects cannot be read
        // after their Realm closes. realm.close comes only after the last profile getter.
        final RegisterRequestEvent event = new RegisterRequestEvent(profile.getEmail(), null, null,
                profile.getPostalCode(), null, false, false);
        event.setHandle(getUsername());
        event.setPassword(CredentialStore.getInstance().getPassword(getContext()));
        event.setGender(profile.getGender());
        event.setSeeking(profile.getSeeking());
        event.setBirthday(profile.getBirthday());
        event.setCountry(profile.getCountry());
        event.setStateCode(profile.getStateCode());
        event.setCityCode(profile.getCityCode());
        event.setFacebookId(profile.getFacebookId());
        realm.close();
        // Posting comes after close, so the event carries only the values already copied out of
        // the profile.
        EventBus.getDefault().post(event);
    }

    /**
     * A failed registration is shown by the screen on the step it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RegisterResponseEvent event)
    {
        // Failures return here and are left to the screen. The instanceof test guards the cast
        // below and is false for a null request.
        if (!event.isSuccessful() || !(event.getRequest() instanceof RegisterRequestEvent))
        {
            return;
        }
        final RegisterUserResponse registration = event.getRegistrationData();
        final RegisterRequestEvent request = (RegisterRequestEvent) event.getRequest();
        // The same registration token becomes both the session token and the auth token of the
        // shared ApiClient, so later calls are made as the new member.
        ApiClient.getInstance().setSessionToken(registration.getToken());
        ApiClient.getInstance().setAuthToken(registration.getToken());
        // Email and password are taken from the request that was sent, so the stored credentials
        // match what the server registered.
        CredentialStore.getInstance().saveCredentials(getContext(), request.getEmail(), request.getPassword());
        UserSession.saveUser(registration.getUser());

        // finish runs only when this view model's context is an Activity. With any other context
        // the registration screen stays on the back stack under the onboarding.
        getContext().startActivity(new Intent(getContext(), NewOnboardingActivity.class));
        if (getContext() instanceof Activity)
        {
            ((Activity) getContext()).finish();
        }
    }
}
