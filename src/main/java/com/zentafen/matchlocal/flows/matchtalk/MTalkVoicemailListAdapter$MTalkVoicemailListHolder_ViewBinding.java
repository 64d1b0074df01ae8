/*
 * Binds one voicemail list row's views onto its holder and routes the row's clicks back to the
 * holder's handlers. The constructor first lets the parent binding attach the shared holder views,
 * then looks up each of this row's views by id in source and assigns it to the matching holder
 * field. Five of the views (row body, profile photo, call-back, delete and play controls) also get
 * a debouncing click listener that calls the holder method named in that view's lookup
 * description. The views that carry listeners are also kept in fields of this binding.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class MTalkVoicemailListAdapter$MTalkVoicemailListHolder_ViewBinding extends MTalkViewHolder_ViewBinding {
  private MTalkVoicemailListAdapter.MTalkVoicemailListHolder target;

  /**
   * Holds the row body view that got the background click listener; the other View fields below do
   * the same for their own listener.
   */
  private View mainLayoutView;

  private View profileImageView;

  private View callBackView;

  private View deleteView;

  private View playControlsView;

  public MTalkVoicemailListAdapter$MTalkVoicemailListHolder_ViewBinding(final MTalkVoicemailListAdapter.MTalkVoicemailListHolder target,
      View source) {
    // The parent binding runs first, so the holder views it binds are set before this row's own
    // views.
    super(target, source);

    this.target = target;

    // A required lookup fails if the id is not under source, and the quoted text names the missing
    // field in the error.
    target.mUserListItemBackground = Utils.findRequiredViewAsType(source, R.id.user_list_item_background, "field 'mUserListItemBackground'", LinearLayout.class);
    View view;
    // Looking up the view as a plain View before castView lets it be kept for its listener as well
    // as stored in the typed field; castView fails if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.mainLayout, "field 'mMainLayout' and method 'onBackgroundClicked'");
    target.mMainLayout = Utils.castView(view, R.id.mainLayout, "field 'mMainLayout'", LinearLayout.class);
    mainLayoutView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap calls the holder method only once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked(p0);
      }
    });
    target.mIsNewIndicater = Utils.findRequiredView(source, R.id.is_new, "field 'mIsNewIndicater'");
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onProfileImageClicked'");
    target.mProfileImage = Utils.castView(view, R.id.profile_image, "field 'mProfileImage'", CircleImageView.class);
    profileImageView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileImageClicked(p0);
      }
    });
    target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", TextView.class);
    target.mAgeLocation = Utils.findRequiredViewAsType(source, R.id.date_or_age_location, "field 'mAgeLocation'", TextView.class);
    target.mDayOrDate = Utils.findRequiredViewAsType(source, R.id.day_or_date, "field 'mDayOrDate'", TextView.class);
    target.mElapsedTime = Utils.findRequiredViewAsType(source, R.id.elapsed_time, "field 'mElapsedTime'", TextView.class);
    // mPlaybackControls is bound as a TextView, while the separate play button bound below is an
    // ImageButton.
    target.mPlaybackControls = Utils.findRequiredViewAsType(source, R.id.playback_controls, "field 'mPlaybackControls'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vmailCallBack, "field 'mVmailCallback' and method 'onCallBackButtonClicked'");
    target.mVmailCallback = Utils.castView(view, R.id.vmailCallBack, "field 'mVmailCallback'", TextView.class);
    callBackView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call-back and delete handlers take no arguments, so the clicked view is not passed
        // on, unlike the row, photo and play handlers.
        target.onCallBackButtonClicked();
      }
    });
    target.mVmailCurrentTime = Utils.findRequiredViewAsType(source, R.id.vmailCurrentTime, "field 'mVmailCurrentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vmailDelete, "field 'mVmailDelete' and method 'onDeleteClicked'");
    target.mVmailDelete = Utils.castView(view, R.id.vmailDelete, "field 'mVmailDelete'", TextView.class);
    deleteView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vmailPlayControls, "field 'mVmailPlayControls' and method 'onPlaybackVoicemailClicked'");
    target.mVmailPlayControls = Utils.castView(view, R.id.vmailPlayControls, "field 'mVmailPlayControls'", ImageButton.class);
    playControlsView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaybackVoicemailClicked(p0);
      }
    });
    // The seek bar, time labels and buffering spinner have no listeners here; they are only
    // located and assigned.
    target.mVmailSoundStatus = Utils.findRequiredViewAsType(source, R.id.vmailSoundStatus, "field 'mVmailSoundStatus'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.vmailSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.mVmailTimeLeft = Utils.findRequiredViewAsType(source, R.id.vmailTimeLeft, "field 'mVmailTimeLeft'", TextView.class);
    target.mPlayerControlLayout = Utils.findRequiredViewAsType(source, R.id.playerControlLayout, "field 'mPlayerControlLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.bufferingProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }
}
