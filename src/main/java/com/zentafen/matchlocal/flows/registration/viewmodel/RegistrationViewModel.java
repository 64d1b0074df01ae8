package com.zentafen.matchlocal.flows.registration.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;

import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.events.RegisterRequestEvent;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

/**
 * The last ("almost done") step: the username. Saving stores it in the cached onboarding profile
 * and sends the registration built from that profile. The server's message for this step comes
 * back through setPassword and shows under the field.
 */
public class RegistrationViewModel extends BaseRegistrationViewModel
{
    private String username;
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
        notifyChange();
    }

    @Override
    protected void onInputChanged(final String input)
    {
        username = input;
    }

    @Override
    protected void onSecondaryInputChanged(final String input)
    {
    }

    @Override
    protected boolean validate()
    {
        return !TextUtils.isEmpty(username);
    }

    @Override
    public void save()
    {
        setPassword(null);
        final Realm realm = Realm.getDefaultInstance();
        final OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
        realm.beginTransaction();
        profile.setHandle(getUsername());
        realm.commitTransaction();
        final RegisterRequestEvent event = new RegisterRequestEvent(profile.getEmail(), getUsername(), null,
                profile.getPostalCode(), null, false, false);
        realm.close();
        EventBus.getDefault().post(event);
    }
}
