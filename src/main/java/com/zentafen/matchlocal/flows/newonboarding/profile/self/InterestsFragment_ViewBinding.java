/*
 * Connects InterestsFragment's interest layout, question header and save button to its layout
 * views. Save and skip clicks go to onSaveAndContinue and onSkipViewClicked through debouncing
 * listeners. The skip view has no fragment field and is bound only for its click. unbind throws if
 * already cleared; otherwise it nulls the three fragment fields and removes both click listeners.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class InterestsFragment_ViewBinding implements Unbinder
{
    private InterestsFragment target;

    private View skipView;

    private View saveButtonView;

    public InterestsFragment_ViewBinding(final InterestsFragment target, View source)
    {
        this.target = target;

View view;
        // The view under this id is cast to InterestsLinearLayout, so the layout must use that
        // class there.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.interestView, "field 'mLayout'", InterestsLinearLayout.class);
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButon' and method 'onSaveAndContinue'");
        target.mSaveButon = Utils.castView(view, R.id.saveButton, "field 'mSaveButon'", Button.class);
        saveButtonView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSaveAndContinue();
            }
        });
        // skip is kept only so unbind can remove its click listener.
        skipView = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(skipView, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onSkipViewClicked();
            }
        });
    }

    public void unbind()
    {
        InterestsFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a repeat call fail at the check above.
        this.target = null;
        target.mLayout = null;
        target.mQuestionView = null;
        target.mSaveButon = null;

        saveButtonView.setOnClickListener(null);
        saveButtonView = null;

        skipView.setOnClickListener(null);
        skipView = null;
    }
}
