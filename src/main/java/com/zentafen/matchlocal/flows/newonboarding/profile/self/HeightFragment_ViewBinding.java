/*
 * Connects HeightFragment's seek bar, question header and height button to views in its layout,
 * and routes button clicks to onButtonClicked through a debouncing listener. unbind reverses the
 * work: it throws if called a second time, then nulls the fragment's three view fields and removes
 * the button's click listener.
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
import com.zentafen.matchlocal.flows.newonboarding.widget.RangeSeekBar;

public class HeightFragment_ViewBinding implements Unbinder
{
    private HeightFragment target;

    private View heightButtonView;

    public HeightFragment_ViewBinding(final HeightFragment target, View source)
    {
        this.target = target;

View view;
        // A missing id or a view of the wrong class makes the lookup fail with the given field
        // description.
        target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
        target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.heightButton, "field 'mHeightButton' and method 'onButtonClicked'");
        target.mHeightButton = Utils.castView(view, R.id.heightButton, "field 'mHeightButton'", Button.class);
        // The button view is kept so unbind can remove its listener.
        heightButtonView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onButtonClicked();
            }
        });
    }

    public void unbind()
    {
        HeightFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first, so a repeat unbind hits the check above.
        this.target = null;
        target.mRangeSeekBar = null;
        target.mQuestionView = null;
        target.mHeightButton = null;

        heightButtonView.setOnClickListener(null);
        this.heightButtonView = null;
    }
}
