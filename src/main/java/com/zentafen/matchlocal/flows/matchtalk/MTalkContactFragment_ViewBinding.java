/*
 * Populates MTalkContactFragment's list, zero-state and phone image fields from the fragment's
 * view by id; each lookup is required and must match the declared type, or binding fails with an
 * exception naming the field. No click handlers are bound here, so unbind only has to null the six
 * fields; it clears the target first and throws if it runs again.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zentafen.android.matchmobile.R;

public class MTalkContactFragment_ViewBinding implements Unbinder {
    private MTalkContactFragment target;

    public MTalkContactFragment_ViewBinding(MTalkContactFragment target, View source) {
        this.target = target;
        // The list is bound as SuperRecyclerView, which the fragment relies on for its refresh
        // listener and spinner; a plain RecyclerView at this id would fail the type check.
        target.mConnectionListRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list_recycler_view, "field 'mConnectionListRecyclerView'", SuperRecyclerView.class);
        target.mZeroStateTextViewHeader = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view_header, "field 'mZeroStateTextViewHeader'", TextView.class);
        target.mActionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'mActionButton'", Button.class);
        target.mZeroStateTextViewBody = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view_body, "field 'mZeroStateTextViewBody'", TextView.class);
        target.mPhoneImage = Utils.findRequiredViewAsType(source, R.id.mphone_image, "field 'mPhoneImage'", ImageView.class);
        target.mZeroStateRecyclerView = Utils.findRequiredViewAsType(source, R.id.zero_state_recycler_view, "field 'mZeroStateRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MTalkContactFragment target = this.target;
        // Second and later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConnectionListRecyclerView = null;
        target.mZeroStateTextViewHeader = null;
        target.mActionButton = null;
        target.mZeroStateTextViewBody = null;
        target.mPhoneImage = null;
        target.mZeroStateRecyclerView = null;
    }
}
