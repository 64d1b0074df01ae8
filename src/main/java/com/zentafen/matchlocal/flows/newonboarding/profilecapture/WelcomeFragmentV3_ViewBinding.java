/*
 * Generated-style binder that ties the `WelcomeFragmentV3` greeting text view and continue button
 * from an inflated layout to the fragment. The constructor looks up both views by id and fails
 * fast if either is missing or of the wrong type. `unbind()` must run once, after which the
 * fragment's field and the click listener are released.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public final class WelcomeFragmentV3_ViewBinding implements Unbinder {
    private WelcomeFragmentV3 target;
    private View continueButtonView;

    public WelcomeFragmentV3_ViewBinding(final WelcomeFragmentV3 target, View source) {
        this.target = target;
        target.mUserView = Utils.findRequiredViewAsType(source, R.id.hiUser, "field 'mUserView'", TextView.class);
        View view;
        // The button is kept only so `unbind()` can detach its listener; the debouncing listener
        // drops rapid repeat taps, so `onContinueClicked` fires once per burst.
        view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClicked'");
        this.continueButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClicked();
            }
        });
    }

    public void unbind() {
        WelcomeFragmentV3 target = this.target;
        if(target != null) {
            this.target = null;
            target.mUserView = null;
            // Clearing the listener drops the anonymous class's reference to the fragment, so a
            // retained view cannot keep it alive.
            this.continueButtonView.setOnClickListener(null);
            this.continueButtonView = null;
            return;
        } else {
            // A second `unbind()` call lands here because the first one nulled `target`.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
