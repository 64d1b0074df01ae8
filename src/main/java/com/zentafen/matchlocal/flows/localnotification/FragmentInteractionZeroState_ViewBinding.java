/*
 * Connects FragmentInteractionZeroState to its layout: the constructor stores the text view, the
 * grid and both buttons in the fragment's fields and registers click listeners that call
 * onSubscribeClicked and onGoSearchClicked. The listeners are DebouncingOnClickListener instances
 * set through InstrumentationCallbacks.setOnClickListenerCalled, so rapid repeated clicks are
 * suppressed. Both button views are also kept here so unbind can remove their listeners after
 * clearing the fragment's fields.
 */
package com.zentafen.matchlocal.flows.localnotification;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class FragmentInteractionZeroState_ViewBinding implements Unbinder {
    private FragmentInteractionZeroState target;

    private View subscribeView;
    private View goSearchView;

    public FragmentInteractionZeroState_ViewBinding(final FragmentInteractionZeroState target, View source) {
        this.target = target;

        target.mZeroStateTextView = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view, "field 'mZeroStateTextView'", TextView.class);
        target.mZeroStateRecyclerView = Utils.findRequiredViewAsType(source, R.id.zero_state_recycler_view, "field 'mZeroStateRecyclerView'", RecyclerView.class);
        // One lookup fills both the fragment's field and the local reference that unbind uses
        // later.
        subscribeView = target.mSubscribeButton = Utils.findRequiredView(source, R.id.btnSubscribe, "field 'mSubscribeButton' and method 'onSubscribeClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(subscribeView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubscribeClicked();
            }
        });
        goSearchView = target.mGo2SearchButton = Utils.findRequiredView(source, R.id.btnGo2Search, "field 'mGo2SearchButton' and method 'onGoSearchClicked'");
        InstrumentationCallbacks.setOnClickListenerCalled(goSearchView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoSearchClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FragmentInteractionZeroState target = this.target;
        // target is cleared before the fields, so any later unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZeroStateTextView = null;
        target.mZeroStateRecyclerView = null;
        target.mSubscribeButton = null;
        target.mGo2SearchButton = null;

        // Removing the listener means the button no longer holds a reference back to the fragment.
        subscribeView.setOnClickListener(null);
        subscribeView = null;

        goSearchView.setOnClickListener(null);
        goSearchView = null;
    }
}
