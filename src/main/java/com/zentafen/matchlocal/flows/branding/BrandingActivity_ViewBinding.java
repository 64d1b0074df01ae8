package com.zentafen.matchlocal.flows.branding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.matchmobile.R;

public class BrandingActivity_ViewBinding implements Unbinder {
    private BrandingActivity target;

    private View signUpButtonView;

    private View loginButtonView;

    private View logoAnimationClickView;

    /**
     * target is final because the anonymous handlers capture it.
     */
    public BrandingActivity_ViewBinding(final BrandingActivity target, View view) {
        this.target = target;

        // Bound as a plain View with no class argument, unlike the typed lookups.
        target.mRootLayout = b_2.a(view, R.id.rootLayout, "field 'mRootLayout'");
        signUpButtonView = b_2.a(view, R.id.btn_signup, "field 'mSignUpButton' and method 'onSignupClicked'");
        target. mSignUpButton = b_2.c(signUpButtonView, R.id.btn_signup, "field 'mSignUpButton'", Button.class);
        com.appdynamics.eumagent.runtime.c_2.a(signUpButtonView, new a_2() {
            // Passes the clicked view on. The logo handler below takes none.
            public void a(android.view.View v) {
                target.onSignupClicked(v);
            }
        });
        loginButtonView = b_2.a(view, R.id.btn_login, "field 'mBtnLogin' and method 'onLoginClicked'");
        target.mBtnLogin = b_2.c(loginButtonView, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        com.appdynamics.eumagent.runtime.c_2.a(loginButtonView, new a_2() {
            public void a(android.view.View v) {
                target.onLoginClicked(v);
            }
        });
        target.mBrandingSplashLayout = b_2.b(view, R.id.branding_splash_layout, "field 'mBrandingSplashLayout'", RelativeLayout.class);
        target.mBackGroundWave = b_2.a(view, R.id.background_wave, "field 'mBackGroundWave'");
        // The animation view doubles as a click target, so one lookup serves both the field and
        // the handler.
        logoAnimationClickView = b_2.a(view, R.id.match_brand_logo_animation_view, "field 'mMatchLogoAnimationView' and method 'onBrandLogoClicked'");
        target.mMatchLogoAnimationView = b_2.c(logoAnimationClickView, R.id.match_brand_logo_animation_view, "field 'mMatchLogoAnimationView'", LottieAnimationView.class);
        com.appdynamics.eumagent.runtime.c_2.a(logoAnimationClickView, new a_2() {
            public void a(android.view.View v) {
                target.onBrandLogoClicked();
            }
        });
        target.mWeBelieveLayout = b_2.b(view, R.id.we_believe_layout, "field 'mWeBelieveLayout'", ViewGroup.class);
    }
}
