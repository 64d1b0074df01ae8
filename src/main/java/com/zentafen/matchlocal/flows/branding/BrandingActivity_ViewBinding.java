/*
 * Connects a BrandingActivity to its layout. The constructor fills the activity's view fields by
 * id and hands click listeners for the sign-up button, the login button and the logo animation to
 * the instrumentation callback. It also reads the animation duration from an integer resource.
 * unbind clears those view fields, detaches the three listeners and throws if it is called again.
 */
package com.zentafen.matchlocal.flows.branding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.matchmobile.R;

public class BrandingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a repeat unbind throw.
     */
    private BrandingActivity target;

    /**
     * These views are kept so that unbind can remove their listeners after the activity's fields
     * are cleared.
     */
    private View signUpButtonView;

    private View loginButtonView;

    private View logoAnimationClickView;

    public BrandingActivity_ViewBinding(final BrandingActivity target, View view) {
        this.target = target;

        // mRootLayout and mBackGroundWave are bound as plain View, so no type check applies to
        // them.
        target.mRootLayout = Utils.findRequiredView(view, R.id.rootLayout, "field 'mRootLayout'");
        signUpButtonView = Utils.findRequiredView(view, R.id.btn_signup, "field 'mSignUpButton' and method 'onSignupClicked'");
        target. mSignUpButton = Utils.castView(signUpButtonView, R.id.btn_signup, "field 'mSignUpButton'", Button.class);
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(signUpButtonView, new DebouncingOnClickListener() {
            // The clicked view is passed on to the sign-up and login handlers; the logo handler
            // takes no argument.
            public void doClick(android.view.View v) {
                target.onSignupClicked(v);
            }
        });
        loginButtonView = Utils.findRequiredView(view, R.id.btn_login, "field 'mBtnLogin' and method 'onLoginClicked'");
        target.mBtnLogin = Utils.castView(loginButtonView, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(loginButtonView, new DebouncingOnClickListener() {
            public void doClick(android.view.View v) {
                target.onLoginClicked(v);
            }
        });
        target.mBrandingSplashLayout = Utils.findRequiredViewAsType(view, R.id.branding_splash_layout, "field 'mBrandingSplashLayout'", RelativeLayout.class);
        target.mBackGroundWave = Utils.findRequiredView(view, R.id.background_wave, "field 'mBackGroundWave'");
        // The same view serves as both the Lottie animation field and the logo's click target.
        logoAnimationClickView = Utils.findRequiredView(view, R.id.match_brand_logo_animation_view, "field 'mMatchLogoAnimationView' and method 'onBrandLogoClicked'");
        target.mMatchLogoAnimationView = Utils.castView(logoAnimationClickView, R.id.match_brand_logo_animation_view, "field 'mMatchLogoAnimationView'", LottieAnimationView.class);
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(logoAnimationClickView, new DebouncingOnClickListener() {
            public void doClick(android.view.View v) {
                target.onBrandLogoClicked();
            }
        });
        target.mWeBelieveLayout = Utils.findRequiredViewAsType(view, R.id.we_believe_layout, "field 'mWeBelieveLayout'", ViewGroup.class);
        target.mBgImageView = Utils.findRequiredViewAsType(view, R.id.bg_image_view, "field 'mBgImageView'", ImageView.class);
        target.mBgImageView2 = Utils.findRequiredViewAsType(view, R.id.bg_image_view2, "field 'mBgImageView2'", ImageView.class);
        // Read from the bound view's resources when binding runs; unbind leaves this int in place
        // because it holds no view.
        target.mAnimationDuration = view.getContext().getResources().getInteger(R.integer.branding_animation_duration);
    }

    @Override
    public void unbind() {
        BrandingActivity target = this.target;
        // A second unbind fails here instead of writing through a null reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mSignUpButton = null;
        target.mBtnLogin = null;
        target.mBrandingSplashLayout = null;
        target.mBackGroundWave = null;
        target.mMatchLogoAnimationView = null;
        target.mWeBelieveLayout = null;
        target.mBgImageView = null;
        target.mBgImageView2 = null;
        // Detaching the listeners drops the references that the anonymous listeners hold to the
        // activity.
        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        logoAnimationClickView.setOnClickListener(null);
        logoAnimationClickView = null;
    }
}
