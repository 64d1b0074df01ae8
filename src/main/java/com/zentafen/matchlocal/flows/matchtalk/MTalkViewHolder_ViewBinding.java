/*
 * Connects a row holder's overflow-menu button to onOverflowMenuClicked through a debouncing
 * listener. On unbind it detaches that listener and drops its references, and a second unbind
 * throws.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MTalkViewHolder_ViewBinding implements Unbinder {
    private MTalkViewHolder target;

    private View viewOverflowMenu;

    public MTalkViewHolder_ViewBinding(final MTalkViewHolder target, View source) {
        this.target = target;

        View view;
        // The button is required; a layout without R.id.overflow_menu makes this lookup throw.
        view = Utils.findRequiredView(source, R.id.overflow_menu, "method 'onOverflowMenuClicked'");
        viewOverflowMenu = view;
        InstrumentationCallbacks.setOnClickListenerCalled(viewOverflowMenu, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOverflowMenuClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MTalkViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the listener stops the view from calling back into the unbound holder.
        viewOverflowMenu.setOnClickListener(null);
        viewOverflowMenu = null;
    }
}
