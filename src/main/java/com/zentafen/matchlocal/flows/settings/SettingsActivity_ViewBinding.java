/*
 * Wires the settings screen. It looks up fifteen views in the supplied root and stores them in
 * SettingsActivity fields, and it attaches debounced click listeners to thirteen views, each
 * forwarding to one handler method on the activity. Five of the clicked views also fill a field;
 * the other eight are held only by this binding's private View fields. unbind reverses both halves
 * by nulling the activity's fields and then detaching every listener, and it may run only once per
 * binding.
 */
package com.zentafen.matchlocal.flows.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public final class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * These references are kept so unbind can detach each listener. For views with no matching
     * activity field, such as the test, feature, policy and sign-out entries, they are the only
     * handles the binding has.
     */
    private View learnAboutPrivateModeView;
    private View pushNotificationsView;
    private View missedConnectionView;
    private View phoneVerificationView;
    private View abTestsButton;
    private View featuresButton;
    private View emailNotificationsView;
    private View termsOfUseView;
    private View privacyPolicyView;
    private View cookiePolicyView;
    private View datingSafetyTipsView;
    private View signOutView;
    private View manageAccountView;

    /**
     * source must already contain every listed id, so the activity's content view has to be set
     * before construction. The first missing or mistyped view aborts binding with an exception
     * naming the field or method in the quoted text, and fields assigned before it stay assigned.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mMatchToolbar'", Toolbar.class);
        target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.username_text_view, "field 'mUsernameTextView'", TextView.class);
        target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'mEmailTextView'", TextView.class);
        target.mVisibilityRadioGroup = Utils.findRequiredViewAsType(source, R.id.visibility_radio_group, "field 'mVisibilityRadioGroup'", RadioGroup.class);
        target.mPrivateRadioButton = Utils.findRequiredViewAsType(source, R.id.private_radio_button, "field 'mPrivateRadioButton'", RadioButton.class);
        // findRequiredView followed by castView is used where one view feeds both a field and a
        // listener: the typed copy goes to the activity, and the untyped reference is saved for
        // unbind.
        view = Utils.findRequiredView(source, R.id.learn_about_private_mode_text_view, "field 'mLearnAboutPrivateModeTextView' and method 'onLearnMoreAboutPrivateMode'");
        target.mLearnAboutPrivateModeTextView = Utils.castView(view, R.id.learn_about_private_mode_text_view, "field 'mLearnAboutPrivateModeTextView'", TextView.class);
        learnAboutPrivateModeView = view;
        // click listeners are attached through the AppDynamics runtime
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The anonymous class captures the final constructor parameter target, not
                // this.target, so it would keep calling the activity even after unbind nulls the
                // field; detaching the listener in unbind is what stops these calls.
                target.onLearnMoreAboutPrivateMode();
            }
        });
        // Plain field lookups are interleaved with the listener bindings; the order matters only
        // in that an earlier failure stops all later assignments.
        target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'mVersionTextView'", TextView.class);
        target.mCopyrightTextView = Utils.findRequiredViewAsType(source, R.id.copyright_text_view, "field 'mCopyrightTextView'", TextView.class);
        target.mSiteCode1ExtraHelpLayout = Utils.findRequiredViewAsType(source, R.id.site_code_1_extra_help, "field 'mSiteCode1ExtraHelpLayout'", LinearLayout.class);
        // The pushNotificationsTextView id fills mNotificationsTextView. Field and id names differ
        // here and again for emailNotificationsTextView below, so a layout change must keep the
        // id, not the field name, in step.
        view = Utils.findRequiredView(source, R.id.pushNotificationsTextView, "field 'mNotificationsTextView' and method 'onNotificationsClicked'");
        target.mNotificationsTextView = Utils.castView(view, R.id.pushNotificationsTextView, "field 'mNotificationsTextView'", TextView.class);
        pushNotificationsView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNotificationsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.missed_connection_layout, "field 'mMissedConnectionLayout' and method 'onMissedConnectionClicked'");
        target.mMissedConnectionLayout = Utils.castView(view, R.id.missed_connection_layout, "field 'mMissedConnectionLayout'", LinearLayout.class);
        missedConnectionView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMissedConnectionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_verification_layout, "field 'mPhoneVerificationLayout' and method 'onPhoneVerificationClicked'");
        target.mPhoneVerificationLayout = Utils.castView(view, R.id.phone_verification_layout, "field 'mPhoneVerificationLayout'", LinearLayout.class);
        phoneVerificationView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPhoneVerificationClicked();
            }
        });
        // The debug layout and tracking switch are required like every other view, so the layout
        // must contain them whatever their visibility.
        target.mDebugLayout = Utils.findRequiredViewAsType(source, R.id.debugLayout, "field 'mDebugLayout'", RelativeLayout.class);
        target.mTrackingBatchToggleSwitch = Utils.findRequiredViewAsType(source, R.id.tracking_batch_toggle_switch, "field 'mTrackingBatchToggleSwitch'", SwitchCompat.class);
        // Only a method is named in the description because this button fills no activity field;
        // abTestsButton is its sole reference.
        view = Utils.findRequiredView(source, R.id.ab_tests_button, "method 'launchAbTestsController'");
        abTestsButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.launchAbTestsController();
            }
        });
        view = Utils.findRequiredView(source, R.id.featuresButton, "method 'launchFeaturesScreen'");
        featuresButton = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.launchFeaturesScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.emailNotificationsTextView, "field 'mTextAlertsTextView' and method 'onTextAlertsClicked'");
        target.mTextAlertsTextView = Utils.castView(view, R.id.emailNotificationsTextView, "field 'mTextAlertsTextView'", TextView.class);
        emailNotificationsView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTextAlertsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.terms_of_use, "method 'onTermsOfUseClicked'");
        termsOfUseView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTermsOfUseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyPolicyClicked'");
        privacyPolicyView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPrivacyPolicyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cookie_policy, "method 'onCookiePolicyClocked'");
        cookiePolicyView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Each doClick calls the activity method by its exact name, so renaming a handler
                // in the activity needs the same change here.
                target.onCookiePolicyClocked();
            }
        });
        view = Utils.findRequiredView(source, R.id.dating_safety_tips, "method 'onDatingSatefyTipsClicked'");
        datingSafetyTipsView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDatingSatefyTipsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonSignOut, "method 'onSignOutClicked'");
        signOutView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSignOutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.manageAccountTextView, "method 'onManageClicked'");
        manageAccountView = view;
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onManageClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // Reading target into a local and nulling the field before any other work makes a second
        // call throw instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared so the activity holds no view references after unbinding; all fifteen
        // fields bound in the constructor appear here.
        target.mMatchToolbar = null;
        target.mUsernameTextView = null;
        target.mEmailTextView = null;
        target.mVisibilityRadioGroup = null;
        target.mPrivateRadioButton = null;
        target.mLearnAboutPrivateModeTextView = null;
        target.mVersionTextView = null;
        target.mCopyrightTextView = null;
        target.mSiteCode1ExtraHelpLayout = null;
        target.mNotificationsTextView = null;
        target.mTextAlertsTextView = null;
        target.mMissedConnectionLayout = null;
        target.mPhoneVerificationLayout = null;
        target.mDebugLayout = null;
        target.mTrackingBatchToggleSwitch = null;

        // Listeners are removed with setOnClickListener(null) on the saved views. Without this, a
        // view still attached to the window could invoke a handler on an activity whose fields are
        // already null.
        learnAboutPrivateModeView.setOnClickListener(null);
        learnAboutPrivateModeView = null;
        pushNotificationsView.setOnClickListener(null);
        pushNotificationsView = null;
        missedConnectionView.setOnClickListener(null);
        missedConnectionView = null;
        phoneVerificationView.setOnClickListener(null);
        phoneVerificationView = null;
        abTestsButton.setOnClickListener(null);
        abTestsButton = null;
        featuresButton.setOnClickListener(null);
        featuresButton = null;
        emailNotificationsView.setOnClickListener(null);
        emailNotificationsView = null;
        termsOfUseView.setOnClickListener(null);
        termsOfUseView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        cookiePolicyView.setOnClickListener(null);
        cookiePolicyView = null;
        datingSafetyTipsView.setOnClickListener(null);
        datingSafetyTipsView = null;
        signOutView.setOnClickListener(null);
        signOutView = null;
        // Each of the thirteen saved views is handled in this block, so a new clickable view added
        // to the constructor needs a matching pair of lines here.
        manageAccountView.setOnClickListener(null);
        manageAccountView = null;
    }
}
