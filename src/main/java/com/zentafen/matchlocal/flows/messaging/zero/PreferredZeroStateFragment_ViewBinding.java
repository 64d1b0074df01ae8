/*
 * Finds the ZeroStateLayout by id in the given root view and stores it in the fragment's
 * zeroStateLayout field. unbind nulls that field again and may run only once, as its null check on
 * target enforces.
 */
package com.zentafen.matchlocal.flows.messaging.zero;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class PreferredZeroStateFragment_ViewBinding implements Unbinder {
    private PreferredZeroStateFragment target;

    public PreferredZeroStateFragment_ViewBinding(PreferredZeroStateFragment target, View source) {
        this.target = target;
        // Fails if source lacks the id or the view is not a ZeroStateLayout. The quoted field name
        // appears in that message.
        target.zeroStateLayout = Utils.findRequiredViewAsType(source, R.id.zeroStateLayout, "field 'zeroStateLayout'", ZeroStateLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PreferredZeroStateFragment target = this.target;
        if (target == null) {
            // Reached on a second unbind, since the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.zeroStateLayout = null;
    }
}
