/*
 * Connects VoiceNudgeDialog's two buttons in an inflated view to its tap handlers, and releases
 * the references on unbind. The constructor looks up the noThanks and addVoice views and wraps
 * each handler in a DebouncingOnClickListener; unbind may run only once.
 */
package com.zentafen.matchlocal.flows.matchstories;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class VoiceNudgeDialog_ViewBinding implements Unbinder {
    private VoiceNudgeDialog target;

    private View viewNoThanks;
    private View viewAddVoice;

    public VoiceNudgeDialog_ViewBinding(final VoiceNudgeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing from source, so
        // both buttons must exist in the layout.
        view = Utils.findRequiredView(source, R.id.noThanks, "method 'onNoThanksButtonTapped'");
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNoThanksButtonTapped();
            }
        });
        viewNoThanks = view;
        view = Utils.findRequiredView(source, R.id.addVoice, "method 'onAddVoiceButtonTapped'");
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddVoiceButtonTapped();
            }
        });
        viewAddVoice = view;
    }

    @Override
    public void unbind() {
        VoiceNudgeDialog target = this.target;
        // A second unbind hits this check and throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewNoThanks = null;
        viewAddVoice = null;
    }
}
