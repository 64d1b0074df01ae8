/*
 * Connects a BucketListActivity to its inflated views. The constructor looks up the toolbar and
 * the expandable list into the activity's fields, and sends taps on the save button to
 * onSaveClicked. It keeps that button so unbind can detach it. A missing or wrongly typed view
 * fails at construction, and a second unbind throws because target is already cleared.
 */
package com.zentafen.matchlocal.flows.bucketlist;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public final class BucketListActivity_ViewBinding implements Unbinder {
  private BucketListActivity target;

  /**
   * Held only so unbind can remove the click listener, because the activity has no field for this
   * view.
   */
  private View saveButton;

  public BucketListActivity_ViewBinding(final BucketListActivity target, View source) {
    this.target = target;

    target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bucket_list_save, "method 'onSaveClicked'");
    saveButton = view;
    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BucketListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchToolbar = null;
    target.mExpandableListView = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
