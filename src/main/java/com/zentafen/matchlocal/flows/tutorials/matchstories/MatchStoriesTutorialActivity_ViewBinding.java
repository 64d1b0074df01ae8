/*
 * Fills the tutorial activity's pager and indicator fields from the given root view and nulls them
 * again on unbind.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.android.matchmobile.R;
import com.viewpagerindicator.CirclePageIndicator;

public class MatchStoriesTutorialActivity_ViewBinding implements Unbinder {
    private MatchStoriesTutorialActivity target;

    public MatchStoriesTutorialActivity_ViewBinding(MatchStoriesTutorialActivity target, View source) {
        this.target = target;

        // Throws if either id is missing or its view is not of the expected type.
        target.mTutorialViewPager = Utils.findRequiredViewAsType(source, R.id.tutorialViewPager, "field 'mTutorialViewPager'", ViewPager.class);
        target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        MatchStoriesTutorialActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTutorialViewPager = null;
        target.mCirclePageIndicator = null;
    }
}
