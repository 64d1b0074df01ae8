package com.zentafen.matchlocal.flows.videodate

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether a video date is going on, and whether its ongoing-call notification service is to be
 * shown; one for the whole app.
 */
@Singleton
class VideoDateOngoingCallHelper @Inject constructor() {
  private var active = false
  var showService = false

  fun setActive(active: Boolean) {
    this.active = active
  }

  fun isActive() = active
}
