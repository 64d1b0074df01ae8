/*
 * Connects the private mode tutorial's two buttons to the fragment's click handlers, looking each
 * one up in the inflated layout. It clears the kept references when unbound.
 */
package com.zentafen.matchlocal.flows.tutorials;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class PrivateModeTutorialDialogFragment_ViewBinding implements Unbinder {
    private PrivateModeTutorialDialogFragment target;

    /**
     * Kept only so unbind can drop the bound views.
     */
    private View checkOutLaterView;
    private View buyNowView;

    public PrivateModeTutorialDialogFragment_ViewBinding(final PrivateModeTutorialDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, naming the handler in the message. The debouncing
        // listener drops rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.private_mode_tutorial_check_out_later, "method 'onCheckItOutLater'");
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCheckItOutLater();
            }

        });
        checkOutLaterView = view;
        view = Utils.findRequiredView(source, R.id.private_mode_tutorial_buy_now, "method 'onBuyNow'");
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBuyNow();
            }

        });
        buyNowView = view;
    }

    @Override
    public void unbind() {
        PrivateModeTutorialDialogFragment target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        checkOutLaterView = null;
        buyNowView = null;
    }
}
