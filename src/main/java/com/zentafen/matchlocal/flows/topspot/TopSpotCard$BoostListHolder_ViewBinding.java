/*
 * Fills the six view fields of a TopSpotCard.BoostListHolder from its item view and clears them
 * again on unbind. Each lookup is required and typed, so a layout that lacks one of these ids, or
 * holds a view of another class there, fails in this constructor rather than at first use. No
 * listener is set here, because the holder registers its own click handling on the root view.
 */
package com.zentafen.matchlocal.flows.topspot;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class TopSpotCard$BoostListHolder_ViewBinding implements Unbinder {
    private TopSpotCard.BoostListHolder target;

    public TopSpotCard$BoostListHolder_ViewBinding(TopSpotCard.BoostListHolder target, View source) {
        this.target = target;
        // Fields are assigned directly, so the holder must run this before any of them is read.
        target.boostProgressBar = Utils.findRequiredViewAsType(source, R.id.boost_progress_bar, "field 'boostProgressBar'", ProgressBar.class);
        target.boostLogo = Utils.findRequiredViewAsType(source, R.id.boost_logo, "field 'boostLogo'", ImageView.class);
        target.elapsedTime = Utils.findRequiredViewAsType(source, R.id.elapsed_time, "field 'elapsedTime'", TextView.class);
        target.boostChangesElapsedTime = Utils.findRequiredViewAsType(source, R.id.boost_changes_elapsed_time, "field 'boostChangesElapsedTime'", TextView.class);
        target.boostTitle = Utils.findRequiredViewAsType(source, R.id.boost_title, "field 'boostTitle'", TextView.class);
        target.boostSecondLine = Utils.findRequiredViewAsType(source, R.id.boost_see_views, "field 'boostSecondLine'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TopSpotCard.BoostListHolder target = this.target;
        // Only one unbind is allowed, and a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.boostProgressBar = null;
        target.boostLogo = null;
        target.elapsedTime = null;
        target.boostChangesElapsedTime = null;
        target.boostTitle = null;
        target.boostSecondLine = null;
    }
}
