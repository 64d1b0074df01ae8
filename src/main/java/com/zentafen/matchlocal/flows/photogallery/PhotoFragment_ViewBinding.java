/*
 * Links PhotoFragment's annotated view fields and click methods to a view hierarchy, and undoes
 * that link. The constructor looks up each required id in source and casts it to the field's type.
 * For the four clickable views it also installs a debouncing listener that calls the matching
 * fragment method. A view missing from the layout, or of the wrong type, makes the constructor
 * fail with the quoted field name in the message. unbind sets every field back to null and removes
 * those listeners, and may be called only once.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.matchmobile.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private PhotoFragment target;

  /**
   * The clickable views are kept here so unbind can still reach them after the fragment's fields
   * are cleared.
   */
  private View likesImageView;

  private View commentsImageView;

  private View commentSendView;

  private View overflowIconView;

  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    target.mPhotoImageView = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mPhotoImageView'", ImageView.class);
    target.mCaptionText = Utils.findRequiredViewAsType(source, R.id.tvCaption, "field 'mCaptionText'", TextView.class);
    target.mCaptionsContainer = Utils.findRequiredView(source, R.id.captionsContainer, "field 'mCaptionsContainer'");
    // The lookup message names both the field and the click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.gallery_likes_image, "field 'mLikesImage' and method 'onLikesClicked'");
    target.mLikesImage = Utils.castView(view, R.id.gallery_likes_image, "field 'mLikesImage'", ImageButton.class);
    likesImageView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onLikesClicked only once.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikesClicked();
      }
    });
    target.mGalleryLikeAnimationView = Utils.findRequiredViewAsType(source, R.id.gallery_like_animation_view, "field 'mGalleryLikeAnimationView'", LottieAnimationView.class);
    target.mLikesText = Utils.findRequiredViewAsType(source, R.id.gallery_likes_text, "field 'mLikesText'", TextView.class);
    target.mGalleryTextBar = Utils.findRequiredView(source, R.id.gallery_text_bar, "field 'mGalleryTextBar'");
    target.mGalleryCommentEditText = Utils.findRequiredViewAsType(source, R.id.gallery_comment_edit_text, "field 'mGalleryCommentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.gallery_comment_send, "field 'mGalleryCommentSend' and method 'onGalleryCommentSendClicked'");
    target.mGalleryCommentSend = Utils.castView(view, R.id.gallery_comment_send, "field 'mGalleryCommentSend'", Button.class);
    commentSendView = view;
    // Same debounced wiring for the comment send button.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryCommentSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_comments_image, "field 'mCommentsImage' and method 'onCommentsClicked'");
    target.mCommentsImage = Utils.castView(view, R.id.gallery_comments_image, "field 'mCommentsImage'", ImageButton.class);
    commentsImageView = view;
    // Same debounced wiring for the comments button.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsClicked();
      }
    });
    target.mCommentsText = Utils.findRequiredViewAsType(source, R.id.gallery_comments_text, "field 'mCommentsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gallery_overflow_icon, "field 'mOverflowIcon' and method 'onOverflowClicked'");
    target.mOverflowIcon = Utils.castView(view, R.id.gallery_overflow_icon, "field 'mOverflowIcon'", ImageButton.class);
    overflowIconView = view;
    // Same debounced wiring for the overflow icon.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverflowClicked();
      }
    });
    target.mGalleryPhotoPending = Utils.findRequiredView(source, R.id.gallery_photo_pending, "field 'mGalleryPhotoPending'");
    target.mGalleryBottomArea = Utils.findRequiredViewAsType(source, R.id.gallery_bottom_area, "field 'mGalleryBottomArea'", ViewGroup.class);
  }

  /**
   * Throws on a second call. Nulling the fragment's fields keeps it from holding views after
   * release.
   */
  @Override
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoImageView = null;
    target.mCaptionText = null;
    target.mCaptionsContainer = null;
    target.mLikesImage = null;
    target.mGalleryLikeAnimationView = null;
    target.mLikesText = null;
    target.mGalleryTextBar = null;
    target.mGalleryCommentEditText = null;
    target.mGalleryCommentSend = null;
    target.mCommentsImage = null;
    target.mCommentsText = null;
    target.mOverflowIcon = null;
    target.mGalleryPhotoPending = null;
    target.mGalleryBottomArea = null;

    // Listeners are removed through the saved views, because the fragment's fields are already
    // null at this point.
    likesImageView.setOnClickListener(null);
    likesImageView = null;
    commentSendView.setOnClickListener(null);
    commentSendView = null;
    commentsImageView.setOnClickListener(null);
    commentsImageView = null;
    overflowIconView.setOnClickListener(null);
    overflowIconView = null;
  }
}
