/*
 * Binds the add-on card holder's icon, title and frame views from an inflated card and sends taps
 * on the frame to the holder's onFrameClicked. The tap goes through ButterKnife's debouncing
 * listener, which drops rapid repeat clicks. unbind clears every bound field and detaches that
 * listener, and it may run only once.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfileAddOnView$CardViewHolder_ViewBinding implements Unbinder {
  private ProfileAddOnView.CardViewHolder target;

  private View frameView;

  public ProfileAddOnView$CardViewHolder_ViewBinding(final ProfileAddOnView.CardViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
    target.mViewTitle = Utils.findRequiredViewAsType(source, com.zentafen.android.matchmobile.R.id.status,
        "field 'mViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.zentafen.android.matchmobile.R.id.thumbFrame,
        "field 'mFrame' and method 'onFrameClicked'");
    target.mFrame = Utils.castView(view, com.zentafen.android.matchmobile.R.id.thumbFrame, "field 'mFrame'",
        LinearLayout.class);
    // The frame view is kept because the click listener is attached to it, and unbind must remove
    // the listener from this same view.
    frameView = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(frameView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFrameClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileAddOnView.CardViewHolder target = this.target;
    // A second unbind finds the target already null and fails fast instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mViewTitle = null;
    target.mFrame = null;

    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(frameView, null);
    frameView = null;
  }
}
