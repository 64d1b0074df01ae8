/*
 * Wraps an inflated fragment_video_date_call view whose root is a ConstraintLayout and looks up
 * each of its views once, so the call screen code reads them as fields: the two Twilio video
 * views, the card frames around the local video, microphone, camera and report controls, the call
 * header and icon, the end and accept buttons, the time alert and the connectivity message with
 * its background.
 */
package com.zentafen.matchlocal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.twilio.video.VideoTextureView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.videodate.view.CallIconView;
import com.zentafen.matchlocal.flows.videodate.view.TimeAlertView;

/** View binding of fragment_video_date_call: the video-date call page. */
public final class FragmentVideoDateCallBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout so getRoot can return that type rather than View.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout connectingLayout;
    public final VideoTextureView primaryVideoView;
    public final VideoTextureView localVideo;
    public final CardView borderCardView;
    public final CardView localVideoViewContainer;
    public final CardView shadowCardView;
    public final ImageView selfMicImageView;
    public final ImageView switchCameraImageView;
    public final TextView videoPausedTextView;
    public final TextView vibeCheckName;
    public final TextView callHeaderTextView;
    public final CallIconView callIconView;
    public final ImageView reportButton;
    public final ImageView micOffImageView;
    public final TextView endCallTextView;
    public final FloatingActionButton endCallFab;
    public final FloatingActionButton acceptCall;
    public final ImageView closeButton;
    public final TimeAlertView timeAlertView;
    public final TextView connectivityMessage;
    public final View connectivityMessageBackground;

    private FragmentVideoDateCallBinding(ConstraintLayout root) {
        this.root = root;
        // Each lookup searches the root's subtree by id; a missing id leaves its field null, since
        // findViewById returns null rather than throwing.
        connectingLayout = root.findViewById(R.id.connectingLayout);
        primaryVideoView = root.findViewById(R.id.primaryVideoView);
        localVideo = root.findViewById(R.id.localVideo);
        borderCardView = root.findViewById(R.id.borderCardView);
        localVideoViewContainer = root.findViewById(R.id.localVideoViewContainer);
        shadowCardView = root.findViewById(R.id.shadowCardView);
        selfMicImageView = root.findViewById(R.id.selfMicImageView);
        switchCameraImageView = root.findViewById(R.id.switchCameraImageView);
        videoPausedTextView = root.findViewById(R.id.videoPausedTextView);
        vibeCheckName = root.findViewById(R.id.vibeCheckName);
        callHeaderTextView = root.findViewById(R.id.callHeaderTextView);
        callIconView = root.findViewById(R.id.callIconView);
        reportButton = root.findViewById(R.id.reportButton);
        micOffImageView = root.findViewById(R.id.micOffImageView);
        endCallTextView = root.findViewById(R.id.endCallTextView);
        endCallFab = root.findViewById(R.id.endCallFab);
        acceptCall = root.findViewById(R.id.acceptCall);
        closeButton = root.findViewById(R.id.closeButton);
        timeAlertView = root.findViewById(R.id.timeAlertView);
        connectivityMessage = root.findViewById(R.id.connectivityMessage);
        connectivityMessageBackground = root.findViewById(R.id.connectivityMessageBackground);
    }

    public static FragmentVideoDateCallBinding bind(View view) {
        // The cast throws ClassCastException if the given view is not a ConstraintLayout; the view
        // must already be inflated, since bind inflates nothing.
        return new FragmentVideoDateCallBinding((ConstraintLayout) view);
    }

    /**
     * Covariant override of ViewBinding.getRoot, handing callers the ConstraintLayout without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
