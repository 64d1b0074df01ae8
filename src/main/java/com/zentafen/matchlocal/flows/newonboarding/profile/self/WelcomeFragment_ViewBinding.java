/*
 * Binds WelcomeFragment to its layout. The continue view fills mContinueButton after a type check
 * and gets a DebouncingOnClickListener through InstrumentationCallbacks.setOnClickListenerCalled that calls onContinueClicked. The greeting
 * view fills mUserView. Each lookup throws if its view is missing.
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

public class WelcomeFragment_ViewBinding implements Unbinder {
    private WelcomeFragment target;

    private View continueButtonView;

    public WelcomeFragment_ViewBinding(final WelcomeFragment target, View source) {
        this.target = target;

        View view;
        // The continue view serves both a field and a click method, so it is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.continue_button, "field 'mContinueButton' and method 'onContinueClicked'");
        target.mContinueButton = Utils.castView(view, R.id.continue_button, "field 'mContinueButton'", Button.class);
        continueButtonView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClicked();
            }
        });
        target.mUserView = Utils.findRequiredViewAsType(source, R.id.hiUser, "field 'mUserView'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContinueButton = null;
        target.mUserView = null;
        continueButtonView = null;
    }
}
