/*
 * Fills BaseGalleryActivity's toolbar, pager and grid fields from required views in the given
 * layout, and clears them again in unbind. No click listeners are involved, so unbind only
 * releases the three references, and a second call throws.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.ViewPagerWithSafeZoom;

public class BaseGalleryActivity_ViewBinding implements Unbinder {
  private BaseGalleryActivity target;

  public BaseGalleryActivity_ViewBinding(BaseGalleryActivity target, View source) {
    this.target = target;

    // A required lookup throws if match_toolbar is missing or is not a Toolbar, so every gallery
    // layout must provide all three ids.
    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerWithSafeZoom.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseGalleryActivity target = this.target;
    // Nulling target first makes the binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

    target.mMatchToolbar = null;
    target.mViewPager = null;
    target.mRecyclerView = null;
  }
}
