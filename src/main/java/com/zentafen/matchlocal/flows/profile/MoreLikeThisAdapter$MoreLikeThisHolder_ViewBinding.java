/*
 * Fills the view fields of a MoreLikeThisAdapter.MoreLikeThisHolder from an item view and clears
 * them again, as a ButterKnife Unbinder. The constructor finds each view in the source by resource
 * id and assigns it to the matching holder field. unbind nulls those fields and the stored target,
 * so the holder stops referencing the views.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class MoreLikeThisAdapter$MoreLikeThisHolder_ViewBinding implements Unbinder {
    private MoreLikeThisAdapter.MoreLikeThisHolder target;

    public MoreLikeThisAdapter$MoreLikeThisHolder_ViewBinding(MoreLikeThisAdapter.MoreLikeThisHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is not in source or the view
        // has another type, and names the quoted field in the message.
        target.mHandle = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mHandle'", TextView.class);
        target.mUserImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mUserImage'", ImageView.class);
        target.mSearchOnlineStatusImageView = Utils.findRequiredViewAsType(source, R.id.search_online_status_image_view, "field 'mSearchOnlineStatusImageView'", OnlineStatusImageView.class);
        target.mLocationSummary = Utils.findRequiredViewAsType(source, R.id.ageLocSummary, "field 'mLocationSummary'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreLikeThisAdapter.MoreLikeThisHolder target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mHandle = null;
        target.mUserImage = null;
        target.mSearchOnlineStatusImageView = null;
        target.mLocationSummary = null;
    }
}
