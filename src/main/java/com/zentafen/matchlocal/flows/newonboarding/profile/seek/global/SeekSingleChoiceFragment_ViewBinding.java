/*
 * Connects SeekSingleChoiceFragment to its layout. The constructor finds the list and header by
 * id, makes the skip view call onSkipViewClicked() through a debounced listener, and loads the
 * selection delay from resources. unbind() may run once; it clears the two view fields and the
 * skip reference, and a second call throws.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SeekSingleChoiceFragment_ViewBinding implements Unbinder {
  private SeekSingleChoiceFragment target;

  private View skipView;

  public SeekSingleChoiceFragment_ViewBinding(final SeekSingleChoiceFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
    // Only a click handler is bound for skip; the fragment keeps no field for that view.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
    skipView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onSkipViewClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // This is the same integer resource the fragment uses as its auto-submit delay.
    target.mDelayInMilliseconds = res.getInteger(R.integer.new_onboarding_choice_selection_delay);
  }

  @Override
  public void unbind() {
    SeekSingleChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mQuestionView = null;
    skipView = null;
  }
}
