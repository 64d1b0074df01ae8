/*
 * Binds a SurveyFragment's views and click handlers from a source view, and undoes the binding in
 * unbind. The constructor fills mSaveButton, mRecyclerView and mQuestionView from ids in source.
 * It also registers callbacks on the save and skip views that call onSaveAndContinue and
 * onSkipViewClicked. It keeps the target and those two views so that unbind can clear everything.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.survey;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class SurveyFragment_ViewBinding implements Unbinder {

    public SurveyFragment_ViewBinding(final SurveyFragment target, View source) {
        super();
        this.target = target;
        // The save view is looked up once and used both for the mSaveButton field, typed through
        // Button.class, and for the save callback.
        viewSaveButton = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");

        target.mSaveButton = Utils.castView(viewSaveButton, R.id.saveButton, "field 'mSaveButton'", Button.class);
        InstrumentationCallbacks.setOnClickListenerCalled(this.viewSaveButton, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveAndContinue();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);

        viewSkip = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(this.viewSkip, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSkipViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once: target is set to null first, so a second call throws
        // IllegalStateException.
        SurveyFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSaveButton = null;
        target.mRecyclerView = null;
        target.mQuestionView = null;

        // With the listeners removed, the kept views no longer call into the fragment after
        // unbind.
        viewSaveButton.setOnClickListener(null);
        viewSaveButton = null;

        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }

    private SurveyFragment target;

    private View viewSaveButton;

    private View viewSkip;
}
