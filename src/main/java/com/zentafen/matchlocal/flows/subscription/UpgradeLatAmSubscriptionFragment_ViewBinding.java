/*
 * Links the two dialog buttons to the fragment's handlers and keeps references so they can be
 * released. The constructor finds each required view in the inflated layout. It then installs a
 * debouncing listener, registered through the instrumentation callback, that forwards the click to
 * the fragment. unbind clears the fragment and view references and may run only once.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class UpgradeLatAmSubscriptionFragment_ViewBinding implements Unbinder {
    private UpgradeLatAmSubscriptionFragment target;

    private View closeButton;
    private View upgradeButton;

    public UpgradeLatAmSubscriptionFragment_ViewBinding(final UpgradeLatAmSubscriptionFragment target, View source) {
        this.target = target;

        // The description string goes into the exception message if the id is not found in the
        // layout.
        closeButton = Utils.findRequiredView(source, R.id.close, "method 'onNotNowClicked'");
        // The debouncing listener ignores further clicks until the next main-thread frame, so a
        // quick double tap calls the handler only once.
        InstrumentationCallbacks.setOnClickListenerCalled(closeButton, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNotNowClicked();
            }
        });
        upgradeButton = Utils.findRequiredView(source, R.id.btnUpgrade, "method 'onSubscribeNowClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(upgradeButton, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubscribeNowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // After the first unbind target is null, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        closeButton = null;
        upgradeButton = null;
    }
}
