/*
 * Connects SearchFragment to its layout. The constructor finds four required views by id, stores
 * them in the fragment's fields, and attaches debouncing click listeners that forward taps on the
 * filter and sort views to onFilterClicked and onSortClicked. unbind reverses this by clearing the
 * fields and detaching both listeners, and a second call throws.
 */
package com.zentafen.matchlocal.flows.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.SwipeRefreshLayout;
import com.zentafen.matchlocal.widget.ZeroStateLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View filterView;

  private View sortView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or of a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoSearchResultsLayout = Utils.findRequiredViewAsType(source, R.id.searchZeroState, "field 'mNoSearchResultsLayout'", ZeroStateLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mViewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'mViewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter, "method 'onFilterClicked'");
    filterView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // does not fire onFilterClicked twice.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort, "method 'onSortClicked'");
    sortView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A cleared target marks the binding as already undone, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoSearchResultsLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mViewCount = null;

    // Listeners are removed before the view references are dropped, since these fields are the
    // only references to the clicked views.
    InstrumentationCallbacks.setOnClickListenerCalled(filterView, null);
    filterView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(sortView, null);
    sortView = null;
  }
}
