@file:JvmName("OnlineStatusKt")

package com.zentafen.matchlocal.flows.presence

import com.zentafen.android.matchmobile.R
// [out: ActivityInfo] import com.zentafen.android.networklib.model.ActivityInfo
// [out: LastActiveProfile] import com.zentafen.android.networklib.model.LastActiveProfile
import com.zentafen.android.networklib.model.SearchProfile
// [out: UserModel] import com.zentafen.android.networklib.model.UserModel
// [out: ProfileInfo] import com.zentafen.android.networklib.model.profileinfo.ProfileInfo
// [out: MatchProfile] import com.zentafen.android.networklib.model.matches.MatchProfile
import com.zentafen.android.networklib.model.Profile
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.date.DateWrapper
import com.zentafen.matchlocal.date.DefaultDateWrapper
import com.zentafen.matchlocal.flows.chooseorlose.db.LikesReceivedItem
import com.zentafen.matchlocal.flows.messaging.model.ConversationProfile
import com.zentafen.matchlocal.flows.messaging.util.MessageDateFormatter
import com.zentafen.matchlocal.flows.newdiscover.search.feed.data.db.SearchFeedItem
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

// [out: LastActiveProfile] fun LastActiveProfile.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
// [out: LastActiveProfile]         lastActiveDate = lastActiveDate,
// [out: LastActiveProfile]         isOnline = isOnline)

fun SearchProfile.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
        lastActiveDate = lastActiveDate,
        isOnline = isOnline,
        isVisible = isUserProfileVisible
)

// [out: UserModel] fun UserModel.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
// [out: UserModel]         lastActiveDate = lastActiveDate,
// [out: UserModel]         isOnline = isOnline,
// [out: UserModel]         isVisible = isUserProfileVisible)

// [out: ProfileInfo] fun ProfileInfo.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
// [out: ProfileInfo]         lastActiveDate = lastActiveDate,
// [out: ProfileInfo]         isOnline = isOnline,
// [out: ProfileInfo]         isVisible = isUserProfileVisible
// [out: ProfileInfo] )

fun Profile.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
        lastActiveDate = lastActiveDate,
        isOnline = isOnline,
        isVisible = isProfileVisible
)
// [out: MatchProfile] fun MatchProfile.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
// [out: MatchProfile]         lastActiveDate = lastActiveDate,
// [out: MatchProfile]         isOnline = isOnline,
// [out: MatchProfile]         isVisible = isUserProfileVisible
// [out: MatchProfile] )

fun ConversationProfile.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
        lastActiveDate = lastActiveDate,
        isOnline = isOnline,
        isVisible = isUserProfileVisible
)

/**
 * No visibility field here, so the default of visible applies.
 */
fun SearchFeedItem.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
        lastActiveDate = lastActiveDate,
        isOnline = isOnline
)

fun LikesReceivedItem.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
        lastActiveDate = lastActiveDate,
        isOnline = isOnline,
        isVisible = isUserProfileVisible
)

// [out: ActivityInfo] /**
// [out: ActivityInfo]  * A null visibility counts as hidden, which always gives OFFLINE.
// [out: ActivityInfo]  */
// [out: ActivityInfo] fun ActivityInfo.toOnlineStatus(): PresenceStatus = computeOnlineStatus(
// [out: ActivityInfo]         lastActiveDate = lastActiveDate,
// [out: ActivityInfo]         isOnline = isOnline,
// [out: ActivityInfo]         isVisible = isUserProfileVisible ?: false
// [out: ActivityInfo] )

/**
 * The presence of the member a profile's summary names (the one-page profile's header).
 */
fun getPresenceStatus(userSummary: com.zentafen.android.networklib.model.Profile.Summary?): PresenceStatus =
        computeOnlineStatus(lastActiveDate = userSummary?.lastActiveDate)

/**
 * The header's presence text: the summary's own presence text where the server gives one.
 */
fun getOnlineStatusText(onlineStatus: PresenceStatus, lastActiveDate: String?, presenceText: String?): String =
        onlineText(onlineStatus, presenceText, lastActiveDate)

/**
 * Rules in order: hidden is OFFLINE; isOnline is ONLINE only while maxOnlineDays is -1; otherwise
 * the age of lastActiveDate decides. With the defaults, 0 days gives RECENTLY_ACTIVE, 1 or 2 days
 * RECENTLY_ACTIVE_LONG, 3 or more OFFLINE. A null, empty or unparseable date is OFFLINE.
 */
@JvmOverloads
fun computeOnlineStatus(isOnline: Boolean = false,
                        lastActiveDate: String? = "",
                        isVisible: Boolean = true,
                        maxOnlineDays: Int = -1,
                        numberOfDaysToShowRecently: Int = 1,
                        longRecentDays: Int = 3,
                        dateWrapper: DateWrapper = DefaultDateWrapper()
): PresenceStatus {

    val date = MessageDateFormatter.parse(lastActiveDate)

    return when {
        !isVisible -> PresenceStatus.OFFLINE
        isOnline && maxOnlineDays == -1 -> PresenceStatus.ONLINE
        !lastActiveDate.isNullOrEmpty() && date != null -> {
            // Whole days, truncated: 47 hours counts as 1 day. A future date counts as zero or
            // fewer days and lands in the first limit.
            val daysSinceActive = daysBetween(dateWrapper.getNow(), date )
            when {
                (maxOnlineDays != -1 && daysSinceActive <= maxOnlineDays) -> PresenceStatus.ONLINE
                daysSinceActive < numberOfDaysToShowRecently -> PresenceStatus.RECENTLY_ACTIVE
                daysSinceActive < longRecentDays -> PresenceStatus.RECENTLY_ACTIVE_LONG
                else -> PresenceStatus.OFFLINE
            }
        }
        else -> PresenceStatus.OFFLINE
    }
}

private fun daysSinceActive(lastActiveDate: String?): Int {
    val date = MessageDateFormatter.parse(lastActiveDate)
    return daysBetween(date2 = date)
}

// Without a reference date the current UTC time is used; an unknown date yields 400 days.
private fun daysBetween(nowDate: Date? = null, date2: Date?): Int =
        if (date2 != null) {
            TimeUnit.DAYS.convert((nowDate ?: Calendar.getInstance(TimeZone.getTimeZone("UTC")).time).time - date2.time, TimeUnit.MILLISECONDS).toInt()
        } else {
            400
        }

// Without a reference date the current UTC time is used; an unknown date yields 96 hours.
private fun hoursBetween(nowDate: Date? = null, date2: Date?): Int =
        if (date2 != null) {
            TimeUnit.HOURS.convert((nowDate ?: Calendar.getInstance(TimeZone.getTimeZone("UTC")).time).time - date2.time, TimeUnit.MILLISECONDS).toInt()
        } else {
            96
        }

/**
 * 0 hours and 1 to 23 hours have their own text; anything else, including an unknown date or a
 * future one, shows the 24-hour text.
 */
private fun hoursAgoText(lastActiveDate: String?): String {
    val date = MessageDateFormatter.parse(lastActiveDate)
    val quantity = hoursBetween(date2 = date)

    return when {
        quantity == 0 -> {
            MatchApplication.getContext().getString(R.string.online_0hours)
        }
        quantity in 1..23 -> {
            // The plural pattern is chosen for the count and then formatted with it, so 5 fills
            // the pattern's number with 5.
            val quantityStringPattern = MatchApplication.getContext().resources.getQuantityString(R.plurals.online_n_hours, quantity)
            String.format(quantityStringPattern, quantity)
        }
        else -> MatchApplication.getContext().getString(R.string.online_24hours)
    }
}

/**
 * Only 1 and 2 days have text. Days here are counted from the current time, not from the
 * DateWrapper that picked the status.
 */
private fun daysAgoText(days: Int): String = when (days) {
    1 -> MatchApplication.getContext().getString(R.string.online_yesterday)
    2 -> MatchApplication.getContext().getString(R.string.online_2days)
    else -> ""
}

private fun activeAgoText(lastActiveDate: String?): String = daysAgoText(daysSinceActive(lastActiveDate))

/**
 * activeNowText overrides the text for ONLINE and RECENTLY_ACTIVE only; OFFLINE gives an empty
 * string.
 */
fun onlineText(onlineStatus: PresenceStatus, activeNowText: String?, lastActiveDate: String?) = when(onlineStatus) {
    PresenceStatus.ONLINE -> {
        if(activeNowText.isNullOrEmpty())
            MatchApplication.getContext().getString(R.string.online_now)
        else activeNowText
    }
    PresenceStatus.RECENTLY_ACTIVE -> {
        if(activeNowText.isNullOrEmpty()){
            if(lastActiveDate.isNullOrEmpty()) {
                MatchApplication.getContext().getString(R.string.online_24hours)
            } else
                hoursAgoText(lastActiveDate)
        } else activeNowText
    }

    PresenceStatus.RECENTLY_ACTIVE_LONG -> {
        if(lastActiveDate.isNullOrEmpty()) {
            MatchApplication.getContext().getString(R.string.online_recently)
        } else
            activeAgoText(lastActiveDate)
    }
    else -> ""
}

/**
 * Must stay the inverse of statusFromCode; code 3 and any unknown code mean OFFLINE.
 */
fun toOnlineStatus(onlineStatus: PresenceStatus): Int = when (onlineStatus) {
    PresenceStatus.ONLINE -> 0
    PresenceStatus.RECENTLY_ACTIVE -> 1
    PresenceStatus.RECENTLY_ACTIVE_LONG -> 2
    else -> 3
}

fun Int.statusFromCode(): PresenceStatus = when (this) {
    0 -> PresenceStatus.ONLINE
    1 -> PresenceStatus.RECENTLY_ACTIVE
    2 -> PresenceStatus.RECENTLY_ACTIVE_LONG
    else -> PresenceStatus.OFFLINE
}
