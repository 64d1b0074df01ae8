package com.zentafen.matchlocal.flows.profile

import android.content.Context
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.profile.ConnectionHistoryType
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * How ConnectionCelebrationView shows a connection: background, icon, tint and a message naming
 * when it happened. One style per connection worth celebrating.
 */
abstract class CelebrationStyle(private val connectionDate: String, protected val isFemale: Boolean) {

    companion object {
        /** The style of a like or super like received or a match; null for any other connection. */
        @JvmStatic
        fun fromConnection(type: ConnectionHistoryType, connectionDate: String, isFemale: Boolean): CelebrationStyle? =
            when (type) {
                ConnectionHistoryType.LikeReceived -> LikeCelebrationStyle(connectionDate, isFemale)
                ConnectionHistoryType.MutualMatch -> MatchCelebrationStyle(connectionDate, isFemale)
                ConnectionHistoryType.SuperLikeReceived -> SuperLikeCelebrationStyle(connectionDate, isFemale)
                else -> null
            }
    }

    fun getBackgroundRes(): Int = R.drawable.connection_celebration_background

    abstract fun getBackgroundAlpha(): Float

    abstract fun getIconRes(): Int

    abstract fun getColorRes(): Int

    abstract fun getMessage(context: Context): String

    /** The connection's day ("Mar 3"); the date as given when it is not an ISO time. */
    protected fun day(): String = try {
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        SimpleDateFormat("MMM d", Locale.US).format(iso.parse(connectionDate)!!)
    } catch (e: java.text.ParseException) {
        connectionDate
    }
}

class LikeCelebrationStyle(connectionDate: String, isFemale: Boolean) : CelebrationStyle(connectionDate, isFemale) {
    override fun getBackgroundAlpha() = 0.2f
    override fun getIconRes() = R.drawable.ic_like_f
    override fun getColorRes() = R.color.style_guide_magenta
    override fun getMessage(context: Context): String =
        context.getString(if (isFemale) R.string.celebration_she_liked_you else R.string.celebration_he_liked_you, day())
}

class MatchCelebrationStyle(connectionDate: String, isFemale: Boolean) : CelebrationStyle(connectionDate, isFemale) {
    override fun getBackgroundAlpha() = 0.3f
    override fun getIconRes() = R.drawable.ic_matches
    override fun getColorRes() = R.color.style_guide_blue
    override fun getMessage(context: Context): String = context.getString(R.string.celebration_you_matched, day())
}

/** The only style that shows both members' photos. */
class SuperLikeCelebrationStyle(connectionDate: String, isFemale: Boolean) : CelebrationStyle(connectionDate, isFemale) {
    override fun getBackgroundAlpha() = 0.4f
    override fun getIconRes() = R.drawable.ic_like_f
    override fun getColorRes() = R.color.celebration_super_like
    override fun getMessage(context: Context): String =
        context.getString(if (isFemale) R.string.celebration_she_super_liked_you else R.string.celebration_he_super_liked_you, day())
}
