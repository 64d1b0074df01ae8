package com.zentafen.matchlocal.flows.messaging.smartfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The smart inbox filter: the member picks an answer for a question, gives a postal code and
 * applies; the server keeps the filter and the screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartFilterSettingsTest {
    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = server.accounts().create("ana@example.org", "secret1", "ana");
        ApiClient.getInstance().setAuthToken(server.accounts().openSession("ana@example.org", "secret1"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void filterNeverSavedShowsTheDefaultsItWillApply() throws Exception {
        SmartFilterStore.getInstance().setDistance(120);
        SmartFilterSettingsActivity screen = Robolectric.buildActivity(SmartFilterSettingsActivity.class).setup().get();

        // No filter saved: the server answers 404 and the store goes back to the defaults.
        TestBackend.await(() -> server.requests().contains("GET /api/messagefiltersettings"));
        TestBackend.awaitReplies();
        assertEquals(50, SmartFilterStore.getInstance().getDistance());
        assertEquals("50", ((TextView) screen.findViewById(R.id.distance)).getText().toString());
    }

    @Test
    public void appliedFilterIsKeptByTheServer() throws Exception {
        ActivityController<SmartFilterSettingsActivity> controller =
                Robolectric.buildActivity(SmartFilterSettingsActivity.class).setup();
        SmartFilterSettingsActivity screen = controller.get();
        // No filter saved yet: the server answers 404 and the screen starts from the defaults.
        TestBackend.await(() -> server.requests().contains("GET /api/messagefiltersettings"));
        // the 404's handling clears the filter: it is let land before the member ticks anything (the log has the request first)
        TestBackend.awaitReplies();
        assertEquals(50, SmartFilterStore.getInstance().getDistance());

        // The body type row opens the answer picker; "Slender" (answer 45) is ticked there.
        row(screen.findViewById(R.id.recyclerViewLifeStyle), 1).itemView.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(201, picker.getIntExtra(SmartFilterSettingsFragment.QUESTION_TYPE, 0));
        ChoiceSelectActivity choices = Robolectric.buildActivity(ChoiceSelectActivity.class, picker).setup().get();
        row(choices.findViewById(R.id.choiceRecycler), 0).itemView.performClick();
        assertTrue(SmartFilterStore.getInstance().getBackgroundAnswers().contains("45"));

        // Applying without a postal code sends nothing.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.smartinbox_apply).getActionView().performClick();
        TestBackend.await(() -> true);
        assertNull(server.messaging().filterSettingsOf(ana.userId));

        ((EditText) screen.findViewById(R.id.zipCode)).setText("10001");
        toolbar.getMenu().findItem(R.id.smartinbox_apply).getActionView().performClick();
        TestBackend.await(() -> screen.isFinishing());
        JsonObject saved = server.messaging().filterSettingsOf(ana.userId);
        assertEquals("10001", saved.get("postalCode").getAsString());
        assertEquals(45, saved.getAsJsonArray("answerIds").get(0).getAsInt());
        assertEquals(21, saved.get("lAge").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
