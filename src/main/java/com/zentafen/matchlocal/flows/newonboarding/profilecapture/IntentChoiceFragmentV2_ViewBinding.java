/*
 * Connects an IntentChoiceFragmentV2 to its layout: it stores a continue button, four TextViews
 * and four ImageViews in the fragment's fields and routes clicks on six views to the fragment's
 * handlers. The four ImageViews are both fields and click targets, so each is found once and cast;
 * skip is click-only. unbind, allowed only once, nulls all nine fields and detaches the six
 * listeners through the saved view references.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class IntentChoiceFragmentV2_ViewBinding implements Unbinder {
  private IntentChoiceFragmentV2 target;

  /**
   * Each saved click view below is paired with one listener. unbind needs all six, because skip
   * has no fragment field and the other fields are nulled first.
   */
  private View viewContinueButton;

  private View viewCasual;

  private View viewVerySerious;

  private View viewSomewhatSerious;

  private View viewSerious;

  private View viewSkip;

  public IntentChoiceFragmentV2_ViewBinding(final IntentChoiceFragmentV2 target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this description if continue_button is missing, and
    // castView then requires a Button.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
    target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
    viewContinueButton = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers here, onContinueClicked receives the clicked view.
        target.onContinueClicked(v);
      }
    });
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.questionTitle, "field 'questionTitle'", TextView.class);
    target.intentLabelView = Utils.findRequiredViewAsType(source, R.id.intentLabel, "field 'intentLabelView'", TextView.class);
    target.questionHeader = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'questionHeader'", TextView.class);
    target.rightMostIntentLabelView = Utils.findRequiredViewAsType(source, R.id.rmIntentLabel, "field 'rightMostIntentLabelView'", TextView.class);
    // The casual view is stored as an ImageView and also wired to onCasualClicked. The same
    // pattern repeats for somewhatSerious, serious and verySerious.
    view = Utils.findRequiredView(source, R.id.casual, "field 'casualView' and method 'onCasualClicked'");
    target.casualView = Utils.castView(view, R.id.casual, "field 'casualView'", ImageView.class);
    viewCasual = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCasualClicked();
      }
    });
    // DebouncingOnClickListener drops any click, on this or another debounced view, that arrives
    // before its posted re-enable has run.
    view = Utils.findRequiredView(source, R.id.somewhatSerious, "field 'somewhatSeriousView' and method 'onSomewhatSeriousClicked'");
    target.somewhatSeriousView = Utils.castView(view, R.id.somewhatSerious, "field 'somewhatSeriousView'", ImageView.class);
    viewSomewhatSerious = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSomewhatSeriousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.serious, "field 'seriousView' and method 'onSeriousClicked'");
    target.seriousView = Utils.castView(view, R.id.serious, "field 'seriousView'", ImageView.class);
    viewSerious = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSeriousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.verySerious, "field 'verySeriousView' and method 'onVerySeriousClicked'");
    target.verySeriousView = Utils.castView(view, R.id.verySerious, "field 'verySeriousView'", ImageView.class);
    viewVerySerious = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerySeriousClicked();
      }
    });
    // Skip is looked up only for its click, so no cast is done and any view type is accepted.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipClicked'");
    viewSkip = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntentChoiceFragmentV2 target = this.target;
    // The check runs before target is nulled, so a repeated unbind throws rather than clearing
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueButton = null;
    target.questionTitle = null;
    target.intentLabelView = null;
    target.questionHeader = null;
    target.rightMostIntentLabelView = null;
    target.casualView = null;
    target.somewhatSeriousView = null;
    target.seriousView = null;
    target.verySeriousView = null;

    // Each listener captures the final target, so clearing all six releases the views' hold on the
    // fragment. Missing one would keep the fragment reachable from that view.
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
    viewCasual.setOnClickListener(null);
    viewCasual = null;
    viewSomewhatSerious.setOnClickListener(null);
    viewSomewhatSerious = null;
    viewSerious.setOnClickListener(null);
    viewSerious = null;
    viewVerySerious.setOnClickListener(null);
    viewVerySerious = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
