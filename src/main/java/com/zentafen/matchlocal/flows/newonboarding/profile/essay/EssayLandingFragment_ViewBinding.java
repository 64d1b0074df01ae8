/*
 * Connects the essay landing fragment's suggestion text and its two buttons to fields. It sends
 * the forward button to onSaveAndContinue and the back button to onAddMoreButton. Each button view
 * is kept, so that unbind can detach the listener from the exact view it was attached to. unbind
 * nulls all three fields and both listeners, and it can run only once.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.essay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class EssayLandingFragment_ViewBinding implements Unbinder {
  private EssayLandingFragment target;

  private View saveButtonView;

  private View goBackButtonView;

  public EssayLandingFragment_ViewBinding(final EssayLandingFragment target, View source) {
    this.target = target;

    View view;
    // Only the text view is found as a typed field; the buttons below are looked up first and then
    // cast, because each also gets a click handler.
    target.mEssaySuggestionView = Utils.findRequiredViewAsType(source, R.id.essaySuggestion, "field 'mEssaySuggestionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
    target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
    // Kept because mSaveButton is nulled during unbind, before this view's listener is cleared.
    saveButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(saveButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAndContinue();
      }
    });
    // The field is named mAddMore but is bound to the goBackButton id, which sends taps to
    // onAddMoreButton.
    view = Utils.findRequiredView(source, R.id.goBackButton, "field 'mAddMore' and method 'onAddMoreButton'");
    target.mAddMore = Utils.castView(view, R.id.goBackButton, "field 'mAddMore'", Button.class);
    goBackButtonView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(goBackButtonView, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreButton();
      }
    });
  }

  @Override
  public void unbind() {
    EssayLandingFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEssaySuggestionView = null;
    target.mSaveButton = null;
    target.mAddMore = null;

    // Each listener is removed from its own saved view, because the fragment's fields were already
    // nulled above.
    InstrumentationCallbacks.setOnClickListenerCalled(saveButtonView, null);
    saveButtonView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(goBackButtonView, null);
    goBackButtonView = null;
  }
}
