/*
 * Keeps a ScreenOffReceiver registered for screen-off broadcasts for as long as this service is
 * alive. It registers the receiver in onCreate and removes it in onDestroy.
 */
package com.zentafen.matchlocal.services

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import logging.Logger
import receivers.ScreenOffReceiver

class ScreenOffService : Service() {

    /**
     * Kept so that onDestroy unregisters the same instance that was registered; it stays null
     * until onCreate.
     */
    private var screenOffReceiver: ScreenOffReceiver? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        registerScreenOffReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterScreenOffReceiver()
    }

    private fun registerScreenOffReceiver() {
        screenOffReceiver = ScreenOffReceiver()
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime like this one, not
        // receivers declared in the manifest.
        val intentFilter = IntentFilter().apply { addAction(Intent.ACTION_SCREEN_OFF) }
        registerReceiver(screenOffReceiver, intentFilter)
    }

    private fun unregisterScreenOffReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that error is logged instead of rethrown.
        try {
            screenOffReceiver?.run {
                unregisterReceiver(screenOffReceiver)
            }
        } catch (e: Exception) {
            Logger.log(LOG_TAG, e.toString())
        }
    }

    companion object {
        private val LOG_TAG: String = ScreenOffService::class.java.simpleName
    }
}
