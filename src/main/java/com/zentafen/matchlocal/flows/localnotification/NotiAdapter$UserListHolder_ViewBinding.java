/*
 * Wires a NotiAdapter.UserListHolder to the views of one inflated row. The constructor looks up
 * each required view by id and assigns it into the holder's fields. It also attaches debounced
 * click listeners that forward taps on the dots view and the contents view to the holder's
 * handlers. unbind reverses this by clearing the holder's fields and removing both listeners. It
 * can run only once, because a second call finds target null and throws.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class NotiAdapter$UserListHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    private NotiAdapter.UserListHolder target;

    /**
     * Kept only so that unbind can detach the click listeners attached in the constructor.
     */
    private View dotsView;
    private View contentsView;

    public NotiAdapter$UserListHolder_ViewBinding(final NotiAdapter.UserListHolder target,
            View source) {
        this.target = target;

        // Each lookup fails when the id is missing from the row layout or the view has a different
        // type; the quoted string names the field in that error.
        target.mAgeLocation = Utils.findRequiredViewAsType(source, R.id.age_location, "field 'mAgeLocation'", TextView.class);
        target.mMorePhotos = Utils.findRequiredViewAsType(source, R.id.more_photos, "field 'mMorePhotos'", TextView.class);
        target.mActiveStatus = Utils.findRequiredViewAsType(source, R.id.active_status, "field 'mActiveStatus'", TextView.class);
        target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageText'", TextView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mMessageDate'", TextView.class);
        target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", TextView.class);
        target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'",
                CircleImageView.class);
        target.mRffIndicator = Utils.findRequiredViewAsType(source, R.id.rff_indicator, "field 'mRffIndicator'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.interaction_dots, "method 'onDotsClicked'");
        dotsView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before its reset, so a quick
        // double tap on the dots opens one popup rather than two.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDotsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.contents, "method 'onDetailSectionClick'");
        contentsView = view;
        // Taps on the contents area call onDetailSectionClick, which runs the same handleClick
        // path as a tap on the whole row.
        InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDetailSectionClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before nulling the field, so the field resets below can still
        // reach the holder.
        NotiAdapter.UserListHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAgeLocation = null;
        target.mMorePhotos = null;
        target.mActiveStatus = null;
        target.mMessageText = null;
        target.mMessageDate = null;
        target.mHandle = null;
        target.mProfileImage = null;
        target.mRffIndicator = null;

        // Detaching the listeners before dropping the references stops the row views from calling
        // into a holder that has been unbound.
        dotsView.setOnClickListener(null);
        dotsView = null;
        contentsView.setOnClickListener(null);
        contentsView = null;
    }
}
