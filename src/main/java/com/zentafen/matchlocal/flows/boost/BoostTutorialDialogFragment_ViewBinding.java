/*
 * Binds a BoostTutorialDialogFragment to its layout. The constructor stores boostMe, rootView and
 * footerView in the fragment and routes debounced clicks on boostMe to onBuyNow and clicks on
 * noThanks to onCheckItOutLater. unbind clears those fields and the held views and may be called
 * only once.
 */
package com.zentafen.matchlocal.flows.boost;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class BoostTutorialDialogFragment_ViewBinding implements Unbinder {
    private BoostTutorialDialogFragment target;
    private View boostMeView;
    private View noThanksView;

    public BoostTutorialDialogFragment_ViewBinding(final BoostTutorialDialogFragment target,
            View source) {
        this.target = target;

        View view;
        // Throws if R.id.boostMe is missing from source; the quoted text names the field and
        // handler in that error.
        view = Utils.findRequiredView(source, R.id.boostMe, "field 'boostMe' and method 'onBuyNow'");
        target.boostMe = Utils.castView(view, R.id.boostMe, "field 'boostMe'", Button.class);
        boostMeView = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap starts onBuyNow
        // only once.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyNow();
            }
        });
        target.rootView = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootView'");
        target.footerView = Utils.findRequiredView(source, R.id.footer, "field 'footerView'");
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
        BoostTutorialDialogFragment target = this.target;
        // The target is nulled before the fragment's fields, and any later unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.boostMe = null;
        target.rootView = null;
        target.footerView = null;
        boostMeView = null;
        noThanksView = null;
    }
}
