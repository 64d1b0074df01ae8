/*
 * Wires the last page's got-it and add-later buttons to onGotItClicked and onAddStoryLaterClicked,
 * each through a debouncing listener. Both views are kept so unbind can clear them.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MatchStoriesTutorialPage3_ViewBinding implements Unbinder {
    private MatchStoriesTutorialPage3 target;

    /**
     * Kept only for release in unbind; the fragment itself has no bound fields.
     */
    private View gotItButtonView;
    private View addStoryLaterView;

    public MatchStoriesTutorialPage3_ViewBinding(final MatchStoriesTutorialPage3 target, View source) {
        this.target = target;

        View view;
        // Both lookups are required: a missing id throws with the handler name in the message.
        view = Utils.findRequiredView(source, R.id.btn_match_stories_GotIt, "method 'onGotItClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGotItClicked();
            }

        });
        gotItButtonView = view;
        view = Utils.findRequiredView(source, R.id.addStoryLater, "method 'onAddStoryLaterClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddStoryLaterClicked();
            }

        });
        addStoryLaterView = view;
    }

    @Override
    public void unbind() {
        MatchStoriesTutorialPage3 target = this.target;
        // unbind works once; calling it again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        gotItButtonView = null;
        addStoryLaterView = null;
    }
}
