/*
 * Binds the Facebook variant's extra views on top of the base fragment's bindings. facebook_button
 * is stored in mImportPhotoFromFB and its clicks call onImportPhoto. The description view is
 * stored, and upload_photo's clicks call onPhotoUpload, both through debounced listeners. unbind
 * clears this class's fields and listeners before handing off to the base unbind, and throws if
 * called twice.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class FacebookMultiPhotoUploadFragment_ViewBinding extends MultiPhotoUploadFragment_ViewBinding {
  private FacebookMultiPhotoUploadFragment target;

  private View facebookButtonView;

  private View uploadPhotoView;

  public FacebookMultiPhotoUploadFragment_ViewBinding(
      final FacebookMultiPhotoUploadFragment target, View source) {
    // The base binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    // The same view is kept both in the fragment field and locally, so unbind can detach its
    // listener after the field is nulled.
    facebookButtonView = target.mImportPhotoFromFB = butterknife.internal.Utils.findRequiredView(source, R.id.facebook_button,
        "field 'mImportPhotoFromFB' and method 'onImportPhoto'");
    InstrumentationCallbacks.setOnClickListenerCalled(facebookButtonView, new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportPhoto();
      }
    });
    target.mShareDescription = butterknife.internal.Utils.findRequiredView(source, R.id.description, "field 'mShareDescription'");
    // upload_photo gets only a click binding here; no fragment field is assigned for it in this
    // class.
    uploadPhotoView = butterknife.internal.Utils.findRequiredView(source, R.id.upload_photo, "method 'onPhotoUpload'");
    InstrumentationCallbacks.setOnClickListenerCalled(uploadPhotoView, new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoUpload();
      }
    });
  }

  @Override
  public void unbind() {
    FacebookMultiPhotoUploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImportPhotoFromFB = null;
    target.mShareDescription = null;

    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    uploadPhotoView.setOnClickListener(null);
    uploadPhotoView = null;

    // The base unbind runs last, after this class has released its own views and listeners.
    super.unbind();
  }

}
