/*
 * Binds a pending-list row's views and click handlers onto an MTalkPendingListHolder. The
 * superclass constructor runs first and wires the overflow menu button. This constructor then
 * looks up the profile image, the text fields and the row background. It routes clicks on the
 * image, the phone-number text and the background to the holder's handlers through debouncing
 * listeners, which ignore rapid repeat taps.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.widget.CircleImageView;

public class MTalkPendingListAdapter$MTalkPendingListHolder_ViewBinding extends MTalkViewHolder_ViewBinding {
    private MTalkPendingListAdapter.MTalkPendingListHolder target;

    private View viewPhoneNumber;

    private View viewProfileImage;

    private View viewBackground;

    public MTalkPendingListAdapter$MTalkPendingListHolder_ViewBinding(final MTalkPendingListAdapter.MTalkPendingListHolder target,
        View source) {
        super(target, source);

        this.target = target;

        View view;
        // The required view is fetched once and then cast to CircleImageView, so the same View
        // both fills the field and receives the click handler.
        view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfileImage' and method 'onProfileImageClicked'");
        target.mProfileImage = Utils.castView(view, R.id.profile_image, "field 'mProfileImage'", CircleImageView.class);
        viewProfileImage = view;
        InstrumentationCallbacks.setOnClickListenerCalled(viewProfileImage, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through so the holder can read the user id stored in its
                // tag.
                target.onProfileImageClicked(v);
            }
        });
        target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", TextView.class);
        target.mAgeLocation = Utils.findRequiredViewAsType(source, R.id.date_or_age_location, "field 'mAgeLocation'", TextView.class);
        target.mPendingDate = Utils.findRequiredViewAsType(source, R.id.pending_date, "field 'mPendingDate'", TextView.class);
        target.mCallOrText = Utils.findRequiredViewAsType(source, R.id.call_or_text, "field 'mCallOrText'", TextView.class);
        // Tapping the phone-number text calls onEmailLinkClicked, which takes no view argument.
        view = Utils.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber' and method 'onEmailLinkClicked'");
        target.mPhoneNumber = Utils.castView(view, R.id.phone_number, "field 'mPhoneNumber'", TextView.class);
        viewPhoneNumber = view;
        InstrumentationCallbacks.setOnClickListenerCalled(viewPhoneNumber, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmailLinkClicked();
            }
        });
        // The chained assignment stores the background both in the holder field and in the local
        // used to attach its listener.
        view = target.background = Utils.findRequiredView(source, R.id.user_list_item_background, "field 'background' and method 'onBackgroundClicked'");
        viewBackground = view;
        InstrumentationCallbacks.setOnClickListenerCalled(viewBackground, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackgroundClicked();
            }
        });
    }
}
