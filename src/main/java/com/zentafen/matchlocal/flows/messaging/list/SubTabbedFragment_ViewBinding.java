/*
 * Fills SubTabbedFragment's pager, tab layout and filter icon fields from the inflated layout and
 * sends filter icon clicks to onFilterIconClicked; unbind clears all of it.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.designlib.widget.MatchTabLayout;
import com.zentafen.android.matchmobile.R;

public class SubTabbedFragment_ViewBinding implements Unbinder
{
    private SubTabbedFragment target;
    private View filterIconView;

    public SubTabbedFragment_ViewBinding(SubTabbedFragment target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field when the layout lacks the id or the
        // view has the wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MatchTabLayout.class);
        View filterIcon =
                Utils.findRequiredView(source, R.id.filterIcon, "field 'filterIcon' and method 'onFilterIconClicked'");
        target.filterIcon = Utils.castView(filterIcon, R.id.filterIcon, "field 'filterIcon'",
                ImageView.class);
        // The icon view is kept so unbind can detach its listener after the target field is
        // cleared.
        filterIconView = filterIcon;
        // The debouncing listener ignores taps that come in quick succession, so a fast double tap
        // calls onFilterIconClicked once.
        InstrumentationCallbacks.setOnClickListenerCalled(filterIconView, new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onFilterIconClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SubTabbedFragment target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.filterIcon = null;
        // Dropping the listener ensures the icon no longer holds a reference to the fragment.
        filterIconView.setOnClickListener(null);
        filterIconView = null;
    }
}
