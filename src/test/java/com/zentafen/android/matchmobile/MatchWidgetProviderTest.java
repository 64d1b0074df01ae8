/*
 * Checks the home-screen widget built by MatchWidgetProvider against the server. The first test
 * places a widget and waits for its counts and first news line to reflect a wink already stored.
 * The second test drives a refresh by firing the provider's scheduled alarm and sees a wink sent
 * after the first refresh. The methods run in name order because the second test relies on what
 * the first leaves behind. The text helper reads one TextView out of the view the shadow widget
 * manager holds for a widget id.
 */
package com.zentafen.android.matchmobile;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;
import com.zentafen.android.matchmobile.widget.MatchWidgetProvider;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchWidgetProviderTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void widgetShowsTheSignedInMembersCountsAndNews() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        // The wink is sent with the other member's session straight through NetworkConnection,
        // before any widget exists, so the widget's first refresh already finds it.
        NetworkConnection.winkSendRequest(new Handler(), rule.server.openSession(annie), me);
        // winkSendRequest answers on a worker thread; waiting on the server's record keeps the
        // widget from reading before the wink is stored.
        OldAppServerRule.waitFor(() -> !rule.server.find(me).winks.isEmpty());
        new Genetics(RuntimeEnvironment.getApplication()).setAuthToken(rule.server.openSession(me));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Creating the widget starts its first refresh; the wait covers both the counts line and
        // the news line, so neither assertion below reads an unfilled view.
        int widgetId = widgets.createWidget(MatchWidgetProvider.class, R.layout.widget);
        OldAppServerRule.waitFor(() -> text(widgets, widgetId, R.id.textWinksWidget).startsWith("Winks (1)")
                && !text(widgets, widgetId, R.id.textNews1).isEmpty());

        // One wink that is also unread gives "Winks (1), New (1)"; the inbox is empty, so its
        // count is 0.
        assertEquals("Winks (1), New (1)", text(widgets, widgetId, R.id.textWinksWidget));
        assertEquals("Inbox (0)", text(widgets, widgetId, R.id.textInboxWidget));
        assertEquals("annie_tx winked at you!", text(widgets, widgetId, R.id.textNews1));
    }

    /**
     * The widget placed on the home screen refreshes itself on its alarm: a wink sent later shows. Runs
     * after the test above (names in order): the widget keeps its counts and news in statics.
     */
    @Test
    public void widgetUpdatesOnItsAlarm() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        new Genetics(RuntimeEnvironment.getApplication()).setAuthToken(rule.server.openSession(me));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widgetId = widgets.createWidget(MatchWidgetProvider.class, R.layout.widget);
        // the system's update of the placed widget, which sets the refresh alarm
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MatchWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        // "Winks (0)" shows that a refresh has landed before any wink exists.
        OldAppServerRule.waitFor(() -> text(widgets, widgetId, R.id.textWinksWidget).startsWith("Winks (0)"));
        // the widget was refreshed twice (placed, then updated): the other refresh's reply, read before the wink,
        // would land after the alarm's and show "Winks (0)" again
        OldAppServerRule.awaitReplies();

        NetworkConnection.winkSendRequest(new Handler(), rule.server.openSession(annie), me);
        OldAppServerRule.waitFor(() -> !rule.server.find(me).winks.isEmpty());
        // Other alarms may be scheduled, so each alarm's PendingIntent is matched on its target
        // class; firing the match delivers the broadcast that refreshes the widget.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            // An intent without an explicit component is skipped, which avoids dereferencing a
            // null component.
            if (sent.getComponent() != null && MatchWidgetProvider.class.getName().equals(sent.getComponent().getClassName())) {
                alarms.fireAlarm(alarm);
            }
        }
        // Exact equality means the alarm-driven refresh read the server after the wink was stored.
        OldAppServerRule.waitFor(() -> text(widgets, widgetId, R.id.textWinksWidget).equals("Winks (1), New (1)"));
    }

    /**
     * Looks the id up in the widget's current view; an id missing from the layout gives null and a
     * NullPointerException on getText.
     */
    private static String text(ShadowAppWidgetManager widgets, int widgetId, int id) {
        View view = widgets.getViewFor(widgetId);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
