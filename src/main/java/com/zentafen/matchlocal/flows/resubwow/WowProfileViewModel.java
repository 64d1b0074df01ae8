/*
 * Exposes one WowProfile's fields to a data-bound row, and lets a row click flip that profile's
 * selection flag.
 */
package com.zentafen.matchlocal.flows.resubwow;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;
import android.widget.ImageView;

import com.zentafen.android.networklib.model.WowProfile;
import com.zentafen.matchlocal.util.ImageUtils;

public class WowProfileViewModel extends BaseObservable {

  private WowProfile profile;

  WowProfileViewModel(final WowProfile profile) {
    this.profile = profile;
  }

  /**
   * Static binding adapter for the "picture" attribute. It passes the bound string and the view's
   * context to ImageUtils.loadPicture.
   */
  @BindingAdapter("picture")
  public static void loadPicture(ImageView view, String handle) {
    ImageUtils.loadPicture(handle, view, view.getContext());
  }

  public String getName() {
    return profile.getHandle();
  }

  public int getAge() {
    return profile.getAge();
  }

  public String getPhotoUrl() {
    return profile.getImageUrl();
  }

  public String getLocation() {
    return profile.getLocation();
  }

  public boolean isSelected() {
    return profile.getSelectedLocal();
  }

  public boolean isOnline() {
    return profile.getOnlineNow();
  }

  public void toggleSelected() {
    // The flag is stored on the profile rather than here, so the hosting fragment reads the new
    // value. notifyChange then marks every bound property as changed, so the row redraws.
    profile.setSelectedLocal(!profile.getSelectedLocal());
    notifyChange();
  }
}
