/*
 * Wires a search result row to its holder. Each required view is looked up in the row by id, cast
 * to its field type and stored on the holder. The message, photo-like and more-options views get
 * debounced click listeners that call back into the holder. unbind reverses all of it: it nulls
 * the holder's fields and clears the three click listeners through the views kept here. unbind may
 * run only once, because it clears the stored holder reference first and a second call then finds
 * it null.
 */
package com.zentafen.matchlocal.flows.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;

public class SearchProfilesAdapter$SearchProfilesHolder_ViewBinding implements Unbinder {
  private SearchProfilesAdapter.SearchProfilesHolder target;

  /**
   * These three view references exist so unbind can detach the click listeners after the holder's
   * fields have been nulled.
   */
  private View viewMessage;

  private View viewPhotoLike;

  /**
   * This is the only reference to the more-options view. The holder has no field for it, just a
   * click method, so unbind needs this to clear its listener.
   */
  private View viewMoreOptions;

  public SearchProfilesAdapter$SearchProfilesHolder_ViewBinding(
      final SearchProfilesAdapter.SearchProfilesHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted description in its message, if the id is
    // missing from the row or the view is of another type. The row layout must therefore contain
    // every id used here.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onMessageIconClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
    viewMessage = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has processed this one, so a fast double tap calls onMessageIconClicked once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_like, "field 'photoLike' and method 'onPhotoLikeClicked'");
    target.photoLike = Utils.castView(view, R.id.photo_like, "field 'photoLike'", ImageView.class);
    viewPhotoLike = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoLikeClicked(v);
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.photo_like_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.searchOnlineStatusImageView = Utils.findRequiredViewAsType(source, R.id.search_online_status_image_view, "field 'searchOnlineStatusImageView'", OnlineStatusImageView.class);
    target.ageAndLocationSummary = Utils.findRequiredViewAsType(source, R.id.locationSummary, "field 'ageAndLocationSummary'", TextView.class);
    target.searchFeedSuperLikeBadgeImageView = Utils.findRequiredViewAsType(source, R.id.searchFeedSuperLikeBadgeImageView, "field 'searchFeedSuperLikeBadgeImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.moreOptions, "method 'onMoreOptionsClicked'");
    viewMoreOptions = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreOptionsClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchProfilesAdapter.SearchProfilesHolder target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.picture = null;
    target.message = null;
    target.photoLike = null;
    target.lottieAnimationView = null;
    target.searchOnlineStatusImageView = null;
    target.ageAndLocationSummary = null;
    target.searchFeedSuperLikeBadgeImageView = null;

    // Listeners are cleared through the stored views, not the holder fields, which were nulled on
    // the lines above.
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewPhotoLike.setOnClickListener(null);
    viewPhotoLike = null;
    viewMoreOptions.setOnClickListener(null);
    viewMoreOptions = null;
  }
}
