/*
 * Connects VideoPreviewActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. It wires the image, the publish button
 * and the play control to the activity's click methods through DebouncingOnClickListener, keeping
 * those three views so unbind can detach their listeners. unbind clears the target and every bound
 * field, and a second call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.matchstories;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.AspectRatioImageView;

public class VideoPreviewActivity_ViewBinding implements Unbinder
{
    private VideoPreviewActivity target;

    private View imageClickView;
    private View publishClickView;
    private View playClickView;

    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source)
    {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'mEndTime'", TextView.class);
        // The video image is both a field and a click source, so it is fetched as a plain View
        // first and then cast separately.
        View view = Utils.findRequiredView(source, R.id.videoImageView, "field 'mImageView' and method 'onVideoImageViewClick'");
        AspectRatioImageView imageView = Utils.castView(view, R.id.videoImageView, "field 'mImageView'", AspectRatioImageView.class);
        target.mImageView = imageView;
        imageClickView = view;
        // The debouncing listener collapses rapid repeat taps before they are forwarded to
        // onVideoImageViewClick.
        InstrumentationCallbacks.setOnClickListenerCalled(imageClickView, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onVideoImageViewClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.publishButton, "field 'mPublishButton' and method 'onPublishButtonClick'");
        target.mPublishButton = Utils.castView(view2, R.id.publishButton, "field 'mPublishButton'", Button.class);
        publishClickView = view2;
        InstrumentationCallbacks.setOnClickListenerCalled(publishClickView, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onPublishButtonClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.playImageImage, "field 'mPlayControl' and method 'onPlayControlClick'");
        target.mPlayControl = Utils.castView(view3, R.id.playImageImage, "field 'mPlayControl'", ImageView.class);
        playClickView = view3;
        InstrumentationCallbacks.setOnClickListenerCalled(playClickView, new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onPlayControlClick();
            }
        });
        target.mPlayCircle = Utils.findRequiredViewAsType(source, R.id.playCircle, "field 'mPlayCircle'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        VideoPreviewActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSeekBar = null;
        target.mEndTime = null;
        target.mImageView = null;
        target.mPublishButton = null;
        target.mPlayControl = null;
        target.mPlayCircle = null;
        // Listeners are removed so these views no longer forward clicks to the released activity.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        publishClickView.setOnClickListener(null);
        publishClickView = null;
        playClickView.setOnClickListener(null);
        playClickView = null;
    }
}
