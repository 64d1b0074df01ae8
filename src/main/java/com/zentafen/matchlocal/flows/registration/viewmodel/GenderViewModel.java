/*
 * Holds the gender step. A position in the signup_gender_seeking array sets the label and the
 * gender and seeking values, and the primary text field supplies a postal code. Each postal-code
 * edit runs FieldValidator and colours colorState green or red. save writes gender, seeking and
 * postal code to the Realm onboarding profile.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import android.content.Context;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;

import io.realm.Realm;

public class GenderViewModel extends BaseRegistrationViewModel
{
    private String selectedOption;
    private String gender;
    private String seeking;
    private String postalCode;
    private ObservableInt colorState = new ObservableInt(R.color.primary);
    private String[] options;
    private String displayText;

    public GenderViewModel(final Context context)
    {
        super(context);
        options = context.getResources().getStringArray(R.array.signup_gender_seeking);
        // Selecting position 0 here means gender and seeking are never null. postalCode stays null
        // until the first edit.
        selectOption(0);
    }

    public String getGender()
    {
        return gender;
    }

    public String getSeeking()
    {
        return seeking;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    @Bindable
    public String getDisplayText()
    {
        return displayText;
    }

    public void setDisplayText(final String displayText)
    {
        this.displayText = displayText;
        notifyPropertyChanged(9);
    }

    @Override
    protected void onInputChanged(final String postalCode)
    {
        // Stores the raw text; validate() reads it right after through getPostalCode().
        setPostalCode(postalCode);
    }

    @Override
    protected void onSecondaryInputChanged(final String input)
    {

    }

    @Override
    protected boolean validate()
    {
        // Next depends only on the postal code; any picker choice is accepted.
        final boolean result = validator.isValidPostalCode(getPostalCode());
        colorState.set(result ? R.color.style_guide_success_green : R.color.style_guide_notification_red);
        return result;
    }

    @Override
    public void save()
    {
        final Realm realm = Realm.getDefaultInstance();
        final OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
        realm.beginTransaction();
        // All three fields are written in one transaction, and then the instance is closed.
        profile.setGender(getGender());
        profile.setSeeking(getSeeking());
        profile.setPostalCode(getPostalCode());
        realm.commitTransaction();
        realm.close();
    }

    private void setGender(String gender)
    {
        this.gender = gender;
    }

    private void setSeeking(String seeking)
    {
        this.seeking = seeking;
    }

    private void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public void selectOption(int position)
    {
        // There is no bounds check, so a position outside options throws before gender and seeking
        // change.
        selectedOption = options[position];
        notifyPropertyChanged(11);
        updateGenderAndSeeking(position);
    }

    private void updateGenderAndSeeking(int position)
    {
        // The defaults cover positions above 3, which keep Male seeking Female. For example,
        // position 1 gives Female seeking Male.
        String gender = "Male";
        String seeking = "Female";
        switch (position)
        {
            case 0: //Looking for women
                gender = "Male";
                seeking = "Female";
                break;
            case 1: //Looking for Men
                gender = "Female";
                seeking = "Male";
                break;
            case 2: //Looking for Gay Men
                gender = "Male";
                seeking = "Male";
                break;
            case 3: //Looking for Lesbians
                gender = "Female";
                seeking = "Female";
                break;
        }
        setGender(gender);
        setSeeking(seeking);
    }

    @Bindable
    public String getSelectedOption()
    {
        return selectedOption;
    }

    public String[] getOptions()
    {
        return options;
    }

    public ObservableInt getColorState()
    {
        return colorState;
    }
}
