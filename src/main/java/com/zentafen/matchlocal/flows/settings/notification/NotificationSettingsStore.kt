package com.zentafen.matchlocal.flows.settings.notification

import com.e2p.network._autogen._api.UserNotificationSettingsBulkUpdatePostRequest
import com.e2p.network._autogen._api.UserNotificationSettingsBulkUpdatePostRequestItem
import com.e2p.network._autogen._api.UserNotificationSettingsGetResponse
import com.e2p.network._autogen._api.UserNotificationSettingsGetResponseItem
import com.zentafen.android.networklib.client.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The member's notification settings of one communication type as the server keeps them, and the
 * member's changes to them until saved. The replies arrive on the client's own thread.
 */
class NotificationSettingsStore(private val communicationType: Int) {

    /** Setting type to on/off, in the server's order: what the screen shows. */
    val enabled = linkedMapOf<Int, Boolean>()
    private val saved = mutableMapOf<Int, Boolean>()

    fun load(done: (Boolean) -> Unit) = load({ }, done)

    /** As load, handing each setting the server lists to [each] first (its name, description). */
    fun load(each: (UserNotificationSettingsGetResponseItem) -> Unit, done: (Boolean) -> Unit) {
        ApiClient.getInstance().userNotificationSettingsApi.getNotificationSettings(communicationType)
            .enqueue(object : Callback<UserNotificationSettingsGetResponse> {
                override fun onResponse(call: Call<UserNotificationSettingsGetResponse>, response: Response<UserNotificationSettingsGetResponse>) {
                    response.body()?.items?.forEach {
                        each(it)
                        enabled[it.notificationSettingType] = it.isEnabled
                    }
                    saved.putAll(enabled)
                    done(response.isSuccessful)
                }

                override fun onFailure(call: Call<UserNotificationSettingsGetResponse>, t: Throwable) = done(false)
            })
    }

    fun set(type: Int, isEnabled: Boolean) {
        enabled[type] = isEnabled
    }

    /** Sends the settings changed since the last load or save; nothing when none changed. */
    fun save(done: (Boolean) -> Unit) {
        val changed = enabled.filter { saved[it.key] != it.value }
        if (changed.isEmpty()) {
            return
        }
        val items = changed.map { UserNotificationSettingsBulkUpdatePostRequestItem(it.key, communicationType, it.value, null) }
        ApiClient.getInstance().userNotificationSettingsApi
            .updateNotificationSettings(UserNotificationSettingsBulkUpdatePostRequest(items))
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        saved.putAll(changed)
                    }
                    done(response.isSuccessful)
                }

                override fun onFailure(call: Call<Void>, t: Throwable) = done(false)
            })
    }

    companion object {
        const val PUSH = 1
        const val EMAIL = 2
        const val IN_APP = 3
    }
}
