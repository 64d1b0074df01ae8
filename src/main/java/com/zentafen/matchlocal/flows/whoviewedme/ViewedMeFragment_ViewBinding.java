/*
 * Connects ViewedMeFragment to its inflated layout. The constructor looks up the recycler view,
 * the subscription wall, the zero-state layout and the swipe-refresh layout by id, and assigns
 * them to the fragment's fields. unbind sets those fields back to null. No click handlers are
 * attached here, because the fragment sets its own listeners in onCreateView.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class ViewedMeFragment_ViewBinding implements Unbinder {

    private ViewedMeFragment target;

    public ViewedMeFragment_ViewBinding(ViewedMeFragment target, View source) {

        // Non-null until unbind, and used to detect a second unbind.
        this.target = target;

        // Each lookup fails at bind time if the id is missing or the view has another type, so the
        // fragment can use these fields without null checks once bound.
        target.mViewedMeRecyclerView = Utils.findRequiredViewAsType(source, R.id.viewedMeRecylerView, "field 'mViewedMeRecyclerView'", RecyclerView.class);
        target.mSubWallLayout = Utils.findRequiredViewAsType(source, R.id.subwall_layout, "field 'mSubWallLayout'", ZeroStateLayout.class);
        target.mZeroStateLayout = Utils.findRequiredViewAsType(source, R.id.zero_state_layout, "field 'mZeroStateLayout'", ZeroStateLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ViewedMeFragment target = this.target;
        // Unbinding twice throws instead of quietly clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any code that still touches them
        // afterwards fails fast.
        target.mViewedMeRecyclerView = null;
        target.mSubWallLayout = null;
        target.mZeroStateLayout = null;
        target.mSwipeRefreshLayout = null;
    }
}
