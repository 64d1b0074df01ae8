/*
 * Holds the edit-profile screens' LiveData and forwards their reads and writes to
 * EditProfileDataSource, posting each reply into the matching LiveData from its callback. Writes
 * go through afterWrite, which clears the loading flag. When the write was stored and a read-back
 * is asked for, afterWrite fetches the edit profile again into editProfileUpdate rather than
 * editProfile. Region searches page on the client side, using the from and size fields set by
 * updateRange. The reset methods use setValue and so must run on the main thread, while the
 * callbacks use postValue.
 */
package com.zentafen.matchlocal.photos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.RegionSearch;
import com.zentafen.android.networklib.model.request.ProfileAttributeItem;
import com.zentafen.android.networklib.model.response.EditProfileResponse;
import com.zentafen.android.networklib.model.response.FirstNameValidationResponse;
import com.zentafen.android.networklib.model.response.OnboardingSurveyResponse;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.android.networklib.model.search.RegionSearchResults;
import com.zentafen.android.networklib.model.search.SearchMetadata;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;
import com.zentafen.matchlocal.photos.source.EditProfileDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the edit screens' shared state: the member's profile as the edit survey reads it, the last
 * region search, and whether a call is running. Every write goes to the server and, once stored,
 * the profile is read again into editProfileUpdate.
 */
public class EditProfileRepository {

    private final EditProfileDataSource dataSource;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<EditProfileResponse> editProfile = new MutableLiveData<>();
    private final MutableLiveData<EditProfileResponse> editProfileUpdate = new MutableLiveData<>();
    private final MutableLiveData<FirstNameValidationResponse> settings = new MutableLiveData<>();
    private final MutableLiveData<OnboardingSurveyResponse> survey = new MutableLiveData<>();
    private final MutableLiveData<CurrentUser> currentUser = new MutableLiveData<>();
    private final MutableLiveData<ProfileResponse> profile = new MutableLiveData<>();
    private final MutableLiveData<RegionSearchResults> regions = new MutableLiveData<>();
    private final MutableLiveData<SearchMetadata> metadata = new MutableLiveData<>();
    private final MutableLiveData<RegionSearch.RegionSearchResults> locations = new MutableLiveData<>();
    private final MutableLiveData<com.zentafen.android.networklib.model.search.SchoolSearchResult> schools = new MutableLiveData<>();
    /**
     * Answer ids collected by addAnswerId and removeAnswerId, each held at most once; clearAll
     * empties the list.
     */
    private final List<Integer> pendingAnswerIds = new ArrayList<>();
    /**
     * Start of the region-search window; resetSearch sets it back to 0.
     */
    private int from;
    /**
     * Length of the window, also used as the hit count for location and school searches; it stays
     * 10 until updateRange changes it.
     */
    private int size = 10;

    public EditProfileRepository(EditProfileDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public LiveData<Boolean> loadingState() {
        return loading;
    }

    public LiveData<EditProfileResponse> editProfileResult() {
        return editProfile;
    }

    public LiveData<EditProfileResponse> editProfileUpdate() {
        return editProfileUpdate;
    }

    public LiveData<FirstNameValidationResponse> settingsResult() {
        return settings;
    }

    public LiveData<OnboardingSurveyResponse> surveyResult() {
        return survey;
    }

    public LiveData<CurrentUser> currentUser() {
        return currentUser;
    }

    public LiveData<ProfileResponse> featureResult() {
        return profile;
    }

    public LiveData<RegionSearchResults> searchResults() {
        return regions;
    }

    public LiveData<SearchMetadata> metadataResult() {
        return metadata;
    }

    /** The logged-in member's id, empty when nobody is logged in. */
    public String currentProfileId() {
        CurrentUser user = CurrentUserCache.getCurrentUser();
        // A cached user with a null id also gives the empty string, so callers always get a
        // non-null id.
        return user == null || user.getUserId() == null ? "" : user.getUserId();
    }

    public void refresh() {
        fetchEditProfile();
    }

    public void fetchEditProfile() {
        // Loading goes true before the call and false in the callback whether or not a body came
        // back. A failed fetch leaves editProfile at its last value.
        loading.postValue(true);
        dataSource.fetchEditProfile(currentProfileId(), (body, failure) -> {
            loading.postValue(false);
            if (body != null) {
                editProfile.postValue(body);
            }
        });
    }

    public void resetProfile() {
        // This uses setValue, not postValue, so it must be called on the main thread, and
        // observers see null at once.
        profile.setValue(null);
    }

    public void refreshCurrentUser() {
        // Publishes whatever the cache holds now, which may be null.
        currentUser.postValue(CurrentUserCache.getCurrentUser());
    }

    public void fetchNameRules() {
        dataSource.fetchNameRules((body, failure) -> {
            if (body != null) {
                settings.postValue(body);
            }
        });
    }

    /**
     * Results land in the profile LiveData, which is read through featureResult; a failure posts
     * nothing.
     */
    public void requestProfileRefresh(String encryptedUserId) {
        dataSource.fetchProfile(encryptedUserId, (body, failure) -> {
            if (body != null) {
                profile.postValue(body);
            }
        });
    }

    /** The hits from..from+size of the next searches. */
    public void updateRange(int from, int size) {
        this.from = from;
        this.size = size;
    }

    public void searchByQuery(String query) {
        searchWithMode(query, 0);
    }

    public void searchByName(String query) {
        searchWithMode(query, 1);
    }

    /** mode keeps one region level (1 city, 2 state, 3 country); 0 keeps all. */
    public void searchWithMode(String query, int mode) {
        // The start is copied, so the reply is trimmed by the start it was sent with even if
        // updateRange runs meanwhile. The size, however, is read again when the metadata is built.
        int first = from;
        // The server is asked for first+size hits and the leading first ones are dropped here. For
        // example, with from 20 and size 10 it asks for 30, removes hits 0 to 19 and keeps up to
        // 10.
        dataSource.searchRegions(query, first + size, mode, (body, failure) -> {
            if (body == null || body.getRegionSearchHits() == null) {
                return;
            }
            List<RegionSearchResults.RegionResult> hits = body.getRegionSearchHits().getRegionResults();
            // When the reply has fewer hits than first, Math.min clears the whole list, so the
            // page is empty while the total still reports the server's count.
            if (hits != null && first > 0) {
                // The clear works on the reply's own list through subList, so the posted body
                // carries only the trimmed page.
                hits.subList(0, Math.min(first, hits.size())).clear();
            }
            // The metadata carries the server's total together with the window's start and size.
            metadata.postValue(new SearchMetadata(body.getRegionSearchHits().getTotal(), first, size));
            regions.postValue(body);
        });
    }

    public LiveData<RegionSearch.RegionSearchResults> locationResults() {
        return locations;
    }

    /** The regions whose name or zip code starts with the text, for the location editor. */
    public void searchLocations(String text) {
        // Asks for size hits with no offset; a reply without hits posts nothing.
        dataSource.searchLocations(text, size, (body, failure) -> {
            if (body != null && body.getRegionSearchHits() != null) {
                locations.postValue(body);
            }
        });
    }

    /** Forgets the last search, so a new search screen starts empty. */
    public void resetSearch() {
        from = 0;
        // Like resetProfile, these calls use setValue and must be made on the main thread.
        regions.setValue(null);
        metadata.setValue(null);
    }

    public void saveAnswers(int surveyId, List<Integer> answerIds) {
        // The survey id is also used as the question id.
        saveAnswersForPair(surveyId, surveyId, answerIds);
    }

    public void saveAnswersForPair(int questionId, int surveyId, List<Integer> answerIds) {
        // Any stored reply triggers the read-back. Loading is not raised for this write, but
        // afterWrite still posts false.
        dataSource.updateAnswers(questionId, surveyId, answerIds, (body, failure) -> afterWrite(body != null));
    }

    public void addAnswerId(int answerId) {
        if (!pendingAnswerIds.contains(answerId)) {
            pendingAnswerIds.add(answerId);
        }
    }

    public void removeAnswerId(int answerId) {
        // Removal is by value through Integer.valueOf; remove(int) would remove by position
        // instead.
        pendingAnswerIds.remove(Integer.valueOf(answerId));
    }

    public void saveEducationLevel(String educationLevel) {
        // Uses the current member's id, so when nobody is logged in an empty user id is sent.
        updateProfileString(currentProfileId(), "/educationLevel", educationLevel);
    }

    public void updateProfileInteger(String userId, String profileKey, Integer value) {
        // A null value is sent as a null replacement string rather than skipped.
        updateProfileString(userId, profileKey, value == null ? null : String.valueOf(value));
    }

    public void updateProfileString(String userId, String profileKey, String value) {
        // Sends one "replace" operation on the given key, with read-back.
        sendItems(userId, Collections.singletonList(new ProfileAttributeItem("replace", profileKey, value)), true);
    }

    public void sendProfileRequests(String userId, List<OnboardingProfileRequestEvent.RequestParam> request) {
        sendItems(userId, items(request), true);
    }

    /** Saves without reading the profile back: the screen goes on with its own values. */
    public void sendProfileRequestsPending(String userId, List<OnboardingProfileRequestEvent.RequestParam> request) {
        // With readBack false, afterWrite only clears the loading flag.
        sendItems(userId, items(request), false);
    }

    /** Saves answers about the profile sought (age range, distance, height range). */
    public void sendSeekProfileRequests(String userId, List<OnboardingProfileRequestEvent.RequestParam> request) {
        loading.postValue(true);
        // This write goes to the seek-profile endpoint, not the self profile, but shares the same
        // read-back of the edit profile.
        dataSource.updateSeekProfile(userId, items(request), (body, failure) -> afterWrite(body != null));
    }

    public void saveSeekAnswers(int questionId, int answerType, List<Integer> answerIds) {
        dataSource.updateSeekAnswers(questionId, answerType, answerIds, (body, failure) -> afterWrite(body != null));
    }

    public void updateName(String newName) {
        dataSource.updateFirstName(newName, (body, failure) -> {
            if (body != null) {
                // On success the cached user is posted again, before the edit profile is read
                // back.
                currentUser.postValue(CurrentUserCache.getCurrentUser());
            }
            afterWrite(body != null);
        });
    }

    public void saveSummary(String summary, int questionId) {
        dataSource.updateEssay(questionId, summary, (body, failure) -> afterWrite(body != null));
    }

    public void deleteEssay(int attributeType) {
        dataSource.deleteEssay(attributeType, (body, failure) -> afterWrite(body != null));
    }

    public LiveData<com.zentafen.android.networklib.model.search.SchoolSearchResult> schoolSearchResults() {
        return schools;
    }

    /** The schools of one level matching the text; the reply names the level it is for. */
    public void searchSchools(String query, int level) {
        // Like the location search, this asks for size hits with no offset.
        dataSource.searchSchools(query, level, size, (body, failure) -> {
            if (body != null && body.getSchoolSearchHits() != null) {
                schools.postValue(body);
            }
        });
    }

    public void saveSchool(int schoolId, int level) {
        dataSource.saveSchool(schoolId, level, (body, failure) -> afterWrite(body != null));
    }

    public void removeSchool(int level) {
        dataSource.removeSchool(level, (body, failure) -> afterWrite(body != null));
    }

    /**
     * Uses setValue, so it must run on the main thread. The search metadata, the loading flag and
     * the other results are left as they are.
     */
    public void clearAll() {
        pendingAnswerIds.clear();
        editProfile.setValue(null);
        editProfileUpdate.setValue(null);
        regions.setValue(null);
    }

    /**
     * Each request parameter becomes a "replace" of its path with its value, in the order given.
     */
    private static List<ProfileAttributeItem> items(List<OnboardingProfileRequestEvent.RequestParam> request) {
        List<ProfileAttributeItem> items = new ArrayList<>();
        for (OnboardingProfileRequestEvent.RequestParam param : request) {
            items.add(new ProfileAttributeItem("replace", param.getPath(), param.getValue()));
        }
        return items;
    }

    private void sendItems(String userId, List<ProfileAttributeItem> items, boolean readBack) {
        loading.postValue(true);
        // The read-back happens only when the server returned a body and the caller asked for it.
        dataSource.updateSelfProfile(userId, items, (body, failure) -> afterWrite(body != null && readBack));
    }

    /** After a stored write, the profile is read again for the screens. */
    private void afterWrite(boolean readBack) {
        // Cleared on every write reply, success or failure.
        loading.postValue(false);
        if (readBack) {
            // The reread goes to editProfileUpdate, so observers of editProfileResult are not
            // notified by writes.
            dataSource.fetchEditProfile(currentProfileId(), (body, failure) -> {
                if (body != null) {
                    editProfileUpdate.postValue(body);
                }
            });
        }
    }
}
