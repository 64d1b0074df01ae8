/*
 * Connects a HeightFragmentV2 to its layout: it stores a RangeSeekBar and three TextViews in the
 * fragment's fields and sends clicks on the height button to onButtonClicked. unbind nulls those
 * fields and detaches the one listener, and it throws if called a second time.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;

public final class HeightFragmentV2_ViewBinding implements Unbinder {
  private HeightFragmentV2 target;

  private View viewHeightButton;

  public HeightFragmentV2_ViewBinding(final HeightFragmentV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the seekBar id is missing or the view
    // there is not a RangeSeekBar.
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.heightView = Utils.findRequiredViewAsType(source, R.id.heightView, "field 'heightView'", TextView.class);
    // The button is bound only for its click. viewHeightButton is the one reference unbind uses to
    // clear the listener, which holds the captured fragment.
    view = Utils.findRequiredView(source, R.id.heightButton, "method 'onButtonClicked'");
    viewHeightButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HeightFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRangeSeekBar = null;
    target.mQuestionView = null;
    target.questionTitle = null;
    target.heightView = null;

    viewHeightButton.setOnClickListener(null);
    viewHeightButton = null;
  }
}
