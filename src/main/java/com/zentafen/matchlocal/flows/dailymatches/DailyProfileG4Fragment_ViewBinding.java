/*
 * Connects DailyProfileG4Fragment's annotated fields to the views in its inflated layout and wires
 * the pass, like and more-options clicks to the fragment's handlers. The constructor does all
 * lookups and listener wiring in one pass. unbind then clears every field and listener so the
 * fragment holds no views once its layout is gone. The three clickable views are kept in their own
 * fields so unbind can remove their listeners.
 */
package com.zentafen.matchlocal.flows.dailymatches;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.BaseProfileView;

public class DailyProfileG4Fragment_ViewBinding implements Unbinder {
  private DailyProfileG4Fragment target;

  private View viewDislike;

  private View viewLike;

  private View viewMoreOptions;

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws, and the message
   * names the field and method involved.
   */
  public DailyProfileG4Fragment_ViewBinding(final DailyProfileG4Fragment target, View source) {
    this.target = target;

    View view;
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.daily_matches_nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.fabDisLike, "field 'mDislikeButton' and method 'onDisliked'");
    target.mDislikeButton = Utils.castView(view, R.id.fabDisLike, "field 'mDislikeButton'", FloatingActionButton.class);
    viewDislike = view;
    // Clicks go through a debouncing listener, which drops repeat clicks that come before the
    // previous one has been handled, on top of the fragment's own one-second disable.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDisliked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabLike, "field 'mLikeButton' and method 'onLiked'");
    target.mLikeButton = Utils.castView(view, R.id.fabLike, "field 'mLikeButton'", FloatingActionButton.class);
    viewLike = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiked(v);
      }
    });
    target.mFabLikeFreeTestE = Utils.findRequiredViewAsType(source, R.id.fabLikeFreeTestE, "field 'mFabLikeFreeTestE'", FloatingActionButton.class);
    target.mFabLikeAnimationView = Utils.findRequiredViewAsType(source, R.id.fab_like_animation_view, "field 'mFabLikeAnimationView'", LottieAnimationView.class);
    target.mPhotoIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.photoIndicatorContainer, "field 'mPhotoIndicatorContainer'", ViewGroup.class);
    target.mDailyMatchesCount = Utils.findRequiredViewAsType(source, R.id.dailyMatchesCount, "field 'mDailyMatchesCount'", TextView.class);
    // Looked up as a plain View because the field is declared as View.
    target.mDailyMatchesCountContainer = Utils.findRequiredView(source, R.id.dailyMatchesCountContainer, "field 'mDailyMatchesCountContainer'");
    view = Utils.findRequiredView(source, R.id.moreOptions, "field 'mMoreOptions' and method 'onMoreOptionsClicked'");
    target.mMoreOptions = view;
    viewMoreOptions = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreOptionsClicked(v);
      }
    });
    target.likeDisliked = Utils.findRequiredViewAsType(source, R.id.likeDisliked, "field 'likeDisliked'", AppCompatImageView.class);
    target.baseProfileView = Utils.findRequiredViewAsType(source, R.id.base_profile_view, "field 'baseProfileView'", BaseProfileView.class);
  }

  @Override
  public void unbind() {
    DailyProfileG4Fragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mDislikeButton = null;
    target.mLikeButton = null;
    target.mFabLikeFreeTestE = null;
    target.mFabLikeAnimationView = null;
    target.mPhotoIndicatorContainer = null;
    target.mDailyMatchesCount = null;
    target.mDailyMatchesCountContainer = null;
    target.mMoreOptions = null;
    target.likeDisliked = null;
    target.baseProfileView = null;
    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    viewDislike.setOnClickListener(null);
    viewDislike = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewMoreOptions.setOnClickListener(null);
    viewMoreOptions = null;
  }
}
