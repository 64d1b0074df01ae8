/*
 * Inflates the events screen layout and holds its web view and progress view for the activity that
 * shows them.
 */
package com.zentafen.matchlocal.flows.matchevents;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;

/**
 * View binding of activity_match_events: the events web view and its loading spinner.
 */
public final class ActivityMatchEventsBinding implements ViewBinding {

    private final View root;
    public final WebView webView;
    public final View progressBar;

    private ActivityMatchEventsBinding(View root) {
        this.root = root;
        // Neither lookup is checked, so a field is null when the layout has no view with that id.
        webView = root.findViewById(R.id.webView);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public static ActivityMatchEventsBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent, so the caller attaches it, for example with
        // setContentView(binding.getRoot()).
        return new ActivityMatchEventsBinding(inflater.inflate(R.layout.activity_match_events, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
