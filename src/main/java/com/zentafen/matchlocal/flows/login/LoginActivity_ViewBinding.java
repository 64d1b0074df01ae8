/*
 * Wires LoginActivity to its inflated layout: the constructor looks up each view by id, stores it
 * into the activity's fields and attaches debounced click handlers that forward to the activity's
 * methods. The raw View of every clickable control is kept in this object so unbind can detach its
 * listener later. The forgot-password button is looked up without the required check and is bound
 * only when the layout has it. unbind reverses the constructor and may run only once; a second
 * call throws.
 */
package com.zentafen.matchlocal.flows.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginButton;
    private View forgotEmailButton;
    private View signUpButton;
    private View forgotPasswordButton;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // or the view has another type, so a layout change surfaces at bind time.
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
        // The view is found once and used both for the field, through castView, and for the click
        // handler; the description names both bindings so a lookup failure reports each of them.
        View view = Utils.findRequiredView(source, R.id.btn_login_with_email_password, "field 'mLoginButton' and method 'onLoginClicked'");
        target.mLoginButton = Utils.castView(view, R.id.btn_login_with_email_password, "field 'mLoginButton'", Button.class);
        // Kept only so unbind can clear the listener.
        loginButton = view;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLoginClicked(clickedView);
            }
        });
        target.mButtonDivider = Utils.findRequiredViewAsType(source, R.id.button_divider, "field 'mButtonDivider'", TextView.class);
        View forgotEmailView = Utils.findRequiredView(source, R.id.btn_forgotten_email, "field 'mBtnForgotEmail'");
        target.mBtnForgotEmail = Utils.castView(forgotEmailView, R.id.btn_forgotten_email, "field 'mBtnForgotEmail'", TextView.class);
        forgotEmailButton = forgotEmailView;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(forgotEmailButton, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onForgotEmailClicked();
            }
        });
        // The sign-up control has no activity field, only a click binding, so this object's own
        // reference is the sole handle unbind uses.
        View signUpView = Utils.findRequiredView(source, R.id.btn_onboarding_sign_up, "method 'onBackToSignupButtonClicked'");
        signUpButton = signUpView;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(signUpButton, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackToSignupButtonClicked(clickedView);
            }
        });

        // The forgot-password button is optional in the layout.
        View forgotPasswordView = source.findViewById(R.id.btn_forgotten_pwd);
        // findViewById returns null when the layout lacks the id, which skips this binding instead
        // of throwing.
        if(forgotPasswordView != null) {
            forgotPasswordButton = forgotPasswordView;
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(forgotPasswordButton, new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onForgotPasswordClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the check above.
        this.target = null;

        target.mEmailEditText = null;
        target.mPasswordEditText = null;
        target.mLoginButton = null;
        target.mButtonDivider = null;
        target.mBtnForgotEmail = null;
        loginButton.setOnClickListener(null);
        loginButton = null;
        forgotEmailButton.setOnClickListener(null);
        forgotEmailButton = null;
        signUpButton.setOnClickListener(null);
        signUpButton = null;
        // Null when the optional button was absent at bind time.
        if (forgotPasswordButton != null) {
            forgotPasswordButton.setOnClickListener(null);
            forgotPasswordButton = null;
        }
    }
}
