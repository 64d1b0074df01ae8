/*
 * Fills an existing view with a story video and its title, and logs a view event when a story is
 * bound and another when the player opens full screen. The constructor must bind the injected
 * player and title views before bindStory runs, since bindStory writes to both.
 */
package com.zentafen.matchlocal.flows.profile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.UserAgent;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.StoryItem;
import com.zentafen.android.videoplayer.MatchVideoView;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class VideoCardView implements MatchVideoView.FullScreenListener {
    @BindView(R.id.matchVideoPlayer)
    MatchVideoView matchVideoView;
    @BindView(R.id.her_match_stories)
    TextView titleText;
    private final Profile profile;
    private final Activity activity;
    private final boolean allowFullscreen;

    public VideoCardView(View view, Profile profile, Activity activity, boolean allowFullscreen) {
        this.profile = profile;
        this.activity = activity;
        this.allowFullscreen = allowFullscreen;
        // Binding runs after the fields are set and fills matchVideoView and titleText from the
        // given view.
        ButterKnife.bind(this, view);
    }

    public void bindStory(StoryItem story, boolean isHercard) {
        // Each bindStory call logs the view with the profile's user id, so binding again logs
        // again.
        AnalyticsTracker2.trackScreenWithCode("_MS_VIDEO_VIEWED", profile.getUserId());
        // When isHercard is true the title shows the his-story text; otherwise it shows the
        // her-story text.
        titleText.setText(isHercard ? R.string.match_stories_his_story : R.string.match_stories_her_story);
        // Passing this as the listener routes the player's full-screen callback to
        // onFullScreenOpened.
        matchVideoView.setSource(story.getUrl(), UserAgent.getUserAgent(this.activity), allowFullscreen, this, this.activity);
    }

    @Override
    public void onFullScreenOpened() {
        AnalyticsTracker2.trackViewEvent("_MS_VIDEO_VIEWED_FULLSCREEN");
    }
}
