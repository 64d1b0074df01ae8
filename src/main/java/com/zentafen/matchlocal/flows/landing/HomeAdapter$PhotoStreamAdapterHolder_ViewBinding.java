/*
 * Wires a PhotoStreamAdapterHolder to the views of one stream row. The constructor looks up each
 * required view in source by id, stores the typed views in the holder's fields and attaches click
 * listeners that call the holder's handlers. The five clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind may run only once:
 * it nulls the holder's fields and the kept views, and a second call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class HomeAdapter$PhotoStreamAdapterHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HomeAdapter.PhotoStreamAdapterHolder target;

  private View thumbnailView;

  private View profileImageView;

  private View likeButtonView;

  private View sendButtonView;

  private View labelsContainerView;

  public HomeAdapter$PhotoStreamAdapterHolder_ViewBinding(
      final HomeAdapter.PhotoStreamAdapterHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.thumbNail, "field 'thumbnail' and method 'onThumbnailClicked'");
    // castView checks that the found view really is an ImageView before it is assigned, and fails
    // with the field description if it is not.
    target.thumbnail = Utils.castView(view, R.id.thumbNail, "field 'thumbnail'", ImageView.class);
    thumbnailView = view;
    // A DebouncingOnClickListener drops a click that arrives right after another, so a quick
    // double tap calls the handler only once.
    InstrumentationCallbacks.setOnClickListenerCalled(
        view,
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onThumbnailClicked();
          }
        });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onProfileImageClicked'");
    target.profileImage = Utils.castView(view, R.id.profile_image, "field 'profileImage'", ImageView.class);
    profileImageView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(
        view,
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onProfileImageClicked();
          }
        });
    // These two views have no click handler, so no reference to them is kept here and unbind only
    // clears the holder's fields.
    target.handleLabel = Utils.findRequiredViewAsType(source, R.id.handle_label, "field 'handleLabel'", TextView.class);
    target.ageLoc = Utils.findRequiredViewAsType(source, R.id.age_loc, "field 'ageLoc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like_badge, "field 'likeButton' and method 'onLikeBadgeClicked'");
    target.likeButton = Utils.castView(view, R.id.like_badge, "field 'likeButton'", Button.class);
    likeButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(
        view,
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onLikeBadgeClicked();
          }
        });
    target.inLineCommentTxt =
        Utils.findRequiredViewAsType(source, R.id.inline_comment_txt, "field 'inLineCommentTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClicked'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", ImageView.class);
    sendButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(
        view,
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onSendButtonClicked();
          }
        });
    // The labels container is bound only for its click and has no field in the holder, so only
    // this object keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.headerLabelsContainer, "method 'onLabelsClicked'");
    labelsContainerView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(
        view,
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onLabelsClicked();
          }
        });
  }

  public void unbind() {
    HomeAdapter.PhotoStreamAdapterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.profileImage = null;
    target.handleLabel = null;
    target.ageLoc = null;
    target.likeButton = null;
    target.inLineCommentTxt = null;
    target.sendButton = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // holder after unbinding.
    thumbnailView.setOnClickListener(null);
    thumbnailView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    labelsContainerView.setOnClickListener(null);
    labelsContainerView = null;
  }
}
