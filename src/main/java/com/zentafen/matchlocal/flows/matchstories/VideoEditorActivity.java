/*
 * Runs the story editor screen, where the user picks two to five photos, records up to ten seconds
 * of voice for each one, plays that audio back and then opens a preview. The selection is held
 * three ways: selectedMedia maps each URI string to its Media in slide order, selectedPositions
 * holds the same keys, and mediaList holds the same items padded with EMPTY slots to five.
 * mediaRecipe wraps mediaList as a VideoPlaylist whose clips carry the recorded audio paths.
 * Gallery and Facebook album fragments and the camera edit selectedMedia; commitSelection or
 * deleteMediaAt then rebuild the other two structures and post a MediaListEvent. Incoming EventBus
 * events drive slide highlighting, playback, audio deletion and header text, and currentPosition
 * picks the clip that all of these act on.
 */
package com.zentafen.matchlocal.flows.matchstories;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.events.BatchUploadDoneEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.matchstories.ClearSelectionEvent;
import com.zentafen.matchlocal.events.matchstories.CameraLaunchEvent;
import com.zentafen.matchlocal.events.matchstories.CloseEvent;
import com.zentafen.matchlocal.events.matchstories.DeleteAudioEvent;
import com.zentafen.matchlocal.events.matchstories.FpsChangedEvent;
import com.zentafen.matchlocal.events.matchstories.HighlightSlideEvent;
import com.zentafen.matchlocal.events.matchstories.MediaListEvent;
import com.zentafen.matchlocal.events.matchstories.MediaPositionEvent;
import com.zentafen.matchlocal.events.matchstories.NextButtonEvent;
import com.zentafen.matchlocal.events.matchstories.PlaybackToggleEvent;
import com.zentafen.matchlocal.events.matchstories.ProfileLoadedEvent;
import com.zentafen.matchlocal.events.matchstories.ResolutionChangedEvent;
import com.zentafen.matchlocal.events.matchstories.SlideSelectionEvent;
import com.zentafen.matchlocal.flows.matchstories.gallery.DualGalleryFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.FacebookAlbumPhotosControllerFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.GalleryFragment;
import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.flows.matchstories.gallery.MediaSelectorFragment;
import com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload.StringListAdapter;
import com.zentafen.matchlocal.flows.photoupload.PhotoUploadItem;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.util.UriFileUtils;
import com.zentafen.matchlocal.video.MediaPlayerException;
import com.zentafen.matchlocal.video.playlist.VideoClip;
import com.zentafen.matchlocal.video.playlist.VideoPlaylist;
import com.zentafen.matchlocal.widget.AspectRatioImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoEditorActivity extends MatchActivity implements VoiceNudgeDialog.VoiceNudgeListener, StoryPlaybackListener {
    private static String TAG = "VideoEditorActivity";
    private static final File externalStorageDir = Environment.getExternalStorageDirectory();
    public static int REQUEST_CODE = 2099;
    @BindView(R.id.videoImageView) AspectRatioImageView mImageView;
    @BindView(R.id.media_selector_fragment_container) FrameLayout mediaSelectorContainer;
    @BindView(R.id.seekBar) SeekBar mSeekBar;
    @BindView(R.id.addMediaButton) Button mAddMediaButton;
    @BindView(R.id.deleteImage) ImageView mDeleteImage;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.micProgressButton) ProgressBar mMicProgressButton;
    @BindView(R.id.endTime) TextView mEndTime;
    @BindView(R.id.tooltipLayout) RelativeLayout mToolTipLayout;
    @BindView(R.id.defaultVideoImage) ImageView mDefaultVideoImage;
    @BindView(R.id.micTooltipLayout) RelativeLayout mMicToolTipLayout;
    @BindView(R.id.tileTooltipLayout) RelativeLayout mTileTooltipLayout;
    @BindView(R.id.micToolTipArrow) ImageView mMicToolTipArrow;
    @BindView(R.id.seekBarLayout) RelativeLayout mSeekBarLayout;
    @BindView(R.id.gallery_fragment_container) FrameLayout galleryContainer;
    @BindView(R.id.galleryBackgroundView)
    View mGalleryBackgroundView;
    @BindView(R.id.micToolTipText) TextView mMicToolTipTextView;

    /**
     * Selected photos keyed by their URI string. It is a LinkedHashMap, so iteration order is the
     * slide order used when mediaList and selectedPositions are rebuilt, and a repeated URI
     * replaces its entry rather than adding a second one.
     */
    private LinkedHashMap<String, Media> selectedMedia;
    /**
     * URI keys of the selection in slide order. They are rebuilt together with mediaList, saved in
     * instance state and reordered by swapMedia.
     */
    private ArrayList<String> selectedPositions;
    private Button nextButton;
    private TextView titleView;
    private TextView extraView;
    private MediaSelectorFragment mediaSelectorFragment;
    private GalleryFragment galleryFragment;
    private FacebookAlbumPhotosControllerFragment facebookAlbumFragment;
    private DualGalleryFragment dualGalleryFragment;

    /**
     * Output size and frame rate. loadPreferences sets them first, and ResolutionChangedEvent and
     * FpsChangedEvent update them afterwards.
     */
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int frameRate = 25;
    private ObjectAnimator micAnimator;
    private ObjectAnimator seekBarAnimator;
    /**
     * Slot list shown by the media selector: the selected items in order, followed by EMPTY
     * placeholders, so after padWithEmptySlots it holds at least five entries. Its indices line up
     * with mediaRecipe clips and with currentPosition.
     */
    private ArrayList<Media> mediaList = new ArrayList<>();
    /**
     * Copy of selectedMedia taken by saveSelection whenever a gallery opens, so handleBack can put
     * the earlier selection back through restoreSelection.
     */
    private LinkedHashMap<String, Media> backupMedia = new LinkedHashMap<>();
    /**
     * Returned from the seek bar touch listener. While it is true, the listener consumes every
     * touch, so the bar moves only when the animators or PlaybackTimer set its progress.
     */
    private boolean seekBarTouchable = true;
    private MediaRecorder recorder = null;
    /**
     * Working folders on external storage. audioDir sits inside storyDir, and recorded clip names
     * start with audioClipPrefix followed by a timestamp in seconds.
     */
    private String storyDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/match_stories/";
    private String audioDir = storyDir + "audio/";
    private String audioClipPrefix = audioDir + "/match_stories_audioclip_";
    /**
     * True from startRecording until stopRecording. Most click handlers and back navigation return
     * early while it is set.
     */
    private boolean recording = false;
    /**
     * Index of the highlighted slot in mediaList and mediaRecipe, set by HighlightSlideEvent.
     * Recording, playback, duration lookup and audio deletion all act on this index.
     */
    private int currentPosition;
    /**
     * Playlist built over mediaList with a clip per slot. A clip's source path is its recorded
     * audio file, and isSourceEnabled marks that the clip has usable audio.
     */
    private VideoPlaylist mediaRecipe;
    private MediaPlayer player = new MediaPlayer();
    /**
     * True while clip audio is playing through player; isMuted also reports this flag.
     */
    private boolean playingAudio = false;
    private boolean seekTracking = false;
    private PlaybackTimer playbackTimer;
    private Dialog progressDialog;
    /**
     * Gallery page and tab offset, reported back through setCurrentPage and setTabIndex and handed
     * to DualGalleryFragment the next time it is shown.
     */
    private int galleryScrollY = 0;
    private int galleryScrollX = 0;
    private boolean recordPending = false;
    private String[] recordPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private boolean recordingStarted = false;
    private ValueAnimator tooltipAnimator;
    private Vibrator vibrator;
    /**
     * The tile tooltip is shown at most once per activity instance, after the user stops a
     * recording by hand. tileTooltipPosition keeps the slot it was shown for.
     */
    private boolean tileTooltipShown = false;
    private int tileTooltipPosition;
    private String pendingSubtitle;

    private List<String> menuItems;
    /**
     * Name and file Uri of the photo the camera is asked to write. It is saved in instance state
     * so that a recreated activity can still pick up the captured photo.
     */
    private PhotoUploadItem photoData = new PhotoUploadItem();
    /**
     * Request codes passed to requestPermission. The PermissionResultEvent handler switches on
     * them to resume the action that needed the permission.
     */
    private static final int PERMISSION_RECORD_AUDIO_REQUEST_CODE = 5;
    private static final int PERMISSION_EXTERNAL_STORAGE_REQUEST_CODE = 6;
    private static final int PERMISSION_CAMERA_REQUEST_CODE = 7;
    private static final int PERMISSION_WRITE_STORAGE_CAMERA = 7777;
    /**
     * Set when onCreate recovers a camera photo from saved state; setupContent then skips opening
     * the initial gallery.
     */
    private boolean restoredPhoto = false;
    /**
     * Set when the user adds media from the editor. handleBack uses it to restore the saved
     * selection and return to the editor instead of finishing.
     */
    private boolean newMediaAdded = false;

    /**
     * Confirms and then deletes the highlighted photo. Nothing happens while recording. Any
     * playing audio is paused first, and onFinish is called by hand to reset the seek bar, because
     * cancelling a CountDownTimer does not invoke it.
     */
    @OnClick
    public void onDeleteClick() {
        if (recording) {
            return;
        }

        if (player != null && player.isPlaying()) {
            player.pause();
            playingAudio = false;

            if (playbackTimer != null) {
                playbackTimer.cancelTimer();
                playbackTimer.onFinish();
            }
        }

        // The dialog is shown only when currentPosition is a valid index into mediaList. An empty
        // list or an out-of-range position does nothing.
        if (mediaList.size() > 0 && currentPosition <= mediaList.size() - 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.story_delete_media_title))
                    .setMessage(getString(R.string.story_delete_media_message))
                    .setPositiveButton(getString(R.string.story_delete_positive),
                            (dialog, which) ->{
                                AnalyticsTracker2.trackViewEvent("_MS_TOOLPAGE_DELETEICONCLICKED");
                                // The audio is removed first, while currentPosition still points
                                // at the clip being deleted; deleteMediaAt then shifts the later
                                // slides down. notify is false, so the mic button is not reset for
                                // a slide that is about to disappear.
                                deleteAudioAt(currentPosition,false);
                                deleteMediaAt();
                            })
                    .setNegativeButton(getString(R.string.story_delete_negative),
                            (dialog, which) ->{})
                    .setIcon(R.drawable.match_avatar)
                    .show();
        }
    }

    /**
     * Opens the source chooser for more media. Setting newMediaAdded makes a later back press from
     * the gallery restore the earlier selection instead of closing the editor.
     */
    @OnClick
    public void onAddMediaClick() {
        if (recording) {
            return;
        }
        AnalyticsTracker2.trackViewEvent("_MS_TOOLPAGE_PLUSICONCLICKED");
        newMediaAdded = true;
        showUploadDialog();
    }

    /**
     * Replaces the toolbar title with a custom header. Its title, extra subtitle and next button
     * are kept in fields, and their text and visibility change as the screen moves between gallery
     * and editor modes.
     */
    private void initActionBar() {
        setSupportActionBar(mToolbar);
        View headerView = getLayoutInflater().inflate(R.layout.actionbar_layout_slideshow, null);
        titleView = (TextView) headerView.findViewById(R.id.appbar_title);
        titleView.setText(getString(R.string.slide_selection_create));

        extraView = (TextView) headerView.findViewById(R.id.appbar_extra);
        nextButton = (Button) headerView.findViewById(R.id.next_button);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(headerView);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Creates storyDir and then audioDir. mkdir makes only one level, so storyDir has to exist
     * before audioDir can be created. Failures are only logged.
     */
    private void ensureDirectories() {
        File videoFileDir = new File(storyDir);
        if (!videoFileDir.exists()){
            AppLogger.debug(TAG,"creating " + storyDir +  " directory");

            if (videoFileDir.mkdir()) {
                AppLogger.debug(TAG,"Successfully created " +storyDir+" directory");
            } else {
                AppLogger.info(TAG,"Failed to create " +storyDir+" directory");
            }
        } else {
            AppLogger.info(TAG, "mVideoFilePathDirectory: " + storyDir + " exists");
        }

        File audioFileDir = new File(audioDir);
        if (!audioFileDir.exists()){
            AppLogger.debug(TAG,"creating " + audioDir+" directory");
            if (audioFileDir.mkdir()) {
                AppLogger.debug(TAG,"Successfully created " + audioDir+" directory");
            } else {
                AppLogger.info(TAG,"Failed to create " + audioDir+" directory");
            }
        } else {
            AppLogger.info(TAG,"mAudioFilePathDirectory: " + audioDir + " exists");
        }
    }

    /**
     * Deletes recorded .m4a clips older than 30 minutes from audioDir, skipping any file whose
     * name ends in _audioclip_blank.m4a.
     */
    private void cleanStaleAudio() {
        //Clean stale audio clips from previous session.
        File audioFileDir = new File(audioDir);
        if (audioFileDir.exists()){
            for (File candidate:
                    audioFileDir.listFiles()) {
                if (candidate.getName().endsWith(".m4a") && !candidate.getName().endsWith("_audioclip_blank.m4a")) {
                    long staleSeconds = 1800;
                    //Check if older than 30 minutes.
                    long staleDate = System.currentTimeMillis() / 1000 - staleSeconds;
                    long modifiedTs = candidate.lastModified() / 1000;
                    AppLogger.debug(TAG, "modifiedTime: " + modifiedTs + " staleTime: " + staleDate);

                    if (modifiedTs < staleDate) {
                        candidate.delete();
                    }
                }
            }
        }
    }

    /**
     * Builds the editor. It loads preferences, restores or receives the slot list, derives
     * selectedMedia and mediaRecipe, and wires the next button, mic and seek bar. It then asks for
     * storage permission before touching the story folders.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug(TAG,"app state: onCreate");
        loadPreferences();
        setContentLayout(R.layout.activity_video_editor);

        initActionBar();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        Bundle extras = getIntent().getExtras();

        // On recreation the saved slot list is used. EMPTY placeholders are dropped here because
        // padWithEmptySlots adds them again below.
        if (savedInstanceState != null) {
            mediaList = new ArrayList<>();
            ArrayList<Media> tempMedia = savedInstanceState.getParcelableArrayList("MEDIALIST_KEY");
            selectedPositions = savedInstanceState.getStringArrayList("SELECTEDPOSITIONS_KEY");
            photoData = savedInstanceState.getParcelable("PHOTODATA_KEY");

            for (Media item : tempMedia) {
                if (!(item.getType() == Media.Type.EMPTY)) {
                    mediaList.add(item);
                }
            }

            // A non-null Uri in photoData means the camera was launched before the activity was
            // recreated. If the file exists it is appended as a new image, and photoData is reset
            // so the photo is not restored a second time.
            if (photoData != null && photoData.getUri() != null) {
                restoredPhoto = true;
                String filePath  = Environment.getExternalStorageDirectory()+ File.separator+photoData.getFileName();
                AppLogger.debug(TAG,"restoring captured photo: " + filePath);
                File croppedFile = new File(filePath);

                if (croppedFile.exists()) {
                    int timestamp = (int) (System.currentTimeMillis() / 1000);
                    Media newMedia = new Media(Uri.fromFile(croppedFile), Media.Type.IMAGE, timestamp, 0, 0);
                    mediaList.add(newMedia);
                }

                photoData = new PhotoUploadItem();
            }
        } else if (extras != null) {
            mediaList = extras.getParcelableArrayList("mediaList");
            selectedPositions = extras.getStringArrayList("selectedPositions");
        } else {
            mediaList = new ArrayList<Media>();
            selectedPositions = new ArrayList<>();
        }

        // Items are keyed by URI string, so everything in mediaList at this point needs a Uri. The
        // EMPTY slots made by padWithEmptySlots, which have a null Uri, are only added afterwards.
        selectedMedia = new LinkedHashMap<>();
        mediaRecipe = new VideoPlaylist(mediaList);

        if (mediaList != null) {
            for (int i = 0; i < mediaList.size(); i++) {
                Media item = mediaList.get(i);
                selectedMedia.put(item.getUri().toString(), item);
            }
        }

        // The order matters: showUploadDialog maps list positions 0, 1 and 2 to Facebook, camera
        // and gallery.
        menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.FACEBOOK));
        menuItems.add(getString(R.string.CAMERA));
        menuItems.add(getString(R.string.GALLERY));

        // Fills mediaList up to five slots. With two selected items, EMPTY slots numbered 2, 3 and
        // 4 are appended.
        padWithEmptySlots();

        // The next button has two jobs. In gallery mode it needs at least two selected photos and
        // then commits them. In editor mode it needs two to five, then opens the preview directly
        // when any clip has audio, or offers the voice nudge dialog first.
        InstrumentationCallbacks.setOnClickListenerCalled(nextButton, v -> {
            if (recording) {
                return;
            }

            if (isGalleryShowing()) {
                String errorMsg = getString(R.string.encode_min_message_photos);

                if (selectedMedia.size() < 2) {
                    Toast.makeText(this, String.format(getString(R.string.select_min),2) + " " + errorMsg, Toast.LENGTH_LONG).show();
                } else {
                    AnalyticsTracker2.trackNewViewEvent("_MS_TOOLPAGE_VIEWED");
                    // The Facebook fragment is sent back to its first page before the selection is
                    // committed.
                    if (isFacebookShowing()) {
                        getFacebookCurrentFragment().goToFirstPage();
                    }
                    commitSelection();
                }
            } else {
                String errorMsg = getString(R.string.encode_min_message_photos);
                if (selectedMedia.size() < 2 || selectedMedia.size() > 5) {
                    Toast.makeText(this, getString(R.string.encode_min_message) + " 2 " + getString(R.string.encode_max_message) + " 5 " + errorMsg, Toast.LENGTH_LONG).show();
                } else if (hasAudioClip()){
                    startPreview(mediaRecipe);
                } else {
                    showVoiceNudgeDialog();
                }
            }
        });

        // Progress overlay. Pressing back on it also closes the activity. It is built once and
        // stays hidden until needed.
        progressDialog = new Dialog(this) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                finish();
            }
        };
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.progress_animation);
        progressDialog.hide();

        mSeekBar.setOnTouchListener((v, event) -> {
            AppLogger.debug(TAG,"touching seekbar");
            return seekBarTouchable;
        });

        mSeekBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        mSeekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        showEmptyState();
        setupContent();

        // Next starts enabled only when at least two photos are already selected.
        if (selectedMedia != null && selectedMedia.size() >= 2) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }

        // Bobbing animation for the mic tooltip arrow. It moves the arrow between 0 and 10 dp over
        // one second and reverses indefinitely, until the mic flow cancels it when a recording
        // begins.
        tooltipAnimator = ValueAnimator.ofFloat(0, DimensionUtils.dpToPx(10));
        tooltipAnimator.addUpdateListener(animation -> {
            Float translationValue = (Float) animation.getAnimatedValue();

            if (mMicToolTipArrow != null) {
                mMicToolTipArrow.setTranslationY(translationValue);
            }
        });

        tooltipAnimator.setInterpolator(new LinearInterpolator());
        tooltipAnimator.setDuration(1000);
        tooltipAnimator.setRepeatCount(ValueAnimator.INFINITE);
        tooltipAnimator.setRepeatMode(ValueAnimator.REVERSE);

        // The story folders need external storage access. If it is not held, the request is made,
        // and the PermissionResultEvent handler creates the folders once it is granted. Stale
        // audio cleanup runs only when the permission was already held.
        if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_EXTERNAL_STORAGE_REQUEST_CODE, getString(R.string.write_external_storage_permission_message));
        } else {
            ensureDirectories();
            cleanStaleAudio();
        }
    }

    /**
     * Saves the slot list, the ordered keys and the pending camera photo data. The slot list
     * includes EMPTY placeholders, which onCreate filters out on restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelableArrayList("MEDIALIST_KEY", mediaList);
        savedInstanceState.putStringArrayList("SELECTEDPOSITIONS_KEY", selectedPositions);
        savedInstanceState.putParcelable("PHOTODATA_KEY", photoData);
    }

    /**
     * True when any clip has a recorded source path that is enabled. The next button uses it to
     * skip the voice nudge dialog.
     */
    private boolean hasAudioClip() {
        boolean hasAudio = false;
        for(VideoClip clip : mediaRecipe.getClips()) {
            if(clip.getSourcePath() != null && clip.isSourceEnabled()) {
                hasAudio =  true;
                break;
            }
        }

        return hasAudio;
    }

    /**
     * The voice nudge was accepted: this logs it and posts a MediaPositionEvent for slot 0 instead
     * of opening the preview.
     */
    @Override
    public void trackForeground() {
        AnalyticsTracker2.trackViewEvent("_MS_ADDVOICENUDGE_CLICKEDYES");
        MediaPositionEvent event = new MediaPositionEvent(0);
        EventBus.getDefault().post(event);
    }

    /**
     * The voice nudge was declined: this logs it and opens the preview without audio.
     */
    @Override
    public void trackBackground() {
        AnalyticsTracker2.trackViewEvent("_MS_ADDVOICENUDGE_CLICKEDNO");
        startPreview(mediaRecipe);
    }

    private void showVoiceNudgeDialog() {
        AnalyticsTracker2.trackNewViewEvent("_MS_ADDVOICENUDGE_VIEWED");
        VoiceNudgeDialog.newInstance().show(getSupportFragmentManager(), VoiceNudgeDialog.TAG);
    }

    /**
     * Loads the image of the clip at position into thumbnail. Facebook images are fitted inside a
     * 200 dp square. Local files are measured first so that the target size follows the image's
     * aspect ratio.
     */
    private void loadThumbnail(int position, ImageView thumbnail) {
        Media clipMedia = mediaRecipe.getClip(position).getMedia();

        if (clipMedia.getType() == Media.Type.FACEBOOK_IMAGE) {
            //Facebook photo
            Picasso.get().load(clipMedia.getUri())
                    .resize(DimensionUtils.dpToPx(200), DimensionUtils.dpToPx(200))
                    .centerInside()
                    .into(thumbnail);
        } else {
            //Local photo
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the width and height into options without allocating
            // pixels, which is all ratioName needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(clipMedia.getUri().getPath(), options);

            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;

            AppLogger.debug(TAG, "original height: " + imageHeight + " original width: " + imageWidth);

            String ratio = AspectRatioImageView.ratioName(imageHeight, imageWidth);
            AspectRatioImageView.Size dimensions = AspectRatioImageView.sizeForRatio(ratio);

            AppLogger.debug(TAG, ratio + " dimensions height: " + dimensions.getHeight() + " original width: " + dimensions.getWidth());

            // An image whose ratio is named other is fitted whole with centerInside. Images with a
            // known ratio are cropped to fill the target size.
            if (ratio.equals("other")) {
                Picasso.get().load("file://" + clipMedia.getUri())
                        .resize(DimensionUtils.dpToPx(dimensions.getWidth()), DimensionUtils.dpToPx(dimensions.getHeight()))
                        .centerInside()
                        .into(thumbnail);
            } else {
                Picasso.get().load("file://" + clipMedia.getUri())
                        .resize(DimensionUtils.dpToPx(dimensions.getWidth()), DimensionUtils.dpToPx(dimensions.getHeight()))
                        .centerCrop().into(thumbnail);
            }
        }
    }

    /**
     * Runs loadThumbnail for every clip against new ImageViews that are never attached. Nothing on
     * screen changes; only the image loads for each clip are started.
     */
    private void refreshThumbnails() {
        for (int i=0; i<mediaRecipe.getClips().size(); i++) {
            loadThumbnail(i, new ImageView(this));
        }
    }

    /**
     * Removes the slot at currentPosition and drops its entry from selectedMedia. It then rebuilds
     * mediaList and selectedPositions from selectedMedia, so later slides close the gap. For
     * example, selected A, B and C with B highlighted become A and C plus three EMPTY slots.
     */
    private void deleteMediaAt() {
        final Media toBeRemoved = mediaList.remove(currentPosition);

        String foundKey = null;
        for (Map.Entry<String, Media> entry : selectedMedia.entrySet()) {
            String key = entry.getKey();
            Media value = entry.getValue();

            // The entry is matched by equals on the Media value, because mediaList holds the items
            // but not their keys.
            if (toBeRemoved.equals(value)) {
                foundKey = key;
                break;
            }
        }

        if (foundKey != null) {
            selectedMedia.remove(foundKey);
        }

        mediaList.clear();
        selectedPositions.clear();

        for (Map.Entry<String, Media> entry : selectedMedia.entrySet()) {
            String key = entry.getKey();
            Media value = entry.getValue();
            selectedPositions.add(key);
            mediaList.add(value);
        }

        // Padding, the playlist update and the control refresh follow the same order as in
        // commitSelection. The event posted here carries a true flag that commitSelection's event
        // does not set.
        padWithEmptySlots();
        mediaRecipe.updateMedia(mediaList);
        updateControls();

        MediaListEvent mediaListEvent = new MediaListEvent(mediaList, true);
        EventBus.getDefault().post(mediaListEvent);
    }

    /**
     * Appends EMPTY placeholders numbered from the selection size up to 4, so three selected items
     * add slots 3 and 4. It counts selectedMedia rather than mediaList, so mediaList must hold
     * only the selected items before this call for the total to come to five.
     */
    private void padWithEmptySlots() {
        if (selectedMedia.size() < 5) {
            for (int i = selectedMedia.size(); i < 5; i++) {
                Media emptyMedia = new Media(null, Media.Type.EMPTY, 0, 0, i);
                mediaList.add(emptyMedia);
            }
        }
    }

    /**
     * A sticky BatchUploadDoneEvent means an upload finished while this screen was away. It is
     * consumed once, and the editor closes with RESULT_OK.
     */
    @Override
    protected void onResume() {
        AppLogger.debug(TAG,"app state: onResume");
        super.onResume();
        BatchUploadDoneEvent uploadEvent = EventBus.getDefault().getStickyEvent(BatchUploadDoneEvent.class);

        if (uploadEvent != null) {
            EventBus.getDefault().removeStickyEvent(uploadEvent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPause() {
        AppLogger.debug(TAG,"app state: onPause");
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug(TAG,"app state: onStart");
    }

    /**
     * Unregisters from the default bus and pauses any playing audio so it does not keep playing
     * while the screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(TAG,"app state: onStop");
        EventBus.getDefault().unregister(this);

        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                playingAudio = false;
            }
        }
    }

    /**
     * Picks one of three layouts by selection size. None shows the empty state. One shows the
     * controls with Next disabled and the hint tooltip lowered 20 dp. Two or more show the
     * controls with Next enabled.
     */
    private void updateControls() {
        if (selectedMedia == null || selectedMedia.size() == 0) {
            showEmptyState();
            mToolTipLayout.setTranslationY(DimensionUtils.dpToPx(0));
        } else if (selectedMedia.size() < 2) {
            showActiveControls();
            nextButton.setEnabled(false);
            mToolTipLayout.setVisibility(View.VISIBLE);
            mToolTipLayout.setTranslationY(DimensionUtils.dpToPx(20));
            hideMicTooltip();
        } else {
            showActiveControls();
            mToolTipLayout.setTranslationY(DimensionUtils.dpToPx(0));
            nextButton.setEnabled(true);
        }
    }

    /**
     * Empty state: Next and the mic are disabled, the delete icon and seek bar are hidden, the
     * placeholder image is shown and the main image is cleared.
     */
    private void showEmptyState() {
        nextButton.setEnabled(false);
        mDeleteImage.setVisibility(View.INVISIBLE);
        mSeekBarLayout.setVisibility(View.INVISIBLE);
        mMicProgressButton.setEnabled(false);
        mMicProgressButton.setVisibility(View.VISIBLE);
        hideMicTooltip();
        mToolTipLayout.setVisibility(View.VISIBLE);
        mDefaultVideoImage.setVisibility(View.VISIBLE);
        mImageView.setImageResource(android.R.color.transparent);
    }

    /**
     * The mic tooltip appears only before the first recording in this activity, and only when at
     * least two photos are selected.
     */
    private void showActiveControls() {
        mDeleteImage.setVisibility(View.VISIBLE);
        mSeekBarLayout.setVisibility(View.VISIBLE);
        mMicProgressButton.setEnabled(true);

        if (!recordingStarted && selectedMedia.size() >= 2) {
            showMicTooltip();
        } else {
            hideMicTooltip();
        }

        mToolTipLayout.setVisibility(View.INVISIBLE);
        mDefaultVideoImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Unless a camera photo was just restored, the editor opens on the gallery. The media selector
     * and mic button are set up in both cases.
     */
    private void setupContent() {
        if (!restoredPhoto) {
            showGalleryInitial();
        }

        showMediaSelector();
        setupMicButton();
    }

    /**
     * Sends the non-empty media and mediaRecipe's clip list to VideoPreviewActivity.
     */
    private void startPreview(VideoPlaylist mediaRecipe) {
        final Intent intent = new Intent(this, VideoPreviewActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<Media> filteredMedia = new ArrayList<>();
        for (Media item : mediaRecipe.getMedia()) {
            if (item.getType() != Media.Type.EMPTY) {
                filteredMedia.add(item);
            }
        }
        bundle.putParcelableArrayList("mediaList", filteredMedia);
        bundle.putParcelableArrayList("recipeList", mediaRecipe.getClips());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Replaces the selector fragment with a new one built from the current mediaList.
     */
    private void showMediaSelector() {
        FragmentManager fm = getSupportFragmentManager();
        mediaSelectorFragment = MediaSelectorFragment.newInstance(mediaList);

        fm.beginTransaction()
                .replace(R.id.media_selector_fragment_container, mediaSelectorFragment)
                .commit();

        mediaSelectorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the mic button. A press checks for a microphone and for RECORD_AUDIO permission, then
     * either starts a recording or ends the one running. Two animators run for 10 s: the mic ring
     * fills from 0 to 500 and the seek bar follows. The end of the mic animation is what stops the
     * recording, so a recording lasts at most 10 s.
     */
    private void setupMicButton() {
        InstrumentationCallbacks.setOnClickListenerCalled(mMicProgressButton, v -> {
            if (mediaList == null || mediaList.size() == 0) {
                return;
            }

            // getOrCreateDialog reports whether the device has a microphone. If it has one but
            // permission is missing, the request is made, and a granted result clicks this button
            // again through the PermissionResultEvent handler.
            if (getOrCreateDialog() && !isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                requestPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_RECORD_AUDIO_REQUEST_CODE, getString(R.string.mic_permission_message));
            } else if (!getOrCreateDialog()){
                mMicProgressButton.setEnabled(false);
                hideMicTooltip();
            } else {
                if (!recording) {
                    recordingStarted = true;
                    vibrator.vibrate(100);
                    AnalyticsTracker2.trackViewEvent("_MS_TOOLPAGE_MIC_CLICKED");

                    // Playback is stopped and the seek bar reset, so the recording progress starts
                    // from zero.
                    if (playingAudio) {
                        if (player != null) {
                            player.pause();
                            playingAudio = false;

                            if (playbackTimer != null) {
                                playbackTimer.cancelTimer();
                                playbackTimer.onFinish();
                            }
                        }
                    }

                    mSeekBar.setProgress(0);
                    mSeekBar.setMax(500);
                    micAnimator = ObjectAnimator.ofInt(mMicProgressButton, "progress", 0, 500);
                    seekBarAnimator = ObjectAnimator.ofInt(mSeekBar, "progress", 0, 500);
                    // Recording starts when the mic animation starts. It stops when the animation
                    // ends, whether it ran the full 10 s or was ended early by a second press.
                    micAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (!recording) {
                                startRecording();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mMicProgressButton.setProgress(0);
                            mMicToolTipTextView.setText(getString(R.string.story_record_message));
                            mMicProgressButton.setBackgroundResource(R.drawable.stories_mic);
                            // After a recording the mic button is hidden, which allows one
                            // recording per clip until deleteAudioAt resets it. A
                            // MediaPositionEvent is posted for currentPosition.
                            disableMicButton(true);

                            if (recording) {
                                stopRecording();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    seekBarAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mSeekBar.setProgress(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    micAnimator.setDuration(10000);
                    // DecelerateInterpolator makes the ring fill quickly at first, while the seek
                    // bar uses the default interpolator over the same 10 s.
                    micAnimator.setInterpolator(new DecelerateInterpolator());
                    seekBarAnimator.setDuration(10000);

                    // The tooltip arrow stops bobbing once recording begins.
                    if (tooltipAnimator != null) {
                        tooltipAnimator.cancel();
                    }

                    mMicToolTipTextView.setText(getString(R.string.story_stop_recording_message));
                    mMicProgressButton.setBackgroundResource(R.drawable.record_round_button_inprogress);
                    micAnimator.start();
                    seekBarAnimator.start();
                } else {
                    vibrator.vibrate(100);
                    micAnimator.end();
                    seekBarAnimator.end();

                    // The first recording the user stops by hand shows the tile tooltip and
                    // remembers its slot, so HighlightSlideEvent can hide the tooltip when another
                    // slot is chosen.
                    if (!tileTooltipShown) {
                        tileTooltipShown = true;
                        mTileTooltipLayout.setVisibility(View.VISIBLE);
                        tileTooltipPosition = currentPosition;
                    }
                }
            }
        });

        mMicProgressButton.clearAnimation();
    }

    /**
     * While recording, every menu item is consumed and ignored. The home arrow goes through
     * handleBack, the same as the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (recording) {
            return true;
        }

        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns whether the device reports a microphone. The mic button uses this to decide between
     * recording and disabling itself.
     */
    protected boolean getOrCreateDialog() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * Starts recording into a new .m4a file named from audioClipPrefix and the current time in
     * seconds. The path is attached to the clip at currentPosition before prepare, and detached
     * again if prepare or start throws IOException.
     */
    private void startRecording() {
        recording = true;

        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        // MediaRecorder requires the audio source before the output format, and the format before
        // the encoder and prepare. These settings give mono AAC at 44,100 Hz and 96,000 bps in an
        // MPEG-4 container.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        long tsLong = System.currentTimeMillis() / 1000;
        String outputFile = audioClipPrefix + tsLong + ".m4a";
        recorder.setOutputFile(outputFile);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(44100);
        recorder.setAudioEncodingBitRate(96000);

        VideoClip selectedClip = mediaRecipe.getClip(currentPosition);
        mediaRecipe.getClip(currentPosition).setSourcePath(outputFile);
        selectedClip.setSourceEnabled(true);

        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            AppLogger.warn(TAG, "error calling mMediaRecorder.prepare(): ", e);
            e.printStackTrace();
            selectedClip.setSourcePath(null);
            selectedClip.setSourceEnabled(false);
        }
    }

    /**
     * Stops and releases the recorder, clears recording and shows the new clip length; a 6.4 s
     * file shows ":7". stop() throws a RuntimeException when no valid audio was captured, so the
     * catch is broad and still releases and clears the recorder.
     */
    private void stopRecording() {
        if (recording) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
                recording = false;
                int duration = getDurationSeconds();
                mEndTime.setText(":" + String.valueOf(duration));
            } catch (Exception e) {
                AppLogger.info(TAG,"stopRecordingAudio: " + e.getMessage());
                if (recorder != null) {
                    recorder.release();
                }
                recorder = null;
                recording = false;
            }
        }
    }

    /**
     * Acts only if the tooltip is hidden. It fades in and slides to its resting place over 300 ms
     * after a 500 ms delay, and the arrow starts bobbing at 800 ms, just as the fade ends.
     */
    private void showMicTooltip() {
        if (mMicToolTipLayout.getVisibility() != View.VISIBLE) {
            mMicToolTipLayout.setVisibility(View.VISIBLE);
            mMicToolTipLayout.animate().alpha(1).translationY(0).setDuration(300).setStartDelay(500).start();
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (tooltipAnimator != null) {
                    tooltipAnimator.start();
                }
            }, 800);
        }
    }

    /**
     * Hides the tooltip and resets its alpha to 0 and its offset to 40 dp, which is the state
     * showMicTooltip animates from.
     */
    private void hideMicTooltip() {
        mMicToolTipLayout.setVisibility(View.INVISIBLE);
        mMicToolTipLayout.setAlpha(0);
        mMicToolTipLayout.setTranslationY(DimensionUtils.dpToPx(40));
    }

    /**
     * Returns the mic button to its ready-to-record look. With notify set, it posts a
     * MediaPositionEvent for currentPosition.
     */
    private void resetMicButton(boolean notify) {
        mMicProgressButton.setEnabled(true);
        mMicToolTipTextView.setText(getString(R.string.story_record_message));
        mMicProgressButton.setBackgroundResource(R.drawable.stories_mic);
        mMicProgressButton.setVisibility(View.VISIBLE);

        if (!recordingStarted && selectedMedia.size() >= 2) {
            showMicTooltip();
        } else {
            hideMicTooltip();
        }

        if (notify) {
            MediaPositionEvent event = new MediaPositionEvent(currentPosition);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Hides and disables the mic button for a slot that already has audio. With notify set, it
     * posts a MediaPositionEvent for currentPosition.
     */
    private void disableMicButton(boolean notify) {
        mMicProgressButton.setEnabled(false);
        mMicProgressButton.setVisibility(View.INVISIBLE);
        hideMicTooltip();

        if (notify) {
            MediaPositionEvent event = new MediaPositionEvent(currentPosition);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Resumes the action that triggered a permission request. Only granted results are handled.
     * Each handled event is removed from the sticky cache so it is not delivered again on the next
     * registration, while denied results return without removing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(PermissionResultEvent event) {
        if (event.getGrantResults().length > 0
                && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {
            switch (event.getRequestCode()) {
                case PERMISSION_EXTERNAL_STORAGE_REQUEST_CODE:
                    ensureDirectories();
                    eventBus.removeStickyEvent(event);
                    break;
                case PERMISSION_RECORD_AUDIO_REQUEST_CODE:
                    // Clicking the mic button again runs the whole mic flow, now with the
                    // permission held.
                    mMicProgressButton.performClick();
                    eventBus.removeStickyEvent(event);
                    break;
                // Request code 2 is handled the same way as the camera code.
                case 2:
                case PERMISSION_CAMERA_REQUEST_CODE:
                    launchCamera();
                    eventBus.removeStickyEvent(event);
                    break;
                // Storage was granted from the gallery path: the folders are created and the
                // gallery that needed the permission is shown.
                case PERMISSION_WRITE_STORAGE_CAMERA:
                    ensureDirectories();
                    showGalleryFragment();
                    eventBus.removeStickyEvent(event);
                    break;
                default:
                    return;
            }
        }
    }

    /**
     * Enables or disables Next when a fragment posts an event targeting next_button. Other targets
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NextButtonEvent event) {
        String bindingName = event.getTarget();

        if (bindingName.equals("next_button")) {
            if (event.isEnabled()) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * Refreshes the editor controls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseEvent event) {
        updateControls();
    }

    /**
     * Leaves gallery mode for the editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClearSelectionEvent event) {
        showEditorFragment();
    }

    /**
     * Selects a slot in the editor. Positions outside mediaList are logged and ignored. A newly
     * chosen non-empty position resets the seek bar and stops playback. The mic button, end time
     * and main image are then set for the slot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HighlightSlideEvent event) {
        if (event.getPosition() >= 0 && mediaList != null && event.getPosition() < mediaList.size()) {

            //don't update the timer if we're just reselecting the current position
            if (event.getPosition() != currentPosition) {
                // currentPosition changes even when the new slot is EMPTY; in that case the method
                // returns before touching the controls.
                currentPosition = event.getPosition();
                Media selectedMedia = mediaList.get(currentPosition);

                //nothing to show for an empty slot
                if (selectedMedia != null && selectedMedia.getType() == Media.Type.EMPTY) {
                    return;
                }

                mSeekBar.setProgress(0);
                mSeekBar.setMax(500);

                if (playbackTimer != null) {
                    playbackTimer.cancelTimer();
                    playbackTimer.onFinish();
                }

                // stop() followed by reset() leaves the player idle.
                if (player != null && player.isPlaying()) {
                    player.stop();
                    player.reset();
                    playingAudio = false;
                }
            }

            if (mediaList.get(currentPosition).getType() == Media.Type.EMPTY) {
                return;
            }

            // A slot with audio shows its length rounded up and hides the mic. A slot without
            // audio shows ":10", the recording limit, and offers the mic.
            if (mediaRecipe.getClip(currentPosition).isSourceEnabled()) {
                int duration = getDurationSeconds();
                mEndTime.setText(":" + String.valueOf(duration));
                disableMicButton(false);
                mMicProgressButton.setProgress(0);
            } else {
                int duration = 10;
                mEndTime.setText(":" + String.valueOf(duration));
                mMicProgressButton.setProgress(0);
                resetMicButton(false);
            }

            // The tile tooltip stays only while its own slot is selected.
            if (event.getPosition() != tileTooltipPosition) {
                if (mTileTooltipLayout != null && mTileTooltipLayout.getVisibility() == View.VISIBLE) {
                    mTileTooltipLayout.setVisibility(View.INVISIBLE);
                }
            }

            loadThumbnail(currentPosition, mImageView);
        } else {
            AppLogger.trace(TAG,"HighlightSlideEvent ignored since event.getPosition() = " + event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaybackToggleEvent event) {
        togglePlayback();
    }

    /**
     * Plays, pauses or resumes the current clip's audio, keeping PlaybackTimer and the seek bar in
     * step. Seek bar progress 0 means nothing is paused, so a new player is made. Any other value
     * resumes the paused player, using the timer built at pause time.
     */
    private void togglePlayback() {
        if (recording) {
            return;
        }

        if (!playingAudio) {
            if (mSeekBar.getProgress() == 0) {
                mSeekBar.setMax((int) getDurationMs());
                // The timer ticks every 50 ms for the clip's full length, and the seek bar's max
                // is set to that length in ms.
                playbackTimer = new PlaybackTimer(getDurationMs(), 50);
                playbackTimer.startTimer();

                // The previous player is released before a new one replaces it.
                if (player != null) {
                    player.release();
                }
                player = new MediaPlayer();
                // On completion the flag is cleared and a MediaPositionEvent is posted for
                // currentPosition.
                player.setOnCompletionListener(mp -> {
                    playingAudio = false;
                    MediaPositionEvent event = new MediaPositionEvent(currentPosition);
                    EventBus.getDefault().post(event);
                });

                attachErrorListener(player);

                try {
                    player.setDataSource(mediaRecipe.getClip(currentPosition).getSourcePath());
                    player.prepare();
                } catch (IOException e) {
                    // If the file can't be read, the player is reset and the timer cancelled and
                    // finished, so the seek bar returns to 0.
                    e.printStackTrace();
                    player.reset();
                    playbackTimer.cancelTimer();
                    playbackTimer.onFinish();
                    return;
                }

                playingAudio = true;
                player.start();
            } else {
                // Resume: the timer built at pause time counts only the remaining time.
                playbackTimer.startTimer();
                playingAudio = true;
                player.start();
            }
        } else {
            // Pause. For example, pausing 3,000 ms into an 8,000 ms clip cancels the timer and
            // builds a 5,000 ms timer that starts with 3,000 ms elapsed, ready for the resume
            // branch.
            long elapsed = playbackTimer.getElapsedMs();
            long duration = getDurationMs();
            playbackTimer.cancelTimer();
            player.pause();
            playingAudio = false;
            playbackTimer = new PlaybackTimer(duration-elapsed, 50, elapsed);
        }
    }

    /**
     * Clip length rounded up to whole seconds: 4,200 ms gives 5, and 0 ms gives 0.
     */
    private int getDurationSeconds() {
        return (int) Math.ceil(getDurationMs() / 1000.0);
    }

    /**
     * Reads the duration in ms of the current clip's audio file from its metadata. It returns 0
     * when the clip has no audio path or the metadata gives no duration.
     */
    private long getDurationMs() {
        long duration = 0;
        String audioClip = mediaRecipe.getClip(currentPosition).getSourcePath();
        if (audioClip != null && !audioClip.isEmpty()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(audioClip);
            String durationStr = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing is left to free
            }
            if (durationStr != null) {
                duration = Long.parseLong(durationStr);
            }
        }
        return duration;
    }

    /**
     * Countdown that mirrors audio progress on the seek bar. cancelTimer and startTimer wrap
     * CountDownTimer's cancel and start, and togglePlayback reads elapsedMs at pause time.
     */
    private class PlaybackTimer extends CountDownTimer {
        private long elapsedMs;

        public PlaybackTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            elapsedMs = 0;
        }

        public PlaybackTimer(long millisInFuture, long countDownInterval, long startElapsedMs) {
            super(millisInFuture, countDownInterval);
            elapsedMs = startElapsedMs;
        }

        /**
         * Elapsed time is measured against the full clip length, so a resumed timer stays on the
         * original scale. With 8,000 ms in total and 4,950 ms left, progress is 3,050. The seek
         * bar is not moved while seekTracking is set.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            elapsedMs = getDurationMs() - millisUntilFinished;
            if (!seekTracking) {
                mSeekBar.setProgress((int) elapsedMs);
            }
        }

        /**
         * Resets the seek bar. Callers also invoke this by hand after cancelling, because cancel
         * does not call it.
         */
        @Override
        public void onFinish() {
            mSeekBar.setProgress(0);
        }

        public void cancelTimer() {
            this.cancel();
        }

        public long getElapsedMs() {
            return elapsedMs;
        }

        public void startTimer() {
            this.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResolutionChangedEvent event) {
        videoWidth = event.getWidth();
        videoHeight = event.getHeight();
    }

    /**
     * Stores the new frame rate and removes the event from the sticky cache so it is not delivered
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FpsChangedEvent event) {
        AppLogger.debug(TAG,"!!! event received: fps => " + event.getFps());
        setFrameRate(event);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Asks for confirmation, then deletes the audio at the event's position and resets the mic
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteAudioEvent event) {
        final int position = event.getPosition();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.story_delete_audio_title))
                .setMessage(getString(R.string.story_delete_audio_message))
                .setPositiveButton(getString(R.string.story_delete_positive),
                        (dialog, which) -> {
                            deleteAudioAt(position,true);
                        })
                .setNegativeButton(getString(R.string.story_delete_negative),
                        (dialog, which) -> {})
                .setIcon(R.drawable.match_avatar)
                .show();
    }

    /**
     * Deletes the recorded audio of the clip at position, pausing playback first. The file is
     * removed and the clip cleared only when the clip has audio and its file exists. With notify
     * set, the mic button is then reset and a MediaPositionEvent posted.
     */
    private void deleteAudioAt(int position, boolean notify){
        VideoClip clip = mediaRecipe.getClip(position);

        if (clip.isSourceEnabled()) {
            if (player != null && player.isPlaying()) {
                player.pause();
                playingAudio = false;
                if (playbackTimer != null) {
                    playbackTimer.cancelTimer();
                    playbackTimer.onFinish();
                }
            }

            String sourcePath = mediaRecipe.getClip(position).getSourcePath();
            File f = new File(sourcePath);
            if (f.exists()) {
                f.delete();
                mediaRecipe.getClip(position).setSourcePath(null);
                mediaRecipe.getClip(position).setSourceEnabled(false);

                if (notify) {
                    resetMicButton(true);
                }
            }
        }
    }

    /**
     * Exposes mediaRecipe through the playback listener interface.
     */
    @Override
    public VideoPlaylist getVideoPlayer() {
        return mediaRecipe;
    }

    /**
     * Reports playingAudio, which is true while clip audio is playing.
     */
    @Override
    public boolean isMuted() {
        return playingAudio;
    }

    /**
     * Reports recording, which is true while the mic is recording.
     */
    @Override
    public boolean isPlaying() {
        return recording;
    }

    /**
     * Stores the gallery page for the next time DualGalleryFragment is shown.
     */
    @Override
    public void setCurrentPage(int scrollY) {
        this.galleryScrollY = scrollY;
    }

    @Override
    public void setTabIndex(int scrollX) {
        this.galleryScrollX = scrollX;
    }

    /**
     * Created once and reused each time the gallery opens.
     */
    private GalleryFragment getGalleryFragment() {
        if (galleryFragment == null) {
            galleryFragment = new GalleryFragment();
        }

        return galleryFragment;
    }

    /**
     * The reused instance is refreshed with the live selection map and the last page and offset
     * each time it is requested.
     */
    private DualGalleryFragment getDualGalleryFragment() {
        if (dualGalleryFragment == null) {
            dualGalleryFragment = new DualGalleryFragment();
        }

        dualGalleryFragment.setMediaMap(selectedMedia);
        dualGalleryFragment.setAdapterPage(galleryScrollY);
        dualGalleryFragment.setAdapterOffset(galleryScrollX);

        return dualGalleryFragment;
    }

    /**
     * The reused instance is given the live selectedMedia map.
     */
    private FacebookAlbumPhotosControllerFragment getFacebookFragment() {
        if (facebookAlbumFragment == null) {
            facebookAlbumFragment = new FacebookAlbumPhotosControllerFragment();
        }

        facebookAlbumFragment.setMediaMap(selectedMedia);

        return facebookAlbumFragment;
    }

    /**
     * Opens the gallery when the editor starts. The container is empty at that point, so the
     * fragment is added rather than replaced. Unlike the other gallery paths, no selection backup
     * is taken here.
     */
    private void showGalleryInitial() {
        galleryContainer.setVisibility(View.VISIBLE);
        mGalleryBackgroundView.setVisibility(View.VISIBLE);
        extraView.setVisibility(View.VISIBLE);
        titleView.setTranslationY(0);

        titleView.setText(getString(R.string.slide_selection_gallery_photos));
        mToolTipLayout.setVisibility(View.INVISIBLE);
        mDefaultVideoImage.setVisibility(View.INVISIBLE);
        nextButton.setText(getString(R.string.next_select));
        AnalyticsTracker2.trackNewViewEvent("_MS_ADDMEDIA_GALLERY_INITIAL_VIEWED");

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.gallery_fragment_container, getDualGalleryFragment())
                .commit();
    }

    /**
     * Returns to the gallery from the editor's back action, backing up the selection first so a
     * later back can restore it.
     */
    private void showGalleryFromBack() {
        mToolTipLayout.setVisibility(View.INVISIBLE);
        mDefaultVideoImage.setVisibility(View.INVISIBLE);
        AnalyticsTracker2.trackNewViewEvent("_MS_ADDMEDIA_VIEWED");
        galleryContainer.setVisibility(View.VISIBLE);
        mGalleryBackgroundView.setVisibility(View.VISIBLE);
        saveSelection(selectedMedia);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.match_stories_slide_up_bottom, R.anim.match_stories_slide_down_top)
                .replace(R.id.gallery_fragment_container, getDualGalleryFragment())
                .commit();

        nextButton.setText(getString(R.string.next_select));

        extraView.setVisibility(View.VISIBLE);
        titleView.setTranslationY(0);
        titleView.setText(getString(R.string.slide_selection_gallery_photos));
    }

    /**
     * Shows the device gallery once storage permission is held. Without it, the request uses
     * PERMISSION_WRITE_STORAGE_CAMERA, so a granted result reopens this screen.
     */
    private void showGalleryFragment() {
        // Permission required to show the Gallery
        if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_WRITE_STORAGE_CAMERA, getString(R.string.write_external_storage_permission_message));
            return;
        }
        AnalyticsTracker2.trackNewViewEvent("_MS_ADDMEDIA_VIEWED");
        mToolTipLayout.setVisibility(View.INVISIBLE);
        mDefaultVideoImage.setVisibility(View.INVISIBLE);
        galleryContainer.setVisibility(View.VISIBLE);
        mGalleryBackgroundView.setVisibility(View.VISIBLE);
        saveSelection(selectedMedia);

        // The gallery is told the current selection before it is shown.
        if (selectedMedia != null) {
            getGalleryFragment().onSelectionChanged(selectedMedia);
        }

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.match_stories_slide_up_bottom, R.anim.match_stories_slide_down_top)
                .replace(R.id.gallery_fragment_container, getGalleryFragment())
                .commit();

        nextButton.setText(getString(R.string.next_select));
        extraView.setVisibility(View.VISIBLE);
        titleView.setTranslationY(0);
        titleView.setText(getString(R.string.slide_selection_gallery_photos));
    }

    /**
     * Shows Facebook albums after backing up the selection. Next is hidden and the header switches
     * to the add-media title while albums are browsed.
     */
    private void showFacebookAlbums() {
        mToolTipLayout.setVisibility(View.INVISIBLE);
        mDefaultVideoImage.setVisibility(View.INVISIBLE);
        AnalyticsTracker2.trackNewViewEvent("_MS_ADDMEDIA_VIEWED");
        galleryContainer.setVisibility(View.VISIBLE);
        mGalleryBackgroundView.setVisibility(View.VISIBLE);
        saveSelection(selectedMedia);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.match_stories_slide_up_bottom, R.anim.match_stories_slide_down_top)
                .replace(R.id.gallery_fragment_container, getFacebookFragment())
                .commit();

        nextButton.setText(getString(R.string.next_select));
        nextButton.setVisibility(View.INVISIBLE);
        titleView.setText(getString(R.string.add_media));
        extraView.setVisibility(View.INVISIBLE);
        titleView.setTranslationY(DimensionUtils.dpToPx(10));
    }

    /**
     * Leaves gallery mode: refreshes the editor controls, removes whichever gallery is visible and
     * switches the header to editor mode. With no visible gallery, only the control refresh and
     * background hiding happen.
     */
    private void showEditorFragment() {
        updateControls();
        mGalleryBackgroundView.setVisibility(View.GONE);

        Fragment visibleFragment = findVisibleGallery();
        if (visibleFragment == null) {
            return;
        }

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.match_stories_slide_up_bottom, R.anim.match_stories_slide_down_top)
                .remove(visibleFragment)
                .commit();

        nextButton.setText(getString(R.string.next_done));

        nextButton.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.slide_selection_create));
        extraView.setVisibility(View.INVISIBLE);
        titleView.setTranslationY(DimensionUtils.dpToPx(10));
    }

    /**
     * Returns the first of the gallery, dual gallery and Facebook fragments that is both added and
     * visible, or null.
     */
    private Fragment findVisibleGallery() {
        if (galleryFragment != null && galleryFragment.isAdded() && galleryFragment.isVisible()) {
            return galleryFragment;
        }

        if (dualGalleryFragment != null && dualGalleryFragment.isAdded() && dualGalleryFragment.isVisible()) {
            return dualGalleryFragment;
        }

        if (facebookAlbumFragment != null && facebookAlbumFragment.isAdded() && facebookAlbumFragment.isVisible()) {
            return facebookAlbumFragment;
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Back navigation. It pauses playback, then, unless recording, does one of four things: goes
     * from the editor to the gallery, steps back one Facebook album page, restores the earlier
     * selection if media were being added, or finishes the activity.
     */
    private void handleBack() {
        if (player != null && player.isPlaying()) {
            player.pause();
            playingAudio = false;

            if (playbackTimer != null) {
                playbackTimer.cancelTimer();
                playbackTimer.onFinish();
            }
        }

        if (!recording) {
            // From the editor, back opens the gallery and clears newMediaAdded, so a second back
            // from there finishes instead of restoring.
            if (!isGalleryShowing()) {
                newMediaAdded = false;
                showGalleryFromBack();
            } else if (isFacebookShowing() && !getFacebookCurrentFragment().isFirstPage()) {
                getFacebookCurrentFragment().goToPreviousPage();
            } else {
                //Restore original selection if any.
                if (newMediaAdded) {
                    // Undoes additions made since the gallery opened.
                    restoreSelection();
                    showEditorFragment();
                    AnalyticsTracker2.trackNewViewEvent("_MS_TOOLPAGE_VIEWED");
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * True when any fragment in the gallery container is added and visible.
     */
    private boolean isGalleryShowing() {
        Fragment media_fragment_container = getSupportFragmentManager().findFragmentById(R.id.gallery_fragment_container);

        return (media_fragment_container != null && media_fragment_container.isAdded() && media_fragment_container.isVisible());
    }

    /**
     * True when the gallery container holds the Facebook album fragment, whether or not it is
     * visible.
     */
    private boolean isFacebookShowing() {
        Fragment media_fragment_container = getSupportFragmentManager().findFragmentById(R.id.gallery_fragment_container);
        if (media_fragment_container == null) {
            return false;
        } else if (media_fragment_container instanceof FacebookAlbumPhotosControllerFragment) {
            return true;
        }

        return false;
    }

    /**
     * Casts whatever fragment is in the gallery container. Callers check isFacebookShowing first,
     * because any other fragment type would throw ClassCastException.
     */
    private FacebookAlbumPhotosControllerFragment getFacebookCurrentFragment() {
        Fragment media_fragment_container = getSupportFragmentManager().findFragmentById(R.id.gallery_fragment_container);
        if (media_fragment_container == null) {
            return null;
        } else {
            return (FacebookAlbumPhotosControllerFragment) media_fragment_container;
        }
    }

    /**
     * Copies the entries of trackedMedia into backupMedia. The Media objects are shared, not
     * copied.
     */
    private void saveSelection(LinkedHashMap<String, Media> trackedMedia) {
        if (trackedMedia != null) {
            backupMedia.clear();

            for (Map.Entry<String, Media> entry : trackedMedia.entrySet()) {
                String key = entry.getKey();
                Media value = entry.getValue();
                backupMedia.put(key, value);
            }
        }
    }

    /**
     * Replaces the contents of selectedMedia with backupMedia, in the saved order.
     */
    private void restoreSelection() {
        if (backupMedia != null) {
            selectedMedia.clear();

            for (Map.Entry<String, Media> entry : backupMedia.entrySet()) {
                String key = entry.getKey();
                Media value = entry.getValue();
                selectedMedia.put(key, value);
            }
        }
    }

    public void setFrameRate(FpsChangedEvent event){
        frameRate = event.getFps();
    }

    /**
     * Reads fps as a string, defaulting to 25, and an optional resolution such as 1280x720, split
     * at the first x into width and height. An empty value keeps the field defaults.
     */
    private void loadPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        frameRate = Integer.parseInt(prefs.getString("fps", "25"));
        String res = prefs.getString("res", "");

        if (res != null && !res.equals("")) {
            String[] split = res.split("x", 2);
            videoWidth = Integer.parseInt(split[0]);
            videoHeight = Integer.parseInt(split[1]);
        }
    }

    /**
     * Takes a new slot list from the event and updates the playlist. It rebuilds selectedMedia
     * from the non-empty slots in their new order, then reloads all thumbnails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MediaListEvent event) {
        mediaList = event.getMedia();
        mediaRecipe.updateMedia(mediaList);
        if (mediaList != null && selectedPositions != null) {
            selectedMedia.clear();

            for (int i = 0; i < mediaList.size(); i++) {
                Media item = mediaList.get(i);
                if (!(item.getType() == Media.Type.EMPTY)) {
                    selectedMedia.put(item.getUri().toString(), item);
                }
            }
        }
        refreshThumbnails();
    }

    /**
     * Swaps two keys in selectedPositions, so [a, b, c] swapped at 0 and 2 becomes [c, b, a]. It
     * then rebuilds selectedMedia from mediaList's current order and reloads the thumbnails.
     */
    public void swapMedia(int startPosition, int endPosition) {
        Collections.swap(selectedPositions, startPosition, endPosition);
        mediaRecipe.updateMedia(mediaList);
        if (mediaList != null && selectedPositions != null) {
            selectedMedia.clear();

            for (int i = 0; i < mediaList.size(); i++) {
                Media item = mediaList.get(i);
                if (!(item.getType() == Media.Type.EMPTY)) {
                    selectedMedia.put(item.getUri().toString(), item);
                }
            }
        }

        refreshThumbnails();
    }

    /**
     * Logs player errors with their what and extra codes. Returning false makes MediaPlayer call
     * the completion listener next, which clears playingAudio.
     */
    private void attachErrorListener(MediaPlayer mPlayer) {
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            MediaPlayerException errorEx = new MediaPlayerException(TAG + " MediaPlayer#onError(what: " + what + " extra: " + extra + ")");
            AppLogger.debug(TAG,"MediaPlayer#onError: what: " + what + " extra: " + extra);
            AppLogger.logException(errorEx);
            return false;
        });
    }

    /**
     * Header for gallery browsing. With extra text, the title and subtitle both show. Without it,
     * the subtitle is hidden and the title moves down 10.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SlideSelectionEvent event) {
       if (event.getExtra() != null) {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(getString(R.string.next_select));
            extraView.setVisibility(View.VISIBLE);
            extraView.setText(event.getExtra());
            titleView.setTranslationY(0);
            titleView.setText(event.getTitle());
        } else {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(getString(R.string.next_select));
            extraView.setVisibility(View.INVISIBLE);
            titleView.setTranslationY(10);
            titleView.setText(event.getTitle());
        }
    }

    /**
     * Keeps the subtitle from the event in pendingSubtitle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileLoadedEvent event) {
        pendingSubtitle = event.getSubtitle();
    }

    /**
     * Camera requests from fragments also go through the five-photo limit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CameraLaunchEvent event) {
        launchCameraOrWarn();
    }

    /**
     * Builds the source chooser dialog that lists menuItems. The tapped position selects Facebook
     * albums, the camera or the gallery, and each choice closes the dialog.
     */
    private void showUploadDialog() {
        LayoutInflater layoutinflater = getLayoutInflater();
        final Dialog uploadMediaDialog = new Dialog(this);

        View uploadDialogView = layoutinflater.inflate(R.layout.stories_media_upload_dialog, null, false);
        Button cancelButton = (Button) uploadDialogView.findViewById(R.id.cancel_button);

        InstrumentationCallbacks.setOnClickListenerCalled(cancelButton, v -> uploadMediaDialog.dismiss());

        ListView list = (ListView) uploadDialogView.findViewById(R.id.uploadList);
        InstrumentationCallbacks.setOnItemClickListenerCalled(list, (parent, view, pos, id) -> {
            if (pos == 0) {
                AnalyticsTracker2.trackViewEvent("_MS_ADDMEDIA_FACEBOOK_MENU_ALBUMLIST_VIEWED");
                //Facebook
                showFacebookAlbums();
                uploadMediaDialog.dismiss();
            } else if (pos == 1) {
                AnalyticsTracker2.trackViewEvent("_MS_ADDMEDIA_CAMERA_MENU_SELECTED");
                launchCameraOrWarn();
                uploadMediaDialog.dismiss();
            } else if (pos == 2) {
                AnalyticsTracker2.trackViewEvent("_MS_ADDMEDIA_GALLERY_MENU_VIEWED");
                // Select from Gallery
                showGalleryFragment();
                uploadMediaDialog.dismiss();
            }
        });

        StringListAdapter listAdapter = new StringListAdapter(this, R.layout.stories_upload_list_item, menuItems);
        list.setAdapter(listAdapter);
        uploadMediaDialog.setContentView(uploadDialogView);
        uploadMediaDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        // Looks up the platform dialog's title divider by name and makes it transparent when one
        // is found.
        int dividerId = uploadMediaDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);

        View divider = uploadMediaDialog.findViewById(dividerId);

        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        uploadMediaDialog.show();
    }

    /**
     * Launches the camera only while fewer than five photos are selected. At five, it shows the
     * two-to-five message instead.
     */
    protected void launchCameraOrWarn() {
        if (selectedMedia.size() >= 5) {
            String errorMsg = getString(R.string.encode_min_message_photos);
            Toast.makeText(this, getString(R.string.encode_min_message) + " 2 " + getString(R.string.encode_max_message) + " 5 " + errorMsg, Toast.LENGTH_LONG).show();
        } else {
            launchCamera();
        }
    }

    /**
     * Asks for camera permission first; a granted result calls this method again. It then names a
     * new JPEG in the external storage root, keeps its file Uri in photoData and gives the camera
     * a FileProvider content Uri to write to.
     */
    private void launchCamera() {
        if (!hasCameraPermission()) {
            requestCameraPermission(PERMISSION_CAMERA_REQUEST_CODE);
            return;
        }

        photoData.setFileName("match_stories_camera_" + System.currentTimeMillis() + ".jpg");
        AppLogger.debug(TAG,"launchCamera - PhotoName: " + photoData.getFileName());

        File file = new File(Environment.getExternalStorageDirectory(), photoData.getFileName());
        photoData.setUri(Uri.fromFile(file));
        // The authority must match the FileProvider declared for the app.
        Uri outputFileUri = FileProvider.getUriForFile(VideoEditorActivity.this, "com.zentafen.android.matchmobile.provider", file);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        UriFileUtils.grantUriPermissionsForIntent(VideoEditorActivity.this, outputFileUri, takePictureIntent);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        AppLogger.debug(TAG,"URI - " + photoData.getUri());
        // Request code 50 is the one onActivityResult checks.
        startActivityForResult(takePictureIntent, 50);
    }

    /**
     * Handles the camera result. It finds the photo file, falling back to the small bitmap in the
     * result's data extra when no file was written, then adds the photo to selectedMedia and
     * commits the selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnFromCameraIntent) {
        AppLogger.debug(TAG,"onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + returnFromCameraIntent);
        super.onActivityResult(requestCode, resultCode, returnFromCameraIntent);

        if (requestCode == 50 && resultCode == RESULT_OK) {
            File croppedFile;

            String filePath  = Environment.getExternalStorageDirectory()+ File.separator+photoData.getFileName();
            AppLogger.debug(TAG, "From camera: " + filePath);
            croppedFile = new File(filePath);

            //if the camera didn't write the file, save the bitmap returned in the result instead
            if (!croppedFile.exists() && returnFromCameraIntent != null && returnFromCameraIntent.getExtras() != null) {
                // The bitmap is written as JPEG at quality 100 to the expected path. Write
                // failures are only logged, and the existence check below decides what happens
                // next.
                Bitmap image = (Bitmap) returnFromCameraIntent.getExtras().get("data");
                if (image == null) {
                    return;
                }
                AppLogger.debug(TAG, "image: " + image + " " + image.getWidth() + "x" + image.getHeight());

                try {
                    FileOutputStream fileStream = new FileOutputStream(filePath);
                    image.compress(CompressFormat.JPEG, 100, fileStream);
                    fileStream.close();
                } catch (Exception e) {
                    AppLogger.info(TAG, "Camera create bitmap from data exception: " + e);
                }

                croppedFile = new File(filePath);
                AppLogger.debug(TAG,"retry exists: " + croppedFile.exists());
            }

            // No file means nothing is added.
            if (!croppedFile.exists()) {
                return;
            }

            int timestamp = (int) (System.currentTimeMillis() / 1000);
            Media newMedia = new Media(Uri.fromFile(croppedFile), Media.Type.IMAGE, timestamp, 0, 0);

            // The photo joins the end of the selection, keyed by its file Uri string.
            selectedMedia.put(newMedia.getUri().toString(), newMedia);
            AnalyticsTracker2.trackViewEvent("_MS_ADDMEDIA_CAMERA_PHOTOADDED");

            // If the initial dual gallery is visible, the editor is shown before the commit.
            Fragment visibleFragment = findVisibleGallery();
            if (visibleFragment != null && visibleFragment instanceof DualGalleryFragment) {
                showEditorFragment();
            }

            commitSelection();
        }
    }

    /**
     * Turns selectedMedia into the slot list. It rebuilds mediaList and selectedPositions in map
     * order, pads to five, updates the playlist and controls, and announces the new list.
     */
    private void commitSelection() {
        mediaList.clear();
        selectedPositions.clear();

        for (Map.Entry<String, Media> entry : selectedMedia.entrySet()) {
            String key = entry.getKey();
            Media value = entry.getValue();
            selectedPositions.add(key);
            mediaList.add(value);
        }

        padWithEmptySlots();
        mediaRecipe.updateMedia(mediaList);
        updateControls();

        // The event is posted through a Handler, so subscribers receive it after the current
        // main-thread work returns rather than during this call.
        new Handler().post(() -> {
            MediaListEvent mediaListEvent = new MediaListEvent(mediaList);
            EventBus.getDefault().post(mediaListEvent);
        });
    }
}
