/*
 * Runs a repeating ripple pulse over a view. startPulse shows the back-fill layout, scales in the
 * centre image and posts message 1 after 500 ms. Each handled message restarts the ripple and
 * posts itself again while the pulsing flag holds. stopPulse clears the flag, stops the ripple,
 * hides the back-fill and drops pending messages. The handler holds the controller weakly, so the
 * loop also ends once the controller is gone.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.RippleAnimation;

import java.lang.ref.WeakReference;

/**
 * Controls start/stop for the pulse animation.
 */
public class PulseAnimationController {
    private RippleAnimation rippleView;
    private boolean pulsing = false;
    private RelativeLayout backFillLayout;
    private ImageView centerImage;
    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so the controller
     * must be built on a looper thread such as the main thread.
     */
    private Handler handler = new PulseHandler(this);
    private Animation scaleInAnimation;

    public PulseAnimationController(View view) {
        backFillLayout = view.findViewById(R.id.backFillAnimation);
        rippleView = view.findViewById(R.id.rippleAnimationView);
        this.scaleInAnimation = AnimationUtils.loadAnimation(rippleView.getContext(), R.anim.scale_in);
        centerImage =  rippleView.findViewById(R.id.centerImage);
        initAnimation();
    }

    private void cancelPendingMessages() {
        handler.removeMessages(1);
    }

    /**
     * Starts a pulse animator to run a pulse animations repeatedly until stopPulse is called.
     */
    public void startPulse() {
        pulsing = true;
        backFillLayout.setVisibility(View.VISIBLE);
        centerImage.startAnimation(scaleInAnimation);
        // The first ripple starts 500 ms after the scale-in begins.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Stops an in progress pulse animation, if any, removing any pending messages.
     */
    public void stopPulse() {
        pulsing = false;
        rippleView.stopRippleAnimation();
        backFillLayout.setVisibility(View.GONE);
        // Removing message 1 breaks the self-reposting loop; the cleared flag also stops any
        // message already being handled from posting again.
        cancelPendingMessages();
    }

    private void initAnimation() {
        scaleInAnimation = AnimationUtils.loadAnimation(rippleView.getContext(), R.anim.scale_in);
    }

    private static class PulseHandler extends Handler {
        private final WeakReference<PulseAnimationController> owner;


        PulseHandler(PulseAnimationController owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            PulseAnimationController controller = owner.get();
            // A collected controller or any other message code falls through without reposting,
            // which ends the loop.
            if (controller != null && msg.what == 1) {
                if (controller.pulsing) {
                    controller.rippleView.startRippleAnimation();
                    // Waits twice the ripple length between starts; a ripple of 1000 ms, for
                    // example, repeats every 2000 ms.
                    sendEmptyMessageDelayed(1, controller.rippleView.getDurationInMs() * 2);
                }
            }
        }
    }

}
