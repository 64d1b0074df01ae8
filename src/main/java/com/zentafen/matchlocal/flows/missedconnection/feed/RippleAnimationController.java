/*
 * Runs a repeating ripple effect over a view. start shows the backfill layout, plays a scale-in on
 * the center image and queues message 1 for 500 ms later. Each time the handler receives that
 * message while isAnimating is true, it starts a ripple and queues the next one. stop clears the
 * flag, stops the ripple, hides the backfill and drops any queued message, which ends the loop.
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

public class RippleAnimationController {

    private RippleAnimation rippleView;
    private RelativeLayout backFillLayout;
    private Animation scaleInAnimation;
    private ImageView centerImageView;
    private boolean isAnimating = false;

    /**
     * Only message code 1 is used, both when posting and in removeMessages.
     */
    private Handler handler = new AnimationHandler(this);

    public RippleAnimationController(View view) {
        backFillLayout = (RelativeLayout) view.findViewById(R.id.backFillAnimation);
        rippleView = (RippleAnimation) view.findViewById(R.id.rippleAnimationView);
        scaleInAnimation = AnimationUtils.loadAnimation(rippleView.getContext(), R.anim.scale_in);
        centerImageView = (ImageView) rippleView.findViewById(R.id.centerImage);
        loadAnimation();
    }

    private void cancelPendingMessages() {
        handler.removeMessages(1);
    }

    public void start() {
        isAnimating = true;
        backFillLayout.setVisibility(View.VISIBLE);
        centerImageView.startAnimation(scaleInAnimation);
        handler.sendEmptyMessageDelayed(1, 500);
    }

    public void stop() {
        isAnimating = false;
        rippleView.stopRipple();
        backFillLayout.setVisibility(View.GONE);
        // Clearing isAnimating stops a message already being handled from scheduling another.
        // Removing queued messages stops the next one from firing at all.
        cancelPendingMessages();
    }

    private void loadAnimation() {
        scaleInAnimation = AnimationUtils.loadAnimation(rippleView.getContext(), R.anim.scale_in);
    }

    /**
     * The handler is static and keeps only a weak reference, so queued messages do not keep the
     * controller or its views reachable. If the controller has been collected, incoming messages
     * are ignored.
     */
    private static class AnimationHandler extends Handler {
        private final WeakReference<RippleAnimationController> owner;

        AnimationHandler(RippleAnimationController owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            RippleAnimationController controller = owner.get();
            if (controller != null && msg.what == 1) {
                if (controller.isAnimating) {
                    controller.rippleView.startRipple();
                    // The ripples are spaced at twice the ripple's duration, so a 1000 ms ripple
                    // is followed by the next one after 2000 ms.
                    sendEmptyMessageDelayed(1, controller.rippleView.getDurationInMs() * 2);
                }
            }
        }
    }
}
