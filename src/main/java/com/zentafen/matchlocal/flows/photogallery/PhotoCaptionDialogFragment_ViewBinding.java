/*
 * Ties the caption dialog fragment's message field and its two buttons to views found under a
 * given source view, and sends taps on the cancel and send buttons to the fragment's
 * onCancelClicked and onSendClicked. The constructor fills the fragment's fields and stores the
 * button views; unbind undoes this by clearing those fields and the click listeners, and works
 * only once.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class PhotoCaptionDialogFragment_ViewBinding implements Unbinder {
  private PhotoCaptionDialogFragment target;

  private View cancelButtonView;

  private View sendButtonView;

  public PhotoCaptionDialogFragment_ViewBinding(final PhotoCaptionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent or the view is not an EditText; the quoted text names
    // the field in that error.
    target.mMessageBody = Utils.findRequiredViewAsType(source, R.id.compose_photo_caption, "field 'mMessageBody'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_photo_caption_button, "field 'mCancelButton' and method 'onCancelClicked'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_photo_caption_button, "field 'mCancelButton'", TextView.class);
    cancelButtonView = view;
    // The listener is set through an instrumentation callback; the debouncing listener drops rapid
    // repeat taps, so one tap runs one cancel.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(cancelButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_photo_caption_button, "field 'mSendButton' and method 'onSendClicked'");
    target.mSendButton = Utils.castView(view, R.id.send_photo_caption_button, "field 'mSendButton'", Button.class);
    sendButtonView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(sendButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoCaptionDialogFragment target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws instead of
    // touching a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageBody = null;
    target.mCancelButton = null;
    target.mSendButton = null;
    // Removing the listeners keeps later taps from reaching a fragment whose fields are now null.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
