/*
 * Binds VideoEditorActivity's view fields to views found in a source hierarchy and wires two click
 * handlers, then releases them on unbind. The constructor looks up each required view by id and,
 * where a type is given, casts it to that type. The add-media and delete views are also kept in
 * this binding so unbind can drop them. Their clicks go through debouncing listeners, attached
 * with InstrumentationCallbacks.setOnClickListenerCalled, that forward to the activity's
 * onAddMediaClick and onDeleteClick. unbind works once; a second call throws because target is
 * already cleared.
 */
package com.zentafen.matchlocal.flows.matchstories;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.AspectRatioImageView;

public class VideoEditorActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses null to detect a repeat call.
     */
    private VideoEditorActivity target;

    /**
     * Held only so unbind can release this binding's references to the two clickable views.
     */
    private View addMediaButtonView;
    private View deleteImageView;

    public VideoEditorActivity_ViewBinding(final VideoEditorActivity target, View source) {
        this.target = target;

        // Required lookups throw when the id is absent from source or the view has another type;
        // the quoted text names the field in that error.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.videoImageView, "field 'mImageView'", AspectRatioImageView.class);
        target.mMicProgressButton = Utils.findRequiredViewAsType(source, R.id.micProgressButton, "field 'mMicProgressButton'", ProgressBar.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mediaSelectorContainer = Utils.findRequiredViewAsType(source, R.id.media_selector_fragment_container, "field 'mediaSelectorContainer'", FrameLayout.class);
        target.galleryContainer = Utils.findRequiredViewAsType(source, R.id.gallery_fragment_container, "field 'galleryContainer'", FrameLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", RelativeLayout.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'mEndTime'", TextView.class);
        // Bound as a plain View, so no type check or cast is made.
        target.mGalleryBackgroundView = Utils.findRequiredView(source, R.id.galleryBackgroundView, "field 'mGalleryBackgroundView'");
        target.mToolTipLayout = Utils.findRequiredViewAsType(source, R.id.tooltipLayout, "field 'mToolTipLayout'", RelativeLayout.class);
        target.mMicToolTipLayout = Utils.findRequiredViewAsType(source, R.id.micTooltipLayout, "field 'mMicToolTipLayout'", RelativeLayout.class);
        target.mMicToolTipTextView = Utils.findRequiredViewAsType(source, R.id.micToolTipText, "field 'mMicToolTipTextView'", TextView.class);
        target.mMicToolTipArrow = Utils.findRequiredViewAsType(source, R.id.micToolTipArrow, "field 'mMicToolTipArrow'", ImageView.class);
        target.mTileTooltipLayout = Utils.findRequiredViewAsType(source, R.id.tileTooltipLayout, "field 'mTileTooltipLayout'", RelativeLayout.class);
        target.mDefaultVideoImage = Utils.findRequiredViewAsType(source, R.id.defaultVideoImage, "field 'mDefaultVideoImage'", ImageView.class);
        View view;
        // Found once as a plain View and cast separately, so the same view serves both the field
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.addMediaButton, "field 'mAddMediaButton' and method 'onAddMediaClick'");
        target.mAddMediaButton = Utils.castView(view, R.id.addMediaButton, "field 'mAddMediaButton'", Button.class);
        addMediaButtonView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap calls
        // onAddMediaClick only once.
        InstrumentationCallbacks.setOnClickListenerCalled(view,new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddMediaClick();
            }
        });

        // Same pattern as the add-media button, with clicks routed to onDeleteClick.
        view = Utils.findRequiredView(source, R.id.deleteImage, "field 'mDeleteImage' and method 'onDeleteClick'");
        target.mDeleteImage = Utils.castView(view, R.id.deleteImage, "field 'mDeleteImage'", ImageView.class);
        deleteImageView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view,new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the activity's fields can still
        // be reached below.
        VideoEditorActivity target = this.target;
        // Guards against a second unbind, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor so the activity keeps no references to the
        // bound views.
        target.mImageView = null;
        target.mMicProgressButton = null;
        target.mToolbar = null;
        target.mediaSelectorContainer = null;
        target.galleryContainer = null;
        target.mSeekBar = null;
        target.mSeekBarLayout = null;
        target.mEndTime = null;
        target.mGalleryBackgroundView = null;
        target.mToolTipLayout = null;
        target.mMicToolTipLayout = null;
        target.mMicToolTipTextView = null;
        target.mMicToolTipArrow = null;
        target.mTileTooltipLayout = null;
        target.mDefaultVideoImage = null;
        target.mAddMediaButton = null;
        target.mDeleteImage = null;
        // Also drops this binding's own references to the two clickable views.
        addMediaButtonView = null;
        deleteImageView = null;
    }
}
