/*
 * Drives the wizard's two request events over the default EventBus against a TestBackend server
 * and catches the matching response events in fields that the two subscriber methods fill. Each
 * check posts a request, waits until its field is non-null, and reads the response from it. The
 * field is cleared before the next post so that a later wait cannot be met by an earlier reply.
 * The survey test also stores the payload in SeekHeightRepository and reads a question back from
 * it.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentafen.android.networklib.model.NewOnboardingSurveyPayloadRealmObject;
import com.zentafen.android.networklib.model.response.SeekHeightResponse;
import com.zentafen.android.networklib.model.response.SurveyResponse;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightResponseEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyResponseEvent;
import com.zentafen.matchlocal.membership.account.SeekHeightRepository;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The wizard's survey and seek height requests go through the request layer to the server and
 * come back as their response events.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingRequestsTest {

    private BackendServer server;
    /**
     * AtomicReference lets a reply that arrives on a thread other than the test's be seen by the
     * test thread's wait. Each reference holds the latest response event of its kind, or null
     * while one is awaited.
     */
    private final AtomicReference<NewOnboardingSurveyResponseEvent> survey = new AtomicReference<>();
    private final AtomicReference<NewOnboardingSeekHeightResponseEvent> seekHeight = new AtomicReference<>();

    @Subscribe
    public void onSurvey(NewOnboardingSurveyResponseEvent event) {
        survey.set(event);
    }

    @Subscribe
    public void onSeekHeight(NewOnboardingSeekHeightResponseEvent event) {
        seekHeight.set(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared by every test, so this instance is taken off it before the
        // server closes. Otherwise it would go on receiving later tests' responses.
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Test
    public void surveyComesInSectionsAndIsKeptForTheWizard() throws Exception {
        NewOnboardingSurveyRequestEvent request = new NewOnboardingSurveyRequestEvent(1, 1, "MF");
        request.setPosition(100);
        EventBus.getDefault().post(request);
        TestBackend.await(() -> survey.get() != null);

        SurveyResponse response = survey.get().getSurvey();
        // For these codes the survey comes in two sections: the first has section type 1, and the
        // second opens with the "seekAge" question.
        assertEquals(2, response.getPayloads().size());
        assertEquals(1, response.getPayloads().get(0).getSectionType());
        assertEquals("seekAge", response.getPayloads().get(1).getQuestionList().get(0).getFormKey());
        SeekHeightRepository.saveOnboardingSurveyPayload(new NewOnboardingSurveyPayloadRealmObject(response.getPayloads()));
        assertTrue(SeekHeightRepository.hasOnboardingSurveyPayload());
        // getQuestion reads from the payload just kept, and for 1 it must give the "edu" question.
        assertEquals("edu", SeekHeightRepository.getQuestion(1).getFormKey());

        // Cleared before the second post, so the wait below can only be met by the new reply.
        survey.set(null);
        EventBus.getDefault().post(new NewOnboardingSurveyRequestEvent(1, 1, "X"));
        TestBackend.await(() -> survey.get() != null);
        // The unknown gender code "X" still brings a response event, one that reports failure,
        // which is why the same wait ends.
        assertFalse(survey.get().isSuccessful());
    }

    @Test
    public void noQuestionIsFoundBeforeASurveyIsKept() {
        SeekHeightRepository.clearAll();

        // With nothing kept, getQuestion returns null rather than throwing.
        assertNull(SeekHeightRepository.getQuestion(0));
    }

    @Test
    public void seekHeightRangeFollowsTheMembersHeightAndSoughtGender() throws Exception {
        EventBus.getDefault().post(new NewOnboardingSeekHeightRequestEvent("1", 180, "MF"));
        TestBackend.await(() -> seekHeight.get() != null);
        SeekHeightResponse range = seekHeight.get().getSeekHeight();
        // A height of 180 with "MF" gives 155 to 185, that is 25 below to 5 above. 185 cm is 72.83
        // inches and is reported as 73, so the inch value is rounded, not cut.
        assertEquals(155, range.getMinHeightCm());
        assertEquals(185, range.getMaxHeightCm());
        assertEquals(73, range.getMaxHeightInches());

        seekHeight.set(null);
        EventBus.getDefault().post(new NewOnboardingSeekHeightRequestEvent("1", 170, "FM"));
        TestBackend.await(() -> seekHeight.get() != null);
        // A height of 170 with the codes reversed gives 165 to 195, that is 5 below to 25 above.
        // Both ranges span 30 cm.
        assertEquals(165, seekHeight.get().getSeekHeight().getMinHeightCm());
        assertEquals(195, seekHeight.get().getSeekHeight().getMaxHeightCm());

        seekHeight.set(null);
        EventBus.getDefault().post(new NewOnboardingSeekHeightRequestEvent("1", 90, "MF"));
        TestBackend.await(() -> seekHeight.get() != null);
        // A height of 90 gets an event that reports failure instead of a range.
        assertFalse(seekHeight.get().isSuccessful());
    }
}
