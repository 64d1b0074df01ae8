/*
 * Checks the survey that follows a video, against the test backend. setUp starts the server and
 * signs a member in. openSurvey reuses the player test's tapVideo to get the real video item, then
 * calls the survey's start with 200 as the watched length and builds the survey from the intent
 * the player recorded. Each test fills the survey's views, waits until the server has stored
 * exactly one feedback entry, and checks its fields.
 */
package com.zentafen.matchlocal.flows.matchvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.matchvideo.exoplayer.MatchVideoPlayerActivity;
import com.zentafen.server.BackendServer;
import com.zentafen.server.MatchVideoEndpoints;
import com.zentafen.server.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The survey the player opens after a video: the rating, whether the member says more, and the words
 * reach the server with the video and how long was watched; the page of the video opens after it.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchVideoSurveyTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signInMember(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The survey as the player opens it for the first video, watched for 200 s. */
    private static MatchVideoSurveyActivity openSurvey() throws Exception {
        Intent played = MatchVideoPlayerTest.tapVideo(0, 0);
        MatchVideoPlayerActivity player = Robolectric.buildActivity(MatchVideoPlayerActivity.class, played).setup().get();
        // The item comes from the player intent's "VideoItem" extra, so the survey gets the item
        // the hub passed. The cast is needed because getSerializableExtra returns a Serializable.
        MatchVideoSurveyActivity.Companion.start(player, (com.zentafen.android.networklib.model.matchvideo.MatchVideoItem)
                played.getSerializableExtra("VideoItem"), 200);
        Intent started = shadowOf(player).getNextStartedActivity();
        return Robolectric.buildActivity(MatchVideoSurveyActivity.class, started).setup().get();
    }

    @Test
    public void ratingAndWordsReachTheServer() throws Exception {
        MatchVideoSurveyActivity survey = openSurvey();
        ((RatingBar) survey.findViewById(R.id.ratingBar)).setRating(4f);
        survey.findViewById(R.id.buttonYes).performClick();
        ((EditText) survey.findViewById(R.id.additionalCommentsBox)).setText("More on second dates");
        survey.findViewById(R.id.btnSubmit).performClick();

        TestBackend.await(() -> server.matchVideo().feedback().size() == 1);
        MatchVideoEndpoints.Feedback sent = server.matchVideo().feedback().get(0);
        // The first video of the first category, the one tapVideo(0, 0) picks, has id 1 in the
        // test backend's data.
        assertEquals(1, sent.videoId);
        assertEquals(4, sent.rating);
        // The expected value is boxed so that assertEquals compares it as an Object with the
        // Integer field.
        assertEquals(Integer.valueOf(200), sent.videoLength);
        assertTrue(sent.feedbackRequested);
        assertEquals("More on second dates", sent.text);
        assertTrue(survey.isFinishing());
        // After submitting, the survey finishes and starts the video home screen, not the player.
        assertEquals(MatchVideoHomeActivity.class.getName(), shadowOf(survey).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningToSayMoreSendsTheRatingAlone() throws Exception {
        MatchVideoSurveyActivity survey = openSurvey();
        ((RatingBar) survey.findViewById(R.id.ratingBar)).setRating(2f);
        // Tapping No sends the feedback without a submit click, with feedbackRequested false and
        // an empty text.
        survey.findViewById(R.id.buttonNo).performClick();

        TestBackend.await(() -> server.matchVideo().feedback().size() == 1);
        MatchVideoEndpoints.Feedback sent = server.matchVideo().feedback().get(0);
        assertEquals(2, sent.rating);
        assertFalse(sent.feedbackRequested);
        assertEquals("", sent.text);
    }
}
