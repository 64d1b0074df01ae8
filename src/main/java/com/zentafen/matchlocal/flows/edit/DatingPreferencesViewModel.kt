/*
 * Two view models over the SharedPreferences-backed store, each building its own store from the
 * context. One copies every stored answer, the date spots text and its review state into LiveData
 * on each refresh; the other saves one picked answer and then publishes the review state the store
 * holds afterwards.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** The first-date preference rows of the member, read again on each [refresh]. */
class DatingPreferencesViewModel @Inject constructor(context: Context) : ViewModel() {
    private val store = DatingPreferencesStore(context)
    private val approvalState = MutableLiveData<ApprovalState>()

    val meetInPersonPreference = MutableLiveData<PreferenceAnswer?>()
    val wearAMaskPreference = MutableLiveData<PreferenceAnswer?>()
    val videoDatesPreference = MutableLiveData<PreferenceAnswer?>()
    val firstDatePreference = MutableLiveData<PreferenceAnswer?>()
    val drinksPreference = MutableLiveData<PreferenceAnswer?>()
    val dressCodePreference = MutableLiveData<PreferenceAnswer?>()
    val timingPreference = MutableLiveData<PreferenceAnswer?>()
    val dateSpots = MutableLiveData<String>()

    fun getApprovalState(): LiveData<ApprovalState> = approvalState

    /**
     * This reads synchronously and sets values, so it must run on the main thread. The hug-hello
     * answer is the one that fills firstDatePreference.
     */
    fun refresh() {
        meetInPersonPreference.value = store.answer(PreferenceCategory.MEET_IN_PERSON)
        wearAMaskPreference.value = store.answer(PreferenceCategory.WEAR_A_MASK)
        videoDatesPreference.value = store.answer(PreferenceCategory.VIDEO_DATES)
        firstDatePreference.value = store.answer(PreferenceCategory.HUG_HELLO)
        drinksPreference.value = store.answer(PreferenceCategory.DRINKS)
        dressCodePreference.value = store.answer(PreferenceCategory.DRESS_CODE)
        timingPreference.value = store.answer(PreferenceCategory.TIMING)
        dateSpots.value = store.dateSpots()
        approvalState.value = store.approvalState()
    }
}

/** Saves the answer picked on the selection screen. */
class DatingPreferenceViewModel @Inject constructor(context: Context) : ViewModel() {
    private val store = DatingPreferencesStore(context)
    /**
     * This starts with the stored state, so an observer sees a value before any save.
     */
    private val approvalState = MutableLiveData(store.approvalState())

    fun approvalState(): LiveData<ApprovalState> = approvalState

    fun savePreference(category: Int, answerText: String, dateSpots: String?) {
        // The state is read back rather than worked out here, because save sets it. Empty date
        // spots text gives Approved and any other text gives Pending. A category other than date
        // spots leaves the state as it was.
        store.save(category, answerText, dateSpots)
        approvalState.value = store.approvalState()
    }
}
