/*
 * Holds the toolbar, title, WebView and progress view of the manage-settings layout, each found
 * once when the layout is inflated. getRoot returns the inflated tree.
 */
package com.zentafen.matchlocal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;

/**
 * View binding of manage_settings: the account-settings web page under its title.
 */
public final class ManageSettingsBinding implements ViewBinding {

    private final View root;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final WebView webView;
    /**
     * Kept as a plain View, so without a cast only View calls such as setVisibility are available.
     */
    public final View progressBar;

    private ManageSettingsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        titleText = root.findViewById(R.id.titleText);
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public static ManageSettingsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, like the other inflate factories here; the
        // caller attaches the root.
        return new ManageSettingsBinding(inflater.inflate(R.layout.manage_settings, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
