/*
 * Connects the interaction list fragment to its recycler view and swipe-refresh layout: the
 * constructor looks each up by id in the source view and writes it into the target's field,
 * failing with an exception naming the field if the view is absent or of another type, and unbind
 * nulls both fields.
 */
package com.zentafen.matchlocal.flows.likes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;

public class FragmentInteractionList_ViewBinding implements Unbinder {

    private FragmentInteractionList target;

    public FragmentInteractionList_ViewBinding(FragmentInteractionList target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FragmentInteractionList target = this.target;
        // A second unbind finds target already null and throws rather than clearing anything
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
