/*
 * Connects a CaptureEducationQuestionFragment to its inflated layout. The constructor looks up
 * eleven views by id inside source, stores them in the fragment's fields, and hooks the save and
 * skip views to onSaveAndContinue and onSkipViewClicked. unbind undoes both steps: it nulls the
 * fragment fields and detaches the two click listeners, and it may run only once. The only state
 * the constructor and unbind share is the target reference and the two saved click views.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class CaptureEducationQuestionFragment_ViewBinding implements Unbinder {
  private CaptureEducationQuestionFragment target;

  /**
   * Kept apart from target.mSaveButton so that unbind can still reach the view and clear its
   * listener after the fragment field has been nulled.
   */
  private View viewSaveButton;

  private View viewSkip;

  public CaptureEducationQuestionFragment_ViewBinding(final CaptureEducationQuestionFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method. findRequiredView throws
    // IllegalStateException naming this description if source lacks the id, and castView throws if
    // the view is not a Button.
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    viewSaveButton = view;
    // The anonymous listener captures the final target, so the save view keeps the fragment
    // reachable until unbind replaces the listener with null.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveAndContinue();
      }
    });
    target.mSearchViewHSLayout = Utils.findRequiredViewAsType(source, R.id.searchViewHSLayout, "field 'mSearchViewHSLayout'", FrameLayout.class);
    target.mSearchViewGLayout = Utils.findRequiredViewAsType(source, R.id.searchViewGLayout, "field 'mSearchViewGLayout'", FrameLayout.class);
    target.mSearchViewUGLayout = Utils.findRequiredViewAsType(source, R.id.searchViewUGLayout, "field 'mSearchViewUGLayout'", FrameLayout.class);
    target.mHighSchoolError = Utils.findRequiredViewAsType(source, R.id.highSchoolError, "field 'mHighSchoolError'", TextView.class);
    target.mUnderGradError = Utils.findRequiredViewAsType(source, R.id.underGradError, "field 'mUnderGradError'", TextView.class);
    target.mGradError = Utils.findRequiredViewAsType(source, R.id.gradError, "field 'mGradError'", TextView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.captureEducationSearchLayout, "field 'mSearchLayout'", RelativeLayout.class);
    target.mSearchIconHS = Utils.findRequiredViewAsType(source, R.id.searchIconHS, "field 'mSearchIconHS'", ImageView.class);
    target.mSearchIconUG = Utils.findRequiredViewAsType(source, R.id.searchIconUG, "field 'mSearchIconUG'", ImageView.class);
    target.mSearchIconG = Utils.findRequiredViewAsType(source, R.id.searchIconG, "field 'mSearchIconG'", ImageView.class);
    // Skip is bound only for its click, so viewSkip is the one reference to it.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
    viewSkip = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureEducationQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    target.mSearchViewHSLayout = null;
    target.mSearchViewGLayout = null;
    target.mSearchViewUGLayout = null;
    target.mHighSchoolError = null;
    target.mUnderGradError = null;
    target.mGradError = null;
    target.mSearchLayout = null;
    target.mSearchIconHS = null;
    target.mSearchIconUG = null;
    target.mSearchIconG = null;

    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
