/*
 * Wires IdVerificationFragment's single upload_photo_button to onIdCardUpload with a debouncing
 * click listener set through an instrumentation callback; unbind clears it again.
 */
package com.zentafen.matchlocal.flows.newonboarding.idverification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class IdVerificationFragment_ViewBinding implements Unbinder {
  private IdVerificationFragment target;
  private View uploadPhotoButton;

  public IdVerificationFragment_ViewBinding(final IdVerificationFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks upload_photo_button; the string names the method in that message.
    uploadPhotoButton = Utils.findRequiredView(source, R.id.upload_photo_button, "method 'onIdCardUpload'");
    InstrumentationCallbacks.setOnClickListenerCalled(uploadPhotoButton, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdCardUpload();
      }
    });
  }

  public void unbind() {
    IdVerificationFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    uploadPhotoButton.setOnClickListener(null);
    uploadPhotoButton = null;
  }
}
