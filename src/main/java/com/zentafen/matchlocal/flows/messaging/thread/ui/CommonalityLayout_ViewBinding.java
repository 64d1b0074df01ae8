/*
 * Looks up six views in a given root view by resource id and stores them, typed, into fields of a
 * CommonalityLayout, then clears those fields again on unbind. All lookups happen at once in the
 * constructor. unbind may run only once, because the target reference is the only record of
 * whether the binding is still live.
 */
package com.zentafen.matchlocal.flows.messaging.thread.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class CommonalityLayout_ViewBinding implements Unbinder {
    private CommonalityLayout target;

    /**
     * Each findRequiredViewAsType call fails if source has no view with that id or the view is not
     * of the given class. The quoted string names the field in that failure's message.
     */
    public CommonalityLayout_ViewBinding(CommonalityLayout target, View source) {
        this.target = target;
        target.commonalityProfileImage = Utils.findRequiredViewAsType(source, R.id.commonality_profile_image, "field 'commonalityProfileImage'", ImageView.class);
        target.commonalitiesTitle = Utils.findRequiredViewAsType(source, R.id.commonalities_title, "field 'commonalitiesTitle'", TextView.class);
        target.commonalitiesText = Utils.findRequiredViewAsType(source, R.id.commonalities_text, "field 'commonalitiesText'", TextView.class);
        target.superLikeBadgeImageView = Utils.findRequiredViewAsType(source, R.id.superLikeBadgeImageView, "field 'superLikeBadgeImageView'", ImageView.class);
        target.sparkleStartImageView = Utils.findRequiredViewAsType(source, R.id.sparkleStartImageView, "field 'sparkleStartImageView'", ImageView.class);
        target.sparkleEndImageView = Utils.findRequiredViewAsType(source, R.id.sparkleEndImageView, "field 'sparkleEndImageView'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CommonalityLayout target = this.target;
        if (target == null) {
            // A second unbind lands here, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so even this single unbind marks the binder as
        // spent.
        this.target = null;
        target.commonalityProfileImage = null;
        target.commonalitiesTitle = null;
        target.commonalitiesText = null;
        target.superLikeBadgeImageView = null;
        target.sparkleStartImageView = null;
        target.sparkleEndImageView = null;
    }
}
