/*
 * Fills the six view fields of MTalkVoicemailFragment from an inflated view by resource id, and
 * clears them again on unbind. After unbind the fragment's view fields are null, so touching them
 * throws. A binding can be unbound only once.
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

public class MTalkVoicemailFragment_ViewBinding implements Unbinder {
    private MTalkVoicemailFragment target;

    /**
     * Each lookup fails with an exception naming the field if the id is absent from source or the
     * view has a different type.
     */
    public MTalkVoicemailFragment_ViewBinding(MTalkVoicemailFragment view, View source) {
        this.target = view;
        view.mVoicemailListRecyclerView = Utils.findRequiredViewAsType(source, R.id.voicemail_list_recycler_view, "field 'mVoicemailListRecyclerView'", SuperRecyclerView.class);
        view.mZeroStateTextViewHeader = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view_header, "field 'mZeroStateTextViewHeader'", TextView.class);
        view.mActionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'mActionButton'", Button.class);
        view.mZeroStateTextViewBody = Utils.findRequiredViewAsType(source, R.id.zero_state_text_view_body, "field 'mZeroStateTextViewBody'", TextView.class);
        view.mZeroStateRecyclerView = Utils.findRequiredViewAsType(source, R.id.zero_state_recycler_view, "field 'mZeroStateRecyclerView'", RecyclerView.class);
        view.mPhoneImage = Utils.findRequiredViewAsType(source, R.id.mphone_image, "field 'mPhoneImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        MTalkVoicemailFragment target = this.target;
        // The target is cleared before the fields, so a second unbind hits this guard and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mVoicemailListRecyclerView = null;
        target.mZeroStateTextViewHeader = null;
        target.mActionButton = null;
        target.mZeroStateTextViewBody = null;
        target.mZeroStateRecyclerView = null;
        target.mPhoneImage = null;
    }
}
