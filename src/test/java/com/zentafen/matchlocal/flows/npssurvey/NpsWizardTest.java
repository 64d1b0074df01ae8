/*
 * Drives the survey screen under Robolectric against a local test backend and checks what the
 * server stores for the signed-in member under survey id "1". Each test first waits for the post
 * sent on opening, then acts on the screen and pauses it, then waits for the stored record to
 * carry the expected action type before reading its responses through answers.
 */
package com.zentafen.matchlocal.flows.npssurvey;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zentafen.android.matchmobile.R;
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
 * The satisfaction survey (nothing in the program opens it: the test does) sends the member's
 * answers, with how far they got, to the server's user surveys.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsWizardTest {
    private static final String SURVEY = "1";
    private BackendServer server;
    private Accounts.Account ana;
    private ActivityController<NpsWizard> controller;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        ana = TestBackend.signInMember(server);
        controller = Robolectric.buildActivity(NpsWizard.class).setup();
    }

    @After
    public void tearDown() {
        controller.stop().destroy();
        server.close();
    }

    /**
     * Flattens the record's responses array into questionId=answer pairs in array order, each
     * followed by a semicolon, so three answers give "1=4;2=true;3=More events nearby;" and an
     * empty array gives an empty string.
     */
    private String answers(JsonObject survey) {
        StringBuilder answers = new StringBuilder();
        JsonArray responses = survey.getAsJsonArray("responses");
        for (int i = 0; i < responses.size(); i++) {
            JsonObject response = responses.get(i).getAsJsonObject();
            answers.append(response.get("questionId").getAsString()).append('=').append(response.get("answer").getAsString()).append(';');
        }
        return answers.toString();
    }

    @Test
    public void ratingYesAndACommentReachTheServerAsSubmitted() throws Exception {
        // opening sends the survey as viewed: that post is awaited, so it cannot come after the answers
        TestBackend.await(() -> server.settings().survey(ana, SURVEY) != null);
        NpsWizard wizard = controller.get();
        ((RatingBar) wizard.findViewById(R.id.ratingBar)).setRating(4f);
        wizard.findViewById(R.id.buttonYes).performClick();
        ((EditText) wizard.findViewById(R.id.additionalCommentsBox)).setText("More events nearby");
        wizard.findViewById(R.id.btnSubmit).performClick();
        // Pausing follows the submit; the skip test shows that pausing on its own is enough to get
        // the survey posted.
        controller.pause();

        // The post sent on opening already makes the record non-null, so the wait also requires
        // action type "4" to tell the later post apart from that first one.
        TestBackend.await(() -> server.settings().survey(ana, SURVEY) != null
                && "4".equals(server.settings().survey(ana, SURVEY).get("actionType").getAsString()));
        assertEquals("1=4;2=true;3=More events nearby;", answers(server.settings().survey(ana, SURVEY)));
    }

    @Test
    public void surveyLeftBeforeRatingIsSentAsSkipped() throws Exception {
        TestBackend.await(() -> server.settings().survey(ana, SURVEY) != null);
        controller.pause();

        // No null check is needed here because the await above already saw the record exist; this
        // one waits for its action type to turn to "2".
        TestBackend.await(() -> "2".equals(server.settings().survey(ana, SURVEY).get("actionType").getAsString()));
        // An empty string means the stored record has no responses at all.
        assertEquals("", answers(server.settings().survey(ana, SURVEY)));
    }
}
