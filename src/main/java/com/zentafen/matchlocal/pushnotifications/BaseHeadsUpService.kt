package com.zentafen.matchlocal.pushnotifications

import android.app.Service
import dagger.android.AndroidInjection

/** Base of the services that show a heads-up notification: injected on creation. */
abstract class BaseHeadsUpService : Service() {
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
