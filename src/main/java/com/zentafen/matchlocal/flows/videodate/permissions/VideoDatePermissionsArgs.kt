/*
 * Moves the permissions step's arguments through a Bundle under the keys flag and user, with a
 * Builder for step-by-step construction.
 */
package com.zentafen.matchlocal.flows.videodate.permissions

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zentafen.matchlocal.flows.messaging.data.ChatUser

/** Arguments of the permissions step: the match, and whether the offered call has expired. */
class VideoDatePermissionsArgs(val flag: Boolean, val user: ChatUser) : NavArgs {
  fun toBundle() = Bundle().apply {
    putBoolean("flag", flag)
    putSerializable("user", user)
  }

  class Builder {
    private var flag = false
    /**
     * build() throws if setUser was never called, and flag defaults to false.
     */
    private lateinit var user: ChatUser

    fun setFlag(flag: Boolean) = apply { this.flag = flag }
    fun setUser(user: ChatUser) = apply { this.user = user }
    fun build() = VideoDatePermissionsArgs(flag, user)
  }

  companion object {
    /**
     * A missing flag reads as false, and a missing user makes the cast throw.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle) =
      VideoDatePermissionsArgs(bundle.getBoolean("flag"), bundle.getSerializable("user") as ChatUser)
  }
}
