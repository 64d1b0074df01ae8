/*
 * Connects IdVerificationConfirmFragment to its inflated layout. It stores the photo ImageView in
 * the fragment's field and wires the upload and submit buttons to onTryUpload and onSubmitIdcard
 * with debouncing click listeners set through an instrumentation callback. unbind reverses this by
 * clearing the field and both listeners, and it may run only once.
 */
package com.zentafen.matchlocal.flows.newonboarding.idverification;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class IdVerificationConfirmFragment_ViewBinding implements Unbinder {
  private IdVerificationConfirmFragment target;
  private View uploadPhotoButton;
  private View submitPhotoButton;

  public IdVerificationConfirmFragment_ViewBinding(final IdVerificationConfirmFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type; the string names
    // the member in that error.
    target.mIdView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mIdView'", ImageView.class);
    uploadPhotoButton = Utils.findRequiredView(source, R.id.upload_photo_button, "method 'onTryUpload'");
    // The debouncing listener drops rapid repeat clicks, so one burst of taps opens the picker
    // once.
    InstrumentationCallbacks.setOnClickListenerCalled(uploadPhotoButton, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryUpload();
      }
    });
    submitPhotoButton = Utils.findRequiredView(source, R.id.submit_photo_button, "method 'onSubmitIdcard'");
    InstrumentationCallbacks.setOnClickListenerCalled(submitPhotoButton, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitIdcard();
      }
    });
  }

  public void unbind() {
    IdVerificationConfirmFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdView = null;

    // Listeners are removed so the buttons no longer hold a reference to the fragment.
    uploadPhotoButton.setOnClickListener(null);
    uploadPhotoButton = null;
    submitPhotoButton.setOnClickListener(null);
    submitPhotoButton = null;
  }
}
