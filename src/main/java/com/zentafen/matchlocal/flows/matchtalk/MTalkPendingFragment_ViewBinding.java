/*
 * Wires the fragment's six view fields to their views in the inflated layout and clears them again
 * on unbind. The constructor looks each view up by id and type, and Utils.findRequiredViewAsType
 * throws if a required view is missing or of the wrong class; unbind nulls the fields and refuses
 * a second call.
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

public class MTalkPendingFragment_ViewBinding implements Unbinder {
    private MTalkPendingFragment target;

    public MTalkPendingFragment_ViewBinding(MTalkPendingFragment target, View source) {
        // Keeping the target lets unbind detect a second call, since it is set to null the first
        // time.
        this.target = target;

        target.mPendingListRecyclerView = Utils.findRequiredViewAsType(source, R.id.pending_list_recycler_view, "field 'mPendingListRecyclerView'", SuperRecyclerView.class);
        target.mZeroStateTextViewHeader = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view_header, "field 'mZeroStateTextViewHeader'", TextView.class);
        target.mActionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'mActionButton'", Button.class);
        target.mZeroStateTextViewBody = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view_body, "field 'mZeroStateTextViewBody'", TextView.class);
        target.mZeroStateRecyclerView = Utils.findRequiredViewAsType(source, R.id.zero_state_recycler_view, "field 'mZeroStateRecyclerView'", RecyclerView.class);
        target.mPhoneImage = Utils.findRequiredViewAsType(source, R.id.mphone_image, "field 'mPhoneImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        MTalkPendingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views of the torn-down layout.
        target.mPendingListRecyclerView = null;
        target.mZeroStateTextViewHeader = null;
        target.mActionButton = null;
        target.mZeroStateTextViewBody = null;
        target.mZeroStateRecyclerView = null;
        target.mPhoneImage = null;
    }
}
