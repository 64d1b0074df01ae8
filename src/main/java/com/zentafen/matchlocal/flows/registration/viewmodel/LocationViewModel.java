/*
 * Drives a cascading country, state and city choice over EventBus. Each selection posts a request,
 * and the matching response handler fills the next list and selects its first entry. Choosing a
 * country or state clears the lower levels, and the next picker is shown only when the chosen
 * region has sub-regions. A gender picker sets gender and seeking with the same mapping as the
 * gender step. Next is always enabled, and save writes gender, seeking and the selected location
 * codes into the Realm onboarding profile.
 */
package com.zentafen.matchlocal.flows.registration.viewmodel;

import android.content.Context;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;
import android.view.View;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.android.networklib.model.Region;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.events.CitiesRequestEvent;
import com.zentafen.matchlocal.events.CitiesResponseEvent;
import com.zentafen.matchlocal.events.CountriesRequestEvent;
import com.zentafen.matchlocal.events.CountriesResponseEvent;
import com.zentafen.matchlocal.events.StatesRequestEvent;
import com.zentafen.matchlocal.events.StatesResponseEvent;
import com.zentafen.matchlocal.util.CountryList;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationViewModel extends BaseRegistrationViewModel
{
    private Region country;
    private Region state;
    private Region city;

    private Region[] countries;
    private Region[] states;
    private Region[] cities;

    private ObservableInt cityVisibility = new ObservableInt(View.GONE);
    private ObservableInt stateVisibility = new ObservableInt(View.GONE);

    private String[] genderOptions;
    private String genderLabel;
    private String gender;
    private String seeking;

    public LocationViewModel(final Context context)
    {
        super(context);
        // Reads the same array the gender step uses. Selecting 0 gives Male seeking Female before
        // the user chooses anything.
        this.genderOptions = context.getResources().getStringArray(R.array.signup_gender_seeking);

        this.selectGender(0);
        // validate() always returns true, so Next is enabled from the start, even before the
        // countries arrive.
        this.setNextEnabled(validate());

        // The reply is handled on the main thread by onMessageEvent(CountriesResponseEvent), which
        // selects the first country.
        // listens before it asks: its page registers it only from onResume, and the reply may come first
        registerEventBus();
        EventBus.getDefault().post(new CountriesRequestEvent());
    }

    @Override
    protected void onInputChanged(final String input)
    {
        // do nothing
    }

    @Override
    protected void onSecondaryInputChanged(final String input)
    {
        // do nothing
    }

    public void selectCountry(final int index)
    {
        // The index check turns a call made before the list arrives, or with an empty list, into a
        // no-op that leaves country null.
        if (countries != null && countries.length > index && index >= 0)
        {
            this.country = countries[index];
            notifyPropertyChanged(2);
            // With sub-regions, a states request goes out and the state picker is shown, while the
            // city picker keeps its current visibility until a state is chosen. Without
            // sub-regions, both lower pickers are hidden.
            if (this.country.hasSubRegions())
            {
                EventBus.getDefault().post(new StatesRequestEvent(country.getCode()));
                stateVisibility.set(View.VISIBLE);
            }
            else
            {
                stateVisibility.set(View.GONE);
                cityVisibility.set(View.GONE);
            }
            // States and cities from the previous country are dropped here; a states reply refills
            // them.
            clearStates();
            clearCities();
        }
    }

    public void selectGender(final int index)
    {
        // Bounds-checked, unlike GenderViewModel.selectOption, so an out-of-range index changes
        // nothing.
        if (genderOptions != null && genderOptions.length > index && index >= 0)
        {
            this.genderLabel = genderOptions[index];
            notifyPropertyChanged(11);
            updateGenderAndSeeking(index);
        }
    }

    public void selectState(final int index)
    {
        if (states != null && states.length > index && index >= 0)
        {
            this.state = states[index];
            notifyPropertyChanged(12);
            if (this.state.hasSubRegions())
            {
                // Cities are requested with both the country code and the state code.
                EventBus.getDefault().post(new CitiesRequestEvent(country.getCode(), state.getCode()));
                cityVisibility.set(View.VISIBLE);
            }
            else
            {
                cityVisibility.set(View.GONE);
            }
            clearCities();
        }
    }

    public void selectCity(final int index)
    {
        // Choosing a city changes no visibility; it only sets the chosen region.
        if (cities != null && cities.length > index && index >= 0)
        {
            this.city = cities[index];
            notifyPropertyChanged(1);
        }
    }

    /**
     * A null state or city makes save clear that code.
     */
    private void clearStates()
    {
        this.state = null;
        this.states = null;
        notifyPropertyChanged(12);
    }

    private void clearCities()
    {
        this.city = null;
        this.cities = null;
        notifyPropertyChanged(1);
    }

    public ObservableInt getStateVisibility()
    {
        return stateVisibility;
    }

    public ObservableInt getCityVisibility()
    {
        return cityVisibility;
    }

    @Bindable
    public String getCountryName()
    {
        // Each name getter returns null while its level has no selection.
        return country != null ? country.getName() : null;
    }

    @Bindable
    public String getCityName()
    {
        return city != null ? city.getName() : null;
    }

    @Bindable
    public String getStateName()
    {
        return state != null ? state.getName() : null;
    }

    public String getGender()
    {
        return gender;
    }

    public String getSeeking()
    {
        return seeking;
    }

    @Override
    protected boolean validate()
    {
        // Any selection, or none at all, lets the user continue.
        return true;
    }

    @Override
    public void save()
    {
        final Realm realm = Realm.getDefaultInstance();
        final OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(realm);
        realm.beginTransaction();
        profile.setGender(getGender());
        profile.setSeeking(getSeeking());
        // The levels are written only when a country is selected. A state or city code is cleared
        // (0) when none is selected now.
        if (country != null)
        {
            profile.setCountry(country.getCode());
            profile.setStateCode(state != null ? state.getCode() : 0);
            profile.setCityCode(city != null ? city.getCode() : 0);
        }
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

    /**
     * Same mapping as GenderViewModel: positions 0 to 3 pick the pair, and any other position
     * keeps Male seeking Female.
     */
    private void updateGenderAndSeeking(int position)
    {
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

    public String[] getCountryNames()
    {
        return toNames(countries);
    }

    public String[] getCityNames()
    {
        return toNames(cities);
    }

    public String[] getStateNames()
    {
        return toNames(states);
    }

    public String[] getGenderOptions()
    {
        return genderOptions;
    }

    @Bindable
    public String getGenderLabel()
    {
        return genderLabel;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CountriesResponseEvent event)
    {
        // A failed reply leaves countries null, so the pickers stay empty and save writes no
        // location.
        if (event.isSuccess())
        {
            final List<Region> regions = event.getCountries();

            // The list and the device locale's country code go to CountryList before the array is
            // built, so whatever order it leaves becomes the picker order.
            CountryList.moveCountryToTop(Locale.getDefault().getCountry(), regions);

            // Index 0 of this array becomes the selected country, and selecting it also sends its
            // states request when the country has sub-regions.
            countries = regions.toArray(new Region[regions.size()]);
            // fire viewmodel bindings
            selectCountry(0);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final StatesResponseEvent event)
    {
        // A null list is ignored. An empty list still replaces states, but selectState(0) then
        // selects nothing.
        if (event.getStates() != null)
        {
            final List<Region> regions = event.getStates();
            states = regions.toArray(new Region[regions.size()]);
            selectState(0);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CitiesResponseEvent event)
    {
        // City replies follow the same rule, and the first city is selected automatically.
        if (event.getCities() != null)
        {
            final List<Region> regions = event.getCities();
            cities = regions.toArray(new Region[regions.size()]);
            selectCity(0);
        }
    }

    private String[] toNames(Region[] regions)
    {
        // A null input gives a null result, so a picker that reads these names before its reply
        // arrives gets null rather than an empty array.
        String[] regionNames = null;
        if (regions != null)
        {
            regionNames = new String[regions.length];
            for (int i = 0; i < regions.length; i++)
            {
                regionNames[i] = regions[i].getName();
            }
        }
        return regionNames;
    }
}
