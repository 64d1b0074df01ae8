/*
 * Binds the private-mode settings screen. The constructor stores the toolbar and the activation
 * view in PrivateModeSettingsActivity's fields and attaches a debounced click listener that calls
 * onSettingsPrivateModeActivateClicked. unbind clears both fields and detaches that listener.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class PrivateModeSettingsActivity_ViewBinding implements Unbinder {
    private PrivateModeSettingsActivity target;
    /**
     * A second reference to the activation view, kept so unbind can still detach its listener
     * after the activity's field has been cleared.
     */
    private View privateModeActivateView;

    public PrivateModeSettingsActivity_ViewBinding(final PrivateModeSettingsActivity target, View source) {
        this.target = target;

        View view;
        // This screen looks up its toolbar under match_toolbar rather than toolbar, so its layout
        // must use that id.
        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.settings_private_mode_activate, "field 'mSettingsPrivateModeActivate' and method 'onSettingsPrivateModeActivateClicked'");
        target.mSettingsPrivateModeActivate = view;
        privateModeActivateView = view;
        // click listener is attached through the AppDynamics runtime
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSettingsPrivateModeActivateClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateModeSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this.target first makes any later unbind throw.
        this.target = null;

        target.mMatchToolbar = null;
        target.mSettingsPrivateModeActivate = null;

        privateModeActivateView.setOnClickListener(null);
        privateModeActivateView = null;
    }
}
