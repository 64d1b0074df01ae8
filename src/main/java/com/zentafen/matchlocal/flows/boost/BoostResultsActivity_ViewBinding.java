/*
 * Connects a BoostResultsActivity to its inflated layout through Butter Knife. The constructor
 * looks up each required view by id, stores it in the activity's fields, and hands debouncing
 * click listeners for three views to the instrumentation callback; each listener forwards to one
 * activity handler. unbind reverses this: it clears every field the constructor set, removes the
 * listeners from the three views and drops its own view references. The two calls form a strict
 * pair: binding must happen before the activity touches its view fields, and unbind may run only
 * once.
 */
package com.zentafen.matchlocal.flows.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public final class BoostResultsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private BoostResultsActivity target;

    /**
     * The clickable views are held here separately so that unbind can detach their listeners after
     * the activity's fields are cleared.
     */
    private View buyOrGoAgainButtonView;

    private View loadMoreViewsButtonView;

    /**
     * This view is only a click target; no activity field holds it.
     */
    private View noViewsButtonView;

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type, and the
     * quoted text names the field or method in that error.
     */
    public BoostResultsActivity_ViewBinding(final BoostResultsActivity target, View source) {
        this.target = target;

        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
        target.mBoostViewsNoViewsLayout = Utils.findRequiredViewAsType(source, R.id.boost_views_no_views_layout, "field 'mBoostViewsNoViewsLayout'", LinearLayout.class);
        target.mBoostZeroStateSpace = Utils.findRequiredViewAsType(source, R.id.zero_state_space, "field 'mBoostZeroStateSpace'", Space.class);
        target.mBoostFlashIcon = Utils.findRequiredViewAsType(source, R.id.boost_flash_icon, "field 'mBoostFlashIcon'", ImageView.class);
        // The view is looked up as a plain View first, so one reference serves both the typed
        // field and the click listener.
        buyOrGoAgainButtonView = Utils.findRequiredView(source, R.id.boost_views_buy_or_go_again_button, "field 'mBoostViewsBuyOrGoAgainButton' and method 'onBoostViewsBuyOrGoAgainButtonClicked'");
        target.mBoostViewsBuyOrGoAgainButton = Utils.castView(buyOrGoAgainButtonView, R.id.boost_views_buy_or_go_again_button,
            "field 'mBoostViewsBuyOrGoAgainButton'", TextView.class);
        // The debouncing listener ignores repeat clicks that arrive before the main thread has
        // handled the first one, so a double tap runs onBoostViewsBuyOrGoAgainButtonClicked once.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(buyOrGoAgainButtonView, new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View clickedView
            ) {
                target.onBoostViewsBuyOrGoAgainButtonClicked();
            }
        });
        target.mBoostViewsBuyOrGoAgainSpace = Utils.findRequiredViewAsType(source, R.id.boost_views_buy_or_go_again_space, "field 'mBoostViewsBuyOrGoAgainSpace'", Space.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.boost_result_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mBoostViewsText = Utils.findRequiredViewAsType(source, R.id.boost_views_text, "field 'mBoostViewsText'", TextView.class);
        target.mBoostRemainingTime = Utils.findRequiredViewAsType(source, R.id.boost_remaining_time, "field 'mBoostRemainingTime'", TextView.class);
        target.mBoostRemainingText = Utils.findRequiredViewAsType(source, R.id.boost_remaining_text, "field 'mBoostRemainingText'", TextView.class);
        target.mBoostRemainingTextSpace = Utils.findRequiredViewAsType(source, R.id.boost_remaining_text_space, "field 'mBoostRemainingTextSpace'", Space.class);
        // Same pattern as above: one lookup feeds both the mBoostLoadMoreViewsButton field and the
        // listener that calls onBoostLoadMoreViewsClicked.
        loadMoreViewsButtonView = Utils.findRequiredView(source, R.id.boost_load_more_views_button, "field 'mBoostLoadMoreViewsButton' and method 'onBoostLoadMoreViewsClicked'");
        target.mBoostLoadMoreViewsButton = Utils.castView(loadMoreViewsButtonView, R.id.boost_load_more_views_button, "field 'mBoostLoadMoreViewsButton'",
            TextView.class);
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(loadMoreViewsButtonView, new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View clickedView
            ) {
                target.onBoostLoadMoreViewsClicked();
            }
        });
        // The lookup message names only the method, because no field receives this view.
        noViewsButtonView = Utils.findRequiredView(source, R.id.boost_no_views_button, "method 'onBoostNoViewsButtonClicked'");
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(noViewsButtonView, new DebouncingOnClickListener() {
            @Override
            public void doClick(
                android.view.View clickedView
            ) {
                target.onBoostNoViewsButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so that this.target can be cleared before the activity's fields are
        // reset.
        BoostResultsActivity target = this.target;
        // A second unbind fails here instead of writing through a null reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMatchToolbar = null;
        target.mBoostViewsNoViewsLayout = null;
        target.mBoostZeroStateSpace = null;
        target.mBoostFlashIcon = null;
        target.mBoostViewsBuyOrGoAgainButton = null;
        target.mBoostViewsBuyOrGoAgainSpace = null;
        target.mRecyclerView = null;
        target.mBoostViewsText = null;
        target.mBoostRemainingTime = null;
        target.mBoostRemainingText = null;
        target.mBoostRemainingTextSpace = null;
        target.mBoostLoadMoreViewsButton = null;
        // The listeners are removed from the views directly; each anonymous listener holds the
        // activity, so this breaks the link from each view back to it.
        buyOrGoAgainButtonView.setOnClickListener(null);
        buyOrGoAgainButtonView = null;
        loadMoreViewsButtonView.setOnClickListener(null);
        loadMoreViewsButtonView = null;
        noViewsButtonView.setOnClickListener(null);
        noViewsButtonView = null;
    }
}
