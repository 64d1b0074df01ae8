/*
 * Binds a MyProfileActivity.MyStoryCardView to its view: the video player and title text are
 * stored in the card's fields, and the overflow icon gets a debounced click listener that hands
 * the tapped view to onOverFlowIconClicked. unbind nulls those references once and throws
 * IllegalStateException if called again.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.videoplayer.MatchVideoView;

public class MyProfileActivity$MyStoryCardView_ViewBinding implements Unbinder {
    private MyProfileActivity.MyStoryCardView target;
    private View overflowIconView;

    public MyProfileActivity$MyStoryCardView_ViewBinding(final MyProfileActivity.MyStoryCardView target, View source) {
        this.target = target;
        target.matchVideoView = Utils.findRequiredViewAsType(source, R.id.matchVideoPlayer, "field 'matchVideoView'", MatchVideoView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.her_match_stories, "field 'titleText'", TextView.class);
        // Method-only binding: the card gets no field for the overflow icon, so this object's
        // field is the only reference kept, and the handler receives the clicked view itself.
        View overflowIcon = Utils.findRequiredView(source, R.id.overflow_icon, "method 'onOverFlowIconClicked'");
        this.overflowIconView = overflowIcon;
        InstrumentationCallbacks.setOnClickListenerCalled(overflowIcon, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOverFlowIconClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        MyProfileActivity.MyStoryCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.matchVideoView = null;
        target.titleText = null;
        overflowIconView = null;
    }
}
