/*
 * ButterKnife binding for PositiveThankYouDialogFragment. The constructor finds the required okay
 * view and attaches, through an instrumentation callback, a debouncing listener that calls
 * onThanksOkayClicked. unbind clears the target, the listener and the view reference, and it works
 * only once.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class PositiveThankYouDialogFragment_ViewBinding implements Unbinder {
    private PositiveThankYouDialogFragment target;

    private View thanksOkayView;

    public PositiveThankYouDialogFragment_ViewBinding(final PositiveThankYouDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the layout has no roa_thanks_okay view.
        view = Utils.findRequiredView(source, R.id.roa_thanks_okay, "method 'onThanksOkayClicked'");
        thanksOkayView = view;
        // The debouncing listener ignores further clicks until the next frame, so fast repeated
        // taps trigger one dismiss.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onThanksOkayClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks bindings that are already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        thanksOkayView.setOnClickListener(null);
        thanksOkayView = null;
    }
}
