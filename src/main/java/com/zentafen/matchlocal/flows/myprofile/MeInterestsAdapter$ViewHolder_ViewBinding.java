/*
 * Fills the four view fields of a MeInterestsAdapter.ViewHolder from its item view by id and type,
 * and unbind nulls them again; target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class MeInterestsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MeInterestsAdapter.ViewHolder target;

    public MeInterestsAdapter$ViewHolder_ViewBinding(MeInterestsAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or the view has the wrong type, so the item
        // layout must contain all four views with these types.
        target.interestIcon = Utils.findRequiredViewAsType(source, R.id.interests_icon, "field 'interestIcon'", ImageView.class);
        target.interestText = Utils.findRequiredViewAsType(source, R.id.interests_text, "field 'interestText'", TextView.class);
        target.selectedView = Utils.findRequiredViewAsType(source, R.id.selected_item, "field 'selectedView'", ImageView.class);
        target.interestTick = Utils.findRequiredViewAsType(source, R.id.interests_tick, "field 'interestTick'", ImageView.class);
    }

    @Override
    public void unbind() {
        MeInterestsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.interestIcon = null;
        target.interestText = null;
        target.selectedView = null;
        target.interestTick = null;
    }
}
