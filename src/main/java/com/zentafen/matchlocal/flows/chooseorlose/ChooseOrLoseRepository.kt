/*
 * Applies choose, super-like and lose actions to a received like. Each action marks the local
 * likes_received row inside BackgroundRunner.run and then tells the server, either through the
 * likes API or through SuperLikeHelper. Losing also lowers the stored interests total in Realm.
 * The object holds no state, and the caller supplies the DAO for each call.
 */
package com.zentafen.matchlocal.flows.chooseorlose

import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.LikeActionRequest
import com.zentafen.android.networklib.model.interests.InterestsSummary
import com.zentafen.matchlocal.analytics.BackgroundRunner
import com.zentafen.matchlocal.util.Constants.LikesOriginType
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesDao
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.chooseorlose.likesyou.ProfileCardSource
import com.zentafen.matchlocal.rx.EmptySingleObserver
import com.zentafen.matchlocal.util.SuperLikeHelper
import io.realm.Realm

object ChooseOrLoseRepository {
    fun chooseItem(likesReceivedItem: LikesReceivedItem, likesReceivedDao: LikesDao) {
        saveAsMutual(likesReceivedItem, likesReceivedDao)
        // The local save is started before the request is sent. The request passes an empty third
        // argument, and its result goes to an EmptySingleObserver.
        ApiClient.getInstance()
            .likesApi
            .chooseLikesReceived(LikeActionRequest(likesReceivedItem.userId, LikesOriginType.CHOOSEORLOSE.value, ""))
            .subscribe(EmptySingleObserver())
    }

    /** Saves the item as mutual, as chooseItem does, and sends a super like through the helper. */
    fun superLike(likesReceivedItem: LikesReceivedItem, likesReceivedDao: LikesDao, superLikeHelper: SuperLikeHelper) {
        saveAsMutual(likesReceivedItem, likesReceivedDao)
        superLikeHelper.send(likesReceivedItem.userId, LikesOriginType.CHOOSEORLOSE.value)
    }

    /**
     * Changes the item that was passed in, so the caller's instance shows the new values too.
     * insert replaces the row with the same userId.
     */
    private fun saveAsMutual(likesReceivedItem: LikesReceivedItem, likesReceivedDao: LikesDao) {
        BackgroundRunner.run {
            likesReceivedItem.isMutual = true
            likesReceivedItem.viewType = ProfileCardSource.PROFILE_CARD_MUTUAL.value
            likesReceivedDao.insert(likesReceivedItem)
        }
    }

    fun loseItem(likesReceivedItem: LikesReceivedItem, likesReceivedDao: LikesDao) {
        BackgroundRunner.run {
            // Setting removed hides the row from getLikesPaged and getUnseenCount.
            likesReceivedItem.removed = true
            likesReceivedDao.insert(likesReceivedItem)
        }
        ApiClient.getInstance()
            .likesApi
            .loseLikesReceived(LikeActionRequest(likesReceivedItem.userId, LikesOriginType.CHOOSEORLOSE.value, ""))
            .subscribe(EmptySingleObserver())

        try {
            // use closes the Realm, and executeTransaction commits the change as one step. For
            // example, a totalInterestsCount of 5 becomes 4.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { transactionRealm ->
                    val aInterest: InterestsSummary? = transactionRealm.where(InterestsSummary::class.java).findFirst()

                    // When no InterestsSummary row exists, nothing is changed.
                    if (aInterest != null) {
                        aInterest.totalInterestsCount -= 1
                        transactionRealm.copyToRealmOrUpdate(aInterest)
                    }
                }
            }
        } catch (ignored: Exception) {
            // Realm failures are ignored
        }
    }
}
