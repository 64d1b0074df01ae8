/*
 * Checks the bucket list screen against a live test backend. Each test starts the server,
 * registers a member and stores answer 995 under question 155 on that member's profile, then
 * builds the activity. It then waits for the list adapter to show that answer as selected. The
 * first test also picks another goal, saves it and reads the stored answers back from the server.
 * The second test starts the screen only after the server's replies, so the stored choice must
 * still show when the data comes in first.
 */
package com.zentafen.matchlocal.flows.bucketlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The bucket list screen shows the answers the server holds and saves the member's new choice.
 */
@RunWith(RobolectricTestRunner.class)
public class BucketListActivityTest {

    /**
     * Started inside each test and closed after it, so every test talks to a fresh backend.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void storedChoiceShowsAndAnAddedOneIsSaved() throws Exception {
        server = TestBackend.start();
        Accounts.Account member = server.accounts().create("bo@example.com", "secret12", "bo");
        // The token goes into the shared ApiClient instance, and the screen's requests then carry
        // it.
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("bo@example.com", "secret12"));
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId + "\"}", CurrentUser.class));
        JsonArray safari = new JsonArray();
        safari.add(995);
        // This is the only stored answer for question 155, so the save in this test is expected to
        // add to it rather than replace it.
        server.profiles().of(member.userId).answers.put(155, safari);

        BucketListActivity activity = Robolectric.buildActivity(BucketListActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        BucketListAdapter adapter = (BucketListAdapter) list.getExpandableListAdapter();
        // The load is asynchronous; the test expects the stored 995 to show as the first goal of
        // the second group.
        TestBackend.await(() -> adapter.getChildItem(1, 0).isSelected());

        // "Fall in love", the first goal of the first group (below the header row)
        list.expandGroup(0);
        // With the header at flat position 0 and the expanded first group at 1, position 2 is that
        // group's first goal.
        list.performItemClick(null, 2, 0);
        assertTrue(adapter.getChildItem(0, 0).isSelected());
        activity.findViewById(R.id.bucket_list_save).performClick();

        // Waits for the save to reach the server before the array is read, since the request is
        // asynchronous.
        TestBackend.await(() -> server.profiles().of(member.userId).answers.get(155).size() == 2);
        // The newly picked 990 comes before the kept 995.
        assertEquals("[990,995]", server.profiles().of(member.userId).answers.get(155).toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStoredChoiceTheServerSendsBeforeTheScreenStartsShows() throws Exception {
        server = TestBackend.start();
        Accounts.Account member = TestBackend.signInMember(server);
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"" + member.userId + "\"}", CurrentUser.class));
        JsonArray safari = new JsonArray();
        safari.add(995);
        server.profiles().of(member.userId).answers.put(155, safari);

        // The screen is started only after the server's replies, so the answer must show even when
        // the data is already there.
        BucketListActivity activity = TestBackend.startedAfterTheReplies(Robolectric.buildActivity(BucketListActivity.class));

        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        BucketListAdapter adapter = (BucketListAdapter) list.getExpandableListAdapter();
        TestBackend.await(() -> adapter.getChildItem(1, 0).isSelected());
    }
}
