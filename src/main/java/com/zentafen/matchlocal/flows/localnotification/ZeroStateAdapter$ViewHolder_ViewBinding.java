/*
 * Binds a ZeroStateAdapter.ViewHolder to its row by assigning the zero_state_image and
 * zero_state_text views into the holder, and nulls both on unbind. A missing id or a mismatched
 * view type makes construction fail. A second unbind throws IllegalStateException because the
 * first one clears target.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class ZeroStateAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ZeroStateAdapter.ViewHolder target;

    public ZeroStateAdapter$ViewHolder_ViewBinding(ZeroStateAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.zero_state_image, "field 'imageView'",
                CircleImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.zero_state_text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        ZeroStateAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}
