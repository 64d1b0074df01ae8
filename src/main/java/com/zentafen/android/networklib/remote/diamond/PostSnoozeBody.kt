/*
 * Holds one user id string to send as a request body.
 */
package com.zentafen.android.networklib.remote.diamond

import androidx.annotation.Keep

@Keep
data class PostSnoozeBody(val userId: String)
