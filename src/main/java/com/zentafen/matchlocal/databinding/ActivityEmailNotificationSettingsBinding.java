/*
 * Finds the email notification settings screen's views once, when the layout is inflated, and
 * keeps them in public final fields for the activity to use. The constructor is private, so
 * inflate is the only way to build a binding. Each field is looked up by its id under the root
 * view, which getRoot returns.
 */
package com.zentafen.matchlocal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.settings.view.ToggleSettingView;

/**
 * View binding of activity_email_notification_settings: the member's address, the fixed e-mail
 * toggles, the list of the server's other e-mail settings and the loading animation.
 */
public final class ActivityEmailNotificationSettingsBinding implements ViewBinding {

    /**
     * The inflated layout's top view; every other field is found beneath it.
     */
    private final View root;
    public final Toolbar toolbar;
    public final LottieAnimationView loadingAnimationView;
    public final RecyclerView settingsRecyclerView;
    public final TextView labelMatchEmailTextView;
    public final TextView valueEmailTextView;
    public final ToggleSettingView emailsEnabledToggleSettingView;
    public final ToggleSettingView likesToggleSettingView;
    public final ToggleSettingView superLikesToggleSettingView;
    public final ToggleSettingView messagesNotifyEmailToggleSettingView;
    public final ToggleSettingView matchesToggleSettingView;
    public final ToggleSettingView specialOffersToggleSettingView;
    public final ToggleSettingView newsToggleSettingView;
    public final ToggleSettingView matchEventsToggleSettingView;

    /**
     * Each lookup searches only below root, so an id that the inflated layout lacks leaves its
     * field null.
     */
    private ActivityEmailNotificationSettingsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        loadingAnimationView = root.findViewById(R.id.loadingAnimationView);
        settingsRecyclerView = root.findViewById(R.id.settingsRecyclerView);
        labelMatchEmailTextView = root.findViewById(R.id.labelMatchEmailTextView);
        valueEmailTextView = root.findViewById(R.id.valueEmailTextView);
        emailsEnabledToggleSettingView = root.findViewById(R.id.emailsEnabledToggleSettingView);
        likesToggleSettingView = root.findViewById(R.id.likesToggleSettingView);
        superLikesToggleSettingView = root.findViewById(R.id.superLikesToggleSettingView);
        messagesNotifyEmailToggleSettingView = root.findViewById(R.id.messagesNotifyEmailToggleSettingView);
        matchesToggleSettingView = root.findViewById(R.id.matchesToggleSettingView);
        specialOffersToggleSettingView = root.findViewById(R.id.specialOffersToggleSettingView);
        newsToggleSettingView = root.findViewById(R.id.newsToggleSettingView);
        matchEventsToggleSettingView = root.findViewById(R.id.matchEventsToggleSettingView);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root gets no layout params from a
     * parent. The caller then sets the root as content, for example with
     * setContentView(binding.getRoot()).
     */
    public static ActivityEmailNotificationSettingsBinding inflate(LayoutInflater inflater) {
        return new ActivityEmailNotificationSettingsBinding(
                inflater.inflate(R.layout.activity_email_notification_settings, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
