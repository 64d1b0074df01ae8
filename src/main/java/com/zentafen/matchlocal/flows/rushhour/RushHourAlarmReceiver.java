/*
 * Handles the daily rush hour alarm. It posts the notification only when the AB flag is on and a
 * cached user exists whose profile status is not "NeverSubmitted".
 */
package com.zentafen.matchlocal.flows.rushhour;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;

public class RushHourAlarmReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    // A null context or a null intent skips all work.
    if (context != null && intent != null) {
      CurrentUser currentUser = CurrentUserCache.getCurrentUser();

      // Having no cached user also counts as suspended, so no notification is posted.
      boolean isSuspended = currentUser == null || ("NeverSubmitted".equals(currentUser.getProfileStatus()));

      if (AbTestFlags.isRushHourLocalPushEnabled() && !isSuspended) {
        RushHourScheduler.showRushHourNotification(context);
      }
    }
  }
}
