/*
 * Binds the experiment list and the enable switch of AbTestsExperiment and forwards the switch's
 * checked changes to onToggleExperimentTest. unbind clears both fields and the listener, and it
 * can run only once.
 */
package com.zentafen.matchlocal.flows.experiment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class AbTestsExperiment_ViewBinding implements Unbinder {
  private AbTestsExperiment target;

  private View enableDisableView;

  public AbTestsExperiment_ViewBinding(final AbTestsExperiment target, View source) {
    this.target = target;

    View view;
    target.mExperimentsList = Utils.findRequiredViewAsType(source, R.id.experimentList, "field 'mExperimentsList'", ListView.class);
    // The switch is both a field and the event source, so one lookup feeds both, and castView
    // checks that the view is a Switch.
    view = Utils.findRequiredView(source, R.id.enableDisableTestExperiments, "field 'mEnableDisable' and method 'onToggleExperimentTest'");
    target.mEnableDisable = Utils.castView(view, R.id.enableDisableTestExperiments, "field 'mEnableDisable'", Switch.class);
    // Saved so that unbind can remove the listener from this same view.
    enableDisableView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state and is passed on unchanged. Unlike the click bindings, this
        // listener is not debounced, so every change reaches the activity.
        target.onToggleExperimentTest(p1);
      }
    });
  }

  @Override
  public void unbind() {
    AbTestsExperiment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExperimentsList = null;
    target.mEnableDisable = null;

    ((CompoundButton) enableDisableView).setOnCheckedChangeListener(null);
    // With the listener removed on the line above, the saved view reference is released as well.
    enableDisableView = null;
  }
}
