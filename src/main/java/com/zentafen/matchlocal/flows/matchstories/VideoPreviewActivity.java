/*
 * Plays a preview of a story built from a list of clips and, on publish, hands the same clips to
 * an upload service. Each clip's image is shown while a CountDownTimer paces the clip, and an
 * optional MediaPlayer plays the clip's audio. The inner PlaybackTimer owns the countdown for one
 * clip and moves the shared seek bar across the total playlist length. When a clip ends, it
 * advances currentIndex and calls playNextSlide and preparePlayer for the next clip. Taps,
 * seek-bar drags and lifecycle callbacks all build a new timer from the saved in-clip position,
 * and the player is released in onStop and rebuilt in onStart. currentIndex, isPlaying,
 * playbackTimer and mediaPlayer are mutable state that every one of these paths reads and changes.
 */
package com.zentafen.matchlocal.flows.matchstories;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.events.BatchUploadDoneEvent;
import com.zentafen.matchlocal.network.ConnectivityChecker;
import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.flows.tutorials.matchstories.MatchStoriesHelper;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.services.VideoUploadService;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.video.MediaPlayerException;
import com.zentafen.matchlocal.video.seek.SeekPosition;
import com.zentafen.matchlocal.video.playlist.VideoPlaylist;
import com.zentafen.matchlocal.widget.AspectRatioImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoPreviewActivity extends MatchActivity
{
    private static String logTag = "VideoPreviewActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.videoImageView)
    AspectRatioImageView mImageView;
    @BindView(R.id.publishButton)
    Button mPublishButton;
    @BindView(R.id.endTime)
    TextView mEndTime;
    @BindView(R.id.playImageImage)
    ImageView mPlayControl;
    @BindView(R.id.playCircle)
    FrameLayout mPlayCircle;

    /**
     * Ordered clips being previewed; currentIndex selects the clip whose image, duration and audio
     * source are in use.
     */
    private VideoPlaylist mediaPlaylist;
    private Dialog progressDialog;
    private TextView titleView;
    private TextView extraView;
    private MediaPlayer mediaPlayer;
    /**
     * Countdown for the current clip only; resumes, seeks and clip changes each replace it with a
     * new instance rather than restarting the old one.
     */
    private PlaybackTimer playbackTimer;
    private Media currentMedia;
    private Button nextButton;
    /**
     * Output size and frame rate passed to the upload service; these defaults stand unless
     * loadPreferences finds stored values.
     */
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int fps = 25;
    private int currentIndex = 0;
    private boolean seekDisabled = false;
    /**
     * True while the user drags the seek bar, so onTick leaves the progress alone and the thumb
     * does not jump back under the finger.
     */
    private boolean isSeeking = false;
    /**
     * Set by onStop only when it released an active player, telling onStart to rebuild that player
     * at savedPosition.
     */
    private boolean resumeOnStart = false;
    /**
     * Playback as the user last chose it; onPause keeps it true, so onResume can restart the timer
     * and the audio.
     */
    private boolean isPlaying = false;
    /**
     * Audio position in ms captured in onStop; resumePlayback resets it to 0 once the rebuilt
     * player has seeked.
     */
    private int savedPosition;
    /**
     * Limits the play-icon analytics event to the first play in this activity instance.
     */
    private boolean firstPlay = true;

    /**
     * Toggles the play-controls overlay. Visibility changes only when a fade ends, so a second tap
     * within the 1000 ms fade still sees the old state and starts the same fade again.
     */
    @OnClick
    public void onVideoImageViewClick()
    {
        if (mPlayCircle.getVisibility() == View.VISIBLE) {
            fadeOut(mPlayCircle);
        } else {
            fadeIn(mPlayCircle);
        }
    }

    /**
     * Play/pause toggle. Pausing keeps the timer's in-clip position. Playing either starts the
     * current clip fresh when the seek bar is at 0, or resumes the current clip from that saved
     * position.
     */
    @OnClick
    public void onPlayControlClick()
    {
        if (isPlaying) {
            isPlaying = false;
            Bitmap play = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_arrow_white_48dp);
            mPlayControl.setImageBitmap(play);
            if (playbackTimer != null) {
                playbackTimer.pause();
            }
        } else {
            if (firstPlay) {
                AnalyticsTracker2.trackViewEvent("_MS_PREVIEWPAGE_PLAYICON_CLICKED");
            }
            firstPlay = false;
            isPlaying = true;
            Bitmap pause = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pause_white_48dp);
            mPlayControl.setImageBitmap(pause);
            // Hides the overlay 3000 ms after playback starts; the callback runs even if the user
            // pauses within that time.
            mPlayControl.postDelayed(() -> fadeOut(mPlayCircle), 3000);
            // Progress 0 means nothing has played yet or the playlist wrapped back to the start,
            // so the clip at currentIndex is started from its beginning and its audio prepared.
            if (mSeekBar.getProgress() == 0) {
                playNextSlide();
                preparePlayer();
            } else {
                // The new timer counts only the remaining time but keeps the offset, so onTick
                // still measures against the full clip. For example, a 5000 ms clip paused at 2000
                // gets a 3000 ms countdown, and a tick with 2900 ms left reports position 2100.
                long position = playbackTimer.getPosition();
                playbackTimer = new PlaybackTimer(mediaPlaylist.getClip(currentIndex).getDurationMs() - position, 100, position);
                // restart begins the countdown and reloads the audio, seeked to the same offset.
                playbackTimer.restart(position);
            }
        }
    }

    /**
     * Publishing needs connectivity; when offline, it only shows a toast and the screen stays
     * open.
     */
    @OnClick
    public void onPublishButtonClick()
    {
        boolean connected = ConnectivityChecker.isOnline(this);
        if (!connected) {
            Toast.makeText(this, getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
            return;
        }
        AnalyticsTracker2.trackViewEvent("_MS_PREVIEWPAGE_PUBLISHICON_CLICKED");
        getOrCreateDialog();
    }

    /**
     * Stops the preview, starts the upload and closes the screen. The timer and player are torn
     * down first so no tick or audio outlives finish(). The MediaWrapper is posted sticky, so a
     * subscriber that registers later still receives currentMedia, the first item of the list.
     */
    private void getOrCreateDialog()
    {
        MatchStoriesHelper.saveLastUploadTime(getApplicationContext(), System.currentTimeMillis());
        if (playbackTimer != null) {
            playbackTimer.pause();
            playbackTimer = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        publishMedia();
        EventBus.getDefault().postSticky(new MediaWrapper(currentMedia));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Preferences are read before the layout is set. The intent must carry a non-empty
        // mediaList, whose first item becomes currentMedia, and a recipeList that is passed to
        // updateClipDurations.
        super.onCreate(savedInstanceState);
        AppLogger.debug(logTag, "app state: onCreate");
        loadPreferences();

        setLayout2(R.layout.activity_video_preview);
        setupToolbar();

        Bundle extras = getIntent().getExtras();
        ArrayList<Media> mediaList = extras.getParcelableArrayList("mediaList");
        currentMedia = mediaList.get(0);
        ArrayList recipeList = extras.getParcelableArrayList("recipeList");
        mediaPlaylist = new VideoPlaylist(mediaList);
        mediaPlaylist.updateClipDurations(recipeList);
        mediaPlayer = null;
        // Loads every clip image into a throwaway view, so later loads into the visible view can
        // be served from Picasso's cache.
        preloadImages();

        setupProgressDialog();
        AnalyticsTracker2.trackNewViewEvent("_MS_PREVIEWPAGE_VIEWED");
    }

    /**
     * Rebuilds the audio player at the saved position, but only when onStop had a player to
     * release.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        AppLogger.debug(logTag, "app state: onStart");
        if (resumeOnStart) {
            resumeOnStart = false;
            // This reopens and seeks the audio but does not start it; startWithAudio starts it once
            // playback is resumed.
            resumePlayback(savedPosition);
        }
    }

    /**
     * Releases the MediaPlayer while the screen is hidden and remembers its position. If playback
     * was on, the countdown was already paused in onPause.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        AppLogger.debug(logTag, "app state: onStop");
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            // Read before reset and release, because the position is lost once the player is
            // reset.
            savedPosition = mediaPlayer.getCurrentPosition();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            resumeOnStart = true;
        } else {
            resumeOnStart = false;
        }
    }

    /**
     * Resumes only playback that onPause interrupted, that is, isPlaying is still true and a timer
     * exists. It mirrors the play branch of onPlayControlClick but uses startWithAudio, so the
     * player prepared in onStart starts from its seeked position instead of being reloaded.
     */
    @Override
    protected void onResume()
    {
        AppLogger.debug(logTag, "app state: onResume");
        super.onResume();
        if (isPlaying && playbackTimer != null) {
            Bitmap pause = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pause_white_48dp);
            mPlayControl.setImageBitmap(pause);
            mPlayControl.postDelayed(() -> fadeOut(mPlayCircle), 3000);

            if (mSeekBar.getProgress() == 0) {
                playNextSlide();
                preparePlayer();
            } else {
                long position = playbackTimer.getPosition();
                playbackTimer = new PlaybackTimer(mediaPlaylist.getClip(currentIndex).getDurationMs() - position, 100, position);
                playbackTimer.startWithAudio();
            }
        }
    }

    /**
     * Pauses the countdown and audio but leaves isPlaying true, which is what makes onResume
     * restart playback.
     */
    @Override
    protected void onPause()
    {
        AppLogger.debug(logTag, "app state: onPause");
        super.onPause();
        if (isPlaying) {
            Bitmap play = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_arrow_white_48dp);
            mPlayControl.setImageBitmap(play);
            if (playbackTimer != null) {
                playbackTimer.pause();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar up arrow logs the same event as the back key and then leaves through the
        // default back handling.
        if (item.getItemId() == android.R.id.home) {
            AnalyticsTracker2.trackNewViewEvent("_MS_TOOLPAGE_VIEWED");
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the return to the tool page, then releases the audio player so no sound continues after
     * the screen closes.
     */
    @Override
    public void onBackPressed()
    {
        AnalyticsTracker2.trackNewViewEvent("_MS_TOOLPAGE_VIEWED");
        super.onBackPressed();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Reads output settings from the default shared preferences. A non-numeric fps or a malformed
     * resolution throws NumberFormatException out of onCreate.
     */
    private void loadPreferences()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        fps = Integer.parseInt(prefs.getString("fps", String.valueOf(25)));
        String res = prefs.getString("res", "");
        if (res != null && !res.equals("")) {
            // Resolution is stored as "<width>x<height>"
            String[] parts = res.split("x", 2);
            // For example, "1920x1080" gives width 1920 and height 1080. A value without an x
            // leaves a single part, so reading parts[1] throws.
            videoWidth = Integer.parseInt(parts[0]);
            videoHeight = Integer.parseInt(parts[1]);
        }
    }

    /**
     * Replaces the action bar title with a custom header showing only the preview title and the up
     * arrow. The extra label and the next button are hidden, and the title is shifted 10 dp down.
     */
    private void setupToolbar()
    {
        setSupportActionBar(mToolbar);

        View header = getLayoutInflater().inflate(R.layout.actionbar_layout_slideshow, null);
        titleView = (TextView) header.findViewById(R.id.appbar_title);
        titleView.setText(getString(R.string.slide_selection_preview));
        extraView = (TextView) header.findViewById(R.id.appbar_extra);
        extraView.setVisibility(View.INVISIBLE);
        titleView.setTranslationY(DimensionUtils.dpToPx(10));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(header);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nextButton = (Button) header.findViewById(R.id.next_button);
        nextButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Also initialises the end-time label and the seek bar. The progress dialog is built hidden,
     * and backing out of it closes the activity too.
     */
    private void setupProgressDialog()
    {
        updateEndTime();
        progressDialog = new Dialog(this)
        {
            @Override
            public void onBackPressed()
            {
                super.onBackPressed();
                finish();
            }
        };
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.progress_animation);
        progressDialog.hide();
        // The range is the total playlist length in ms, which is the same unit onTick writes, so
        // progress maps directly onto clip durations.
        mSeekBar.setMax(mediaPlaylist.getDurationMs());
        mSeekBar.setProgress(0);
        setupSeekBar();
    }

    private void setupSeekBar()
    {
        // Touches are swallowed while seeking is disabled
        mSeekBar.setOnTouchListener((v, event) -> seekDisabled);
        mSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                isSeeking = true;
            }

            // On drag end, SeekPosition.resolve turns the absolute progress into a clip index and
            // an in-clip offset. The old timer is paused before a new one is built for the rest of
            // that clip. When playing, restart begins the countdown and reloads audio at the
            // offset. When paused, the new timer only holds the offset for the next play tap.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                SeekPosition seekPosition = SeekPosition.resolve(mSeekBar.getProgress(), mediaPlaylist);
                currentIndex = seekPosition.getSegment();
                long position = seekPosition.getOffsetMs();
                if (playbackTimer != null) {
                    playbackTimer.pause();
                }
                playbackTimer = new PlaybackTimer(mediaPlaylist.getClip(currentIndex).getDurationMs() - position, 100, position);
                loadImage(currentIndex, mImageView);
                if (isPlaying) {
                    playbackTimer.restart(position);
                }
                // Cleared only after the new position is applied, so onTick resumes updating the
                // bar from the new clip.
                isSeeking = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
            }
        });
    }

    /**
     * Creates audio for the current clip only when the clip has a source path; otherwise the
     * player field is cleared and the clip runs silently under the timer. The player is created
     * once, and its prepared listener marks playback on and starts the audio. An IOException is
     * only printed, leaving the timer to run without sound.
     */
    private void preparePlayer()
    {
        if (mediaPlaylist.getClip(currentIndex).getSourcePath() != null) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(player -> {
                    isPlaying = true;
                    mediaPlayer.start();
                });
                attachErrorListener(mediaPlayer);
            }
            try {
                mediaPlayer.setDataSource(mediaPlaylist.getClip(currentIndex).getSourcePath());
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mediaPlayer = null;
        }
    }

    /**
     * Logs player errors as a MediaPlayerException carrying the what and extra codes. Returning
     * false lets MediaPlayer go on to call its completion listener, and no completion listener is
     * set anywhere here.
     */
    private void attachErrorListener(MediaPlayer mediaPlayer)
    {
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            MediaPlayerException exception = new MediaPlayerException(logTag + " MediaPlayer#onError(what: " + what + " extra: " + extra + ")");
            AppLogger.debug(logTag, "MediaPlayer#onError: what: " + what + " extra: " + extra);
            AppLogger.logException(exception);
            return false;
        });
    }

    /**
     * Reloads the current clip's audio and starts it at elapsedTime ms; restart calls it after a
     * resume or a seek. An existing player is stopped and reset so setDataSource can be called
     * again; otherwise a new player is made. The prepared listener seeks before starting, so the
     * audio lines up with the timer offset. When not playing, or when the clip has no audio, the
     * player is released and cleared.
     */
    private void seekPlayback(long elapsedTime)
    {
        if (isPlaying && mediaPlaylist.getClip(currentIndex).getSourcePath() != null) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            try {
                mediaPlayer.setDataSource(mediaPlaylist.getClip(currentIndex).getSourcePath());
                mediaPlayer.setOnPreparedListener(player -> {
                    isPlaying = true;
                    mediaPlayer.seekTo((int) elapsedTime);
                    mediaPlayer.start();
                });
                attachErrorListener(mediaPlayer);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppLogger.debug(logTag,
                    "elapsedTime: " + elapsedTime + " duration: " + mediaPlaylist.getClip(currentIndex).getDurationSeconds() * 1000 + " getAudioDuration: "
                            + mediaPlaylist.getClip(currentIndex).extractMediaDurationMs() + " getAudioDurationMs: " + mediaPlaylist.getClip(currentIndex).extractDurationMs());
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
    }

    /**
     * Rebuilds a player for the current clip and seeks it to elapsedTime ms without starting it.
     * savedPosition is reset only when prepare and seekTo succeed.
     */
    private void resumePlayback(int elapsedTime)
    {
        if (mediaPlaylist.getClip(currentIndex).getSourcePath() != null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(mediaPlaylist.getClip(currentIndex).getSourcePath());
                attachErrorListener(mediaPlayer);
                mediaPlayer.prepare();
                mediaPlayer.seekTo(elapsedTime);
                savedPosition = 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppLogger.debug(logTag,
                    "elapsedTime: " + elapsedTime + " duration: " + mediaPlaylist.getClip(currentIndex).getDurationSeconds() * 1000 + " getAudioDuration: "
                            + mediaPlaylist.getClip(currentIndex).extractMediaDurationMs() + " getAudioDurationMs: " + mediaPlaylist.getClip(currentIndex).extractDurationMs());
        } else {
            mediaPlayer = null;
        }
    }

    /**
     * Shows the clip at currentIndex and starts a full-length countdown for it. startWithAudio
     * starts audio only if a player already exists, so callers follow up with preparePlayer. Past
     * the last clip it rewinds instead: the index and the seek bar return to 0, playback stops,
     * the play icon returns and no timer is created.
     */
    private void playNextSlide()
    {
        // An index equal to the clip count means the last clip just finished. For example, with 3
        // clips, onFinish of clip 2 raises the index to 3.
        if (currentIndex >= mediaPlaylist.getClips().size()) {
            currentIndex = 0;
            loadImage(currentIndex, mImageView);
            mSeekBar.setProgress(0);
            isPlaying = false;
            Bitmap play = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_arrow_white_48dp);
            mPlayControl.setImageBitmap(play);
            return;
        }
        loadImage(currentIndex, mImageView);
        playbackTimer = new PlaybackTimer(mediaPlaylist.getClip(currentIndex).getDurationMs(), 100);
        playbackTimer.startWithAudio();
    }

    /**
     * The done event is posted as soon as startService returns, not when the upload finishes.
     */
    private void publishMedia()
    {
        startUploadService();
        EventBus.getDefault().post(new BatchUploadDoneEvent());
    }

    /**
     * Passes the output size, frame rate and both playlist lists to VideoUploadService as intent
     * extras, under the service's own extra keys.
     */
    private void startUploadService()
    {
        Intent intent = new Intent(this, VideoUploadService.class);
        intent.putExtra(VideoUploadService.WIDTH_EXTRA, videoWidth);
        intent.putExtra(VideoUploadService.HEIGHT_EXTRA, videoHeight);
        intent.putExtra(VideoUploadService.FRAME_RATE_EXTRA, fps);
        intent.putParcelableArrayListExtra(VideoUploadService.MEDIA_LIST_EXTRA, mediaPlaylist.getMedia());
        intent.putParcelableArrayListExtra(VideoUploadService.RECIPE_LIST_EXTRA, mediaPlaylist.getClips());
        startService(intent);
    }

    /**
     * Shows the current clip's image and the total playlist length in seconds, written as ":"
     * followed by the number, e.g. ":45".
     */
    private void updateEndTime()
    {
        loadImage(currentIndex, mImageView);
        mEndTime.setText(":" + String.valueOf(mediaPlaylist.getDurationSeconds()));
    }

    /**
     * Loads the image of the clip at index into imageView; the visible view and the throwaway
     * views used for preloading both go through here.
     */
    private void loadImage(int index, ImageView imageView)
    {
        Media media = mediaPlaylist.getClip(index).getMedia();
        // Media of this type are loaded by URI and scaled to fit inside a 200 dp square, without
        // reading any bounds from a local file.
        if (media.getType() == Media.Type.FACEBOOK_IMAGE) {
            Picasso.get().load(media.getUri()).resize(DimensionUtils.dpToPx(200), DimensionUtils.dpToPx(200)).centerInside().into(imageView);
        } else {
            // Read only the image bounds to pick the aspect ratio
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth
            // and outHeight; an unreadable file leaves both at -1.
            BitmapFactory.decodeFile(media.getUri().getPath(), options);
            int height = options.outHeight;
            int width = options.outWidth;
            AppLogger.debug(logTag, "original height: " + height + " original width: " + width);
            String ratioName = AspectRatioImageView.ratioName(height, width);
            AspectRatioImageView.Size size = AspectRatioImageView.sizeForRatio(ratioName);
            AppLogger.debug(logTag, ratioName + " dimensions height: " + size.getWidth() + " original width: " + size.getHeight());
            // A ratio named "other" keeps the whole image inside the target box; every named ratio
            // is cropped to fill it.
            if (ratioName.equals("other")) {
                Picasso.get()
                        .load("file://" + media.getUri())
                        .resize(DimensionUtils.dpToPx(size.getHeight()), DimensionUtils.dpToPx(size.getWidth())).centerInside().into(imageView);
            } else {
                Picasso.get()
                        .load("file://" + media.getUri())
                        .resize(DimensionUtils.dpToPx(size.getHeight()), DimensionUtils.dpToPx(size.getWidth())).centerCrop().into(imageView);
            }
        }
    }

    private void preloadImages()
    {
        for (int i = 0; i < mediaPlaylist.getClips().size(); i++) {
            loadImage(i, new ImageView(this));
        }
    }

    /**
     * Fades v out over 1000 ms and removes it from the layout only when the animation ends.
     */
    private void fadeOut(View v)
    {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                v.setVisibility(View.GONE);
            }
        });
        v.startAnimation(animation);
    }

    /**
     * Fades v in over 1000 ms; v is marked VISIBLE only when the animation ends.
     */
    private void fadeIn(View v)
    {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                v.setVisibility(View.VISIBLE);
            }
        });
        v.startAnimation(animation);
    }

    /**
     * Counts down the current clip and keeps the seek bar in sync with the whole playlist.
     */
    private class PlaybackTimer extends CountDownTimer
    {
        /**
         * Offset in ms within the current clip, updated on every tick. pause keeps this value, so
         * a later play or resume can continue from it.
         */
        private long position = 0;

        /**
         * Starts a clip from its beginning.
         */
        public PlaybackTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
            position = 0;
        }

        /**
         * Continues a clip. millisInFuture is the remaining time and startPosition is the offset
         * already played; onTick assumes the two add up to the clip duration.
         */
        public PlaybackTimer(long millisInFuture, long countDownInterval, long startPosition)
        {
            super(millisInFuture, countDownInterval);
            position = startPosition;
        }

        /**
         * Turns the time left into progress: the in-clip position plus durationUpTo(currentIndex).
         * For example, with 3000 ms left of a 5000 ms clip at currentIndex 1, the position is
         * 2000, and if durationUpTo gives 4000 the bar is set to 6000.
         */
        @Override
        public void onTick(long millisUntilFinished)
        {
            position = mediaPlaylist.getClip(currentIndex).getDurationMs() - millisUntilFinished;
            long durationBefore = mediaPlaylist.durationUpTo(currentIndex);
            long current = mediaPlaylist.getClip(currentIndex).getDurationMs() - millisUntilFinished + durationBefore;
            if (!isSeeking) {
                mSeekBar.setProgress((int) current);
            }
        }

        /**
         * Advances to the next clip and drops the old clip's player first. Audio for the new clip
         * is prepared only if playNextSlide did not wrap around and stop playback.
         */
        @Override
        public void onFinish()
        {
            currentIndex++;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            playNextSlide();
            if (isPlaying) {
                preparePlayer();
            }
        }

        /**
         * Cancels the countdown, keeping the position, and pauses the audio if it is running.
         */
        public void pause()
        {
            cancel();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        public long getPosition()
        {
            return position;
        }

        /**
         * Starts the countdown and any existing player as it is, without reloading or seeking the
         * player.
         */
        public void startWithAudio()
        {
            start();
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        /**
         * Starts the countdown, then hands the audio to seekPlayback, which reloads the clip and
         * seeks it to startPosition ms.
         */
        public void restart(long startPosition)
        {
            start();
            if (mediaPlayer != null && isPlaying) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
            seekPlayback(startPosition);
        }
    }
}
