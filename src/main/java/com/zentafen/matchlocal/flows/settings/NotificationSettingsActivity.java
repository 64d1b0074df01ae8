/*
 * Lets the user switch push notification types on and off and saves the result as one integer
 * mask. onCreate asks over the event bus for the list of types and the current mask. The two
 * replies can arrive in either order, and whichever comes second leaves the adapter holding the
 * mask, with initialMask as the baseline. The Done menu item posts the edited mask only when it
 * differs from that baseline and logs per-type changes, and the screen closes when the save reply
 * arrives. Back with unsaved edits goes to handleUnsavedChanges instead of closing.
 */
package com.zentafen.matchlocal.flows.settings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.NotificationItem;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.NotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.NotificationMaskResponseEvent;
import com.zentafen.matchlocal.events.NotificationTypesRequestEvent;
import com.zentafen.matchlocal.events.NotificationTypesResponseEvent;
import com.zentafen.matchlocal.events.PostNotificationMaskRequestEvent;
import com.zentafen.matchlocal.events.PostNotificationMaskResponseEvent;
import com.zentafen.matchlocal.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationSettingsActivity extends BaseActivity {

  public static final String TAG = NotificationSettingsActivity.class.getSimpleName();

  @BindView(R.id.match_toolbar)
  Toolbar mMatchToolbar;

  @BindView(R.id.notifications_listview)
  ListView mNotificationsListView;

  List<NotificationItem> notifications;

  NotificationListAdapter adapter;

  /**
   * Last mask received from the server, or the mask just posted on Done; stays 0 until the mask
   * reply arrives.
   */
  int notificationMask;

  /**
   * Baseline for detecting edits: Done and back compare it to adapter.total, the mask the adapter
   * holds.
   */
  int initialMask;

  /**
   * Maps each type's mask bit to whether it was on when the mask loaded, so Done can report only
   * the types that changed.
   */
  private Map<Integer, Boolean> switchStates = new HashMap<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_notification_settings);
    initScreen();

    AnalyticsTracker2.trackPageView("_NotificationsSettingsScreen");

    setSupportActionBar(mMatchToolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayUseLogoEnabled(false);
      getSupportActionBar().setTitle(getString(R.string.notifications));
    }
    // listens before it asks: the replies may come before onStart, where the base starts listening
    eventBus.register(this);
    eventBus.post(new NotificationTypesRequestEvent());
    eventBus.post(new NotificationMaskRequestEvent());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(NotificationTypesResponseEvent event) {
    if (event == null || event.getResponse() == null || event.getResponse().body() == null) {
      AppLogger.debug(TAG, "NotificationTypesResponseEvent failed");
      return;
    }
    notifications = new ArrayList<>();
    for (NotificationItem notification : event.getResponse().body().getNotificationTypes()) {
      // Type 10 is left out of the list, so it gets no row.
      if (notification.getPushTypeId() != 10) {
        notifications.add(notification);
      }
    }
    AppLogger.debug(TAG, "NotificationTypesResponseEvent -----> " + notifications.size());
    adapter = new NotificationListAdapter(this, notifications);
    // If the mask reply has not come yet this is still 0, and the mask handler fills in the
    // adapter later.
    adapter.total = notificationMask;
    initialMask = notificationMask;

    //capture initial state for all the switches
    if (initialMask > 0) {
      captureInitialState();
    }
    mNotificationsListView.setAdapter(adapter);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(NotificationMaskResponseEvent event) {
    if (event != null && event.getResponse() != null && event.getResponse().body() != null) {
      notificationMask = event.getResponse().body().getData().getMask();

      AppLogger.debug(TAG, "NotificationMaskResponseEvent success -----> " + notificationMask);
      // While the types reply is still pending the adapter is null, so the mask is only stored and
      // the types handler applies it when it builds the adapter.
      if (adapter != null) {
        adapter.total = notificationMask;
        initialMask = adapter.total;
        adapter.notifyDataSetChanged();
        AppLogger.debug(TAG, "Updated adapter with new notification mask: " + notificationMask);

        //capture initial state for all the switches
        captureInitialState();
      }
    } else {
      AppLogger.debug(TAG, "NotificationMaskResponseEvent failed");
    }
  }

  /**
   * Reads each listed type's flag from notificationMask through the adapter; it needs
   * notifications to be set, which holds whenever the adapter exists.
   */
  private void captureInitialState() {
    for (NotificationItem notification : notifications) {
      boolean enabled = adapter.isFlagSet(notification.getMaskBit(), notificationMask);
      switchStates.put(notification.getMaskBit(), enabled);
    }
  }

  /**
   * Runs after Done has copied the edited mask into notificationMask, so each type's current flag
   * is compared with the captured one, and a tracking event ending in On or Off is sent only for
   * types that changed.
   */
  private void compareToInitialState() {
    if (switchStates == null || adapter == null) {
      AppLogger.warn(TAG, "compareToInitialState ignored since adapter and initial settings are not ready");
      return;
    }
    for (NotificationItem notification : notifications) {
      if (notification == null){
        continue;
      }
      Boolean oldEnabledObj = switchStates.get(notification.getMaskBit());
      // A bit with no captured entry counts as off.
      boolean oldEnabled = (oldEnabledObj != null) && oldEnabledObj;

      boolean newEnabled = adapter.isFlagSet(notification.getMaskBit(), notificationMask);
      //compare the state of each switch to its initial state
      if (oldEnabled != newEnabled) {
        switch (notification.getPushTypeId()) {
          case 1: //Winks
            AnalyticsTracker2.trackInformation("_SettingsScreen_NotificationSettings_Winks_" + (newEnabled ? "On" : "Off"));
            break;

          case 2: //Messages
            AnalyticsTracker2.trackInformation("_SettingsScreen_NotificationSettings_Messages_" + (newEnabled ? "On" : "Off"));
            break;

          case 3: //Interested
            AnalyticsTracker2.trackInformation("_SettingsScreen_NotificationSettings_Interested_" + (newEnabled ? "On" : "Off"));
            break;

          case 4: //Favorites
            AnalyticsTracker2.trackInformation("_SettingsScreen_NotificationSettings_Favorites_" + (newEnabled ? "On" : "Off"));
            break;

          case 6: //Daily Matches
            AnalyticsTracker2.trackInformation("_SettingsScreen_NotificationSettings_Daily_Matches_" + (newEnabled ? "On" : "Off"));
            break;

          case 7: //Account Alerts
            AnalyticsTracker2.trackInformation("_SettingsScreen_NotificationSettings_Account_Alerts_" + (newEnabled ? "On" : "Off"));
            break;

          case 8: //Match Offers
            AnalyticsTracker2.trackInformation("_SettingsScreen_NotificationSettings_Match_Offers_" + (newEnabled ? "On" : "Off"));
            break;

          case 12: //Super likes
            AnalyticsTracker2.trackInformation("_SettingsScreen_NotificationSettings_Super_Likes_" + (newEnabled ? "On" : "Off"));
            break;

          // Types without a tracking name are only logged.
          default:
            AppLogger.warn(TAG, "compareToInitialState - unknown push type ID: " + notification.getPushTypeId() + ", " + notification.getName());
        }

      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(PostNotificationMaskResponseEvent event) {
    if (event != null && event.isSuccessful()) {
      AppLogger.debug(TAG, "PostNotificationMaskResponseEvent success");
    } else {
      AppLogger.debug(TAG, "PostNotificationMaskResponseEvent failed");
    }
    // Closes whether or not the save succeeded; the reply only changes what is logged.
    closeScreen();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds Done with id 0, which onOptionsItemSelected matches, shown on the toolbar at all times.
    menu.add(Menu.NONE, 0, Menu.FIRST, getResources().getString(R.string.DONE))
        .setTitle(getResources().getString(R.string.DONE))
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      case 0:
        // Example: a baseline of 6 and an edited total of 2 differ, so "2" is posted as a decimal
        // string. With no change, Done posts nothing and the screen stays open.
        if (adapter != null && initialMask != adapter.total) {
          AnalyticsTracker2.trackUserAction("_NotificationsSettingsScreen_DoneClicked");

          notificationMask = adapter.total;
          AppLogger.debug(TAG, "Saving Notifications: " + notificationMask);

          eventBus.post(new PostNotificationMaskRequestEvent(notificationMask + ""));

          Toast.makeText(getApplicationContext(), getString(R.string.save_notifications), Toast.LENGTH_SHORT).show();

          // Must follow the copy into notificationMask above, since the comparison reads that
          // field.
          compareToInitialState();
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Without an adapter there are no edits to lose, so the screen closes directly.
    if (adapter != null && initialMask != adapter.total) {
      handleUnsavedChanges();
    } else {
      closeScreen();
    }
  }
}
