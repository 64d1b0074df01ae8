/*
 * Binds LazyLoadMeFragment's mLazyLoadFrameLayout to the R.id.lazy_load_me FrameLayout found in
 * the given root view, and nulls that field again in unbind. findRequiredViewAsType requires the
 * view to exist with that type.
 */
package com.zentafen.matchlocal.flows.landing;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class LazyLoadMeFragment_ViewBinding implements Unbinder {
    private LazyLoadMeFragment target;

    public LazyLoadMeFragment_ViewBinding(LazyLoadMeFragment target, View view) {
        this.target = target;

        target.mLazyLoadFrameLayout = Utils.findRequiredViewAsType(view, R.id.lazy_load_me, "field 'mLazyLoadFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LazyLoadMeFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of repeating
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLazyLoadFrameLayout = null;
    }
}
