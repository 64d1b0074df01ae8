package com.zentafen.matchlocal.flows.newdiscover.search.settings.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.networklib.model.search.RegionSearchResults
import com.zentafen.matchlocal.photos.source.EditProfileDataSource

/**
 * The search settings the settings screen and its sheets edit: each change is stored in
 * [SearchSettings] at once and shown through [uiState].
 */
class SearchSettingsViewModel(application: Application) : AndroidViewModel(application) {

    val settings = SearchSettings(application)
    val uiState = UiState(settings)

    class UiState(settings: SearchSettings) {
        val seekLowerAge = MutableLiveData(settings.lowerAge)
        val seekUpperAge = MutableLiveData(settings.upperAge)
        val lowerHeight = MutableLiveData(settings.lowerHeight)
        val upperHeight = MutableLiveData(settings.upperHeight)
        val distance = MutableLiveData(settings.distance)
        val gender = MutableLiveData(settings.seekGender)
        val useCurrentLocation = MutableLiveData(settings.useCurrentLocation)
        val zipCode = MutableLiveData(settings.zipCode)
        val currentLocationName = MutableLiveData(settings.currentCity)
        val zipLocationName = MutableLiveData(settings.seekCity)
        val defaultLocationName = MutableLiveData(settings.defaultZipCode)
        /** The code of the city searched around when not at the current location. */
        val regionCode = MutableLiveData(settings.seekCityCode)
        /** What the member typed to find a city. */
        val searchQuery = MutableLiveData<String>()
        /** The lifestyle answers chosen; the sections list shows them. */
        val sections = MutableLiveData(settings.answers)
    }

    /** The regions the last search found. */
    val regionSearchResult = MutableLiveData<RegionSearchResults>()

    fun setSortOrder(order: Int) {
        settings.sortOrder = order
    }

    fun setAgeRange(lower: Int, upper: Int) {
        settings.lowerAge = lower
        settings.upperAge = upper
        uiState.seekLowerAge.value = lower
        uiState.seekUpperAge.value = upper
    }

    fun setHeightRange(lower: Int, upper: Int) {
        settings.lowerHeight = lower
        settings.upperHeight = upper
        uiState.lowerHeight.value = lower
        uiState.upperHeight.value = upper
    }

    fun setDistance(distance: Int) {
        settings.distance = distance
        uiState.distance.value = distance
    }

    fun updateGenders(seekGender: Int, selfGender: Int) {
        settings.seekGender = seekGender
        settings.gender = selfGender
        uiState.gender.value = seekGender
    }

    fun setOnlineNow(onlineOnly: Boolean) {
        settings.isOnlineOnly = onlineOnly
    }

    fun setHasPhotos(photosOnly: Boolean) {
        settings.isPhotosOnly = photosOnly
    }

    fun setUseCurrentLocation(useCurrentLocation: Boolean) {
        settings.useCurrentLocation = useCurrentLocation
        uiState.useCurrentLocation.value = useCurrentLocation
        uiState.zipCode.value = settings.zipCode
    }

    /** Shows the zip code searched around again, once the device's location was kept. */
    fun updateLocation() {
        uiState.zipCode.value = settings.zipCode
    }

    fun setZipCode(zipCode: String) {
        // the search feed hands back each zip code it is shown: only a new one is set again
        if (uiState.zipCode.value != zipCode) uiState.zipCode.value = zipCode
    }

    fun setCity(city: String) {
        settings.seekCity = city
        uiState.zipLocationName.value = city
    }

    fun setRegionCode(regionCode: String) {
        settings.seekCityCode = regionCode
        uiState.regionCode.value = regionCode
    }

    /** Keeps the text typed and looks up the regions it names. */
    fun setSearchText(text: String) {
        uiState.searchQuery.value = text
        searchRegion(text)
    }

    /** Looks up the regions (cities, states) whose name or code matches; they come to [regionSearchResult]. */
    fun searchRegion(query: String) {
        EditProfileDataSource().searchRegions(query, REGION_RESULTS, 0) { results, _ ->
            if (results != null) regionSearchResult.postValue(results)
        }
    }

    /** Keeps the answers chosen on the appearance, background and lifestyle sheets (a copy: the sheets edit theirs). */
    fun setAnswers(answers: Set<String>) {
        settings.answers = answers.toSet()
        uiState.sections.value = settings.answers
    }

    /** Clears the answers and the height range (the settings' reset). */
    fun clearAll() {
        settings.resetSettings()
        uiState.sections.value = settings.answers
    }

    companion object {
        private const val REGION_RESULTS = 10
    }

    class SearchSettingsViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchSettingsViewModel(application) as T
    }
}
