/*
 * Binds SingleChoiceQuestionFragment to its layout by filling the recycler and header fields. It
 * gives InstrumentationCallbacks.setOnClickListenerCalled a DebouncingOnClickListener on the Skip view that calls onSkipViewClicked, and it
 * reads the selection-delay resource. Missing views make the lookups throw, with the quoted
 * description in the error.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class SingleChoiceQuestionFragment_ViewBinding implements Unbinder {
    private SingleChoiceQuestionFragment target;

    private View skipView;

    public SingleChoiceQuestionFragment_ViewBinding(final SingleChoiceQuestionFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
        skipView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipViewClicked();
            }
        });
        // This is where mDelayInMilliseconds gets its value, read as an integer resource through
        // the source view's context.
        target.mDelayInMilliseconds = source.getContext().getResources().getInteger(R.integer.new_onboarding_choice_selection_delay);
    }

    @Override
    public void unbind() {
        SingleChoiceQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mQuestionView = null;
        skipView = null;
    }
}
