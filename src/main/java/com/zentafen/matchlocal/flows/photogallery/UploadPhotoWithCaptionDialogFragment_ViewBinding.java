/*
 * Binds the caption dialog fragment to its layout. The constructor finds the image and caption
 * views by id and stores them on the fragment. It also gives the cancel and send buttons debounced
 * click handlers that call onCancelClicked and onSendClicked. unbind reverses all of this once.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class UploadPhotoWithCaptionDialogFragment_ViewBinding implements Unbinder {
  private UploadPhotoWithCaptionDialogFragment target;

  /**
   * Both button references are kept only so that unbind can remove their click listeners.
   */
  private View sendView;

  private View cancelView;

  public UploadPhotoWithCaptionDialogFragment_ViewBinding(
      final UploadPhotoWithCaptionDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.caption_image, "field 'mImageView'", ImageView.class);
    target.mMessageBody = Utils.findRequiredViewAsType(source, R.id.compose_photo_caption, "field 'mMessageBody'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_photo_caption_button, "method 'onCancelClicked'");
    cancelView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // is re-enabled, so a quick double tap counts once.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_photo_caption_button, "method 'onSendClicked'");
    sendView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UploadPhotoWithCaptionDialogFragment target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mMessageBody = null;

    sendView.setOnClickListener(null);
    sendView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
