/*
 * A banner that inflates its own layout and styles it from one CelebrationStyle chosen for a
 * profile. setProfile resolves the style from the profile's connection history type, connection
 * date and a gender flag. It then applies the background image and alpha, the icon and its tint,
 * and the message text and colour from that style. For a SuperLikeCelebrationStyle it also shows
 * two circular avatars loaded with Picasso. Any missing connection data stops the work with a
 * debug log and leaves the views as they were.
 */
package com.zentafen.matchlocal.flows.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.util.ImageLoader2
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.store.MatchStore
import com.zentafen.matchlocal.widget.CircleImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

class ConnectionCelebrationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Public so that CommunicationBarView can log under the same tag.
         */
        val TAG: String = ProfileAboutMeView::class.java.simpleName
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_connection_celebration, this, true)
    }

    fun setProfile(profile: Profile?) {
        if (profile == null) {
            Logger.d(TAG, "setProfile ---> No profile")
            return
        }

        // A null style returns before any view is touched.
        val celebrationStyle = resolveStyle(profile) ?: return
        applyBackground(celebrationStyle)
        applyIcon(celebrationStyle)
        applyMessage(celebrationStyle)

        if (celebrationStyle is SuperLikeCelebrationStyle) {
            showAvatars(profile)
        }
    }

    /**
     * Determines the [CelebrationStyle] for a profile, based on its connection data
     * and gender.
     */
    private fun resolveStyle(profile: Profile): CelebrationStyle? {
        val connectionsHistoryStatus = profile.getConnectionsHistoryStatus()
        if (connectionsHistoryStatus == null) {
            Logger.d(TAG, "setProfile ---> No connectionsHistoryStatus")
            return null
        }

        val connectionDate = connectionsHistoryStatus.getConnectionDate()
        if (connectionDate == null) {
            Logger.d(TAG, "setProfile ---> No connectionDate")
            return null
        }

        val connectionHistoryStatus = connectionsHistoryStatus.getConnectionHistoryStatus()
        if (connectionHistoryStatus == null) {
            Logger.d(TAG, "setProfile ---> No connectionHistoryStatus")
            return null
        }

        // The flag is true only when the gender code equals 2. A missing summary or missing gender
        // info gives false.
        val currentUserGender = profile.getSummary()?.getGenderInfo()?.genderCode == 2

        // Only values already checked as non-null are passed on, so fromConnection never receives
        // a null type or date from here.
        return CelebrationStyle.fromConnection(
            connectionHistoryStatus,
            connectionDate,
            currentUserGender
        )
    }

    private fun applyBackground(style: CelebrationStyle) {
        requireViewById<AppCompatImageView>(ViewIds.iv_background).setImageResource(style.getBackgroundRes())
        requireViewById<AppCompatImageView>(ViewIds.iv_background).alpha = style.getBackgroundAlpha()
    }

    private fun applyIcon(style: CelebrationStyle) {
        requireViewById<AppCompatImageView>(ViewIds.iv_icon).setImageResource(style.getIconRes())
        // The icon tint and the message text colour use the same colour resource, so the two
        // always match.
        requireViewById<AppCompatImageView>(ViewIds.iv_icon).imageTintList = ContextCompat.getColorStateList(context, style.getColorRes())
    }

    private fun applyMessage(style: CelebrationStyle) {
        requireViewById<TextView>(ViewIds.tv_message).text = style.getMessage(context)
        requireViewById<TextView>(ViewIds.tv_message).setTextColor(ContextCompat.getColor(context, style.getColorRes()))
    }

    private fun showAvatars(profile: Profile) {
        // Both avatar views are made visible before any load, so a null URL leaves a visible
        // avatar showing its current image.
        requireViewById<CircleImageView>(ViewIds.iv_avatar_first).visibility = View.VISIBLE
        requireViewById<CircleImageView>(ViewIds.iv_avatar_second).visibility = View.VISIBLE

        loadFirstAvatar(
            ImageLoader2.getImageUrl(
                profile.getPrimaryPhotoUrl()
            )
        )
        // The second avatar uses the photo of the user returned by MatchStore.getCurrentUser(),
        // while the first uses the viewed profile's primary photo.
        loadSecondAvatar(
            ImageLoader2.getImageUrl(
                MatchStore.getCurrentUser().getPhotoUrl()
            )
        )
    }

    private fun loadFirstAvatar(firstPhotoPath: String?) {
        // A null path skips the load, and the view keeps whatever it already shows.
        firstPhotoPath?.also {
            createAvatarRequest(it).into(requireViewById<CircleImageView>(ViewIds.iv_avatar_first))
        }
    }

    private fun loadSecondAvatar(secondPhotoPath: String?) {
        secondPhotoPath?.also {
            createAvatarRequest(it).into(requireViewById<CircleImageView>(ViewIds.iv_avatar_second))
        }
    }

    /**
     * Picasso shows ic_avatar_round_shadow when the load fails.
     */
    private fun createAvatarRequest(imagePath: String): RequestCreator {
        return Picasso.get()
            .load(imagePath)
            .error(R.drawable.ic_avatar_round_shadow)
    }
}
