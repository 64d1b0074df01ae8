/*
 * Connects one essay sample item's views to the fields of its ItemViewHolder, and sends taps on
 * the item's frame to the holder's onFrameClicked. The constructor looks up each view by id and
 * casts it where the field has a specific type. It keeps the frame view so that unbind can detach
 * the same listener it attached. Each binding is meant to be unbound once; unbind nulls the
 * holder's fields and the listener.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.essay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class EssayHelperFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private EssayHelperFragment.ItemViewHolder target;

  private View thumbFrameView;

  public EssayHelperFragment$ItemViewHolder_ViewBinding(final EssayHelperFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.matchIcon, "field 'mIconView'", ImageView.class);
    target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.viewTitle, "field 'mViewTitle'", TextView.class);
    target.mBadgeView = Utils.findRequiredView(source, R.id.badge, "field 'mBadgeView'");
    // The frame view serves both the mFrame field and the click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.thumbFrame, "field 'mFrame' and method 'onFrameClicked'");
    target.mFrame = Utils.castView(view, R.id.thumbFrame, "field 'mFrame'", RelativeLayout.class);
    // Kept in this object because the holder's mFrame is nulled during unbind, and the listener
    // still has to be removed from this view afterwards.
    thumbFrameView = view;
    // DebouncingOnClickListener merges rapid repeated taps into one call to onFrameClicked.
    InstrumentationCallbacks.setOnClickListenerCalled(thumbFrameView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EssayHelperFragment.ItemViewHolder target = this.target;
    // A null target means unbind has already run, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mViewTitle = null;
    target.mBadgeView = null;
    target.mFrame = null;

    InstrumentationCallbacks.setOnClickListenerCalled(thumbFrameView, null);
    thumbFrameView = null;
  }
}
