/*
 * Tracks the email step and remembers whether the address was typed, filled from a Facebook login,
 * or from the EMAIL_SMART_LOCK source. The Facebook callback sets the email and writes the
 * birthday and Facebook flag into the Realm onboarding profile, which BirthdayViewModel later
 * reads. Typed input replaces a prefilled address only when it differs, and then the source
 * switches to hand-written. Validation checks the email with FieldValidator and sets textColor;
 * save logs EMAIL_SMART_LOCK use and writes the email to the profile.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import android.content.Context;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.flows.registration.FacebookLoginHelper;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import io.realm.Realm;

public class EmailViewModel extends BaseRegistrationViewModel
{
    public enum EmailFrom {EMAIL_FACEBOOK, EMAIL_SMART_LOCK, EMAIL_HAND_WRITTEN}

    ;

    private String email;
    private String emailConfirm;
    private EmailFrom emailFrom = EmailFrom.EMAIL_HAND_WRITTEN;
    /**
     * The callback marks the email as EMAIL_FACEBOOK before saving the birthday, so a later text
     * change carrying the same address is ignored.
     */
    private final FacebookLoginHelper facebookLoginHelper =
            new FacebookLoginHelper(
                    (email, birthday, gender) ->
                    {
                        setEmailAndFrom(email, EmailFrom.EMAIL_FACEBOOK);
                        saveFacebookBirthday(birthday);
                    }
            );

    private ObservableInt textColor = new ObservableInt(R.color.primary);

    private ObservableInt visibility = new ObservableInt(View.VISIBLE);

    public EmailViewModel(final Context context)
    {
        super(context);
    }

    public ObservableInt getVisibility()
    {
        return visibility;
    }

    public void setVisibility(final int visibility)
    {
        this.visibility.set(visibility);
    }

    @Bindable
    public String getEmail()
    {
        return email;
    }

    @Bindable
    public String getEmailConfirm()
    {
        return emailConfirm;
    }

    public void setEmailConfirm(final String emailConfirm)
    {
        this.emailConfirm = emailConfirm;
        // Disables Next until the next primary text edit re-runs validate().
        notifyPropertyChanged(5);
        setNextEnabled(false);
    }

    @Override
    protected void onInputChanged(final String input)
    {
        // For a prefilled address, input equal to it or empty input is ignored and the stored
        // email is kept. Validation still runs afterwards in the base watcher.
        if (emailFrom != EmailFrom.EMAIL_HAND_WRITTEN)
        {
            if (!TextUtils.isEmpty(input) && !input.equals(email))
            {
                // Only EMAIL_SMART_LOCK edits are tracked; an EMAIL_FACEBOOK address switches to
                // hand-written without an analytics call.
                switch (emailFrom)
                {
                    case EMAIL_SMART_LOCK:
                        AnalyticsTracker2.trackScreen("_SmartLock_Email_Edit");
                        break;
                }

                emailFrom = EmailFrom.EMAIL_HAND_WRITTEN;
                email = input;
            }
            else
            {
                return;
            }
        }
        email = input;
    }

    @Override
    protected void onSecondaryInputChanged(final String input)
    {
    }

    public void setEmailAndFrom(final String email, final EmailFrom emailFrom)
    {
        // emailFrom is set together with the email, so onInputChanged ignores a text change that
        // carries this same address.
        this.emailFrom = emailFrom;
        this.email = email;

        notifyPropertyChanged(4);
    }

    @Override
    protected boolean validate()
    {
        final boolean valid = validator.isValidEmail(getEmail());
        textColor.set(valid ? R.color.style_guide_success_green : R.color.style_guide_notification_red);
        return valid;
    }

    public FacebookLoginHelper getFacebookLoginHelper()
    {
        return facebookLoginHelper;
    }

    public void saveFacebookBirthday(final String birthday)
    {
        // INVISIBLE hides the bound view but keeps its layout space.
        setVisibility(View.INVISIBLE);
        final Realm realm = Realm.getDefaultInstance();
        final OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
        realm.beginTransaction();
        profile.setBirthday(birthday);
        // This flag makes BirthdayViewModel hide its date fields and skip its birthday write.
        profile.setFacebookUser(true);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void save()
    {
        // The event is logged at save time, so it fires only if the source is still
        // EMAIL_SMART_LOCK, meaning the address was not edited into a different one.
        if (emailFrom == EmailFrom.EMAIL_SMART_LOCK)
        {
            AnalyticsTracker2.trackScreen("_SmartLock_Email_Used");
        }

        final Realm realm = Realm.getDefaultInstance();
        final OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
        realm.beginTransaction();
        profile.setEmail(getEmail());
        realm.commitTransaction();
        realm.close();
    }

    public ObservableInt getTextColor()
    {
        return textColor;
    }

    public EmailFrom getEmailFrom()
    {
        return emailFrom;
    }
}
