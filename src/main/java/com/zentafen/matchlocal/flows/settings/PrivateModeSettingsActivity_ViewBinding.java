package com.zentafen.matchlocal.flows.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.android.matchmobile.R;

public class PrivateModeSettingsActivity_ViewBinding implements Unbinder {
    private PrivateModeSettingsActivity target;
    private View privateModeActivateView;

    public PrivateModeSettingsActivity_ViewBinding(final PrivateModeSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mMatchToolbar = b_2.b(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
        view = b_2.a(source, R.id.settings_private_mode_activate, "field 'mSettingsPrivateModeActivate' and method 'onSettingsPrivateModeActivateClicked'");
        target.mSettingsPrivateModeActivate = view;
        privateModeActivateView = view;
        // click listener is attached through the AppDynamics runtime
        c_2.a(view, new a_2() {
            @Override
            public void a(View clickedView) {
                target.onSettingsPrivateModeActivateClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateModeSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMatchToolbar = null;
        target.mSettingsPrivateModeActivate = null;

        privateModeActivateView.setOnClickListener(null);
        privateModeActivateView = null;
    }
}
