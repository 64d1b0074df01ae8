package com.zentafen.matchlocal.pushnotifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.AndroidInjection

/** Base of the receivers of the vibe-check notification's buttons: injected on each broadcast. */
abstract class BaseVibeCheckReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) AndroidInjection.inject(this, context)
    }
}
