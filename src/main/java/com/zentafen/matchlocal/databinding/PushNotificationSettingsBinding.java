/*
 * Gathers the push-notification settings views once after inflation: the toolbar, a Lottie loading
 * animation and eight ToggleSettingView rows, one per kind of push. No listeners or state live
 * here. getRoot returns the inflated tree for the caller to attach.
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
 * View binding of push_notification_settings: one toggle row per push type and the loading
 * animation.
 */
public final class PushNotificationSettingsBinding implements ViewBinding {

    private final View root;
    public final Toolbar toolbar;
    public final LottieAnimationView loadingAnimationView;
    public final ToggleSettingView newMatchesToggle;
    public final ToggleSettingView messagesToggle;
    /**
     * Each field name matches its R.id name, including the two that end in ToggleSettingView.
     */
    public final ToggleSettingView superLikesToggleSettingView;
    public final ToggleSettingView profileViewsToggle;
    public final ToggleSettingView likesToggle;
    public final ToggleSettingView viewedMeToggle;
    public final ToggleSettingView promotionsToggle;
    public final ToggleSettingView matchEventsToggleSettingView;

    private PushNotificationSettingsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        // The animation view is only looked up here; starting, stopping or hiding it is not done
        // in this class.
        loadingAnimationView = root.findViewById(R.id.loadingAnimationView);
        newMatchesToggle = root.findViewById(R.id.newMatchesToggle);
        messagesToggle = root.findViewById(R.id.messagesToggle);
        superLikesToggleSettingView = root.findViewById(R.id.superLikesToggleSettingView);
        profileViewsToggle = root.findViewById(R.id.profileViewsToggle);
        likesToggle = root.findViewById(R.id.likesToggle);
        viewedMeToggle = root.findViewById(R.id.viewedMeToggle);
        promotionsToggle = root.findViewById(R.id.promotionsToggle);
        matchEventsToggleSettingView = root.findViewById(R.id.matchEventsToggleSettingView);
    }

    public static PushNotificationSettingsBinding inflate(LayoutInflater inflater) {
        // Not attached to a parent, so layout_ attributes on the root take effect only once the
        // caller adds it to a container.
        return new PushNotificationSettingsBinding(inflater.inflate(R.layout.push_notification_settings, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
