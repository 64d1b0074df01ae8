/*
 * Connects the essay helper fragment's scroll view, result text, row container and save button to
 * its fields, and sends save taps to onSaveButtonClicked. The constructor finds each view by id
 * and casts it to the field's type. It keeps the save button view so that unbind can detach the
 * same listener later. unbind nulls every field and the listener, and it may run only once per
 * binding.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.essay;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class EssayHelperFragment_ViewBinding implements Unbinder {
  private EssayHelperFragment target;

  private View saveButtonView;

  public EssayHelperFragment_ViewBinding(final EssayHelperFragment target, View source) {
    this.target = target;

    View view;
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.essaySuggestionContainer, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mEssayMessageResult = Utils.findRequiredViewAsType(source, R.id.essayMessageResult, "field 'mEssayMessageResult'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.horizontalbar, "field 'mLinearLayout'", LinearLayout.class);
    // The save button serves both the mSaveButton field and the click handler, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveButtonClicked'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    // Kept in this object because mSaveButton is nulled during unbind, before the listener is
    // removed from this view.
    saveButtonView = view;
    // Debouncing merges rapid repeated taps, so a burst of taps does not save and submit several
    // times.
    InstrumentationCallbacks.setOnClickListenerCalled(saveButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EssayHelperFragment target = this.target;
    // A null target means unbind has already run; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalScrollView = null;
    target.mEssayMessageResult = null;
    target.mLinearLayout = null;
    target.mSaveButton = null;

    InstrumentationCallbacks.setOnClickListenerCalled(saveButtonView, null);
    saveButtonView = null;
  }
}
