/*
 * Supplies the search filter used for search, returning the one stored in MatchStore or, when none
 * is stored, building one from the current user, fixed defaults and then onboarding profile data.
 * getSearchFilter returns a newly built filter without persisting it, and saving is left to
 * saveSearchFilter. clearSearchFilterIfUserChanged drops the stored filter when the stored filter
 * user id differs from the given id, so the next getSearchFilter rebuilds from the current data.
 */
package com.zentafen.matchlocal.membership.account;

import android.util.Pair;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.SearchFilter;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.Profile2;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.flows.newonboarding.UnitsHelper;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.store.MatchStore;
import com.zentafen.matchlocal.util.HeightConverter;

import io.realm.Realm;

/**
 * Manages SearchFilter data which holds the search parameters for search
 */
public final class SearchFilterCache {

    public static final String TAG = "m";

    private SearchFilterCache() {
        // Static utility class.
    }

    /**
     * Retrieves the current search filter.
     * If it doesn't exist in the cache, a new object will be made on the fly and
     * populated with onboarding values if possible.
     *
     * @return A search filter based on current cache or a new one if possible.
     */
    public static SearchFilter getSearchFilter() {

        // A stored filter is returned unchanged; the defaults and profile values below apply only
        // when MatchStore holds none.
        SearchFilter searchFilter = MatchStore.getSearchFilter();
        if (searchFilter == null) {

            Logger.debug(TAG, "getSearchFilter - create new search filter");

            searchFilter = new SearchFilter();
            searchFilter.setActive(true);
            searchFilter.setPhotosOnly(false);

            // With no current user, the user key, gender, location and ages stay unset, and
            // applyUserToFilter also does nothing, leaving only the constants below.
            CurrentUser user = AccountSession.getCurrentUser();

            if (user != null) {
                searchFilter.setUserKey(user.getUserKey());
                searchFilter.setPhotosOnly(user.isPhotosOnly());
                searchFilter.setGender(user.getGender());
                searchFilter.setLocation(user.getLocation());
                searchFilter.setMinAge(user.getMinAgePref());
                searchFilter.setMaxAge(user.getMaxAgePref());
            } else {
                Logger.info(TAG, "User is null so search filter will have default values");
            }

            // These constants are written after the user fields and before applyUserToFilter, so
            // profile values applied there override them; e.g. a Profile2 radius of 25 replaces
            // the default 50.
            searchFilter.setMinHeight(3);
            searchFilter.setMaxHeight(0);
            searchFilter.setMinEducation(8);
            searchFilter.setMaxEducation(11);
            searchFilter.setRadius(50);
            searchFilter.setMinHeightCm(92);
            searchFilter.setMaxHeightCm(270);

            applyUserToFilter(searchFilter);
        }

        return searchFilter;
    }

    /**
     * Acts only when a current user exists: Profile2 values are applied first, then the stored
     * Profile's age range, so a present age range wins over both the user's and Profile2's ages.
     */
    private static void applyUserToFilter(SearchFilter searchFilter) {

        if (AccountSession.getCurrentUser() != null) {

            Realm realm = Realm.getDefaultInstance();

            //Fill onboarding profile stuff
            Profile2 profile2 = MatchStore.getProfile2();
            if (profile2 != null) {

                searchFilter.setMaxHeight(profile2.getMaxHeight());
                searchFilter.setMinEducation(profile2.getMinEducation());
                searchFilter.setMaxEducation(profile2.getMaxEducation());
                searchFilter.setMaxHeightCm(profile2.getMaxHeightCm());
                searchFilter.setRadius(profile2.getRadius());
                searchFilter.setOccupation(profile2.getOccupation());
                searchFilter.setReligion(profile2.getReligion());
                searchFilter.setIncome(profile2.getIncome());
                searchFilter.setEthnicity(profile2.getEthnicity());
                searchFilter.setMaritalStatus(profile2.getMaritalStatus());

                // Profile2 ages are copied only as a pair and only when both are positive; e.g.
                // min 25 with max 0 leaves the earlier ages in place.
                int profileMinAge = profile2.getMinAge();
                int profileMaxAge = profile2.getMaxAge();
                if (profileMinAge > 0 && profileMaxAge > 0) {
                    searchFilter.setMinAge(profileMinAge);
                    searchFilter.setMaxAge(profileMaxAge);
                }

                int profileMinHeightCm = profile2.getMinHeightCm();
                int profileMaxHeightCm = profile2.getMaxHeightCm();
                // Heights come from Profile2 only when both centimeter values are positive and
                // differ; e.g. 160 and 160 is skipped. Each value is converted to inches and then
                // split into a pair.
                if (profileMinHeightCm > 0 && profileMaxHeightCm > 0 && profileMinHeightCm != profileMaxHeightCm) {
                    Pair<Integer, Integer> minHeightEntry = HeightConverter.toFeetAndInches(HeightConverter.centimetersToInches(profile2.getMinHeightCm()));
                    Pair<Integer, Integer> maxHeightEntry = HeightConverter.toFeetAndInches(HeightConverter.centimetersToInches(profile2.getMaxHeightCm()));

                    searchFilter.setMinHeight(minHeightEntry.first);
                    searchFilter.setMaxHeight(maxHeightEntry.first);

                    // The centimeter bounds are overwritten only when the device's distance unit
                    // is metric; otherwise the values set earlier remain.
                    if (UnitsHelper.getDistanceUnit(MatchApplication.getContext()) == UnitsHelper.DistanceUnit.Metric) {
                        searchFilter.setMinHeightCm(profile2.getMinHeightCm());
                        searchFilter.setMaxHeightCm(profile2.getMaxHeightCm());
                    }
                }
            }
            
            Profile profileG4 = MatchStore.getProfile();
            // Each link of the chain is null-checked, so a profile without details or an age range
            // only logs and keeps the ages set above.
            if (profileG4 != null && profileG4.getDetails() != null && profileG4.getDetails().getAgeRange() != null) {
                Logger.info(TAG, "mapFieldsOnboardingToSearchFilter: lowerAge=" + profileG4.getDetails().getAgeRange().getLowerAge() + ", upperAge=" + profileG4.getDetails().getAgeRange().getUpperAge());
                searchFilter.setMinAge(profileG4.getDetails().getAgeRange().getLowerAge());
                searchFilter.setMaxAge(profileG4.getDetails().getAgeRange().getUpperAge());
            } else {
                Logger.info(TAG, "mapFieldsOnboardingToSearchFilter - profileG4 is null");
            }

            realm.close();

        }

    }

    /**
     * Caches the current search filter
     *
     * @param searchFilter search filter
     */
    public static void saveSearchFilter(SearchFilter searchFilter) {
        // Delegates to MatchStore; clearSearchFilterIfUserChanged passes null to this same store
        // call to remove the stored filter.
        MatchStore.saveSearchFilter(searchFilter);
    }

    /**
     * Clears previously cached search filter data if the userid params passed in doesn't match the one found in storage
     *
     * @param userId A logged in user id
     */
    public static void clearSearchFilterIfUserChanged(String userId) {
        // userId must be non-null because equals is called on it; a null stored id counts as a
        // change and clears the filter.
        if (!userId.equals(MatchStore.getFilterUserId())) {
            MatchStore.saveSearchFilter(null);
        }
    }
}
