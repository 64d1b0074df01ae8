/*
 * Holds the birthday step: month, day and year picker choices plus a name typed in the primary
 * field, with the picker lists built once in the constructor. loadFacebookUser reads the profile's
 * Facebook flag, which hides the date inputs and makes validation and save ignore the date. save
 * writes the birthday to the Realm onboarding profile as month/day/year, then passes the name to
 * CredentialStore.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import android.app.AlertDialog;
import android.content.Context;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;
import android.text.TextUtils;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.identity.CredentialStore;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;

import io.realm.Realm;

import java.util.Calendar;

public class BirthdayViewModel extends BaseRegistrationViewModel
{
    private ObservableInt visibility = new ObservableInt(View.VISIBLE);
    private ObservableInt colorState = new ObservableInt(R.color.primary);

    public BirthdayViewModel(final Context context)
    {
        super(context);
        // The pickers start on the first month, day 1 and the default year, which are the values
        // isDefault() checks against.
        initLists();
    }

    @Override
    protected void onInputChanged(final String input)
    {
        name = input;
    }

    @Override
    protected void onSecondaryInputChanged(final String input)
    {
    }

    public void setAgeRange(final String ageRange)
    {
        this.ageRange = ageRange;
        notifyPropertyChanged(8);
    }

    public ObservableInt getVisibility()
    {
        return visibility;
    }

    public void setMonth(final int index)
    {
        // monthIndex is one-based, so index 2 gives monthIndex 3, the number save() writes. An
        // index outside months throws before anything changes.
        month = months[index];
        monthIndex = index + 1;
        notifyPropertyChanged(6);
    }

    public void setYear(final int index)
    {
        year = years[index];
        notifyPropertyChanged(17);
    }

    public void setDay(final int index)
    {
        day = days[index];
        notifyPropertyChanged(3);
    }

    @Bindable
    public String getName()
    {
        return name;
    }

    @Bindable
    public String getYear()
    {
        return year;
    }

    @Bindable
    public String getMonth()
    {
        return month;
    }

    @Bindable
    public String getDay()
    {
        return day;
    }

    @Bindable
    public String getAgeRange()
    {
        return ageRange;
    }

    @Override
    protected boolean validate()
    {
        // lastName ends up true only when month, day and year are all non-empty. For Facebook
        // users it stays false and is not consulted.
        boolean lastName = false;
        if (!facebookUser)
        {
            lastName = !TextUtils.isEmpty(month);
            boolean day = !TextUtils.isEmpty(this.day) && lastName;
            lastName = !TextUtils.isEmpty(year) && day;
        }
        boolean isValid = !TextUtils.isEmpty(name) && (facebookUser || lastName);
        // The colour depends only on the name, so a filled name shows green even while the date is
        // incomplete.
        colorState.set(!TextUtils.isEmpty(name) ? R.color.style_guide_success_green : R.color.style_guide_notification_red);
        return isValid;
    }

    @Override
    public void save()
    {
        if (!facebookUser)
        {
            // The month is written as its one-based number, and day and year as the picker
            // strings. Month index 2, day index 0 and the default year give "3/1/" followed by
            // that year.
            final int month = monthIndex;
            final String day = getDay();
            final String year = getYear();

            // The profile comes from this same Realm instance, which is closed after the commit.
            final Realm realm = Realm.getDefaultInstance();
            final OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
            realm.beginTransaction();
            profile.setBirthday(month + "/" + day + "/" + year);
            realm.commitTransaction();
            realm.close();
        }
        reportEvent();
    }

    private boolean facebookUser;
    private String name;
    private int monthIndex;
    private String day;
    private String year;
    private String ageRange;
    private String[] months;
    private String[] days;
    private String[] years;
    private int defaultYear;
    private String month;

    public void loadFacebookUser()
    {
        final Realm realm = Realm.getDefaultInstance();
        final OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
        // This flag is set by EmailViewModel.saveFacebookBirthday when a Facebook login supplied
        // the birthday.
        facebookUser = profile.isFacebookUser();
        realm.close();
        updateVisibility(facebookUser);
    }

    public void showMinimumAgeError()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final String titleString = "";
        if (!TextUtils.isEmpty(titleString))
        {
            builder.setTitle(titleString);
        }
        builder.setMessage(R.string.minimum_age_error_message_display);
        builder.setPositiveButton(android.R.string.ok, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(null);
        dialog.show();
    }

    private void reportEvent()
    {
        CredentialStore.getInstance().savePassword(getContext(), getName());
    }

    private void updateVisibility(boolean isFacebook)
    {
        visibility.set(isFacebook ? View.GONE : View.VISIBLE);
    }

    public ObservableInt getColorState()
    {
        return colorState;
    }

    public String[] getMonths()
    {
        return months;
    }

    public String[] getDays()
    {
        return days;
    }

    public String[] getYears()
    {
        return years;
    }

    private void initLists()
    {
        months = getContext().getResources().getStringArray(R.array.birthday_months);
        month = months[0];
        monthIndex = 1;
        initYears();
        initDays();
    }

    private void initDays()
    {
        // The list always has 31 days whatever the chosen month, holding the strings "1" to "31".
        days = new String[31];
        for (int i = 0; i < 31; i++)
        {
            days[i] = String.valueOf(i + 1);
        }
        day = days[0];
    }

    private void initYears()
    {
        years = new String[100];
        Calendar calendar = Calendar.getInstance();
        final int thisYear = calendar.get(Calendar.YEAR);
        // The list covers 100 years ending with the current one: index 0 is the current year minus
        // 99, and index 99 is the current year.
        final int startingYear = thisYear - 100 + 1;

        int index = 0;
        for (int i = startingYear; i <= thisYear; i++, index++)
        {
            years[index] = String.valueOf(i);
        }

        // The default is 26 years before the current year, so it lies inside the list.
        defaultYear = thisYear - 26;

        year = String.valueOf(defaultYear);
    }

    public boolean isDefault()
    {
        // True while all three pickers still hold their initial choices. Because it compares
        // strings, picking the default year again also counts as default.
        return year.equals(String.valueOf(defaultYear)) && month.equals(months[0]) && day.equals(days[0]);
    }

    public boolean isFacebookUser()
    {
        return facebookUser;
    }
}
