/*
 * Routes taps on page 1's next button to onNextClicked through a debouncing listener and drops the
 * button reference on unbind.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MatchStoriesTutorialPage1_ViewBinding implements Unbinder {
    private MatchStoriesTutorialPage1 target;

    /**
     * Held only so unbind can release it.
     */
    private View nextButtonView;

    public MatchStoriesTutorialPage1_ViewBinding(final MatchStoriesTutorialPage1 target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the next button id, naming onNextClicked in the message.
        view = Utils.findRequiredView(source, R.id.btn_match_stories_next, "method 'onNextClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNextClicked();
            }

        });
        nextButtonView = view;
    }

    @Override
    public void unbind() {
        MatchStoriesTutorialPage1 target = this.target;
        // Rejects a second unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        nextButtonView = null;
    }
}
