/*
 * Connects the non-subscriber received-likes fragment to its zero-state layout, found by id in the
 * source view with an exception naming the field if absent or of another type; unbind nulls it.
 */
package com.zentafen.matchlocal.flows.likes.zero;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class ReceivedNonSubNonZeroStateFragment_ViewBinding implements Unbinder {

    private ReceivedNonSubNonZeroStateFragment target;

    public ReceivedNonSubNonZeroStateFragment_ViewBinding(ReceivedNonSubNonZeroStateFragment target, View source) {
        this.target = target;

        target.zeroStateLayout = Utils.findRequiredViewAsType(source, R.id.zeroStateLayout, "field 'zeroStateLayout'", ZeroStateLayout.class);
    }

    @Override
    public void unbind() {
        ReceivedNonSubNonZeroStateFragment target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zeroStateLayout = null;
    }
}
