/*
 * Runs a home-screen widget that shows inbox and wink counts and up to three news lines, or an
 * error text when no data is available. A system update broadcast makes onReceive schedule a
 * repeating alarm for each widget. The alarm's own broadcasts, and the base class dispatch, reach
 * onUpdate, which builds the RemoteViews once and starts a profile request and a news-feed request
 * that reply to WidgetHandler. The handler stores each reply in fields, and the counts and news
 * are static so all provider objects share them. Every message ends in updateRviews, which draws
 * the current state and pushes it to the widget id last stored.
 */
package com.zentafen.android.matchmobile.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import com.zentafen.android.matchmobile.Constants;
import com.zentafen.android.matchmobile.LoginActivity;
import com.zentafen.android.matchmobile.MatchBase64SharedPreferences;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.matchmobile.network.NetworkConnection;

public class MatchWidgetProvider extends AppWidgetProvider implements Constants {

    /**
     * Set on the intents the alarms send; onReceive uses it to tell its own refresh broadcasts
     * from system ones, so it does not reschedule the alarm on every tick.
     */
    public static final String URI_SCHEME = "match_widget";

    private static int mInboxCount = 0;
    private static int mNewInboxCount = 0;
    private static int mWinkCount = 0;
    private static int mNewWinkCount = 0;
    private boolean mDisplayDataReceived;
    private AppWidgetManager mAppWidgetManager;
    private String mAuthenticationFailedMsg;
    private RemoteViews mRviews;
    private int mAppWidgetId;
    private boolean mDataFailed;
    /**
     * Holds up to MAX_ITEMS news bundles for the current feed and is replaced by an empty array
     * when a feed starts (what 90).
     */
    private static Bundle[] mNewsData;
    /**
     * Index of the next news slot; it keeps counting past MAX_ITEMS so that extra items are
     * dropped instead of written past the array.
     */
    private static int mCurrentItem = 0;
    private static int MAX_ITEMS = 3;

    /**
     * Handles network replies by msg.what; each branch only changes state, and the single
     * updateRviews call after the switch redraws the widget, so every message, unknown codes
     * included, causes a redraw.
     */
    public final Handler WidgetHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // profile data received
            case 239:
                // The four counts come from fixed bundle keys, and a missing key gives 0 from
                // getInt.
                mDisplayDataReceived = true;
                Bundle data = msg.getData();
                mInboxCount = data.getInt("InboxCount");
                mWinkCount = data.getInt("ReceivedWink");
                mNewInboxCount = data.getInt("NewMailCount");
                mNewWinkCount = data.getInt("NewWinks");
                break;
            // Both of these codes clear the flag, so updateRviews shows the error text and hides
            // the other lines.
            case 240:
                mDisplayDataReceived = false;
                break;
            case 244:
                mDisplayDataReceived = false;
                break;

            // news feed started
            case 90:
                mNewsData = new Bundle[MAX_ITEMS];
                mCurrentItem = 0;
                break;
            // news feed item received
            case 91:
                mDataFailed = false;
                // With MAX_ITEMS 3, the fourth item (mCurrentItem 3) is skipped, but the counter
                // still moves on to 4.
                if (mCurrentItem < MAX_ITEMS) {
                    mNewsData[mCurrentItem] = msg.getData();
                }
                mCurrentItem++;
                break;
            // news feed finished
            case 92:
                // Data is marked ready only if an item arrived after onUpdate set mDataFailed; a
                // feed with no items leaves mDisplayDataReceived as the profile reply left it.
                if (!mDataFailed) {
                    mDisplayDataReceived = true;
                }
                break;
            // news feed failed
            case 93:
                mDataFailed = true;
                mDisplayDataReceived = false;
                break;
            }
            updateRviews();
        }

    };

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        mAppWidgetManager = appWidgetManager;
        for (int appWidgetId : appWidgetIds) {
            mAppWidgetId = appWidgetId;
            Intent intent = new Intent(context, LoginActivity.class);
            // Request code 0 and the same intent for every widget mean all widgets share one
            // PendingIntent that opens LoginActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // The views are built once per provider object and then reused, so the click handler
            // is attached only the first time.
            if (mRviews == null) {
                mRviews = new RemoteViews(context.getPackageName(), R.layout.widget);
                mRviews.setOnClickPendingIntent(R.id.relativeWidget, pendingIntent);
            }
            // assume a failure until the news feed delivers data
            mDataFailed = true;
            // Both requests answer later through WidgetHandler, and the token is null when none is
            // stored; the replies draw to whatever id mAppWidgetId holds when they arrive.
            NetworkConnection.getMyProfile(WidgetHandler, getAuthToken(context));
            NetworkConnection.newsFeedRequest(WidgetHandler, getAuthToken(context), 0);
        }
    }

    @Override
    public void onDisabled(Context context) {

    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The error text is loaded here because this is the first point where a context is
        // available.
        if (mAuthenticationFailedMsg == null) {
            mAuthenticationFailedMsg = context.getString(R.string.ERROR_WIDGET_TEXT);
        }
        String action = intent.getAction();
        String scheme = intent.getScheme();

        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            return;
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {

            // Only updates without the match_widget scheme schedule alarms; updates sent by the
            // alarm go straight to super.onReceive.
            if (!URI_SCHEME.equals(scheme)) {
                int[] appWidgetIds = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                for (int appWidgetId : appWidgetIds) {
                    Intent widgetUpdate = new Intent(context, MatchWidgetProvider.class);
                    // this configures intent that kicks off the widget (we
                    // want to refresh off the alarm)

                    widgetUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    widgetUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {
                        appWidgetId
                    });
                    mAppWidgetId = appWidgetId;
                    widgetUpdate.setData(Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/"),
                            String.valueOf(appWidgetId)));
                    PendingIntent newPending = PendingIntent.getBroadcast(context, 0, widgetUpdate,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // The interval is converted from minutes to ms: the default 1 gives 60000 ms
                    // and 15 gives 900000 ms. The first alarm fires at once, and ELAPSED_REALTIME
                    // does not wake a sleeping device.
                    alarms.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(),
                            getFrequency(context) * 60 * 1000, newPending);

                }

            }
            // The base class turns the update broadcast into an onUpdate call with the ids from
            // the extras.
            super.onReceive(context, intent);
        } else {
            super.onReceive(context, intent);
        }

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {

    }

    /**
     * Rebuilds every line from the stored fields and then pushes the views through the manager
     * saved in onUpdate; nothing is pushed if onUpdate never ran on this object.
     */
    void updateRviews() {
        StringBuffer sb = new StringBuffer();
        if (!mDisplayDataReceived) {
            // authenticate failed, display this
            sb.append(mAuthenticationFailedMsg);

            mRviews.setTextViewText(R.id.textInboxWidget, sb.toString());
            // no valid wink/inbox data, so hide it
            mRviews.setViewVisibility(R.id.textWinksWidget, View.GONE);
            // hide the news lines as well
            mRviews.setViewVisibility(R.id.textNews1, View.GONE);
            mRviews.setViewVisibility(R.id.textNews2, View.GONE);
            mRviews.setViewVisibility(R.id.textNews3, View.GONE);
        } else {
            if (mNewInboxCount > 0) {
                // For example, 12 messages with 3 new gives "Inbox (12), New (3)".
                sb.append("Inbox (" + mInboxCount + "), New (" + mNewInboxCount + ")");
            } else {
                sb.append("Inbox (" + mInboxCount + ")");
            }
            mRviews.setTextViewText(R.id.textInboxWidget, sb.toString());
            // reset the sb for new data

            sb = new StringBuffer();
            if (mNewWinkCount > 0) {
                sb.append("Winks (" + mWinkCount + "), New (" + mNewWinkCount + ")");
            } else {
                sb.append("Winks (" + mWinkCount + ")");
            }
            mRviews.setViewVisibility(R.id.textWinksWidget, View.VISIBLE);
            mRviews.setTextViewText(R.id.textWinksWidget, sb.toString());

            if (mNewsData != null) {
                try {
                    // An empty slot hides its line, so when only two items arrived the third line
                    // is hidden.
                    setNewsLine(R.id.textNews1, mNewsData[0]);
                    setNewsLine(R.id.textNews2, mNewsData[1]);
                    setNewsLine(R.id.textNews3, mNewsData[2]);
                } catch (Exception e) {
                    // news data may not have finished loading
                }

            }

        }

        if (mAppWidgetManager != null) {
            mAppWidgetManager.updateAppWidget(mAppWidgetId, mRviews);
        }

    }

    /**
     * Shows the bundle's NewsText on the given line, or hides the line when the slot holds no
     * bundle.
     */
    private void setNewsLine(int viewId, Bundle item) {
        if (item != null) {
            mRviews.setViewVisibility(viewId, View.VISIBLE);
            mRviews.setTextViewText(viewId, item.getString("NewsText"));
        } else {
            mRviews.setViewVisibility(viewId, View.GONE);
        }
    }

    /**
     * Returns null when no token is stored.
     */
    public static String getAuthToken(Context context) {
        String authtoken = MatchBase64SharedPreferences.getBase64EncodedSharedPreferences(context).getString(
                "com.zentafen.authtoken", null);
        return authtoken;
    }

    /**
     * The interval is in minutes and is 1 when unset; WidgetConfigureActivity writes the same key.
     */
    public int getFrequency(Context context) {
        int freq = MatchBase64SharedPreferences.getBase64EncodedSharedPreferences(context).getInt(
                "com.zentafen.widget.update.frequency", 1);
        return freq;
    }

}
