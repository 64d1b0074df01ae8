/*
 * Tests the profile review pager against the backend for the signed-in member. With a review of
 * two tips and a link the adapter holds four pages: a tip's button opens the profile editor for
 * that member, the third page opens the match video hub and the fourth starts a view intent on the
 * review's link. With no review written the adapter holds one error page, and writing a one-tip
 * review then pressing that page's button reloads the same adapter to two pages. The page helper
 * forces a layout so the view holder for a position can be read.
 */
package com.zentafen.matchlocal.flows.profilereview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.matchlocal.flows.matchvideo.MatchVideoContentHubActivity;
import com.zentafen.matchlocal.flows.profilereview.ui.ProfileReviewActivity;
import com.zentafen.server.Accounts;
import com.zentafen.server.BackendServer;
import com.zentafen.server.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile review (nothing opens it: the test starts it): the coach's tips from the server, a page
 * each; a tip opens the member's profile editor, the last pages the match videos and the coach's link;
 * before the coach has written it the review offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileReviewActivityTest {

    private BackendServer server;
    private Accounts.Account ana;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // signInMember returns the account the app is signed in as; its id is what the editor
        // intent must carry.
        ana = TestBackend.signInMember(server);
    }

    /**
     * Moves the pager without animation, then measures and lays out its inner RecyclerView at 480
     * by 800 so the holder for that position is bound before it is looked up.
     */
    private static View page(ProfileReviewActivity activity, int position) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        pager.setCurrentItem(position, false);
        // ViewPager2 keeps its pages in a RecyclerView that is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.profileReviewPageTitle)).getText().toString();
    }

    @Test
    public void showsTheTipsAndEachPageLeadsWhereItSays() throws Exception {
        // Each tip is given as three strings in a row, so these six strings make two tips.
        server.me().writeReview(ana, "https://example.invalid/advice",
                "photos", "Show your smile", "Add a photo where we see your face.",
                "essays", "Say more", "Tell matches what a good weekend looks like.");
        ProfileReviewActivity activity = Robolectric.buildActivity(ProfileReviewActivity.class).setup().get();
        RecyclerView.Adapter<?> adapter = ((ViewPager2) activity.findViewById(R.id.viewPager2)).getAdapter();
        // Two tips give four pages; polling the count lets the load from the server finish first.
        TestBackend.await(() -> adapter.getItemCount() == 4);

        View tip = page(activity, 1);
        // Position 1 is the second tip, and the counter shows it 1-based as 2 of 4.
        assertEquals("Say more", title(tip));
        assertEquals("2 of 4", ((TextView) activity.findViewById(R.id.profileReviewPageCounter)).getText().toString());
        tip.findViewById(R.id.profileReviewPageButton).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(ana.userId, edit.getStringExtra("ENCRYPTED_PROFILE_ID"));

        // The third page's button opens the match video hub.
        page(activity, 2).findViewById(R.id.profileReviewPageButton).performClick();
        assertEquals(MatchVideoContentHubActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page(activity, 3).findViewById(R.id.profileReviewPageButton).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.invalid/advice", link.getDataString());
    }

    @Test
    public void anUnwrittenReviewOffersARetryThatShowsItOnceWritten() throws Exception {
        ProfileReviewActivity activity = Robolectric.buildActivity(ProfileReviewActivity.class).setup().get();
        RecyclerView.Adapter<?> adapter = ((ViewPager2) activity.findViewById(R.id.viewPager2)).getAdapter();
        // Before any review is written the adapter holds a single page, whose title is the error
        // string.
        TestBackend.await(() -> adapter.getItemCount() == 1);
        View retry = page(activity, 0);
        assertEquals(activity.getString(R.string.profile_review_error), title(retry));

        // One tip and a null link, written while the retry page is still showing.
        server.me().writeReview(ana, null, "photos", "Show your smile", "Add a photo where we see your face.");
        retry.findViewById(R.id.profileReviewPageButton).performClick();
        // The retry reloads from the server into the same adapter, which now holds two pages.
        TestBackend.await(() -> adapter.getItemCount() == 2);
        assertEquals("Show your smile", title(page(activity, 0)));
    }
}
