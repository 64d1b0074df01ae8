/*
 * Wires a BaseLikesAdapter.UserListHolder to its row layout. Each view field is looked up by id,
 * and two views get DebouncingOnClickListener instances that forward to the holder. The
 * R.id.interaction_dots image calls onDotsClicked, which opens the row's popup menu. The
 * R.id.contents area calls onDetailSectionClick, which opens a profile. The constructor keeps both
 * clickable views so unbind can detach their listeners, drop those references and null every bound
 * field of the holder.
 */
package com.zentafen.matchlocal.flows.likes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;

public class BaseLikesAdapter$UserListHolder_ViewBinding implements Unbinder {
    private BaseLikesAdapter.UserListHolder target;
    /**
     * Kept only so unbind can remove the click listener from this view; the same holds for
     * contentsView below.
     */
    private View interActionDotsView;
    private View contentsView;

    public BaseLikesAdapter$UserListHolder_ViewBinding(final BaseLikesAdapter.UserListHolder target, View source) {
        this.target = target;

        target.mAgeLocation = Utils.findRequiredViewAsType(source, R.id.age_location, "field 'mAgeLocation'", TextView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mMessageDate'", TextView.class);
        target.mHandle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'mHandle'", TextView.class);
        target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
        target.superLikeBadgeImageView = Utils.findRequiredViewAsType(source, R.id.superLikeBadgeImageView, "field 'superLikeBadgeImageView'", ImageView.class);
        target.mProfileOnlineIcon = Utils.findRequiredViewAsType(source, R.id.profileOnlineIcon, "field 'mProfileOnlineIcon'", OnlineStatusImageView.class);
        target.mNewInterestIcon = Utils.findRequiredViewAsType(source, R.id.newInterestIcon, "field 'mNewInterestIcon'", ImageView.class);
        View view;
        // findRequiredView followed by castView is used because this one view is both a field and
        // a click target. The description string names both uses for the lookup's error message.
        view = Utils.findRequiredView(source, R.id.interaction_dots, "field 'interActionDotsImageView' and method 'onDotsClicked'");
        target.interActionDotsImageView = Utils.castView(view, R.id.interaction_dots, "field 'interActionDotsImageView'", ImageView.class);
        interActionDotsView = view;
        // The listener is handed to InstrumentationCallbacks.setOnClickListenerCalled for this
        // view. DebouncingOnClickListener ignores a click that arrives while a previous one is
        // still being handled, so a quick double tap does not open two popup menus.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(interActionDotsView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDotsClicked();
            }
        });
        target.mRffIndicator = Utils.findRequiredViewAsType(source, R.id.rff_indicator, "field 'mRffIndicator'", TextView.class);
        // R.id.contents has no field on the holder; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.contents, "method 'onDetailSectionClick'");
        contentsView = view;
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(contentsView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDetailSectionClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseLikesAdapter.UserListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAgeLocation = null;
        target.mMessageDate = null;
        target.mHandle = null;
        target.mProfileImage = null;
        target.superLikeBadgeImageView = null;
        target.mProfileOnlineIcon = null;
        target.mNewInterestIcon = null;
        target.interActionDotsImageView = null;
        target.mRffIndicator = null;
        // Clearing the listeners means later clicks on these views no longer reach the released
        // holder.
        interActionDotsView.setOnClickListener(null);
        interActionDotsView = null;
        contentsView.setOnClickListener(null);
        contentsView = null;
    }
}
