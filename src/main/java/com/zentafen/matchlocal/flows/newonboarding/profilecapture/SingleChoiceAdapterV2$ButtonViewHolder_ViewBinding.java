/*
 * Binding for a single-choice button row: it puts the button into the holder's mButton and sends
 * its debounced click to onItemClicked. The binding remembers its holder until unbind, and unbind
 * may run only once.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SingleChoiceAdapterV2$ButtonViewHolder_ViewBinding implements Unbinder {
  private SingleChoiceAdapterV2.ButtonViewHolder target;

  private View buttonView;

  public SingleChoiceAdapterV2$ButtonViewHolder_ViewBinding(
      final SingleChoiceAdapterV2.ButtonViewHolder target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, then cast to Button. A missing id or a wrong type throws, naming
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onItemClicked'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SingleChoiceAdapterV2.ButtonViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    buttonView = null;
  }
}
