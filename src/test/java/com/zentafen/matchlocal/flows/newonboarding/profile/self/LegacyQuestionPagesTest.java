package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.profile.OnboardingWizardFixture;
import com.zentafen.server.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The legacy question pages (no route leads to them: the test hosts one in the wizard directly):
 * the answer picked is saved to the member's profile under the question's form key.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyQuestionPagesTest extends OnboardingWizardFixture {

    /** The survey's "Do you have kids?" question: No = 1, Yes = 2. */
    private static final int HAS_KIDS = 3;
    /** The survey's ethnicity question: Asian = 1, Black = 2, Hispanic = 3, White = 4, Other = 5. */
    private static final int ETHNIC = 5;

    @Test
    public void theAnswerPickedIsSavedToTheProfile() throws Exception {
        View page = openPage(() -> SingleChoiceQuestionFragment.newInstance(HAS_KIDS, 8));
        assertEquals("Do you have kids?", ((android.widget.TextView) page.findViewById(R.id.questionHeader)).getText().toString());

        TestBackend.tap(answers(page).getChildAt(1).findViewById(R.id.button));

        TestBackend.await(() -> "10502".equals(server.profiles().of(member.userId).fields.get("haskids")));
        TestBackend.await(() -> pager.getCurrentItem() == 1);
    }

    @Test
    public void aSkippedQuestionSavesNothingAndMovesOn() throws Exception {
        View page = openPage(() -> SingleChoiceQuestionFragment.newInstance(HAS_KIDS, 8));

        TestBackend.tap(page.findViewById(R.id.skip));

        TestBackend.await(() -> pager.getCurrentItem() == 1);
        ShadowLooper.idleMainLooper();
        assertNull(server.profiles().of(member.userId).fields.get("haskids"));
    }

    @Test
    public void theAnswersTickedOnAMultiChoicePageAreSavedTogether() throws Exception {
        View page = openPage(() -> MultiChoiceQuestionFragment.newInstance(ETHNIC, 8));
        View save = page.findViewById(R.id.saveButton);
        assertFalse(save.isEnabled());

        RecyclerView answers = answers(page);
        TestBackend.tap(answers.getChildAt(1)); // a tap idles the looper: ButterKnife takes one click per frame
        TestBackend.tap(answers.getChildAt(3));
        assertTrue(save.isEnabled());
        TestBackend.tap(save);

        TestBackend.await(() -> "11002, 11004".equals(server.profiles().of(member.userId).fields.get("ethnic")));
        TestBackend.await(() -> pager.getCurrentItem() == 1);
    }

    private static RecyclerView answers(View page) {
        ShadowLooper.idleMainLooper(); // the page laid out in the window: the rows it has room for
        return page.findViewById(R.id.recyclerView);
    }
}
