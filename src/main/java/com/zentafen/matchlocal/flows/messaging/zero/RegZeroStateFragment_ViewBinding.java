/*
 * Finds the ZeroStateLayout by id in the given root view and assigns it to the fragment's
 * zeroStateLayout field. unbind nulls that field and throws if called a second time.
 */
package com.zentafen.matchlocal.flows.messaging.zero;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class RegZeroStateFragment_ViewBinding implements Unbinder {
    private RegZeroStateFragment target;

    public RegZeroStateFragment_ViewBinding(RegZeroStateFragment target, View source) {
        this.target = target;
        // Fails if source lacks the id or the view is not a ZeroStateLayout. The quoted name
        // labels the field in that message.
        target.zeroStateLayout = Utils.findRequiredViewAsType(source, R.id.zeroStateLayout, "field 'zeroStateLayout'", ZeroStateLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RegZeroStateFragment target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.zeroStateLayout = null;
    }
}
