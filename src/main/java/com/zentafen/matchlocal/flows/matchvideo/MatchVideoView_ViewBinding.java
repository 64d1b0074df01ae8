/*
 * Wires a MatchVideoView to three child views of the given root. The constructor looks up title,
 * description and recyclerView by id and type, and throws if any is missing or is of another
 * class; unbind nulls those fields so the view no longer holds them.
 */
package com.zentafen.matchlocal.flows.matchvideo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MatchVideoView_ViewBinding implements Unbinder {
    private MatchVideoView target;

    public MatchVideoView_ViewBinding(MatchVideoView target, View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(view, com.zentafen.android.matchmobile.R.id.description, "field 'description'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, com.zentafen.android.matchmobile.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MatchVideoView target = this.target;
        // The field is nulled on the first call, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.description = null;
        target.recyclerView = null;
    }
}
