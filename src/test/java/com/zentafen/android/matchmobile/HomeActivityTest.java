/*
 * Starts HomeActivity with login extras under the EmbeddedTabActivities shadows. Its TabHost then
 * runs real tabs, and the current tab's DisplayActivity can be fetched from the
 * LocalActivityManager. First, a wink is sent through the app's own network call so the news feed
 * has an entry. The test then checks the tab count, the counts row and the first news line.
 */
package com.zentafen.android.matchmobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EmbeddedTabActivities.RealTabHost.class, EmbeddedTabActivities.RealTabSpec.class,
        EmbeddedTabActivities.RealTabActivity.class, EmbeddedTabActivities.StartingLocalActivityManager.class})
public class HomeActivityTest {

    @Rule
    public OldAppServerRule rule = new OldAppServerRule();

    @Test
    public void homeTabsShowTheNewsFeedAndCounts() {
        int me = rule.member("dallasdan", "secret1", "Male", "Female", 30);
        int annie = rule.member("annie_tx", "pw1234", "Female", "Male", 28);
        rule.server.setSubscriber(annie, true);
        // annie winks at Dan, through the API the app uses
        String annieToken = rule.server.openSession(annie);
        // The test waits until the server has recorded the wink, so the feed loaded below includes
        // it.
        NetworkConnection.winkSendRequest(new android.os.Handler(), annieToken, me);
        OldAppServerRule.waitFor(() -> !rule.server.find(me).winks.isEmpty());

        Genetics genetics = new Genetics(RuntimeEnvironment.getApplication());
        genetics.setUserid(me);
        // Extras for the home screen, with an auth token from a session opened on the rule's
        // server.
        Bundle login = new Bundle();
        login.putString("AuthToken", rule.server.openSession(me));
        login.putString("BasicSub", "false");
        login.putString("ShowInAppAdvertising", "false");
        login.putString("Gender", "Male");
        login.putString("SeekingGender", "Female");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtras(login)).setup().get();

        TabHost tabs = home.getTabHost();
        assertEquals(3, tabs.getTabWidget().getTabCount());
        DisplayActivity news = (DisplayActivity) home.getLocalActivityManager().getCurrentActivity();
        ListView list = news.findViewById(R.id.listDisplay);
        // Waits for more than two rows because rows 1 and 2 are read below: the counts row and the
        // first news item.
        OldAppServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        assertEquals("Winks (1), New (1)",
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textWinks)).getText().toString());
        String firstNews = ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.textNews)).getText().toString();
        assertEquals("annie_tx winked at you!", firstNews);
        // Only the user id was set through Genetics here, so a token present now was stored by the
        // home screen from its extras.
        assertTrue(genetics.getAuthToken() != null);
    }
}
