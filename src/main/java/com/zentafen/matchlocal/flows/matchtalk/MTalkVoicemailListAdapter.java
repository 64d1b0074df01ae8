/*
 * Shows a list of voicemails, one row each, and plays them through a single MediaPlayer shared by
 * all rows. Tapping a row's background releases that player and selects the row or clears the
 * selection. The selected row shows expanded playback controls and every other row is dimmed. The
 * play button creates and prepares a new player when there is none or the stream URL changed, and
 * otherwise pauses or resumes. While audio plays, a Handler runnable moves the seek bar every 100
 * ms. Deleting removes the item from the list, tells the listener and posts a delete request
 * event, while releasePlayer lets the owner free the shared player.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Voicemail;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.matchtalk.DeleteVoicemailRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.MarkVoicemailAsListenedRequestEvent;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

public class MTalkVoicemailListAdapter extends RecyclerView.Adapter {
    private static final String logTag = MTalkVoicemailListAdapter.class.getSimpleName();
    private final Context context;
    /**
     * The constructor replaces this with the caller's list object, so deletes made here also
     * remove items from the caller's list.
     */
    private ArrayList<Voicemail> voicemails = new ArrayList<>();
    private final VoicemailDeleteListener listener;
    /**
     * Returned by the seek bar's touch listener. While it is false the touch is not consumed and
     * the SeekBar can be dragged; true would block dragging.
     */
    private boolean touchEnabled = false;
    /**
     * True only between the start and stop of a user's drag on a seek bar.
     */
    private boolean isTrackingTouch = false;
    /**
     * Adapter position of the expanded row, or -1 when no row is selected. Changed in
     * onBackgroundClicked and cleared by performDelete.
     */
    private int selectedPosition = -1;
    /**
     * One player shared by every row; null when none exists, so every use must tolerate null.
     */
    private MediaPlayer player;
    /**
     * Set true only after player.start() and false on pause, completion, release or error.
     */
    private boolean isPlaying = false;
    /**
     * True from prepareAsync until onPrepared; while set, play taps are ignored.
     */
    private boolean isPreparing = false;
    /**
     * Built on the constructing thread's Looper; runs the progress updates and the deferred
     * prepare.
     */
    private Handler handler = new Handler();
    /**
     * Data source URL of the current player, compared with a row's URL to decide between resuming
     * and creating a new player.
     */
    private String playingUrl;


    public MTalkVoicemailListAdapter(Context context, VoicemailDeleteListener listener,
            ArrayList<Voicemail> voicemails) {
        this.context = context;
        this.listener = listener;
        this.voicemails = voicemails;
    }

    /**
     * Runs on every bind because holders are recycled: it resets progress and reinstalls listeners
     * that capture this bind's voicemail.
     */
    private void setupSeekBar(final MTalkVoicemailListHolder holder, final Voicemail aVoicemail) {
        holder.mSeekBar.setProgress(0);
        holder.mSeekBar.getThumb().setColorFilter(Color.parseColor("#1976d2"),
                PorterDuff.Mode.SRC_IN);
        holder.mSeekBar.setOnTouchListener((view, motionEvent) -> onSeekBarTouch(view, motionEvent));
        holder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds: bind sets the max to duration*1000 and onPrepared
                // sets it to the player's duration.
                int progress = holder.mSeekBar.getProgress();
                if (isPlaying && player.isPlaying()) {
                    player.seekTo(progress);
                    // Remaining time is whole seconds, e.g. a 45 s voicemail sought to 12000 ms
                    // gives 45-12=33, shown as "-0:33".
                    holder.mVmailTimeLeft.setText("-" + formatTime(
                            (aVoicemail.getDurationSeconds() - player.getCurrentPosition() / 1000)));
                    // The progress loop was running, so it is posted again; a paused player is
                    // only sought and keeps its position for the next resume.
                    handler.postDelayed(holder.progressUpdater, 100);
                } else if (player != null) {
                    player.seekTo(progress);
                    holder.mVmailTimeLeft.setText("-" + formatTime(
                            (aVoicemail.getDurationSeconds() - player.getCurrentPosition() / 1000)));
                }
                isTrackingTouch = false;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

    /**
     * Returning true would consume the event and stop the SeekBar from handling the drag itself.
     */
    private boolean onSeekBarTouch(View v, MotionEvent event) {
        return touchEnabled;
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVoicemail((BaseViewHolder) holder, position);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    public BaseViewHolder createVoicemailHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mtalk_voicemail_list_item, parent, false);
        return new MTalkVoicemailListHolder(rootView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVoicemailHolder(parent, viewType);
    }

    public Voicemail getVoicemail(int position) {
        Voicemail vmail = voicemails.get(position);
        return vmail;
    }


    /**
     * The last item gets type 0 and all others type 1, but creation ignores viewType, so both
     * types get the same holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItemCount() - 1 == position) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Playback widgets are reset before the null check so a recycled row never keeps another
     * voicemail's playing state.
     */
    public void bindVoicemail(final BaseViewHolder base, final int position) {
        MTalkVoicemailListHolder holder = (MTalkVoicemailListHolder) base;
        holder.setPosition(position);
        final Voicemail voicemail = getVoicemail(position);
        setupSeekBar(holder, voicemail);
        holder.showPlayIcon();
        holder.mProgressBar.setVisibility(View.INVISIBLE);

        // With a null voicemail, only the reset above applies and the row's texts and image stay
        // from its last bind.
        if (voicemail == null) {
            AppLogger.debug(logTag, "onBindViewHolder ignored since aVoicemail is null ");
        } else {
            ImageLoader2.loadProfileImage(voicemail.getImageUrl(), holder.mProfileImage, context);
            // onProfileImageClicked reads this tag to open the profile.
            holder.mProfileImage.setTag(voicemail.getEncryptedUserId());

            if(voicemail.isListened()) {
                holder.mIsNewIndicater.setVisibility(View.INVISIBLE);
            } else {
                holder.mIsNewIndicater.setVisibility(View.VISIBLE);
            }

            // Matches get a green border of width 5; other rows get width 0 so a recycled border
            // is removed.
            if (voicemail.isMatch()) {
                holder.mProfileImage
                        .setBorderColor(
                                ContextCompat.getColor(context,
                                        R.color.style_guide_green));
                holder.mProfileImage.setBorderWidth(5);
            } else {
                holder.mProfileImage.setBorderWidth(0);
            }

            String handle = voicemail.getHandle();
            if (TextUtils.isEmpty(handle)) {
                handle = context.getString(R.string.noti_empty_handle);
            }
            holder.mHandle.setText(handle);
            holder.mAgeLocation
                    .setText(voicemail.getAge() + " " + voicemail.getLocation());

            // If parsing fails, the raw date string is shown; the appended "" makes a null date
            // print as "null" rather than throw.
            Date date = DateParser.parse(voicemail.getDate());
            if(date != null) {
                holder.mDayOrDate.setText(DateUtils.getRelativeTimeSpanString(date.getTime()));
            } else {
                holder.mDayOrDate.setText(voicemail.getDate() + "");
            }

            //Tag is set with the voicemailId and streamUrl
            holder.mVmailPlayControls.setTag(new VoicemailTag(voicemail.getVoicemailId(), voicemail.getStreamUrl()));

            // Before playback both labels show the full length, e.g. 75 s shows "-1:15" and
            // "1:15".
            holder.mVmailTimeLeft.setText("-" + formatTime((long) voicemail.getDurationSeconds()));
            holder.mElapsedTime.setText(formatTime((long) voicemail.getDurationSeconds()));
            // onBackgroundClicked reads this position to toggle the selection.
            holder.mMainLayout.setTag(position);

            // Seconds become milliseconds so seek bar progress can be passed straight to
            // MediaPlayer.seekTo.
            holder.mSeekBar.setMax(voicemail.getDurationSeconds() * 1000);

            // Only the selected row keeps its seek position; the others go back to zero with the
            // play icon.
            if (selectedPosition != position) {
                holder.mSeekBar.setProgress(0);
                holder.showPlayIcon();
            }
            // No selection leaves all rows white and collapsed; with a selection, only that row is
            // expanded and white and the rest are dimmed.
            if (selectedPosition == -1) {
                holder.hideControls();
                holder.mUserListItemBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else if (selectedPosition == position) {
                holder.showControls();
                holder.mUserListItemBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.hideControls();
                holder.mUserListItemBackground.setBackgroundColor(context.getResources().getColor(R.color.style_guide_almost_black_10_percent));
            }


        }
    }

    /**
     * The item is removed before notifyDataSetChanged, so every row rebinds and each holder gets
     * its new position; afterwards the listener is told, an analytics event is tracked and a
     * delete request with the id is posted on the event bus.
     */
    private void deleteVoicemail(int position, Voicemail voicemail) {
        AppLogger.info(logTag, "deleteItemVoicemail: " + voicemail.getVoicemailId() + ", duration=" + voicemail.getDurationSeconds());
        if (voicemail != null) {
            voicemails.remove(position);
            notifyDataSetChanged();
            listener.onVoicemailDeleted(voicemail);
            AnalyticsTracker2.trackEvent("_MP_VOICEMAILPAGE_DELETE");
            EventPoster.post(new DeleteVoicemailRequestEvent(voicemail.getVoicemailId()));
        }
    }

    /**
     * Returns 0 for a null list so the RecyclerView can draw an empty list.
     */
    @Override
    public int getItemCount() {
        if(voicemails == null || voicemails.isEmpty()) {
            return 0;
        }
        return voicemails.size();
    }

    /**
     * Set on the play button in bind; the id goes into the listened event and the URL is compared
     * with playingUrl.
     */
    static class VoicemailTag {
        long voicemailId;
        String url;

        public VoicemailTag(long voicemailId, String url) {
            this.voicemailId = voicemailId;
            this.url = url;
        }
    }

    public interface VoicemailDeleteListener {

        void onVoicemailDeleted(Voicemail voicemail);
    }

    /**
     * Views are bound by ButterKnife in the constructor, and position is refreshed on each bind
     * through setPosition.
     */
    public class MTalkVoicemailListHolder extends MTalkViewHolder {

        @BindView(R.id.is_new)
        View mIsNewIndicater;
        @BindView(R.id.mainLayout)
        LinearLayout mMainLayout;
        @BindView(R.id.profile_image)
        CircleImageView mProfileImage;
        @BindView(R.id.handle)
        TextView mHandle;
        @BindView(R.id.date_or_age_location)
        TextView mAgeLocation;
        @BindView(R.id.day_or_date)
        TextView mDayOrDate;
        @BindView(R.id.vmailPlayControls)
        ImageButton mVmailPlayControls;
        @BindView(R.id.vmailSoundStatus)
        ImageView mVmailSoundStatus;
        @BindView(R.id.vmailTimeLeft)
        TextView mVmailTimeLeft;
        @BindView(R.id.vmailCurrentTime)
        TextView mVmailCurrentTime;
        @BindView(R.id.vmailSeekBar)
        SeekBar mSeekBar;
        @BindView(R.id.elapsed_time)
        TextView mElapsedTime;
        @BindView(R.id.playerControlLayout)
        RelativeLayout mPlayerControlLayout;
        @BindView(R.id.playback_controls)
        TextView mPlaybackControls;
        @BindView(R.id.vmailDelete)
        TextView mVmailDelete;
        @BindView(R.id.vmailCallBack)
        TextView mVmailCallback;
        @BindView(R.id.user_list_item_background)
        LinearLayout mUserListItemBackground;
        @BindView(R.id.bufferingProgressBar)
        ProgressBar mProgressBar;
        /**
         * Moves the seek bar, then posts itself again 100 ms later while the player plays; pause,
         * completion and release remove it with removeCallbacks.
         */
        private Runnable progressUpdater = () -> updateProgress();

        /**
         * The loop stops on its own once the player is null or no longer playing.
         */
        private void updateProgress() {
            final Voicemail voicemail = getVoicemail(position);
            if (player != null && player.isPlaying()) {
                mSeekBar.setProgress(player.getCurrentPosition());
                mVmailTimeLeft.setText("-" + formatTime(
                        (voicemail.getDurationSeconds() - player.getCurrentPosition() / 1000)));
                handler.postDelayed(progressUpdater, 100);
            }
        }

        /**
         * Decoded lazily on first use and then cached per holder.
         */
        private Bitmap playBitmap;
        private Bitmap pauseBitmap;
        private Bitmap soundOnBitmap;
        private Bitmap soundOffBitmap;


        /**
         * Adapter position from the latest bind; every click handler uses it to find its
         * voicemail.
         */
        private int position;
        /**
         * Built once on first expand and reused; collapse animators are built fresh each time.
         */
        private ValueAnimator expandAnimator;

        /**
         * The menu resource goes to the superclass constructor, which is where onDeleteMenuClicked
         * and onMessageClicked override its methods.
         */
        public MTalkVoicemailListHolder(View itemView) {
            super(itemView, R.menu.menu_talk_voicemail);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The layout is made visible before the animation starts so its growth from 0 to 52 dp can
         * be seen.
         */
        private void showControls() {
            mPlayerControlLayout.setVisibility(View.VISIBLE);
            if (expandAnimator == null) {
                expandAnimator =
                        createHeightAnimator(0, DimensionUtils.dpToPx(52));
            }
            expandAnimator.start();
        }

        /**
         * Starts from the current height, so an already collapsed layout animates 0 to 0;
         * visibility becomes GONE only when the animation ends.
         */
        private void hideControls() {
            final ValueAnimator collapseAnimator =
                    createHeightAnimator(mPlayerControlLayout.getHeight(), 0);
            collapseAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mPlayerControlLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            collapseAnimator.start();
        }

        /**
         * Uses ValueAnimator's default duration, and each frame writes the value as the layout
         * height.
         */
        private ValueAnimator createHeightAnimator(int startHeight, int endHeight) {
            final ValueAnimator heightAnimator = ValueAnimator.ofInt(startHeight, endHeight);
            heightAnimator.addUpdateListener(
                    animator -> applyAnimatedHeight(animator));
            return heightAnimator;
        }

        /**
         * The layout params are set again after the height changes so the view is laid out at the
         * new height.
         */
        private void applyAnimatedHeight(ValueAnimator animator) {
            final int animatedValue = (int) animator.getAnimatedValue();
            final ViewGroup.LayoutParams layoutParams = mPlayerControlLayout.getLayoutParams();
            layoutParams.height = animatedValue;
            mPlayerControlLayout.setLayoutParams(layoutParams);
        }

        @OnClick
        void onProfileImageClicked(View view) {
            // Playback is paused, not released, before the profile opens, so the player keeps its
            // position.
            if (isPlaying) {
                showPlayIcon();
                isPlaying = false;
                player.pause();
                handler.removeCallbacks(progressUpdater);
            }
            // The tag holds the encrypted user id from bind; appending "" turns a null tag into
            // the text "null".
            ProfileG4Activity.start(context, view.getTag() + "", "MTALK");

        }


        @OnClick
        void onPlaybackVoicemailClicked(View view) {
            try {
                Object tag = view.getTag();
                // Only the play button carries a VoicemailTag, so a click from any other view does
                // nothing.
                if (tag != null && tag instanceof VoicemailTag) {
                    VoicemailTag holder = (VoicemailTag) tag;
                    Voicemail voicemail = getVoicemail(position);
                    // The listened flag is set on the model and the new indicator hidden at once;
                    // the request event is posted only the first time.
                    if(!voicemail.isListened()) {
                        voicemail.setListened(true);
                        mIsNewIndicater.setVisibility(View.INVISIBLE);
                        EventPoster.post(new MarkVoicemailAsListenedRequestEvent(holder.voicemailId));
                    }
                    // The icon flips before the branches below; a tap ignored while preparing has
                    // still flipped it.
                    if (isPlaying) {
                        showPlayIcon();
                    } else {
                        showPauseIcon();
                    }


                    // Pauses only when this same URL is playing and preparation is finished;
                    // playing a different URL falls to the last branch and switches streams.
                    if (isPlaying && !isPreparing && playingUrl != null && playingUrl
                            .equals(holder.url)) {
                        isPlaying = false;
                        player.pause();
                        handler.removeCallbacks(progressUpdater);
                    } else if (isPreparing) {
                        return;
                    } else {
                        AnalyticsTracker2.trackEvent("_MP_VOICEMAILPAGE_PLAY");

                        //a new player is needed when there is none or the url changed, else the current one resumes
                        if (player == null || (playingUrl != null && !playingUrl.equals(holder.url))) {
                            if (player != null) {
                                player.release();
                            }
                            player = new MediaPlayer();
                            // The listeners are set before the data source so none of the player's
                            // callbacks are missed.
                            player.setOnBufferingUpdateListener((mp, percent) -> onBufferingUpdate(mp, percent));
                            player.setOnPreparedListener(mp -> onPrepared(voicemail, mp));
                            player.setOnCompletionListener(mp -> onCompletion(mp));
                            playingUrl = holder.url;
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.setDataSource(playingUrl);
                            mProgressBar.setVisibility(View.VISIBLE);
                            // Posting defers prepareAsync until this click handler has returned;
                            // onPrepared then starts the player.
                            handler.post(() -> startPreparing());

                        } else {
                            player.start();
                            isPlaying = true;
                            handler.postDelayed(progressUpdater, 100);
                        }

                    }

                }
            }catch (Exception e) {
                e.printStackTrace();
                if (player != null) {
                    player.release();
                    player = null;
                }
                playingUrl = null;
                isPlaying = false;
                isPreparing = false;
                handler.removeCallbacks(progressUpdater);
                mProgressBar.setVisibility(View.INVISIBLE);
                showPlayIcon();
            }
        }

        /**
         * Below 100 percent the buffering spinner shows and at 100 it hides; the visibility checks
         * skip redundant calls.
         */
        private void onBufferingUpdate(MediaPlayer mp, int percent) {
            AppLogger.verbose(logTag, "onBufferingUpdate: " + percent);
            if(percent < 100) {
                if(mProgressBar.getVisibility() != View.VISIBLE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if(mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }

        private void onPrepared(Voicemail aVoicemail, MediaPlayer mp) {
            isPreparing = false;
            mProgressBar.setVisibility(View.INVISIBLE);
            // The estimate of duration*1000 is replaced by the player's real length in
            // milliseconds.
            mSeekBar.setMax(player.getDuration());
            int progress = mSeekBar.getProgress();
            // Seeking to the current progress keeps a position dragged before preparation
            // finished.
            player.seekTo(progress);
            mVmailTimeLeft.setText("-" + formatTime(
                    (aVoicemail.getDurationSeconds() - player.getCurrentPosition() / 1000)));
            player.start();
            isPlaying = true;
            handler.postDelayed(progressUpdater, 100);

        }

        /**
         * Rewinding to 0 keeps the player and its URL, so the next tap on this row resumes from
         * the start through player.start().
         */
        private void onCompletion(MediaPlayer mp) {
            Voicemail voicemail = voicemails.get(position);
            player.seekTo(0);
            mSeekBar.setProgress(0);
            mVmailTimeLeft.setText("-" + formatTime(voicemail.getDurationSeconds()));
            handler.removeCallbacks(progressUpdater);
            showPlayIcon();
            mProgressBar.setVisibility(View.INVISIBLE);
            isPlaying = false;
            isPreparing = false;
        }

        private void startPreparing() {
            try {
                // The flag is set before the call so taps arriving during preparation are ignored;
                // onPrepared or onCompletion clears it.
                isPreparing = true;
                player.prepareAsync();
            }catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Every background tap fully releases the shared player, even when a different row is
         * selected.
         */
        @OnClick
        void onBackgroundClicked(View view) {
            try {
                Object tag = view.getTag();
                showPlayIcon();

                //release the player, stopping it first if it is playing
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                        mSeekBar.setProgress(0);
                    }
                    player.reset();
                    player.release();
                    player = null;
                    playingUrl = null;
                    isPlaying = false;
                    isPreparing = false;

                }

                if (tag != null && tag instanceof Integer) {
                    Integer selectedPos = (Integer) tag;



                    // Tapping the selected row collapses it and tapping another row selects it;
                    // notifyDataSetChanged then rebinds all rows so controls and backgrounds
                    // match.
                    if (selectedPosition == selectedPos) {
                        selectedPosition = -1;
                        handler.removeCallbacks(progressUpdater);
                    } else {
                        selectedPosition = selectedPos;
                        handler.removeCallbacks(progressUpdater);
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnClick
        public void onCallBackButtonClicked() {
            // The position check guards against a holder whose stored position is past the current
            // list end.
            if (voicemails == null || voicemails.size() <= position) {
                AppLogger.debug(logTag, "onCallBackButtonClicked ignored");
            } else {
                final Voicemail voicemail = voicemails.get(position);
                if (voicemail != null) {
                    // Playback is paused so the call does not overlap the audio.
                    if (isPlaying) {
                        showPlayIcon();
                        isPlaying = false;
                        player.pause();
                        handler.removeCallbacks(progressUpdater);
                    }
                    PhoneUtils.callPhoneNumber(context, voicemail.getCallbackNumber());
                    AnalyticsTracker2.trackEvent("_MP_VOICEMAILPAGE_USERCONTACTED");
                }
            }
        }

        /**
         * The row's delete button and the delete menu item both go through performDelete.
         */
        @OnClick
        public void onDeleteClicked() {
            performDelete();
        }

        @Override
        public void onDeleteMenuClicked() {
            performDelete();
        }

        /**
         * The selection is cleared first so the rebind after removal shows every row collapsed.
         */
        private void performDelete() {
            selectedPosition = -1;
            if (voicemails == null || voicemails.size() <= position) {
                AppLogger.debug(logTag, "not deleting voicemail doesnt exist");
            } else {
                if (isPlaying && player != null) {
                    // Only a player that is actually playing is stopped and released; a paused
                    // player stays alive after the delete.
                    if (player.isPlaying()) {
                        player.stop();
                        mSeekBar.setProgress(0);
                        player.reset();
                        player.release();
                        player = null;
                        playingUrl = null;
                        isPlaying = false;
                        isPreparing = false;
                        showPlayIcon();
                        handler.removeCallbacks(progressUpdater);
                    }
                }
                final Voicemail aVoicemail = voicemails.get(position);
                deleteVoicemail(position, aVoicemail);
            }
        }

        /**
         * Pairs the play button image with the sound-off image; showPauseIcon sets the opposite
         * pair.
         */
        private void showPlayIcon() {
            if (playBitmap == null) {
                playBitmap = BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.vmail_play);
            }
            mVmailPlayControls.setImageBitmap(playBitmap);

            if (soundOffBitmap == null) {
                soundOffBitmap = BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.vmail_sound_off);
            }
            mVmailSoundStatus.setImageBitmap(soundOffBitmap);

        }

        private void showPauseIcon() {
            if (pauseBitmap == null) {
                pauseBitmap = BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.vmail_pause);
            }
            mVmailPlayControls.setImageBitmap(pauseBitmap);

            if (soundOnBitmap == null) {
                soundOnBitmap = BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.vmail_sound_on);
            }
            mVmailSoundStatus.setImageBitmap(soundOnBitmap);
        }

        /**
         * Non-subscribers are sent to the subscription screen; a subscriber with no id gets no
         * navigation.
         */
        void navigateToConversation(String encMatchId, boolean isMatch) {
            AppLogger.debug(logTag, "navigateToConversation encUserId=" + encMatchId);
            if (UserSession.isSubscriber()) {
                if (encMatchId == null || encMatchId.isEmpty()) {
                    //nothing to open without a match id
                    return;
                }
                MessagesActivity.startFromPage(context, ChatUser.fromUserId(encMatchId), "MTALK");
            } else {
                //not a subscriber: start subscription
                openSubscription();
            }
        }

        private void openSubscription() {
            context.startActivity(new Intent(context, SubscriptionActivity.class));
        }

        @Override
        public void onMessageClicked() {
            AppLogger.debug(logTag, "onMessageMenuClicked()");
            // Same position guard as the other menu handlers before the list is read.
            if (voicemails == null || voicemails.size() <= position) {
                AppLogger.debug(logTag, "onMessageMenuClicked ignored");
            } else {
                Voicemail voicemail = voicemails.get(position);
                navigateToConversation(voicemail.getEncryptedUserId(), voicemail.isMatch());
            }
        }

        /**
         * Called from bindVoicemail so the click handlers and progressUpdater read the row's
         * current voicemail.
         */
        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Shows minutes within the hour and seconds, dropping whole hours: 3725 s gives 125 s past the
     * hour, shown as "2:05"; -7 gives "-0:07".
     */
    public static String formatTime(long s) {
        long sec = Math.abs(s);
        String text = String.format("%d:%02d", (sec % 3600) / 60, (sec % 60));
        if(s < 0) {
            text = "-" + text;
        }
        return text;
    }

    /**
     * Sets player to null, so the next play tap creates a new player; the playing flags and URL
     * are left as they are.
     */
    public void releasePlayer() {
        if (player != null ) {
            if(player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
    }
}
