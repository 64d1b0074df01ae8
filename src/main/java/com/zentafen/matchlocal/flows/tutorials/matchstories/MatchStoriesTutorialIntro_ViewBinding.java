/*
 * Binds the intro page's video player field and routes taps on its next button to onNextClicked.
 * unbind nulls the field and the kept button reference, and throws if called twice.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.videoplayer.MatchVideoView;

public class MatchStoriesTutorialIntro_ViewBinding implements Unbinder {
    private MatchStoriesTutorialIntro target;

    private View nextButtonView;

    public MatchStoriesTutorialIntro_ViewBinding(final MatchStoriesTutorialIntro target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the layout lacks the player id or the view is not a
        // MatchVideoView.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", MatchVideoView.class);
        view = Utils.findRequiredView(source, R.id.btn_match_stories_next, "method 'onNextClicked'");
        // The debouncing listener drops rapid repeat taps before they reach onNextClicked.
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
        MatchStoriesTutorialIntro target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        nextButtonView = null;
    }
}
