package com.zentafen.android.matchmobile;

import android.appwidget.AppWidgetManager;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;
import com.zentafen.android.matchmobile.widget.MatchWidgetProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchWidgetProviderTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void widgetShowsTheSignedInMembersCountsAndNews() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        NetworkConnection.winkSendRequest(new Handler(), rule.server.openSession(annie), me);
        OldAppServerRule.waitFor(() -> !rule.server.find(me).winks.isEmpty());
        new Genetics(RuntimeEnvironment.getApplication()).setAuthToken(rule.server.openSession(me));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int widgetId = widgets.createWidget(MatchWidgetProvider.class, R.layout.widget);
        OldAppServerRule.waitFor(() -> text(widgets, widgetId, R.id.textWinksWidget).startsWith("Winks (1)")
                && !text(widgets, widgetId, R.id.textNews1).isEmpty());

        assertEquals("Winks (1), New (1)", text(widgets, widgetId, R.id.textWinksWidget));
        assertEquals("Inbox (0)", text(widgets, widgetId, R.id.textInboxWidget));
        assertEquals("annie_tx winked at you!", text(widgets, widgetId, R.id.textNews1));
    }

    private static String text(ShadowAppWidgetManager widgets, int widgetId, int id) {
        View view = widgets.getViewFor(widgetId);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
