/*
 * Binds a ProfileInterestsAdapter.ViewHolder's text and image fields to the interests_icon and
 * selected_item views under an item view, and clears them in unbind. The constructor throws if
 * either id is missing or has the wrong class. unbind throws IllegalStateException if it is called
 * a second time, because the first call nulls target.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class ProfileInterestsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProfileInterestsAdapter.ViewHolder target;

    public ProfileInterestsAdapter$ViewHolder_ViewBinding(ProfileInterestsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.interestIcon = Utils.findRequiredViewAsType(source, R.id.interests_icon, "field 'interestIcon'", TextView.class);
        target.selectedView = Utils.findRequiredViewAsType(source, R.id.selected_item, "field 'selectedView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProfileInterestsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.interestIcon = null;
        target.selectedView = null;
    }
}
