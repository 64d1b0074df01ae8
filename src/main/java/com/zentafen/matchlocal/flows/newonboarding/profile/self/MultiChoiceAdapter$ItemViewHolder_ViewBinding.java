/*
 * Binds one row of the multi-choice list by filling the holder's checkbox and answer text fields.
 * It makes the list_item view clickable, forwarding debounced clicks to onItemClick. unbind clears
 * the holder's fields and its own reference, and throws if called twice.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MultiChoiceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MultiChoiceAdapter.ItemViewHolder target;

  private View listItemView;

  public MultiChoiceAdapter$ItemViewHolder_ViewBinding(final MultiChoiceAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    // The answer text id is taken from the butterknife library's R class, not the app's R.
    target.mAnswerView = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'mAnswerView'", TextView.class);
    // Clicks on the row container found by list_item drive the toggle; no click handler is
    // attached to the checkbox itself.
    view = Utils.findRequiredView(source, R.id.list_item, "method 'onItemClick'");
    listItemView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    MultiChoiceAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mAnswerView = null;
    listItemView = null;
  }
}
