package com.zentafen.matchlocal.flows.edit.essay

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.cache.CurrentUserCache
import com.zentafen.matchlocal.flows.edit.EssayStatusHelper
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.EssayItem
import com.zentafen.matchlocal.photos.source.EditProfileDataSource
import javax.inject.Inject

/**
 * The mini essays of the member, kept for the activity: the essays the edit survey's basics hold
 * that answer a prompt (R.array.essay_prompt_ids), the slots on screen (essayItems) and the prompts
 * still free to pick (availableEssays).
 */
class EssayViewModel @Inject constructor() : ViewModel() {

    val essayItems = ArrayList<EssayItem>()
    val availableEssays = ArrayList<EssayItem>()

    private val loaded = MutableLiveData<List<EssayItem>>()
    private var requested = false

    /** The member's mini essays, read from the server the first time they are asked for. */
    val essays: LiveData<List<EssayItem>>
        get() {
            if (!requested) {
                requested = true
                load()
            }
            return loaded
        }

    private fun load() {
        val resources = MatchApplication.getContext().resources
        val ids = resources.getIntArray(R.array.essay_prompt_ids)
        val titles = resources.getStringArray(R.array.essay_prompt_titles)
        val userId = CurrentUserCache.getCurrentUser()?.userId ?: ""
        EditProfileDataSource().fetchEditProfile(userId) { body, _ ->
            if (body == null) {
                Handler(Looper.getMainLooper()).post { requested = false }
                return@fetchEditProfile
            }
            val written = EssayStatusHelper.getEssaysForBasics(body).orEmpty()
                .filter { ids.contains(it.attributeType) && !it.getPendingOrApprovedText().isNullOrEmpty() }
            Handler(Looper.getMainLooper()).post {
                availableEssays.clear()
                ids.forEachIndexed { index, id ->
                    if (written.none { it.attributeType == id }) availableEssays.add(EssayItem(id.toString(), titles[index]))
                }
                loaded.value = written.map {
                    EssayItem(it.attributeType.toString(), titles[ids.indexOf(it.attributeType)], null,
                        it.getPendingOrApprovedText(), it.isApprovalPending(), it.isApprovalRejected())
                }
            }
        }
    }

    /** A prompt now answered on screen is no longer offered. */
    fun selectEssay(essayItem: EssayItem) {
        availableEssays.remove(essayItem)
    }

    /** The prompt a replaced essay answered is offered again. */
    fun replaceEssay(essayItem: EssayItem) {
        if (availableEssays.none { it.id == essayItem.id }) {
            availableEssays.add(essayItem)
        }
    }
}
