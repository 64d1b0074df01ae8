/*
 * Checks the coach bios screen end to end. The companion start method builds the intent from a
 * list of two coaches, and Robolectric captures that intent instead of launching it. The screen is
 * then built from the captured intent, so the list must come through the intent's extras. After
 * layout, the second row must show the second coach's name and bio, and the close button must
 * finish the screen.
 */
package com.zentafen.matchlocal.flows.coaching.bio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsMatchCoach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * "Meet our team": the coaches handed to start are listed with their handles and bios, and the
 * close button leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCoachDetailsActivityTest {

    @Test
    public void listsTheCoachesPassedInAndCloses() {
        ArrayList<MatchCoachConversationsMatchCoach> coaches = new ArrayList<>();
        // Each coach is built from a name, an empty middle value and a bio.
        coaches.add(new MatchCoachConversationsMatchCoach("Dana", "", "Ten years of coaching"));
        coaches.add(new MatchCoachConversationsMatchCoach("Lee", "", "Former matchmaker"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MatchCoachDetailsActivity.Companion.start(caller, coaches);
        // The intent that start sent, which Robolectric recorded rather than launched.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();

        ActivityController<MatchCoachDetailsActivity> controller =
                Robolectric.buildActivity(MatchCoachDetailsActivity.class, started).setup();
        MatchCoachDetailsActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.biosRecyclerView);
        list.measure(0, 0);
        // A height of 5000 pixels leaves room to lay out both rows, so getChildAt(1) finds the
        // second one.
        list.layout(0, 0, 1080, 5000);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second coach's name appears in the view with this id.
        assertEquals("Lee", ((TextView) list.getChildAt(1).findViewById(R.id.middleNameTextView)).getText().toString());
        assertEquals("Former matchmaker", ((TextView) list.getChildAt(1).findViewById(R.id.summaryTextView)).getText().toString());

        activity.findViewById(R.id.closeButtonImageView).performClick();
        assertTrue(activity.isFinishing());
    }
}
