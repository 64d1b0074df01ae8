/*
 * Wraps the inflated activity_in_app_notification_settings layout and looks up its toolbar,
 * loading animation and toggle once, at construction, so callers read them as fields. inflate
 * builds the tree with no parent, so the layout's own root becomes the binding's root.
 */
package com.zentafen.matchlocal.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.settings.view.ToggleSettingView;

/**
 * View binding of activity_in_app_notification_settings: the one toggle and the loading animation.
 */
public final class ActivityInAppNotificationSettingsBinding implements ViewBinding {

    private final View root;
    public final Toolbar toolbar;
    public final LottieAnimationView loadingAnimationView;
    public final ToggleSettingView toggle;

    private ActivityInAppNotificationSettingsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        loadingAnimationView = root.findViewById(R.id.loadingAnimationView);
        // The toggle field is found under the inAppNotificationsToggle id, not an id matching its
        // field name.
        toggle = root.findViewById(R.id.inAppNotificationsToggle);
    }

    public static ActivityInAppNotificationSettingsBinding inflate(LayoutInflater inflater) {
        return new ActivityInAppNotificationSettingsBinding(
                inflater.inflate(R.layout.activity_in_app_notification_settings, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
