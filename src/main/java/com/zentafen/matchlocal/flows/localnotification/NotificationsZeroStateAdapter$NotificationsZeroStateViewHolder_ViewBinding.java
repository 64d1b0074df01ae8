/*
 * Assigns the picture, age and location views of one inflated row into a
 * NotificationsZeroStateAdapter holder and clears them again on unbind. Each lookup fails if its
 * id is missing or points to a view of the wrong type. unbind can run only once: the first call
 * nulls target, so a second call throws IllegalStateException.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class NotificationsZeroStateAdapter$NotificationsZeroStateViewHolder_ViewBinding implements Unbinder {
    private NotificationsZeroStateAdapter.NotificationsZeroStateViewHolder target;

    public NotificationsZeroStateAdapter$NotificationsZeroStateViewHolder_ViewBinding(
            NotificationsZeroStateAdapter.NotificationsZeroStateViewHolder target, View source) {
        this.target = target;

        target.mUserImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mUserImage'", ImageView.class);
        target.mAgeSummary = Utils.findRequiredViewAsType(source, R.id.ageSummary, "field 'mAgeSummary'", TextView.class);
        target.mLocationSummary = Utils.findRequiredViewAsType(source, R.id.locationSummary, "field 'mLocationSummary'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationsZeroStateAdapter.NotificationsZeroStateViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields is what makes a repeated unbind detectable.
        this.target = null;

        target.mUserImage = null;
        target.mAgeSummary = null;
        target.mLocationSummary = null;
    }
}
