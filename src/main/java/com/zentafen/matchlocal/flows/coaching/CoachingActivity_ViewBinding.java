/*
 * Looks up each view the coaching screen needs inside a source view and stores it in the matching
 * field of a CoachingActivity, and unbind later clears those fields. The constructor does every
 * lookup at once, so a missing or wrongly typed view fails there. unbind may run only once per
 * binding.
 */
package com.zentafen.matchlocal.flows.coaching;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;

public final class CoachingActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is what makes a second unbind fail.
     */
    private CoachingActivity target;

    public CoachingActivity_ViewBinding(CoachingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.mMatchToolbar = Utils.findRequiredViewAsType(source, R.id.match_toolbar, "field 'mMatchToolbar'", Toolbar.class);
        target.mCoachingScrollView = Utils.findRequiredViewAsType(source, R.id.coaching_scroll_view, "field 'mCoachingScrollView'", ScrollView.class);
        target.mCoachingCalendarRecyclerView = Utils.findRequiredViewAsType(source, R.id.coaching_calendar_recyclerview, "field 'mCoachingCalendarRecyclerView'", RecyclerView.class);
        target.mCoachingFutureUnlockView = Utils.findRequiredViewAsType(source, R.id.coaching_future_unlock_view, "field 'mCoachingFutureUnlockView'", CoachingFutureUnlockView.class);
        target.mCoachingUnlockView = Utils.findRequiredViewAsType(source, R.id.coaching_unlock_view, "field 'mCoachingUnlockView'", CoachingUnlockView.class);
        target.mCoachingMessageBoxView = Utils.findRequiredViewAsType(source, R.id.coaching_message_box_view, "field 'mCoachingMessageBoxView'", CoachingMessageBoxView.class);
        target.mCoachingProgressView = Utils.findRequiredViewAsType(source, R.id.coaching_progress_view, "field 'mCoachingProgressView'", CoachingProgressView.class);
        // Only a ViewGroup is asked for, so any container type in the layout fits this field.
        target.mCoachingRowsLayout = Utils.findRequiredViewAsType(source, R.id.coaching_rows_layout, "field 'mCoachingRowsLayout'", ViewGroup.class);
        target.mCoachingStatusViewCurrent = Utils.findRequiredViewAsType(source, R.id.coaching_status_view_current, "field 'mCoachingStatusViewCurrent'", CoachingStatusView.class);
        target.mCoachingStatusViewDone = Utils.findRequiredViewAsType(source, R.id.coaching_status_view_done, "field 'mCoachingStatusViewDone'", CoachingStatusView.class);
    }

    @Override
    public void unbind() {
        CoachingActivity target = this.target;
        // A second call finds target already null and fails instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding keeps no reference to the activity afterwards.
        this.target = null;

        // Dropping each reference means the activity no longer holds these views.
        target.mMatchToolbar = null;
        target.mCoachingScrollView = null;
        target.mCoachingCalendarRecyclerView = null;
        target.mCoachingFutureUnlockView = null;
        target.mCoachingUnlockView = null;
        target.mCoachingMessageBoxView = null;
        target.mCoachingProgressView = null;
        target.mCoachingRowsLayout = null;
        target.mCoachingStatusViewCurrent = null;
        target.mCoachingStatusViewDone = null;
    }
}
