/*
 * Binds a MyProfileG4Activity to its layout. The constructor finds the header, toolbar, photo
 * pager, scroll view and a single BaseProfileView by id, casts them, and stores them in the
 * activity. It also wires debounced click handlers on the add-photo and edit-profile views. unbind
 * nulls those fields and detaches both listeners, and it throws if it is called a second time. The
 * click views are kept here because the activity has no fields for them.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.profile.BaseProfileView;

public class MyProfileG4Activity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already gone.
     */
    private MyProfileG4Activity target;
    private View addPhotoFabView;
    private View editProfileView;

    /**
     * Any missing id or wrong view class throws an IllegalStateException here, using the quoted
     * description in the message.
     */
    public MyProfileG4Activity_ViewBinding(final MyProfileG4Activity target, View view) {
        this.target = target;

        View clickView;
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mHeaderThumbnailImageView =
                Utils.findRequiredViewAsType(view, R.id.profileHeaderThumbnail, "field 'mHeaderThumbnailImageView'", ImageView.class);
        target.mHeaderHandleTextView =
                Utils.findRequiredViewAsType(view, R.id.profileHandleText, "field 'mHeaderHandleTextView'", TextView.class);
        target.mMyProfileHeaderContainer =
                Utils.findRequiredViewAsType(view, R.id.myProfileHeaderContainer, "field 'mMyProfileHeaderContainer'", ViewGroup.class);
        target.mCoordinatorLayoutView =
                Utils.findRequiredViewAsType(view, R.id.snackbar_position, "field 'mCoordinatorLayoutView'", CoordinatorLayout.class);
        target.mBaseProfileView =
                Utils.findRequiredViewAsType(view, R.id.default_profile_view, "field 'mBaseProfileView'", BaseProfileView.class);
        target.profilePhotosViewPager =
                Utils.findRequiredViewAsType(view, R.id.profilePhotosViewPager, "field 'profilePhotosViewPager'", ViewPager.class);
        // Looked up without a type check, so the field accepts any View.
        target.mReportRemoveBlockLayoutBottomSpace =
                Utils.findRequiredView(view, R.id.report_remove_block_layout_bottom_space, "field 'mReportRemoveBlockLayoutBottomSpace'");
        target.nestedScrollView =
                Utils.findRequiredViewAsType(view, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
        clickView = Utils.findRequiredView(view, R.id.addPhotoFab, "method 'onAddPhotoClicked'");
        addPhotoFabView = clickView;
        // The debounced listener drops repeat clicks until the main thread re-enables clicking, so
        // one tap opens one add-photo flow.
        InstrumentationCallbacks.setOnClickListenerCalled(clickView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddPhotoClicked(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.editProfile, "method 'onEditProfileClicked'");
        editProfileView = clickView;
        InstrumentationCallbacks.setOnClickListenerCalled(clickView, new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditProfileClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before the fields so a repeated unbind fails fast rather than nulling
        // fields twice.
        MyProfileG4Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mHeaderThumbnailImageView = null;
        target.mHeaderHandleTextView = null;
        target.mMyProfileHeaderContainer = null;
        target.mCoordinatorLayoutView = null;
        target.mBaseProfileView = null;
        target.profilePhotosViewPager = null;
        target.mReportRemoveBlockLayoutBottomSpace = null;
        target.nestedScrollView = null;

        // Removing the listeners stops the views from holding callbacks that reference the
        // activity.
        InstrumentationCallbacks.setOnClickListenerCalled(addPhotoFabView, null);
        addPhotoFabView = null;
        InstrumentationCallbacks.setOnClickListenerCalled(editProfileView, null);
        editProfileView = null;
    }
}
