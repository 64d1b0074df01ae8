/*
 * Connects an EssayInputDialogFragment to its layout: four views plus the save view go into its
 * fields, save clicks call onSaved and cancel clicks call onCancelled. unbind, allowed only once,
 * nulls the five fields and detaches both listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class EssayInputDialogFragment_ViewBinding implements Unbinder {
  private EssayInputDialogFragment target;

  private View viewSave;

  private View viewCancel;

  public EssayInputDialogFragment_ViewBinding(final EssayInputDialogFragment target, View source) {
    this.target = target;

    View view;
    target.essayEditText = Utils.findRequiredViewAsType(source, R.id.essayEditText, "field 'essayEditText'", EditText.class);
    // The title id comes from butterknife.R rather than the app's R, so this lookup depends on
    // that id being present in the inflated layout.
    target.titleView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleView'", TextView.class);
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counterView'", TextView.class);
    // Kept as a plain View with no cast, so any view type at this id is accepted.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.save, "field 'saveTextView' and method 'onSaved'");
    target.saveTextView = Utils.castView(view, R.id.save, "field 'saveTextView'", TextView.class);
    viewSave = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaved();
      }
    });
    // Cancel has no fragment field, so viewCancel is the only reference that can be used to detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelled'");
    viewCancel = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelled();
      }
    });
  }

  @Override
  public void unbind() {
    EssayInputDialogFragment target = this.target;
    // Guards against a second unbind: target is nulled right after, so a repeated call throws
    // instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.essayEditText = null;
    target.titleView = null;
    target.counterView = null;
    target.progressBar = null;
    target.saveTextView = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
