/*
 * Binds MultiPhotoUploadFragment's views after the parent binding runs, and wires taps on the
 * upload button and the profile photo to onPhotoUpload and onPhotoUploadButtonClicked. Each lookup
 * throws, naming the quoted field, when its view is missing. unbind clears the same fields and
 * listeners and then releases the parent bindings.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class MultiPhotoUploadFragment_ViewBinding extends PrimaryPhotoUploadFragment_ViewBinding {
  private MultiPhotoUploadFragment target;

  /**
   * Kept only so unbind can remove the listeners set here.
   */
  private View uploadButtonView;
  private View profileView;

  public MultiPhotoUploadFragment_ViewBinding(final MultiPhotoUploadFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.upload_photo, "field 'mUploadPhoto' and method 'onPhotoUpload'");
    target.mUploadPhoto = butterknife.internal.Utils.castView(view, R.id.upload_photo, "field 'mUploadPhoto'", Button.class);
    uploadButtonView = view;
    // The debouncing listener drops a tap that comes right after another, so a double tap does not
    // start onPhotoUpload twice.
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoUpload();
      }
    });
    target.mPhotoMessageTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.photo_message, "field 'mPhotoMessageTextView'", TextView.class);
    target.mFrameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.onboarding_photo_frame, "field 'mFrameLayout'", FrameLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.profile_photo, "field 'mProfilePhoto' and method 'onPhotoUploadButtonClicked'");
    target.mProfilePhoto = butterknife.internal.Utils.castView(view, R.id.profile_photo, "field 'mProfilePhoto'", CircleImageView.class);
    profileView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoUploadButtonClicked();
      }
    });
    target.mMorePhotosGrid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.more_photos_grid, "field 'mMorePhotosGrid'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MultiPhotoUploadFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadPhoto = null;
    target.mPhotoMessageTextView = null;
    target.mFrameLayout = null;
    target.mProfilePhoto = null;
    target.mMorePhotosGrid = null;

    uploadButtonView.setOnClickListener(null);
    uploadButtonView = null;
    profileView.setOnClickListener(null);
    profileView = null;

    // Parent bindings are released last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
