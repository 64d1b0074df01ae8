/*
 * Binds the feature change tutorial fragment's pager, page indicator and two buttons from its
 * layout. It assigns the four view fields on the fragment directly and routes taps on the close
 * and lets-go buttons to the fragment's handlers. unbind nulls those fields and this object's own
 * view references, and may be called only once.
 */
package com.zentafen.matchlocal.flows.tutorials.featurechangetutorial;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class FeatureChangeTutorialFragment_ViewBinding implements Unbinder {
    private FeatureChangeTutorialFragment target;

    private View closeButtonView;
    private View letsGoButtonView;

    public FeatureChangeTutorialFragment_ViewBinding(final FeatureChangeTutorialFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in the message.
        target.mTutorialViewPager = Utils.findRequiredViewAsType(source, R.id.tutorialViewPager, "field 'mTutorialViewPager'", ViewPager.class);
        target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
        view = Utils.findRequiredView(source, R.id.tutorial_close_button, "method 'onCloseButtonClicked$mobile_domesticRelease'");
        // The same close button view serves twice: it is cast to ImageView for the field and also
        // used as the click target.
        target.mCloseButton = Utils.castView(view, R.id.tutorial_close_button, "field 'mCloseButton'", ImageView.class);
        closeButtonView = view;
        // Clicks pass through a debouncing listener, so rapid repeat taps are ignored.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseButtonClicked$mobile_domesticRelease();
            }

        });
        view = Utils.findRequiredView(source, R.id.tutorial_lets_go_button, "method 'onGotItClicked$mobile_domesticRelease'");
        target.mLetsGoButton = Utils.castView(view, R.id.tutorial_lets_go_button, "field 'mLetsGoButton'", Button.class);
        letsGoButtonView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGotItClicked$mobile_domesticRelease();
            }

        });
    }

    @Override
    public void unbind() {
        FeatureChangeTutorialFragment target = this.target;
        // Guards against a second unbind. The fragment's fields are nulled only after this check
        // passes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTutorialViewPager = null;
        target.mCirclePageIndicator = null;
        target.mCloseButton = null;
        target.mLetsGoButton = null;
        closeButtonView = null;
        letsGoButtonView = null;
    }
}
