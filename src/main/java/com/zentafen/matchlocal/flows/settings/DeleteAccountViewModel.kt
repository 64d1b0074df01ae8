package com.zentafen.matchlocal.flows.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Where the delete-account screen goes next; DeleteAccountActivity turns each into navigation.
 */
enum class DeleteAccountState { Close, ReturnToSettings, OpenManageSubscription, GoToHomeScreen, LogOut }

/**
 * Decides the delete-account screen's next step from the member's choice: an account is closed
 * from the manage-subscription page; instead the member may hide their profile in settings, take
 * a break, or sign out.
 */
class DeleteAccountViewModel : ViewModel() {

    private val mutableState = MutableLiveData<DeleteAccountState>()

    val state: LiveData<DeleteAccountState>
        get() = mutableState

    fun onCloseRequested() {
        mutableState.value = DeleteAccountState.Close
    }

    fun onHideProfileClicked() {
        mutableState.value = DeleteAccountState.ReturnToSettings
    }

    fun onManageSubscriptionClicked() {
        mutableState.value = DeleteAccountState.OpenManageSubscription
    }

    fun onTakeABreakClicked() {
        mutableState.value = DeleteAccountState.GoToHomeScreen
    }

    fun onLogOutClicked() {
        mutableState.value = DeleteAccountState.LogOut
    }
}
