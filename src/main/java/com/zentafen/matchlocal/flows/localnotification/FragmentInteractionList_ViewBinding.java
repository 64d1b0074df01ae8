/*
 * Connects FragmentInteractionList to its inflated layout: the constructor looks up the
 * RecyclerView and the custom SwipeRefreshLayout by id and stores them in the fragment's fields,
 * failing if either is missing or of the wrong type. unbind clears those fields and the stored
 * target, so it works once and throws IllegalStateException on a second call.
 */
package com.zentafen.matchlocal.flows.localnotification;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;

public class FragmentInteractionList_ViewBinding implements Unbinder {
    private FragmentInteractionList target;

    public FragmentInteractionList_ViewBinding(FragmentInteractionList target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FragmentInteractionList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
