/*
 * Connects the photo upload fragment to its layout: it looks up the upload button, the profile
 * photo and the placeholder by id and stores them in the fragment's fields. It attaches debouncing
 * click listeners that call onPhotoUpload, onPhotoUploadButtonClicked and onSkipClicked. unbind
 * reverses all of this and may run only once.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class PrimaryPhotoUploadFragment_ViewBinding implements Unbinder {
  private PrimaryPhotoUploadFragment target;

  private View profilePhotoView;

  private View skipView;

  private View uploadPhotoView;

  /**
   * findRequiredView throws if the layout lacks an id, so all four views must exist when the
   * binding is built.
   */
  public PrimaryPhotoUploadFragment_ViewBinding(final PrimaryPhotoUploadFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upload_photo, "field 'mUploadPhoto' and method 'onPhotoUpload'");
    target.mUploadPhoto = Utils.castView(view, R.id.upload_photo, "field 'mUploadPhoto'", Button.class);
    uploadPhotoView = view;
    // The listener is registered through an instrumentation callback rather than a direct
    // setOnClickListener call, and debouncing drops rapid repeat taps.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_photo, "field 'mProfilePhoto' and method 'onPhotoUploadButtonClicked'");
    target.mProfilePhoto = Utils.castView(view, R.id.profile_photo, "field 'mProfilePhoto'", CircleImageView.class);
    profilePhotoView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoUploadButtonClicked();
      }
    });
    // The placeholder is bound as a field only, with no click handler.
    target.profilePlaceHolder = Utils.findRequiredView(source, R.id.profilePlaceHolder, "field 'profilePlaceHolder'");
    // The skip view has no field and is kept here only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
    skipView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrimaryPhotoUploadFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadPhoto = null;
    target.mProfilePhoto = null;
    target.profilePlaceHolder = null;

    // Listeners are removed so the views no longer call into the unbound fragment.
    uploadPhotoView.setOnClickListener(null);
    uploadPhotoView = null;
    profilePhotoView.setOnClickListener(null);
    profilePhotoView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
