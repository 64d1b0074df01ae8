/*
 * Wraps an already inflated view that contains the toolbar, for a screen whose layout includes the
 * toolbar.
 */
package com.zentafen.matchlocal.flows.matchevents;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zentafen.android.matchmobile.R;

/**
 * View binding of include_toolbar: the screen's toolbar, found inside the root it is bound to.
 */
public final class IncludeToolbarBinding implements ViewBinding {

    private final View root;
    public final Toolbar toolbar;

    private IncludeToolbarBinding(View root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    /**
     * Fails at once with a NullPointerException naming the id when root holds no toolbar, so
     * toolbar is never null once bound.
     */
    public static IncludeToolbarBinding bind(View root) {
        // findViewById searches root and all its descendants, so root may be the whole screen
        // rather than the toolbar itself.
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: toolbar");
        }
        return new IncludeToolbarBinding(root, toolbar);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
