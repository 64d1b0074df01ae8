/*
 * Connects a SeekAgeFragment to its inflated layout. The constructor finds the question header,
 * range bar and save button by id and stores them in the fragment's fields. It also routes clicks
 * on the save and skip buttons to onSaveAndContinue() and onSkipViewClicked(). unbind() clears
 * these references and may run only once.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek.global;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.rangebar.RangeBarView;

public class SeekAgeFragment_ViewBinding implements Unbinder {

    /**
     * unbind() sets this to null, and a null value marks the binding as already released.
     */
    private SeekAgeFragment target;
    private View saveButtonView;
    private View skipButtonView;

    public SeekAgeFragment_ViewBinding(final SeekAgeFragment target, View source) {
        this.target = target;

        // The description strings name the field or method in the error ButterKnife raises when a
        // required view is missing or has the wrong type.
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'mRangeSeekBar'", RangeBarView.class);
        View view;
        saveButtonView = view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
        target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap on save reaches onSaveAndContinue() once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveAndContinue();
            }
        });
        // The skip button has no field on the fragment; only its click handler is wired.
        skipButtonView = view = Utils.findRequiredView(source, R.id.skip, "method 'onSkipViewClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SeekAgeFragment target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuestionView = null;
        target.mRangeSeekBar = null;
        target.mSaveButton = null;
        saveButtonView = null;
        skipButtonView = null;
    }
}
