/*
 * Keeps one member's discovery search filters and card display choices in the private
 * SharedPreferences file "search_settings.pref", with every key suffixed by the current user id so
 * each user's values stay apart. Each property reads or writes straight through PrefsStore on
 * every access, with no cached copy. The only held state is a snapshot of defaults, built once in
 * the constructor from the session user, the location permission and fallback constants. Zip code
 * and city code switch between a stored search place and the device's current place according to
 * useCurrentLocation. The postal code for the current place comes from the Realm location cache.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.data

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zentafen.android.networklib.display.ResponseCodes
import com.zentafen.android.networklib.model.Profile2
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.membership.account.MatchLocationCache
import com.zentafen.matchlocal.store.MatchStore
import io.realm.Realm

/**
 * Build this after a user session exists, because the constructor reads the session user for its
 * defaults. Each later read or write scopes its key by whichever user id is current at that
 * moment, while the defaults stay those computed at construction.
 */
class SearchSettings(context: Application) {

    private val application: Application = context
    private val prefs: PrefsStore = PrefsStore(application)
    /**
     * Must be declared after application and prefs: Kotlin runs property initializers in
     * declaration order, and createDefaults reads application.
     */
    private val defaults: SearchSettingsState = createDefaults()

    /**
     * One flat set holding the chosen answers from every filter category; the setter writes
     * synchronously through saveStringSet.
     */
    var answers: Set<String>
        get() = prefs.loadStringSet(Keys.ANSWERS, defaults.answers)
        set(stringSet) = prefs.saveStringSet(Keys.ANSWERS, stringSet)

    var isPhotosOnly: Boolean
        get() = prefs.loadBoolean(Keys.PHOTOS_ONLY, defaults.photosOnly)
        set(value) = prefs.saveBoolean(Keys.PHOTOS_ONLY, value)

    var isOnlineOnly: Boolean
        get() = prefs.loadBoolean(Keys.ONLINE_ONLY, defaults.onlineOnly)
        set(value) = prefs.saveBoolean(Keys.ONLINE_ONLY, value)

    /**
     * A stored value wins; when none is stored, this is true only if fine location permission was
     * granted when this object was built.
     */
    var useCurrentLocation: Boolean
        get() = prefs.loadBoolean(Keys.USE_CURRENT_LOCATION, defaults.useCurrentLocation)
        set(value) = prefs.saveBoolean(Keys.USE_CURRENT_LOCATION, value)

    /**
     * Stored as the Int code from ResponseCodes.toGenderCode, not as the gender name.
     */
    var gender: Int
        get() = prefs.loadInt(Keys.GENDER, defaults.gender)
        set(value) = prefs.saveInt(Keys.GENDER, value)

    var seekGender: Int
        get() = prefs.loadInt(Keys.SEEK_GENDER, defaults.seekGender)
        set(value) = prefs.saveInt(Keys.SEEK_GENDER, value)

    /**
     * Setters store values as given, so keeping lowerAge at or below upperAge is the caller's job.
     */
    var lowerAge: Int
        get() = prefs.loadInt(Keys.LOWER_AGE, defaults.lowerAge)
        set(value) = prefs.saveInt(Keys.LOWER_AGE, value)

    var upperAge: Int
        get() = prefs.loadInt(Keys.UPPER_AGE, defaults.upperAge)
        set(value) = prefs.saveInt(Keys.UPPER_AGE, value)

    /**
     * Heights are whole inches, for example 66 for 5 feet 6 inches; HeightFormatter turns them
     * back into text.
     */
    var lowerHeight: Int
        get() = prefs.loadInt(Keys.LOWER_HEIGHT, defaults.lowerHeight)
        set(value) = prefs.saveInt(Keys.LOWER_HEIGHT, value)

    var upperHeight: Int
        get() = prefs.loadInt(Keys.UPPER_HEIGHT, defaults.upperHeight)
        set(value) = prefs.saveInt(Keys.UPPER_HEIGHT, value)

    /**
     * Always the constructor's default, whatever zip code has been stored.
     */
    val defaultZipCode: String
        get() = defaults.zipCode

    /**
     * Read-only here; when the current location is used, the postal code comes from the location
     * cache.
     */
    val zipCode: String
        get() = if (useCurrentLocation) {
            currentPostalCode
        } else {
            prefs.loadString(Keys.ZIP_CODE, defaults.zipCode)
        }

    var distance: Int
        get() = prefs.loadInt(Keys.DISTANCE, defaults.distance)
        set(value) = prefs.saveInt(Keys.DISTANCE, value)

    /**
     * With nothing stored, the sort defaults to SortOrder.OriginalOrder.
     */
    var sortOrder: Int
        get() = prefs.loadInt(Keys.SORT_ORDER, SortOrder.OriginalOrder.value)
        set(value) = prefs.saveInt(Keys.SORT_ORDER, value)

    var isLargeCards: Boolean
        get() = prefs.loadBoolean(Keys.LARGE_CARDS, true)
        set(value) = prefs.saveBoolean(Keys.LARGE_CARDS, value)

    var seekCity: String
        get() = prefs.loadString(Keys.SEEK_CITY, "")
        set(value) = prefs.saveString(Keys.SEEK_CITY, value)

    var seekCityCode: String
        get() = prefs.loadString(Keys.SEEK_CITY_CODE, "")
        set(value) = prefs.saveString(Keys.SEEK_CITY_CODE, value)

    var currentCity: String
        get() = prefs.loadString(Keys.CURRENT_CITY, "")
        set(value) = prefs.saveString(Keys.CURRENT_CITY, value)

    var currentCityCode: String
        get() = prefs.loadString(Keys.CURRENT_CITY_CODE, "")
        set(value) = prefs.saveString(Keys.CURRENT_CITY_CODE, value)

    /**
     * Picks the city code by the same useCurrentLocation switch as zipCode.
     */
    val cityCode: String
        get() = if (useCurrentLocation) currentCityCode else seekCityCode

    private fun createDefaults(): SearchSettingsState {
        // [out: MatchStore.getProfile2] the member's search profile: nothing in the tree keeps it, so the defaults stand
        val p: Profile2? = null
        // May be null, in which case the gender defaults fall back to the Defaults names.
        val currentUser = UserSession.getSession()

        val answers = if (p != null) buildAnswersFromProfile(p) else mutableSetOf()

        // Heights are stored in inches
        var lowerHeight = if (p != null) p.lowerHeightFeet * 12 + p.lowerHeightInches else Defaults.LOWER_HEIGHT
        var upperHeight = if (p != null) p.upperHeightFeet * 12 + p.upperHeightInches else Defaults.UPPER_HEIGHT
        // Checked once here, so a permission granted later does not change this default.
        val useCurrentLocation = PrefsStore.defaultHelper.hasLocationPermission(
            Manifest.permission.ACCESS_FINE_LOCATION, application
        )

        // Converts the session user's gender name, or "Male" with no user, into the stored Int
        // code.
        val gender = ResponseCodes.toGenderCode(currentUser?.gender ?: Defaults.GENDER)
        val seekGender = ResponseCodes.toGenderCode(currentUser?.seekGender ?: Defaults.SEEK_GENDER)
        val lowerAge = p?.lowerAge ?: Defaults.LOWER_AGE
        val upperAge = p?.upperAge ?: Defaults.UPPER_AGE

        // The bounds are clamped on one side each, for example 2 feet 10 inches (34) rises to 36,
        // and 8 feet 6 inches (102) drops to 96.
        if (lowerHeight < Defaults.LOWER_HEIGHT) lowerHeight = Defaults.LOWER_HEIGHT
        if (upperHeight > Defaults.UPPER_HEIGHT) upperHeight = Defaults.UPPER_HEIGHT

        val zipCode = p?.zipCode ?: Defaults.ZIP_CODE
        val gotDistance = p?.distance ?: Defaults.DISTANCE
        // A profile distance of 0 is treated as unset, so it becomes 50.
        val distance = if (gotDistance == 0 || p == null) {
            Defaults.DISTANCE
        } else {
            p.distance
        }

        // Arguments are positional and must stay in SearchSettingsState's constructor order.
        return SearchSettingsState(
            answers,
            Defaults.PHOTOS_ONLY,
            Defaults.ONLINE_ONLY,
            useCurrentLocation,
            gender,
            seekGender,
            lowerAge,
            upperAge,
            lowerHeight,
            upperHeight,
            zipCode,
            distance,
            Defaults.SEEK_CITY,
            Defaults.CURRENT_CITY,
            Defaults.CITY_CODE)
    }

    /**
     * Each seek field is a comma-separated list; it is split, trimmed and merged into one set. For
     * example "Slim, Athletic" adds "Slim" and "Athletic", and the same text from two categories
     * is kept once. An empty field adds one empty string.
     */
    private fun buildAnswersFromProfile(p: Profile2): MutableSet<String> {
        val answers = mutableSetOf<String>()
        p.seekBodyType?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekMarital?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekEthnic?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekReligion?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekEducation?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekPoliticalView?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekSmoke?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekDrink?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekHaveKids?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekWantKids?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekIncome?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekEyeColor?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        p.seekHairColor?.split(",")?.map { it.trim() }?.let { answers.addAll(it) }
        return answers
    }

    /**
     * Opens the default Realm on every read and prefers the cached match location's postal code.
     * Without one, it falls back to the stored zip code.
     */
    private val currentPostalCode: String
        get() {
            val realm = Realm.getDefaultInstance()
            val zipCode: String
            val location = MatchLocationCache.getMatchLocation(realm)
            if (location != null) {
                zipCode = location.postalCode
            } else {
                zipCode = prefs.loadString(Keys.ZIP_CODE, defaults.zipCode)
            }
            // Each getDefaultInstance call is paired with close here, so repeated reads do not
            // leave Realm instances open.
            realm.close()
            return zipCode
        }

    /**
     * Clears the answer set and restores the height range to the defaults. Ages, genders,
     * distance, location and display settings keep their stored values.
     */
    fun resetSettings() {
        mutableSetOf<String>().addAll(defaults.answers)
        answers = mutableSetOf()
        lowerHeight = defaults.lowerHeight
        upperHeight = defaults.upperHeight
    }

    /**
     * Base key names; PrefsStore appends the user id before touching the file.
     */
    interface Keys {
        companion object {
            const val ANSWERS = "SearchSettings.ANSWERS"
            const val PHOTOS_ONLY = "SearchSettings.PHOTOS_ONLY"
            const val ONLINE_ONLY = "SearchSettings.ONLINE_ONLY"
            const val USE_CURRENT_LOCATION = "SearchSettings.USE_CURRENT_LOCATION"
            const val GENDER = "SearchSettings.GENDER"
            const val SEEK_GENDER = "SearchSettings.SEEK_GENDER"
            const val LOWER_AGE = "SearchSettings.LOWER_AGE"
            const val UPPER_AGE = "SearchSettings.UPPER_AGE"
            const val LOWER_HEIGHT = "SearchSettings.LOWER_HEIGHT"
            const val UPPER_HEIGHT = "SearchSettings.UPPER_HEIGHT"
            const val ZIP_CODE = "SearchSettings.ZIP_CODE"
            const val DISTANCE = "SearchSettings.DISTANCE"
            const val SORT_ORDER = "SearchSettings.SORT_ORDER"
            const val LARGE_CARDS = "SearchSettings.LARGE_CARDS"
            const val SEEK_CITY = "SearchSettings.SEEK_CITY"
            const val SEEK_CITY_CODE = "SearchSettings.SEEK_CITY_CODE"
            const val CURRENT_CITY = "SearchSettings.CURRENT_CITY"
            const val CURRENT_CITY_CODE = "SearchSettings.CURRENT_CITY_CODE"
        }
    }

    /**
     * Thin typed wrapper over the preferences file, in which every key passes through scopeKey.
     */
    private class PrefsStore(context: Context) {

        private val preferences: SharedPreferences
            = context.getSharedPreferences("search_settings.pref", Context.MODE_PRIVATE)

        fun saveBoolean(key: String, value: Boolean) {
            // run returns the Editor produced by putBoolean, so apply acts on the edit just made
            // and writes in the background.
            val editor = preferences.edit().run {
                putBoolean(scopeKey(key), value)
            }
            editor.apply()
        }

        fun loadBoolean(key: String, defaultValue: Boolean): Boolean {
            return preferences.getBoolean(scopeKey(key), defaultValue)
        }

        fun saveInt(key: String, value: Int) {
            val editor = preferences.edit().run {
                putInt(scopeKey(key), value)
            }
            editor.apply()
        }

        fun loadInt(key: String, defaultValue: Int): Int {
            return preferences.getInt(scopeKey(key), defaultValue)
        }

        fun saveString(key: String, value: String) {
            val editor = preferences.edit().run {
                putString(scopeKey(key), value)
            }
            editor.apply()
        }

        fun loadString(key: String, defaultValue: String): String {
            // With a non-null default, this returns the stored string or the default when the key
            // is absent.
            return preferences.getString(scopeKey(key), defaultValue)!!
        }

        @SuppressLint("ApplySharedPref")
        fun saveStringSet(key: String, stringSet: Set<String>) {
            // commit writes synchronously before returning, unlike the apply used by the other
            // setters; the annotation silences the lint warning for that choice.
            preferences.edit().putStringSet(scopeKey(key), stringSet).commit()
        }

        fun loadStringSet(key: String, defaultValue: Set<String>): Set<String> {
            return preferences.getStringSet(scopeKey(key), defaultValue)!!
        }

        //Scopes the key by user id
        private fun scopeKey(key: String): String {
            // For example, "SearchSettings.DISTANCE" for user id 42 becomes
            // "SearchSettings.DISTANCE_42".
            return defaultHelper.appendUserId(key)
        }

        class PrefsHelper {
            fun appendUserId(key: String): String {
                return "${key}_${UserSession.getUserId()}"
            }

            fun hasLocationPermission(permission: String, context: Context): Boolean {
                // True only when the permission is granted to this app at the moment of the call.
                return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        }

        companion object {
            /**
             * A single shared helper, used both for key scoping and by createDefaults for the
             * permission check.
             */
            val defaultHelper = PrefsHelper()
        }
    }

    /**
     * Fallback values used when there is no profile or session data; heights are in inches.
     */
    private interface Defaults {
        companion object {
            const val PHOTOS_ONLY = true
            const val ONLINE_ONLY = false
            const val GENDER = "Male"
            const val SEEK_GENDER = "Female"
            const val LOWER_AGE = 18
            const val UPPER_AGE = 70
            const val LOWER_HEIGHT = 36 // 3; 0
            const val UPPER_HEIGHT = 96 // 8; 0
            const val ZIP_CODE = ""
            const val DISTANCE = 50
            const val SEEK_CITY = ""
            const val CURRENT_CITY = ""
            const val CITY_CODE = ""
        }
    }

    /**
     * Immutable snapshot of the defaults, built once per SearchSettings and read by the getters
     * whenever a key is absent.
     */
    private class SearchSettingsState(
        val answers: Set<String>,
        val photosOnly: Boolean,
        val onlineOnly: Boolean,
        val useCurrentLocation: Boolean,
        val gender: Int,
        val seekGender: Int,
        val lowerAge: Int,
        val upperAge: Int,
        val lowerHeight: Int,
        val upperHeight: Int,
        val zipCode: String,
        val distance: Int,
        val seekCity: String,
        val currentCity: String,
        val cityCode: String
    )

    object HeightFormatter {
        fun format(inches: Int): String {
            // Integer division gives feet and the remainder gives inches, so 66 formats as 5' 6".
            return "${inches / 12}' ${inches % 12}\""
        }
    }
}
