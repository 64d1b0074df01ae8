/*
 * Wires a BoostRushHourDialogFragment to its inflated layout. The constructor looks up each view
 * by id in source, stores the ones the fragment needs in its fields, and attaches click handlers
 * that call onBoostMe and onCheckItOutLater. The binding keeps the target and both clickable views
 * until unbind, which nulls the fragment's view fields and may run only once.
 */
package com.zentafen.matchlocal.flows.boost;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class BoostRushHourDialogFragment_ViewBinding implements Unbinder {
    private BoostRushHourDialogFragment target;
    private View boostMeView;
    private View noThanksView;

    public BoostRushHourDialogFragment_ViewBinding(final BoostRushHourDialogFragment target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.boostMe, "field 'boostMe' and method 'onBoostMe'");
        target.boostMe = Utils.castView(view, R.id.boostMe, "field 'boostMe'", Button.class);
        boostMeView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap calls onBoostMe once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBoostMe();
            }
        });
        target.rootView = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootView'");
        target.footerView = Utils.findRequiredView(source, R.id.footer, "field 'footerView'");
        target.subtext1 = Utils.findRequiredViewAsType(source, R.id.subtext1, "field 'subtext1'", TextView.class);
        target.subtext2 = Utils.findRequiredViewAsType(source, R.id.subtext2, "field 'subtext2'", TextView.class);
        // noThanks is only clicked and never stored in the fragment, so the binding keeps its own
        // reference in noThanksView.
        view = Utils.findRequiredView(source, R.id.noThanks, "method 'onCheckItOutLater'");
        noThanksView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckItOutLater();
            }
        });
    }

    @Override
    public void unbind() {
        BoostRushHourDialogFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.boostMe = null;
        target.rootView = null;
        target.footerView = null;
        target.subtext1 = null;
        target.subtext2 = null;
        boostMeView = null;
        noThanksView = null;
    }
}
