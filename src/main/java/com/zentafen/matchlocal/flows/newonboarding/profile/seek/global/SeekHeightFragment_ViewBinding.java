/*
 * Connects a SeekHeightFragment to its inflated layout. The constructor looks up the question
 * header, the two-thumb RangeSeekBar and the save button by id and assigns them to the fragment's
 * fields. It also sends debounced clicks on the save and skip buttons to onSaveAndContinue() and
 * onSkipViewClicked(). unbind() drops these references and may be called only once.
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
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;

public class SeekHeightFragment_ViewBinding implements Unbinder {

    /**
     * A null target means unbind() has already run.
     */
    private SeekHeightFragment target;
    private View saveButtonView;
    private View skipButtonView;

    public SeekHeightFragment_ViewBinding(final SeekHeightFragment target, View source) {
        this.target = target;

        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        // The range bar must be a RangeSeekBar; ButterKnife raises an error naming mRangeSeekBar
        // if the view is missing or of another type.
        target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
        View view;
        saveButtonView = view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
        target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap on save reaches onSaveAndContinue() once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveAndContinue();
            }
        });
        // The skip view is bound for its click only; the fragment keeps no field for it.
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
        SeekHeightFragment target = this.target;
        // Calling unbind() twice throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuestionView = null;
        target.mRangeSeekBar = null;
        target.mSaveButton = null;
        saveButtonView = null;
        skipButtonView = null;
    }
}
