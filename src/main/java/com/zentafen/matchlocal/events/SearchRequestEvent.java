/*
 * Builds the query for one page of member search from the saved search settings, the cached
 * location and the current session. The constructor runs buildParams once, so the map reflects the
 * settings at that moment, and later edits to the settings need a new event. Empty values are
 * pruned first. The listed multi-choice filters are then split on commas into one flat list of
 * values and dropped from params, while single-value filters stay in params.
 */
package com.zentafen.matchlocal.events;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.SearchSettings;
import com.zentafen.android.networklib.config.AccountConfig;
import com.zentafen.android.networklib.util.GenderCodes;
import com.zentafen.matchlocal.membership.account.MatchLocationCache;
import com.zentafen.matchlocal.data.store.SearchSettingsStore;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchRequestEvent extends BaseRequestEvent<SearchResponseEvent> {
    public static final String tag = SearchRequestEvent.class.getSimpleName();
    private final int pageIndex;
    /**
     * getParams returns this same map, not a copy.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Holds the values of all multi-value filters in the order of the multiFilters array, with no
     * record of which filter each value came from.
     */
    private List<String> multiValueFilters = new ArrayList<>();

    /**
     * pageIndex must be assigned before buildParams runs, because buildParams writes it into the
     * PageIndex param.
     */
    public SearchRequestEvent(int pageIndex) {
        this.pageIndex = pageIndex;
        buildParams();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public List<String> getMultiValueFilters() {
        return multiValueFilters;
    }

    /**
     * Fills params and multiValueFilters in three passes: collect every setting, prune empty
     * values, then split the multi-choice filters.
     */
    private void buildParams() {
        // The settings are loaded here rather than passed in, so each event reads the settings
        // current at construction.
        SearchSettings search = SearchSettingsStore.load();

        // Postal Code (Zipcode)
        String zipCode;
        
        // When the current location is enabled, use the stored location;
        // if there is none, fall back to the entered postal code.
        if (search.isUseCurrentLocation()) {
            // The Realm instance is opened only for the cache lookup and is closed right after it
            // on both branches.
            Realm realm = Realm.getDefaultInstance();
            MatchLocation location = MatchLocationCache.getMatchLocation(realm);
            // A null cached location falls back to the postal code stored in the settings.
            if (location != null) {
                zipCode = location.getPostalCode();
                AppLogger.info(tag, "USING LOCATION FROM matchLocation: " + zipCode);
            } else {
                zipCode = search.getPostalCode();
                AppLogger.info(tag, "No known location. Using entered postal code instead: " + zipCode);
            }
            realm.close();
        } else {
            zipCode = search.getPostalCode();
            AppLogger.info(tag, "USING LOCATION FROM searchFilter: " + zipCode);
        }

        // Paging
        params.put("PageSize", "50");

        // Gender
        params.put("Gender", String.valueOf(GenderCodes.toCode(search.getGender())));

        // Seek Gender
        params.put("GenderSeek", String.valueOf(GenderCodes.toCode(search.getSeekingGender())));

        // Has Photo Only
        params.put("PhotoOnly", String.valueOf(search.isPhotosOnly()));

        // Online Only
        params.put("OnlineOnly", String.valueOf(search.isOnlineNow()));

        // Postal Code (Zipcode)
        params.put("PostalCode", zipCode);

        // Min Age
        params.put("LAge", Integer.toString(search.getMinAge()));

        // Max Age
        params.put("UAge", Integer.toString(search.getMaxAge()));

        // Page Index
        params.put("PageIndex", Integer.toString(pageIndex));

        // Site Code
        params.put("SiteCode", Integer.toString(AccountConfig.getSiteCode()));

        // Always get like information
        params.put("IncludeIsPrimaryPhotoLiked", "true");

        // Display Distance
        params.put("Distance", Integer.toString(search.getDistance()));

        // Height Unit (based on search filter height values)
        if (search.getMinHeightCm() == 92 && search.getMaxHeightCm() == 270) {
            // height range is at 92..270, so send the feet/inch values instead
            int lowFeet = search.getMinHeightFeet();
            int lowInches = search.getMinHeightInches();
            int highFeet = search.getMaxHeightFeet();
            int highInches = search.getMaxHeightInches();

            // lowCm and highCm are 0 and add nothing. For 5 ft 4 in to 6 ft 2 in, LHeight becomes
            // 4 + 0 + 5*12 = 64 and UHeight becomes 2 + 0 + 6*12 = 74.
            int lowCm = 0;
            int highCm = 0;
            int heightUnit = 0;

            // imperial unit
            params.put("HeightUnit", String.valueOf(heightUnit));
            // convert just feet to inches and add to low inches input
            int lowInchesTotal = lowInches + lowCm + (lowFeet * 12);
            params.put("LHeight", Integer.toString(lowInchesTotal));
            // convert just feet to inches and add to high inches input
            int highInchesTotal = highInches + highCm + (highFeet * 12);
            params.put("UHeight", Integer.toString(highInchesTotal));
        } else {
            // Any other range is sent in centimetres with HeightUnit 1; for example, 150..180
            // gives LHeight 150 and UHeight 180.
            params.put("HeightUnit", String.valueOf(1));
            params.put("LHeight", Integer.toString(search.getMinHeightCm()));
            params.put("UHeight", Integer.toString(search.getMaxHeightCm()));
        }

        // Body Type
        params.put("BodyType", search.getBodyTypes());

        // Country Code
        CurrentUser registration = UserSession.getSession();
        // Site code 1 sends no country, state or city code. On other sites, an id above 0 or
        // exactly -1 is sent as is. An id of 0 or another negative falls back to the signed-in
        // user's code, or to an empty string when there is no session, and the pruning pass below
        // removes that empty string.
        if (AccountConfig.getSiteCode() != 1) {
            params.put("CountryCode", String.valueOf((search.getCountryId() > 0 || search.getCountryId() == -1) ?
                    search.getCountryId() : (registration == null ? "" : registration.getCountryCode())));
            params.put("StateCode", String.valueOf((search.getStateId() > 0 || search.getStateId() == -1) ?
                    search.getStateId() : (registration == null ? "" : registration.getStateCode())));
            params.put("CityCode", String.valueOf((search.getCityId() > 0 || search.getCityId() == -1) ?
                    search.getCityId() : (registration == null ? "" : registration.getCityCode())));
        }

        // Order By
        String searchSortMethod = search.getSortOrder();
        // An unset sort order and any unknown string both give "1". Matching is exact and
        // case-sensitive, so "distance" gives "11" but "Distance" gives "1".
        String orderBy = "1";
        if (searchSortMethod != null) {
            if (searchSortMethod.equals("logindt")) orderBy = String.valueOf(4);
            else if (searchSortMethod.equals("profilecreatedt")) orderBy = String.valueOf(6);
            else if (searchSortMethod.equals("age")) orderBy = String.valueOf(3);
            else if (searchSortMethod.equals("photocount")) orderBy = String.valueOf(2);
            else if (searchSortMethod.equals("distance")) orderBy = String.valueOf(11);
            else if (searchSortMethod.equals("MutualMatch")) orderBy = String.valueOf(9);
            else if (searchSortMethod.equals("ReverseMatch")) orderBy = String.valueOf(10);
            else if (searchSortMethod.equals("handle")) orderBy = String.valueOf(5);
            else orderBy = String.valueOf(1);
        }
        params.put("OrderBy", orderBy);

        // Marital Status
        String marital = search.getMaritalStatuses();
        // Marital goes in as the raw comma string here and is split into multiValueFilters at the
        // end.
        params.put("Marital", marital);

        // Ethnicity
        params.put("Ethnic", search.getEthnicities());

        // Religion
        params.put("Religion", search.getFaiths());

        // Education
        params.put("edu", search.getEducations());

        // Political
        params.put("PoliticalView", search.getPoliticalViews());

        // Smoke frequency
        params.put("Smoke", search.getSmokeHabits());

        // Drink frequency
        params.put("Drink", search.getDrinkHabits());

        // Exercise frequency
        params.put("exercisefrequency", search.getExerciseFrequencies());

        // Has Kids
        params.put("haskids", search.getHasKids());

        // Wants Kids
        params.put("WantKids", search.getWantsKids());

        // Income
        params.put("Income", search.getSalaries());

        // Eye Color
        params.put("EyeColor", search.getEyeColors());

        // Hair Color
        params.put("HairColor", search.getHairColors());

        // Remove all empty params
        Iterator it = params.entrySet().iterator();
        // Null and "" values alike are dropped; for example, a null PostalCode leaves no
        // PostalCode key at all.
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            if (TextUtils.isEmpty((String)pair.getValue())) {
                it.remove(); // avoids a ConcurrentModificationException
            }
        }

        // remove and build multi-value filter params
        String[] multiFilters = {"Marital", "Ethnic", "Religion", "edu", "PoliticalView", "BodyType", "Smoke",
                "Drink", "exercisefrequency", "haskids", "WantKids", "Income" };

        // EyeColor and HairColor are not in this array, so they stay in params as comma-joined
        // strings.
        for (String name: multiFilters) {
            String values = params.get(name);

            // A missing key means the filter was empty or unset and was already pruned.
            if (values != null) {
                // " 2, ,5" splits into " 2", " " and "5", and the trim and empty check keep only
                // "2" and "5".
                String[] valuesArray = values.split(",");

                for (String value : valuesArray) {
                    value = value.trim();
                    if (!value.isEmpty()) {
                        multiValueFilters.add(value);
                    }
                }

                // The key is taken out of params, so the filter exists only in multiValueFilters.
                params.remove(name);
            }
        }
    }

}
