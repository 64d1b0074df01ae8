/*
 * Binds VideoSubmittedDialogFragment to its layout. The constructor stores the required image view
 * on the fragment and forwards debounced clicks on the got-it button to onGotItClicked. unbind
 * clears that field and the button listener, and throws IllegalStateException if it is called a
 * second time.
 */
package com.zentafen.matchlocal.flows.matchstories;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.AspectRatioImageView;

public class VideoSubmittedDialogFragment_ViewBinding implements Unbinder
{
    private VideoSubmittedDialogFragment target;

    private View gotItButtonView;

    public VideoSubmittedDialogFragment_ViewBinding(VideoSubmittedDialogFragment target, View source)
    {
        this.target = target;

        target.mVideoSubmittedImageView = Utils.findRequiredViewAsType(source, R.id.video_submitted_imageview, "field 'mVideoSubmittedImageView'", AspectRatioImageView.class);
        // The button has no field; it is looked up only to attach the click handler, and it is
        // kept so unbind can remove that handler.
        View view = Utils.findRequiredView(source, R.id.video_submitted_got_it_button, "method 'onGotItClicked'");
        gotItButtonView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(gotItButtonView, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onGotItClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VideoSubmittedDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoSubmittedImageView = null;
        gotItButtonView.setOnClickListener(null);
        gotItButtonView = null;
    }
}
