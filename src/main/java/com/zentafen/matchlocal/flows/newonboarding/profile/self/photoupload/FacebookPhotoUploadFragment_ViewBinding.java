/*
 * Binds FacebookPhotoUploadFragment's Facebook button. After the parent binding runs, the view for
 * facebook_button is stored in mImportPhotoFromFB and importPhotoView, and a callback that calls
 * onImportPhoto is given to InstrumentationCallbacks.setOnClickListenerCalled with that view.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class FacebookPhotoUploadFragment_ViewBinding extends PrimaryPhotoUploadFragment_ViewBinding {
  private FacebookPhotoUploadFragment target;

  private View importPhotoView;

  public FacebookPhotoUploadFragment_ViewBinding(final FacebookPhotoUploadFragment target,
      View source) {
    // The parent binding runs first, so inherited fields are bound before this subclass's field.
    super(target, source);

    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.facebook_button, "field 'mImportPhotoFromFB' and method 'onImportPhoto'");
    target.mImportPhotoFromFB = view;
    importPhotoView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImportPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    FacebookPhotoUploadFragment target = this.target;
    this.target = null;

    target.mImportPhotoFromFB = null;

    importPhotoView.setOnClickListener(null);
    importPhotoView = null;

    super.unbind();
  }
}
