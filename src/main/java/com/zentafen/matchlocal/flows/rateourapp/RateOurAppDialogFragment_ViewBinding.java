/*
 * ButterKnife binding for RateOurAppDialogFragment. The constructor looks up the required rating
 * view and assigns it, as a RatingBar, to the fragment's mRatingBar. unbind nulls that field, and
 * a second call throws because the target is already cleared.
 */
package com.zentafen.matchlocal.flows.rateourapp;

import android.view.View;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class RateOurAppDialogFragment_ViewBinding implements Unbinder {
    private RateOurAppDialogFragment target;

    public RateOurAppDialogFragment_ViewBinding(RateOurAppDialogFragment target, View source) {
        this.target = target;

        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'mRatingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be nulled before the fragment's view reference is
        // cleared.
        RateOurAppDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRatingBar = null;
    }
}
