/*
 * Connects FragmentWaitingInteraction to its layout: the constructor stores the image, the
 * animated counter and the message view in the fragment's fields, and attaches a debounced click
 * listener on btnSubscribe that calls onSubscribeClicked. The subscribe view is kept only here,
 * not in a fragment field, so that unbind can remove its listener. unbind clears the target first,
 * so a second call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.AnimateNumbersTextView;

public class FragmentWaitingInteraction_ViewBinding implements Unbinder {
    private FragmentWaitingInteraction target;

    private View subscribeView;

    public FragmentWaitingInteraction_ViewBinding(final FragmentWaitingInteraction target, View source) {
        this.target = target;

        target.mWaitingInteractionImage = Utils.findRequiredViewAsType(source, R.id.waiting_interaction_image, "field 'mWaitingInteractionImage'", ImageView.class);
        target.mAnimateNumbersTextView = Utils.findRequiredViewAsType(source, R.id.waiting_notification_number, "field 'mAnimateNumbersTextView'", AnimateNumbersTextView.class);
        target.mWaitingMessageTV = Utils.findRequiredViewAsType(source, R.id.waiting_notification, "field 'mWaitingMessageTV'", TextView.class);
        // Looked up without a cast because only its click is bound; a missing view still fails
        // here.
        subscribeView = Utils.findRequiredView(source, R.id.btnSubscribe, "method 'onSubscribeClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(subscribeView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubscribeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentWaitingInteraction target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWaitingInteractionImage = null;
        target.mAnimateNumbersTextView = null;
        target.mWaitingMessageTV = null;

        // Removing the listener drops the button's reference back to the fragment.
        subscribeView.setOnClickListener(null);
        subscribeView = null;
    }
}
