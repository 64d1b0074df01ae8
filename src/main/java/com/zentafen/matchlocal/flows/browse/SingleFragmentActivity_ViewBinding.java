/*
 * Fills the toolbar and title view fields of SingleFragmentActivity from the layout by id, and
 * unbind nulls them again; a second unbind throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.browse;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class SingleFragmentActivity_ViewBinding implements Unbinder {
    private SingleFragmentActivity target;

    public SingleFragmentActivity_ViewBinding(SingleFragmentActivity target, View source) {
        this.target = target;

        // Either lookup throws if the id is absent or the view is of another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.matchToolbarTitleTextView, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SingleFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above catches a repeated unbind.
        this.target = null;

        target.mToolbar = null;
        target.mTitleTextView = null;
    }
}
