/*
 * Binds ReportConcernMoreActivity's one toolbar field from a source view, and fails if the id is
 * missing. unbind clears the field and throws if it is called again after the first time.
 */
package com.zentafen.matchlocal.flows.profile;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public class ReportConcernMoreActivity_ViewBinding implements Unbinder {
    private ReportConcernMoreActivity target;

    public ReportConcernMoreActivity_ViewBinding(final ReportConcernMoreActivity target, final View source) {
        this.target = target;

        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
    }

    public void unbind() {
        final ReportConcernMoreActivity target = this.target;
        // Because target is nulled on the first call, a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMatchToolbar = null;
    }
}
