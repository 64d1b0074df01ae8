/*
 * Wraps the profile and region-search endpoints of the shared ApiClient in asynchronous calls that
 * all report back through one callback shape. Each public method builds a Retrofit Call from
 * ApiClient.getInstance() at call time and passes it, with the caller's Listener, to enqueue.
 * enqueue turns a 2xx reply into onResult(body, null), and both a non-2xx reply and a transport
 * failure into onResult(null, failure). The class keeps no state, so its methods may be called in
 * any order. Nothing here switches threads: the listener runs wherever Retrofit's callback
 * executor delivers.
 */
package com.zentafen.matchlocal.photos.source;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.RegionSearch;
import com.zentafen.android.networklib.model.RegionSearchQuery;
import com.zentafen.android.networklib.model.SelfAttributes;
import com.zentafen.android.networklib.model.SelfEssay;
import com.zentafen.android.networklib.model.request.ProfileAttributeItem;
import com.zentafen.android.networklib.model.request.UserRegistration;
import com.zentafen.android.networklib.model.response.EditProfileResponse;
import com.zentafen.android.networklib.model.response.FirstNameValidationResponse;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;
import com.zentafen.android.networklib.model.search.RegionSearchResults;
import com.zentafen.android.networklib.util.SiteUtils;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The edit screens' remote data: the member's profile as the edit survey gives it, the region
 * search and the profile writes. Each answer goes to the caller's listener: the body, or null with
 * the failure.
 */
public class EditProfileDataSource {

    /**
     * On success, failure is null and body is the parsed reply, which can itself be null for an
     * empty reply. On any failure, body is null and failure is set.
     */
    public interface Listener<T> {
        void onResult(T body, Throwable failure);
    }

    public void fetchEditProfile(String userId, Listener<EditProfileResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().getEditProfileSurveyV1(userId, SiteUtils.getSiteCode()), listener);
    }

    public void fetchNameRules(Listener<FirstNameValidationResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().getProfileFirstNameValidation(), listener);
    }

    public void fetchProfile(String encryptedUserId, Listener<ProfileResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().getEncryptedUserProfile(encryptedUserId), listener);
    }

    /**
     * A restriction of 0 searches every region level.
     */
    public void searchRegions(String query, int size, int restriction, Listener<RegionSearchResults> listener) {
        // Maps the single int onto the array the API takes. For example, 0 gives an empty array,
        // while 3 gives {3}. So at most one level can be restricted from here, and any non-zero
        // value, negative included, is passed through as is.
        int[] restrictions = restriction == 0 ? new int[0] : new int[]{restriction};
        enqueue(ApiClient.getInstance().getRegionSearchApi().searchRegionsFiltered(query, size, SiteUtils.getSiteCode(),
                restrictions), listener);
    }

    /** Regions whose name or zip code starts with the query, at most size of them. */
    public void searchLocations(String query, int size, Listener<RegionSearch.RegionSearchResults> listener) {
        // Unlike searchRegions, this call sends no site code and no level restriction. Query and
        // size travel together in one RegionSearchQuery, and the answer type is
        // RegionSearch.RegionSearchResults, not the search package's RegionSearchResults.
        enqueue(ApiClient.getInstance().getRegionSearchApi().searchRegions(new RegionSearchQuery(query, size)), listener);
    }

    public void updateSelfProfile(String userId, List<ProfileAttributeItem> items, Listener<ProfileUpdateResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().updateSelfProfile(userId, items), listener);
    }

    public void updateFirstName(String firstName, Listener<ProfileUpdateResponse> listener) {
        // updateUsers takes a list, so the one name is wrapped in a single-element immutable list.
        enqueue(ApiClient.getInstance().getProfileApi().updateUsers(
                Collections.singletonList(new UserRegistration(firstName))), listener);
    }

    /**
     * The same attributeType value picks the essay here and in deleteEssay.
     */
    public void updateEssay(int attributeType, String essay, Listener<ProfileUpdateResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().updateSelfEssays(attributeType, new SelfEssay(essay)), listener);
    }

    public void deleteEssay(int attributeType, Listener<ProfileUpdateResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().deleteSelfEssays(attributeType), listener);
    }

    public void updateAnswers(int questionId, int surveyId, List<Integer> answerIds, Listener<ProfileUpdateResponse> listener) {
        // surveyId fills the second slot of SelfAttributes, whereas updateSeekAnswers puts
        // answerType there in SeekAttributes. answerIds are sent in the order given.
        enqueue(ApiClient.getInstance().getProfileApi().updateSelfAttributes(new SelfAttributes(questionId, surveyId, answerIds)),
                listener);
    }

    public void updateSeekProfile(String userId, List<ProfileAttributeItem> items, Listener<ProfileUpdateResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().updateSeekProfile(userId, items), listener);
    }

    public void updateSeekAnswers(int questionId, int answerType, List<Integer> answerIds,
                                  Listener<ProfileUpdateResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().updateSeekAttributes(
                new com.zentafen.android.networklib.model.SeekAttributes(questionId, answerType, answerIds)), listener);
    }

    /** Education: the school search of one level, and the member's school of a level set or removed. */
    public void searchSchools(String query, int level, int size, Listener<com.zentafen.android.networklib.model.search.SchoolSearchResult> listener) {
        enqueue(ApiClient.getInstance().getRegionSearchApi().searchSchools(query, level, size), listener);
    }

    public void saveSchool(int schoolId, int level, Listener<ProfileUpdateResponse> listener) {
        // Saving sends both the school id and the level, while removeSchool sends only the level.
        // So removal is by level alone.
        enqueue(ApiClient.getInstance().getProfileApi().addUserSchool(new com.zentafen.android.networklib.model.UserSchool(schoolId, level)), listener);
    }

    public void removeSchool(int level, Listener<ProfileUpdateResponse> listener) {
        enqueue(ApiClient.getInstance().getProfileApi().deleteUserSchools(level), listener);
    }

    /**
     * Returns at once. Retrofit calls exactly one of the two callback methods per call, so the
     * listener hears once per request.
     */
    private static <T> void enqueue(Call<T> call, Listener<T> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // isSuccessful covers the 2xx codes only. A 204 or empty reply still counts as
                // success, with a null body.
                if (response.isSuccessful()) {
                    listener.onResult(response.body(), null);
                } else {
                    // The HttpException keeps the whole response, so the listener can read the
                    // status code and error body from the failure.
                    listener.onResult(null, new retrofit2.HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable throwable) {
                listener.onResult(null, throwable);
            }
        });
    }
}
