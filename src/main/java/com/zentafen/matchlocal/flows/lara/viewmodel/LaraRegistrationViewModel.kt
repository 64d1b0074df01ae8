package com.zentafen.matchlocal.flows.lara.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.identity.CredentialStore
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.events.AuthAnonymousRequestEvent
import com.zentafen.matchlocal.events.AuthAnonymousResponseEvent
import com.zentafen.matchlocal.events.RegisterRequestEvent
import com.zentafen.matchlocal.events.RegisterResponseEvent
import com.zentafen.matchlocal.flows.lara.CtaState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/** The steps share the registration view model of the host activity under this name too. */
typealias Lara3ViewModel = LaraRegistrationViewModel

/**
 * The answers of the seven steps, kept by the host activity: it opens a visitor's session, sends the
 * registration once the password is valid, and says where to go when the last step is done.
 */
class LaraRegistrationViewModel @Inject constructor() : ViewModel() {

    private val navigationEvent = MutableLiveData<LaraNavigationEvent>()
    private val ctaResult = MutableLiveData<CtaResultState>()

    var selfGender = 0
        private set
    var seekingGender = 0
        private set
    var birthday = ""
        private set
    var zipCode = ""
        private set
    var locationName = ""
        private set
    var latitude: String? = null
        private set
    var longitude: String? = null
        private set
    var geohash: String? = null
        private set
    var name = ""
        private set
    var input = ""
        private set
    var email = ""
        private set
    var pendingEmail = ""
        private set
    var password = ""
        private set
    var destinationIndex = 0
        private set

    init {
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(AuthAnonymousRequestEvent())
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }

    fun navigationEvent(): LiveData<LaraNavigationEvent> = navigationEvent

    fun ctaResult(): LiveData<CtaResultState> = ctaResult

    fun onDestinationChanged(index: Int) {
        destinationIndex = index
    }

    // 1 is male, 2 is female, as the registration sends them.
    fun setSelfGenderMale() { selfGender = 1 }
    fun setSelfGenderFemale() { selfGender = 2 }
    fun setSeekGenderMale() { seekingGender = 1 }
    fun setSeekGenderFemale() { seekingGender = 2 }

    fun setBirthday(birthday: String) { this.birthday = birthday }
    fun setZipCode(zipCode: String) { this.zipCode = zipCode }
    fun setLocationName(locationName: String) { this.locationName = locationName }
    fun setLocation(latitude: String?, longitude: String?, geohash: String?) {
        this.latitude = latitude
        this.longitude = longitude
        this.geohash = geohash
    }
    fun setName(name: String) { this.name = name }
    fun setInput(input: String) { this.input = input }
    fun setEmail(email: String) { this.email = email }
    fun setPendingEmail(email: String) { pendingEmail = email }
    fun setPassword(password: String) { this.password = password }

    /** A new check of the current step starts from nothing. */
    fun reset() { ctaResult.value = CtaResultState(CtaState.NOT_SUBMITTED) }

    fun onInvalid() {}
    fun onEmpty() {}
    fun onZipValid() {}
    fun onZipInvalid() {}
    fun onZipEmpty() {}
    fun onNameValid() {}
    fun onNameInvalid() {}
    fun onNameEmpty() {}
    fun onEmailValid() {}
    fun onEmailInvalid() {}
    fun onEmailEmpty() {}
    fun onCtaValid() {}
    fun onCtaInvalid() {}
    fun onCtaEmpty() {}

    /** Sends the sign-up of all the steps, registering by postal code. */
    fun register() {
        val request = RegisterRequestEvent(email, name, null, zipCode, null, false, false)
        request.setPassword(password)
        request.setGender(genderName(selfGender))
        request.setSeeking(genderName(seekingGender))
        request.setBirthday(birthday)
        EventBus.getDefault().post(request)
    }

    /** The last step has animated out: on to the profile questions. */
    fun onExitAnimationEnd() {
        navigationEvent.value = LaraNavigationEvent.Onboarding
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AuthAnonymousResponseEvent) {
        if (event.isSuccessful && !event.token.isNullOrEmpty()) {
            ApiClient.getInstance().setAuthToken(event.token)
        }
    }

    /** A session that ended answers as an invalid user; any other refusal shows the server's words. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RegisterResponseEvent) {
        val request = event.request as? RegisterRequestEvent ?: return
        if (request.email != email) return
        if (event.isSuccessful) {
            val token = event.registrationData.token
            ApiClient.getInstance().setSessionToken(token)
            ApiClient.getInstance().setAuthToken(token)
            CredentialStore.getInstance().saveCredentials(MatchApplication.getContext(), email, password)
            UserSession.saveUser(event.registrationData.user)
            ctaResult.value = CtaResultState(CtaState.VALID)
        } else if (event.response?.code() == 401) {
            ctaResult.value = CtaResultState(CtaState.INVALID_USER)
        } else {
            ctaResult.value = CtaResultState(CtaState.INVALID, event.errorMessage)
        }
    }

    private fun genderName(code: Int) = when (code) { 1 -> "Male"; 2 -> "Female"; else -> null }
}
