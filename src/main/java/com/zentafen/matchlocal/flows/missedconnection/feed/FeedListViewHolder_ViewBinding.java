/*
 * Wires a FeedListViewHolder to its row layout. Required views are found by id and cast into the
 * holder's fields, and four views get click listeners that call the holder's handlers.
 * fabLikeOrClose calls onFabLikeClicked with the tapped view, fabEmail calls onMessageClicked, and
 * both contents and footer_bar call onProfileClicked. The four clickable views are also kept here,
 * so unbind can detach their listeners after clearing the holder's fields.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;

public class FeedListViewHolder_ViewBinding implements Unbinder {
  private FeedListViewHolder target;

  /**
   * Kept only so unbind can remove its click listener; the next three fields serve the same
   * purpose.
   */
  private View fabLikeOrCloseView;

  private View emailView;

  private View contentsView;

  private View footerBarView;

  public FeedListViewHolder_ViewBinding(final FeedListViewHolder target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, so the listener can be attached before the next
    // lookup replaces it.
    View view;
    target.mMapImageView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapImageView'", ImageView.class);
    target.mHowManyTimePathCrossed = Utils.findRequiredViewAsType(source, R.id.how_many_time_crossed, "field 'mHowManyTimePathCrossed'", TextView.class);
    target.mKnownLocation = Utils.findRequiredViewAsType(source, R.id.address, "field 'mKnownLocation'", TextView.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    target.mNameAgeView = Utils.findRequiredViewAsType(source, R.id.name_and_age, "field 'mNameAgeView'", TextView.class);
    target.mNewConnectionView = Utils.findRequiredViewAsType(source, R.id.newItem, "field 'mNewConnectionView'", TextView.class);
    target.mOnlineStatusIndicator = Utils.findRequiredViewAsType(source, R.id.online_status_indicator, "field 'mOnlineStatusIndicator'", OnlineStatusImageView.class);
    // fabLikeOrClose is both a field and a click target, so it is found once as a plain View and
    // then cast to FrameLayout for the field; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.fabLikeOrClose, "field 'mFabLikeOrClose' and method 'onFabLikeClicked'");
    target.mFabLikeOrClose = Utils.castView(view, R.id.fabLikeOrClose, "field 'mFabLikeOrClose'", FrameLayout.class);
    fabLikeOrCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run its next
    // posted task after an accepted click, so a double tap triggers the handler only once.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabLikeClicked(p0);
      }
    });
    target.mFabLike = Utils.findRequiredViewAsType(source, R.id.likeImageView, "field 'mFabLike'", ImageView.class);
    target.mFabLikeAnimationView = Utils.findRequiredViewAsType(source, R.id.mc_fab_like_animation_view, "field 'mFabLikeAnimationView'", LottieAnimationView.class);
    target.missedConnectionLikeContainter = Utils.findRequiredViewAsType(source, R.id.missed_connection_like_container, "field 'missedConnectionLikeContainter'", FrameLayout.class);
    // fabEmail, contents and footer_bar are bound only to methods, not to holder fields.
    view = Utils.findRequiredView(source, R.id.fabEmail, "method 'onMessageClicked'");
    emailView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contents, "method 'onProfileClicked'");
    contentsView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
    // Both contents and footer_bar open the profile, so a tap on either area does the same thing.
    view = Utils.findRequiredView(source, R.id.footer_bar, "method 'onProfileClicked'");
    footerBarView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running the cleanup twice.
    this.target = null;

    target.mMapImageView = null;
    target.mHowManyTimePathCrossed = null;
    target.mKnownLocation = null;
    target.mProfileImage = null;
    target.mNameAgeView = null;
    target.mNewConnectionView = null;
    target.mOnlineStatusIndicator = null;
    target.mFabLikeOrClose = null;
    target.mFabLike = null;
    target.mFabLikeAnimationView = null;
    target.missedConnectionLikeContainter = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping a
    // reference to the holder.
    fabLikeOrCloseView.setOnClickListener(null);
    fabLikeOrCloseView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    contentsView.setOnClickListener(null);
    contentsView = null;
    footerBarView.setOnClickListener(null);
    footerBarView = null;
  }
}
