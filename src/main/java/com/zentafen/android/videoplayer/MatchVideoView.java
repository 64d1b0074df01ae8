/*
 * An embeddable video view that inflates one of two layouts chosen by XML attributes and plays a
 * looping stream from a player built by VideoPlayerFactory. It offers mute and full-screen
 * buttons. Nothing plays or reacts to taps until setSource is called: it rebuilds the player,
 * wires the buttons, applies the initial mute state and registers application lifecycle callbacks
 * tied to the host activity. Playback pauses when the view is hidden or any activity pauses. The
 * player is released on detach or when the host is destroyed. Full screen hands the URL, user
 * agent and current position to FullScreenPlayerActivity.
 */
package com.zentafen.android.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

public class MatchVideoView extends FrameLayout implements View.OnClickListener {
    private SimpleExoPlayer player;
    private final PlayerView playerView;
    private final ProgressBar loadingProgress;
    private Handler handler = new Handler();
    private String videoUrl;
    private String userAgent;
    private FullScreenListener fullScreenListener;
    /**
     * Without XML attributes the defaults are: full screen allowed, scaled layout, muted at start.
     */
    private boolean disableFullScreen = false;
    boolean noScale = false;
    private ImageButton muteButton;
    private boolean muteInitially = true;
    /**
     * Kept so a later setSource call can unregister the callbacks it registered for an earlier
     * host.
     */
    private ActivityLifecycleCallbacksAdapter lifecycleCallbacks;
    private Activity lifecycleCallbacksHost;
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

    public MatchVideoView(Context context) {
        this(context, null);
    }

    public MatchVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchVideoView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read only when XML supplied them, and the typed array is recycled in
        // finally even if a read throws.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MatchVideoView, 0, 0);

            try {
                disableFullScreen = a.getBoolean(R.styleable.MatchVideoView_disableFullScreen, false);
                noScale = a.getBoolean(R.styleable.MatchVideoView_noScale, false);
                muteInitially = a.getBoolean(R.styleable.MatchVideoView_muteInitially, true);
            } finally {
                a.recycle();
            }
        }

        // Both layouts must contain the player view with the loading spinner inside it, since the
        // final fields are looked up right after inflation.
        LayoutInflater.from(context).inflate(noScale ? R.layout.match_video_view_noscale : R.layout.match_video_view, this);
        playerView = findViewById(R.id.exoVideoPlayer);
        loadingProgress = playerView.findViewById(R.id.videoLoadingProgress);

        if(disableFullScreen) playerView.findViewById(R.id.exo_fullScreen).setVisibility(GONE);
    }

    /**
     * hostActivity must not be null, because its Application is used. Order matters here: the old
     * player is released before the field is overwritten. Mute or unmute runs only after
     * preparePlayer and the mute button lookup, because both touch player and muteButton.
     */
    public void setSource(String videoUrl, String userAgent, boolean startOnPrepared, FullScreenListener fullScreenListener, final Activity hostActivity) {
        this.videoUrl = videoUrl;
        this.userAgent = userAgent;
        this.fullScreenListener = fullScreenListener;

        releasePlayer();
        preparePlayer();

        if (!disableFullScreen) {
            InstrumentationCallbacks.setOnClickListenerCalled(playerView.findViewById(R.id.exo_fullScreen), this);
        }

        muteButton = findViewById(R.id.exoMuteUnmuteButton);
        InstrumentationCallbacks.setOnClickListenerCalled(muteButton, this);

        // With startOnPrepared false, the player loads but stays paused until startPlayback is
        // called.
        if (startOnPrepared) {
            startPlayback();
        }

        if (muteInitially) {
            mute();
        } else {
            unmute();
        }

        // Callbacks from an earlier setSource are removed from that earlier host's Application
        // before new ones replace them, so repeated calls keep a single registration.
        if (lifecycleCallbacks != null) {
            lifecycleCallbacksHost.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacksHost = hostActivity;
        lifecycleCallbacks = new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the host's destruction releases the player and unregisters these callbacks.
                // Pausing of any activity in the application pauses playback, including the host
                // pausing when openFullScreen starts the full-screen activity.
                if (activity == hostActivity) {
                    releasePlayer();
                    hostActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                pausePlayback();
            }
        };
        hostActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Builds and prepares the player but neither seeks nor starts it; playWhenReady is left to
     * startPlayback.
     */
    private void preparePlayer() {
        com.google.android.exoplayer2.source.MediaSource mediaSource = VideoPlayerFactory.createMediaSource(videoUrl, userAgent, handler);

        player = VideoPlayerFactory.createPlayer(getContext());
        player.addListener(playerListener);
        playerView.setPlayer(player);
        player.prepare(mediaSource);
    }

    private void releasePlayer() {
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    /**
     * After detach the player is null, so startPlayback, pausePlayback and taps do nothing until
     * setSource runs again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    /**
     * Pauses when the view or an ancestor becomes hidden; becoming visible again does not resume
     * playback.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible) {
            pausePlayback();
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void startPlayback() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Assumes player and muteButton are set. Its callers are setSource after preparePlayer and
     * toggleMute behind onClick's null check.
     */
    private void mute() {
        player.setVolume(0.0F);
        muteButton.setImageResource(R.drawable.mv_mute);
    }

    private void unmute() {
        player.setVolume(1.0F);
        muteButton.setImageResource(R.drawable.mv_unmute);
    }

    @Override
    public void onClick(View view) {
        if (player == null) return;

        int i = view.getId();
        if (i == R.id.exo_fullScreen) {
            openFullScreen();
        }else if (i == R.id.exoMuteUnmuteButton) {
           toggleMute();
        }
    }

    private void toggleMute() {
        // 0 from player.getVolume() is read as muted.
        if(player.getVolume() == 0) {
            unmute();
        } else {
            mute();
        }
    }

    private void openFullScreen() {
        Intent intent = new Intent(getContext(), FullScreenPlayerActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("user_agent", userAgent);
        // The position goes over as a long extra, and the full-screen activity seeks to it in
        // window 0.
        intent.putExtra("video_position", player.getCurrentPosition());
        getContext().startActivity(intent);
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenOpened();
        }
    }

    public interface FullScreenListener {
        void onFullScreenOpened();
    }
}
