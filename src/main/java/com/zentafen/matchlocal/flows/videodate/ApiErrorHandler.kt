package com.zentafen.matchlocal.flows.videodate

import android.app.Activity
import android.widget.Toast
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.events.ApiServerErrorEvent

/** Shows a server error to the member: the server's text, or the general error text. */
object ApiErrorHandler {
  fun handle(activity: Activity, event: ApiServerErrorEvent) {
    Toast.makeText(activity, event.message ?: activity.getString(R.string.vibe_check_server_error), Toast.LENGTH_LONG).show()
  }
}
