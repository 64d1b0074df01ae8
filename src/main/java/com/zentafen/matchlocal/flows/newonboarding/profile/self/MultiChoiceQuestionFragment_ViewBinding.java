/*
 * Binds MultiChoiceQuestionFragment to its layout by filling the recycler, header and Save button
 * fields. It gives InstrumentationCallbacks.setOnClickListenerCalled a DebouncingOnClickListener for the Save view that calls
 * onSaveAndContinue, and another for the Skip view that calls onSkipViewClicked. Each lookup
 * throws if the view is missing, and castView also checks that the Save view is a Button.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MultiChoiceQuestionFragment_ViewBinding implements Unbinder {
    private MultiChoiceQuestionFragment target;

    private View saveButtonView;
    private View skipView;

    public MultiChoiceQuestionFragment_ViewBinding(final MultiChoiceQuestionFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        // The Save view serves both the mSaveButon field and the click method, so it is found once
        // and then cast instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButon' and method 'onSaveAndContinue'");
        target.mSaveButon = Utils.castView(view, R.id.saveButton, "field 'mSaveButon'", Button.class);
        saveButtonView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveAndContinue();
            }
        });
        // Skip has no field, only a click method, so the view is just kept in skipView.
        view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
        skipView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MultiChoiceQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mQuestionView = null;
        target.mSaveButon = null;
        saveButtonView = null;
        skipView = null;
    }
}
