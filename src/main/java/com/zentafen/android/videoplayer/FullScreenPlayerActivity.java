/*
 * Plays one video full screen from a URL, user agent and start position passed in the launching
 * intent, with an exit button and a mute toggle. onCreate reads the extras, preparePlayer builds a
 * looping source and a player through VideoPlayerFactory, seeks and starts them, and releasePlayer
 * drops the player again. The player field is shared by the lifecycle methods, the buffering
 * listener and the click handler. Each of them checks it for null, since it stays null between a
 * release and the next prepare.
 */
package com.zentafen.android.videoplayer;

import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;

/**
 * Full-screen player started by MatchVideoView with the "video_url", "user_agent" and
 * "video_position" extras. On the Util.SDK_INT > 23 branch the player lives from onStart to onStop;
 * otherwise it lives from onResume to onPause.
 */
public class FullScreenPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    private String videoUrl;
    private SimpleExoPlayer player;
    private String userAgent;
    private Handler handler = new Handler();
    private ProgressBar loadingProgress;
    private long playbackPosition;
    private ImageButton muteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video_player);
        videoUrl = getIntent().getStringExtra("video_url");
        userAgent = getIntent().getStringExtra("user_agent");
        // A missing position extra defaults to 0, the start of the clip.
        playbackPosition = getIntent().getLongExtra("video_position", 0);

        // finish() here closes the activity before onStart runs, so no player is built without a
        // URL.
        if (videoUrl == null)
            finish();
    }

    /**
     * Needs the layout set in onCreate, because every view is looked up here. It runs again each
     * time the activity returns to the foreground and reattaches the button listeners then.
     * playbackPosition is only set in onCreate, so a rebuilt player seeks back to the position
     * from the intent.
     */
    private void preparePlayer() {
        PlayerView playerView = (PlayerView) findViewById(R.id.simpleExoView);

        playerView.requestFocus();
        loadingProgress = (ProgressBar) playerView.findViewById(R.id.videoLoadingProgress);
        com.google.android.exoplayer2.source.MediaSource mediaSource = VideoPlayerFactory.createMediaSource(videoUrl, userAgent, handler);

        player = VideoPlayerFactory.createPlayer(this);
        // Window index 0 is the first pass of the looping source, so the handed-over position
        // lands in the first play-through of the clip.
        player.seekTo(0, playbackPosition);
        playerView.setPlayer(player);
        // The listener is attached before prepare, so the first buffering state already toggles
        // the spinner.
        player.addListener(playerListener);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        InstrumentationCallbacks.setOnClickListenerCalled(findViewById(R.id.exoExitButton), this);
        muteButton = (ImageButton)findViewById(R.id.exoMuteUnmuteButton);
        InstrumentationCallbacks.setOnClickListenerCalled(muteButton, this);
    }

    /**
     * Does nothing when there is no player. Setting the field to null is what lets onResume's
     * check rebuild the player and makes onClick ignore taps.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    /**
     * Shows the spinner only while playback is requested and the player is buffering. For example,
     * state 2 with playWhenReady false, or any other state, hides it.
     */
    private final Player.EventListener playerListener = new PlayerEventAdapter() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // 2 is the buffering state
            if (player != null && player.getPlayWhenReady() && playbackState == 2) {
                loadingProgress.setVisibility(View.VISIBLE);
            } else {
                loadingProgress.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onStart() {
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
        if (Util.SDK_INT > 23) {
            preparePlayer();
        }
    }

    @Override
    public void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
        // On the Util.SDK_INT > 23 branch onStart has already built the player, so this only rebuilds it
        // if none exists.
        if ((Util.SDK_INT <= 23 || player == null)) {
            preparePlayer();
        }
    }

    @Override
    public void onPause() {
        InstrumentationCallbacks.onPauseCalled(this);
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps after a release are dropped, which also keeps toggleMute from touching a null
        // player or an unset muteButton.
        if (player == null || view == null) return;

        int i = view.getId();
        if (i == R.id.exoExitButton) {
            finish();
        } else if (i == R.id.exoMuteUnmuteButton) {
            toggleMute();
        }
    }

    private void toggleMute() {
        // A reading of 0 from player.getVolume() counts as muted and switches to 1.0F with the unmute
        // icon; any other value switches to 0.0F.
        if(player.getVolume() == 0) {
            player.setVolume(1.0F);
            muteButton.setImageResource(R.drawable.mv_unmute);
        } else {
            player.setVolume(0.0F);
            muteButton.setImageResource(R.drawable.mv_mute);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InstrumentationCallbacks.onDestroyCalled(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        InstrumentationCallbacks.onRestartCalled(this);
    }
}
