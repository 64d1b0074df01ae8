/*
 * Connects a ProfileProLiteDialogFragment to its layout. The constructor fills the button, title,
 * description and two background views, and attaches debounced click listeners that call the
 * fragment's button, background and dialog body handlers. unbind nulls those fields and removes
 * the listeners, and a second call throws.
 */
package com.zentafen.matchlocal.flows.me;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class ProfileProLiteDialogFragment_ViewBinding implements Unbinder {
  private ProfileProLiteDialogFragment target;

  /**
   * Kept so unbind can detach each listener without going through the fragment's fields.
   */
  private View actionButtonView;

  private View backgroundView;

  private View dialogView;

  @UiThread
  public ProfileProLiteDialogFragment_ViewBinding(final ProfileProLiteDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; castView then throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'mActionButton' and method 'onActionButtonClicked'");
    target.mActionButton = Utils.castView(view, R.id.action_button, "field 'mActionButton'", Button.class);
    actionButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionButtonClicked();
      }
    });
    // The title id is taken from butterknife.R rather than the app's R, matching the @BindView on
    // mTitle.
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    // mBackground is a plain View, so no cast is needed and any class in the layout is accepted.
    view = Utils.findRequiredView(source, R.id.background_view, "field 'mBackground' and method 'onBackgroundClicked'");
    target.mBackground = view;
    backgroundView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_view, "field 'mDialogView' and method 'onDialogBackgroundClicked'");
    target.mDialogView = view;
    dialogView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogBackgroundClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileProLiteDialogFragment target = this.target;
    // Nulling target first makes a second unbind throw rather than repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionButton = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mBackground = null;
    target.mDialogView = null;

    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
  }
}
