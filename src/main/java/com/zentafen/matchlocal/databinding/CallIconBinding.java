/*
 * Inflates the view_call_icon merge layout straight into a given parent and exposes its two
 * progress bars and its avatar image, each looked up once.
 */
package com.zentafen.matchlocal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;

/** View binding of view_call_icon (a merge layout): the call's avatar inside its progress ring. */
public final class CallIconBinding implements ViewBinding {

    private final View root;
    public final ProgressBar progressBackground;
    public final ProgressBar progressBar;
    public final ImageView avatarImageView;

    private CallIconBinding(View root) {
        this.root = root;
        progressBackground = root.findViewById(R.id.progressBackground);
        progressBar = root.findViewById(R.id.progressBar);
        avatarImageView = root.findViewById(R.id.avatarImageView);
    }

    public static CallIconBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout has no root of its own, so LayoutInflater needs a non-null parent with
        // attach true, and the parent itself then serves as the binding's root.
        inflater.inflate(R.layout.view_call_icon, parent, true);
        return new CallIconBinding(parent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
