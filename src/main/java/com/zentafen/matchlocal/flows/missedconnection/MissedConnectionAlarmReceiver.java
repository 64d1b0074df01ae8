/*
 * Receiver that cancels the missed-connection alarms when the AbTestFlags switch is off. Otherwise
 * it requests missed connections over EventBus and stores how many came back in UserPreferences.
 */
package com.zentafen.matchlocal.flows.missedconnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.android.networklib.model.response.FeedResponse;
import com.zentafen.matchlocal.events.MissedConnectionRequestEvent;
import com.zentafen.matchlocal.events.MissedConnectionResponseEvent;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissedConnectionAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = MissedConnectionAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean enableMissedConnection = AbTestFlags.isFlybyLocalNotificationEnabled();
        AppLogger.d(TAG, "onReceive AbTestFlags.isFlybyLocalNotificationEnabled(): " + enableMissedConnection);
        if (!enableMissedConnection) {
            MissedConnectionAlarms.cancelAlarms(context);
        } else {
            // The receiver registers before posting so that a reply delivered during the post
            // still reaches it. POSTING mode runs the handler on whichever thread posts the
            // response.
            EventBus.getDefault().register(this);
            MissedConnectionRequestEvent event = new MissedConnectionRequestEvent(0, 5);
            EventBus.getDefault().post(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(final MissedConnectionResponseEvent event) {
        if (event.isSuccess()) {
            FeedResponse response = (FeedResponse) event.getResult();
            MissedConnectionFeed feed = response.getFeed();
            // An empty list leaves the stored count alone. With 3 stored, an empty reply keeps 3,
            // while a reply of 4 items stores 4.
            if (!feed.getMissedConnections().isEmpty()) {
                int size = feed.getMissedConnections().size();
                AppLogger.d(TAG, "MissedConnection size, size =" + size);
                if (size != UserPreferences.getMissedConnectionCount()) {
                    UserPreferences.setMissedConnectionCount(size);
                }
            }
            // Unregistering happens only after a successful response.
            EventBus.getDefault().unregister(this);
        }
    }
}
