/*
 * Binds AboutMeFragment's question list and save button from an inflated view, and routes save
 * clicks to onSaveClicked through a debouncing click listener. The constructor fills the fields,
 * and unbind clears them and the listener; unbind may run only once.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class AboutMeFragment_ViewBinding implements Unbinder {
  private AboutMeFragment target;

  private View saveButtonView;

  public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the quoted field, when the id is missing or the view has the
    // wrong type.
    target.mQuestionGroupList = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'mQuestionGroupList'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionGroupList = null;
    target.saveButton = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
