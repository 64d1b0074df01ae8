/*
 * Connects a NewOnboardingActivity to its two views: the constructor looks each one up by id in
 * the given view, and unbind clears both references.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.newonboarding.CustomViewPager;

public class NewOnboardingActivity_ViewBinding implements Unbinder {
    private NewOnboardingActivity target;

    public NewOnboardingActivity_ViewBinding(
            NewOnboardingActivity target,
            View source) {
        this.target = target;
        // findRequiredViewAsType throws an error naming the field if the id is missing or the view
        // is not of the expected type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        NewOnboardingActivity target = this.target;
        // Dropping the references on unbind lets the activity's views be released.
        this.target = null;
        target.mViewPager = null;
        target.mCoordinatorLayout = null;
    }
}
