/*
 * Connects WheelPickerQuestionFragment's fields to views in an inflated layout. Header and picker
 * are looked up by id and checked against their expected types, and the skip view's debounced
 * clicks are routed to onSkipViewClicked. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.widget.wheelpicker.WheelPicker;

public class WheelPickerQuestionFragment_ViewBinding implements Unbinder {
  private WheelPickerQuestionFragment target;

  private View skipView;

  public WheelPickerQuestionFragment_ViewBinding(final WheelPickerQuestionFragment target,
      View source) {
    this.target = target;

    target.mQuestionView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    target.mAnswerPicker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.answerPicker, "field 'mAnswerPicker'", WheelPicker.class);
    skipView = butterknife.internal.Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers onSkipViewClicked
    // once.
    InstrumentationCallbacks.setOnClickListenerCalled(skipView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WheelPickerQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mQuestionView = null;
    target.mAnswerPicker = null;
    // The listener is detached so the skip view no longer calls into the unbound fragment.
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
