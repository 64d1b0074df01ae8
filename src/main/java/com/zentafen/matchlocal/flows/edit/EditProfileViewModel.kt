/*
 * Gives profile-editing screens one object to observe and call, and forwards every read and write
 * to ProfileRepository. The view model holds no profile data of its own: each LiveData property
 * asks the repository again on every access. The write methods return nothing, so any outcome has
 * to be read from the repository's LiveData streams. A few helpers build request parameter lists
 * for gender and height before forwarding them.
 */
package com.zentafen.matchlocal.flows.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.RegionSearch
import com.zentafen.android.networklib.model.search.RegionSearchResults
import com.zentafen.android.networklib.model.search.SchoolSearchResult
import com.zentafen.android.networklib.model.search.SearchMetadata
import com.zentafen.android.networklib.model.response.EditProfileResponse
import com.zentafen.android.networklib.model.response.FirstNameValidationResponse
import com.zentafen.android.networklib.model.response.OnboardingSurveyResponse
import com.zentafen.android.networklib.model.response.ProfileResponse
import com.zentafen.matchlocal.analytics.ConversionHelper
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent
import com.zentafen.matchlocal.photos.EditProfileRepository
import javax.inject.Inject

class EditProfileViewModel @Inject constructor(private val repository: EditProfileRepository) :
        ViewModel() {

    /**
     * These are mutable static fields shared by every instance. The searchWithMode methods read
     * them at call time, so reassigning one changes the mode sent by all later searches.
     */
    companion object {
        @JvmField
        var modeOne = 1
        @JvmField
        var modeTwo = 2
        @JvmField
        var modeThree = 3
        /** A school's educationLevel. */
        const val UNDERGRADUATE_LEVEL = 2
        const val GRADUATE_LEVEL = 3
        const val HIGH_SCHOOL = 1
        const val UNDERGRAD = UNDERGRADUATE_LEVEL
        const val GRAD = GRADUATE_LEVEL
    }

    /** The answer a single-choice capture screen holds until it is saved. */
    var value: String = ""

    /** The edit profile of the member the screen is for, read from the server. */
    fun init(encryptedUserId: String) {
        repository.fetchEditProfile()
    }

    fun refreshProfile() {
        repository.fetchEditProfile()
    }

    fun refreshCurrentUser() {
        repository.refreshCurrentUser()
    }

    val currentUser: LiveData<CurrentUser>
        get() = repository.currentUser()

    /** True once a change is stored, so the screen reads the profile again. */
    val shouldRefresh: LiveData<Boolean>
        get() = repository.editProfileUpdate().map { it != null }

    /** Forgets the profile a previous screen read, before this one loads its own. */
    fun reset() {
        repository.resetProfile()
    }

    /** The member's profile and the rules a first name must meet. */
    fun loadProfile(encryptedUserId: String) {
        repository.requestProfileRefresh(encryptedUserId)
        repository.fetchNameRules()
    }

    fun initRegionSearch() {
        repository.resetSearch()
    }

    fun searchRegions(query: String) {
        repository.searchByQuery(query)
    }

    fun regionSearchResults(): LiveData<RegionSearchResults> = repository.searchResults()

    /** The location editor's search: regions by name or zip code. */
    val regionSearchLiveData: LiveData<RegionSearch.RegionSearchResults>
        get() = repository.locationResults()

    fun updateSearchText(text: String) {
        repository.searchLocations(text)
    }

    val currentUserLiveData: LiveData<CurrentUser>
        get() = repository.currentUser()

    val surveyResultLiveData: LiveData<OnboardingSurveyResponse>
        get() = repository.surveyResult()

    /** The signed-in member, for the location editor. */
    fun loadData() {
        repository.refreshCurrentUser()
    }

    /** The member's own location, saved without reading the profile back. */
    fun queueLocationUpdates(encryptedUserId: String, request: List<OnboardingProfileRequestEvent.RequestParam>) {
        sendProfileRequestsPending(encryptedUserId, request)
    }

    fun submitPostalCode(encryptedUserId: String, profileKey: String, postalCode: String?) {
        updateProfileString(encryptedUserId, profileKey, postalCode)
    }

    /** The location where the member seeks matches. */
    fun submitLocationUpdates(encryptedUserId: String, request: List<OnboardingProfileRequestEvent.RequestParam>) {
        updateProfile(encryptedUserId, request)
    }

    fun saveProfileField(userId: String, profileKey: String, value: Int?) {
        updateProfileInteger(userId, profileKey, value)
    }

    fun requestRefresh() {
        repository.refresh()
    }

    /**
     * No backing field: every read calls the repository, so whether two reads yield the same
     * LiveData depends on ProfileRepository.
     */
    val loadingState: LiveData<Boolean>
        get() = repository.loadingState()

    val editProfileResult: LiveData<EditProfileResponse>
        get() = repository.editProfileResult()

    val settingsResult: LiveData<FirstNameValidationResponse>
        get() = repository.settingsResult()

    val profileLiveData: LiveData<OnboardingSurveyResponse>
        get() = repository.surveyResult()

    val saveResult: LiveData<CurrentUser>
        get() = repository.currentUser()

    val currentProfileId: String
        get() = repository.currentProfileId()

    fun fetchEditProfile() {
        repository.fetchEditProfile()
    }

    val featureResult: LiveData<ProfileResponse>
        get() = repository.featureResult()

    val editProfileUpdate: LiveData<EditProfileResponse>
        get() = repository.editProfileUpdate()

    val searchResults: LiveData<RegionSearchResults>
        get() = repository.searchResults()

    val metadataResult: LiveData<SearchMetadata>
        get() = repository.metadataResult()

    fun searchByQuery(query: String) {
        repository.searchByQuery(query)
    }

    /**
     * The three mode searches differ only in which companion value they pass: 1, 2 or 3, unless
     * reassigned.
     */
    fun searchWithModeOne(query: String) {
        repository.searchWithMode(query, modeOne)
    }

    fun searchWithModeTwo(query: String) {
        repository.searchWithMode(query, modeTwo)
    }

    fun updateRange(a : Int, b : Int) {
        repository.updateRange(a, b)
    }

    fun searchWithModeThree(query: String) {
        repository.searchWithMode(query, modeThree)
    }

    fun searchByName(query: String) {
        repository.searchByName(query)
    }

    /**
     * answerIds is the complete list to store; EditInterestsFragment passes every selected
     * interest, not only the changed ones.
     */
    fun saveAnswers(surveyId: Int, answerIds: List<Int>) {
        repository.saveAnswers(surveyId, answerIds)
    }

    fun saveAnswersForPair(questionId: Int, surveyId: Int, answerIds: List<Int>) {
        repository.saveAnswersForPair(questionId, surveyId, answerIds)
    }

    fun saveEducationLevel(educationLevel: String) {
        repository.saveEducationLevel(educationLevel)
    }


    fun removeAnswerId(answerId: Int) {
        return repository.removeAnswerId(answerId)
    }

    fun addAnswerId(answerId: Int) {
        return repository.addAnswerId(answerId)
    }

    /**
     * The parameter names height and gender do not limit use, because profileKey picks the field,
     * as saveGender shows with "/gender".
     */
    fun updateProfileInteger(userId: String, profileKey: String, height: Int?) {
        repository.updateProfileInteger(userId, profileKey, height)
    }

    fun updateProfileString(userId: String, profileKey: String, gender: String?) {
        repository.updateProfileString(userId, profileKey, gender)
    }

    fun updateName(newName: String) {
        repository.updateName(newName)
    }

    fun saveSummary(summary: String, questionId: Int) {
        repository.saveSummary(summary, questionId)
    }

    /** Removes one of the member's essays (work's job title 204, company 157). */
    fun deleteEssay(attributeType: Int) {
        repository.deleteEssay(attributeType)
    }

    fun clearAll() {
        repository.clearAll()
    }

    fun requestProfileRefresh(encryptedUserID: String) {
        repository.requestProfileRefresh(encryptedUserID)
    }

    /**
     * The pending variant below differs only in the repository method it calls; saveHeight uses
     * it, while saveGenderRequest uses this one.
     */
    fun sendProfileRequests(encryptedProfileId: String, request: List<OnboardingProfileRequestEvent.RequestParam>) {
        repository.sendProfileRequests(encryptedProfileId, request)
    }

    fun sendProfileRequestsPending(encryptedProfileId: String, request: List<OnboardingProfileRequestEvent.RequestParam>) {
        repository.sendProfileRequestsPending(encryptedProfileId, request)
    }

    /**
     * Sends the gender as a one-item request list under "/gender" through sendProfileRequests,
     * whereas saveGender writes the same key through updateProfileString.
     */
    fun saveGenderRequest(encryptedUserID: String, genderValue: String) {
        val events = mutableListOf<OnboardingProfileRequestEvent.RequestParam>()
        events.add(OnboardingProfileRequestEvent.RequestParam("/gender", genderValue))
        sendProfileRequests(encryptedUserID, events)
    }

    fun saveGender(encryptedUserID: String, genderValue: String) {
        updateProfileString(encryptedUserID, "/gender", genderValue)
    }

    /**
     * Converts feet and inches with ConversionHelper.toCentimeters and sends the result as a
     * string, together with a heightUnit of "0", as one pending request list.
     */
    fun saveHeight(encryptedUserID: String, feet: Int, inches: Int) {
        val events = mutableListOf<OnboardingProfileRequestEvent.RequestParam>()
        events.add(OnboardingProfileRequestEvent.RequestParam("height", ConversionHelper.toCentimeters(feet, inches).toString()))
        events.add(OnboardingProfileRequestEvent.RequestParam("heightUnit", "0"))
        sendProfileRequestsPending(encryptedUserID, events)

    }

    /** Saves answers about the profile sought (age range, distance, height range). */
    fun updateProfile(encryptedUserId: String, request: List<OnboardingProfileRequestEvent.RequestParam>) {
        repository.sendSeekProfileRequests(encryptedUserId, request)
    }

    /** The school search's last reply; each reply names the level it was asked for. */
    fun getSchoolSearchResults(): LiveData<SchoolSearchResult> = repository.schoolSearchResults()

    fun searchHighSchools(query: String) = repository.searchSchools(query, HIGH_SCHOOL)

    fun searchUndergradSchools(query: String) = repository.searchSchools(query, UNDERGRAD)

    fun searchGradSchools(query: String) = repository.searchSchools(query, GRAD)

    fun saveSchool(schoolId: Int, level: Int) = repository.saveSchool(schoolId, level)

    fun removeSchool(level: Int) = repository.removeSchool(level)

    /** Saves the answers sought for one question and how much they matter (answerType). */
    fun submitAnswers(questionType: Int, answerType: Int, answerIds: List<Int>) {
        repository.saveSeekAnswers(questionType, answerType, answerIds)
    }
}
