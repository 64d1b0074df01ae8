/*
 * Binds the album list screen's toolbar field from the given root view and clears it on unbind.
 * The target reference is dropped on the first unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.zentafen.matchlocal.flows.facebook;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class FacebookPhotoAlbumsActivity_ViewBinding implements Unbinder {
    private FacebookPhotoAlbumsActivity target;

    public FacebookPhotoAlbumsActivity_ViewBinding(FacebookPhotoAlbumsActivity target, View source) {
        this.target = target;

        // The view with id match_toolbar must exist in source and be a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        FacebookPhotoAlbumsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
