/*
 * Shows one tab view per page of a ViewPager in a horizontally scrolling strip and keeps the two
 * in step both ways. setViewPager inflates a tab for each adapter page from the getTabItem layout,
 * labels it with the page title and marks the current page's tab as selected. A tab click moves
 * the pager to that tab's index. The inner page listener scrolls the strip as pages slide and
 * re-marks the selection when a page is chosen. Child i of tabStrip stands for page i throughout,
 * and the adapter is read only when setViewPager runs.
 */
package com.zentafen.android.designlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;

public class MatchTabLayout extends HorizontalScrollView {

    /**
     * Sole child of the scroll view. Its child order is the page order that clicks, badges,
     * scrolling and selection all index into.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * Non-null only while a pager is bound, so that this same instance can be detached when
     * another pager, or null, is set.
     */
    private PageChangeListener pageChangeListener;


    public MatchTabLayout(Context context) {
        this(context, null);
    }

    public MatchTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(getResources().getColor(R.color.style_guide_white));
    }


    public void setViewPager(ViewPager viewPager) {
        // Tabs are cleared and the old listener is detached first, so rebinding leaves no stale
        // tabs and no second callback. Passing null leaves an empty strip with no listener.
        tabStrip.removeAllViews();
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            pageChangeListener = new PageChangeListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabs();
        }
    }

    /**
     * Requires viewPager to be non-null; only setViewPager calls it, after that check.
     */
    private void populateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        // A null adapter makes the loop run zero times, which leaves the strip empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); ++i) {
            // Inflated with attachToRoot false so the tab gets layout params from tabStrip; it is
            // then added explicitly below.
            View view = LayoutInflater.from(getContext()).inflate(getTabItem(), tabStrip, false);
            TextView textView = view.findViewById(R.id.tabText);
            textView.setText(adapter.getPageTitle(i));
            // The single shared click listener is handed to InstrumentationCallbacks together with
            // the tab view.
            InstrumentationCallbacks.setOnClickListenerCalled(view, tabClickListener);
            tabStrip.addView(view);
            if (i == viewPager.getCurrentItem()) {
                updateTabSelection(view, true);
            } else {
                updateTabSelection(view, false);
            }
        }
    }

    /**
     * The layout it returns must contain a tabText TextView, because populateTabs sets its text
     * without a null check. setBadgeCount also needs a badgeView in it.
     */
    public int getTabItem() {
        return R.layout.tab_item;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current page's tab to the left edge once the view is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so the tab's left edge, shifted by positionOffset pixels, sits at the view's left
     * edge; HorizontalScrollView clamps the value to its scrollable range. For a tab at left 300
     * with offset 60, the target is 360. Indices outside the strip do nothing.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int scrollAmountX = selectedChild.getLeft() + positionOffset;
            scrollTo(scrollAmountX, 0);
        }
    }


    /**
     * A count of 0 or less hides the badge, 1 to 99 shows for example "(5)", and 100 or more shows
     * "(99+)". Positions outside the strip are ignored.
     */
    public void setBadgeCount(int position, int count) {
        if (position >= 0 && position < tabStrip.getChildCount()) {
            View tab = tabStrip.getChildAt(position);
            TextView textView = tab.findViewById(R.id.badgeView);
            if (count <= 0) {
                textView.setVisibility(View.GONE);
            } else if (count < 100) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("(" + count + ")");
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText("(99+)");
            }
            // The badge text width can change, so the strip is laid out again.
            requestLayout();
        }
    }

    /**
     * Only toggles the selected state; any visual change must come from state-aware resources in
     * the tab layout. Either view may be missing, hence the null checks.
     */
    public void updateTabSelection(View tab, boolean isChecked) {
        TextView textView = tab.findViewById(R.id.tabText);
        if (textView != null) {
            textView.setSelected(isChecked);
        }
        textView = tab.findViewById(R.id.badgeView);
        if (textView != null) {
            textView.setSelected(isChecked);
        }
    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); ++i) {
                // Matches the clicked view by identity to find its page index. The resulting page
                // change reaches onPageSelected, which updates the selection.
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last state reported by the pager. It starts at 0, which is SCROLL_STATE_IDLE.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            View selectedTitle = tabStrip.getChildAt(position);
            // positionOffset is the 0 to 1 fraction toward the next page, so a 200 px tab at 0.25
            // adds 50 px; the cast truncates.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager is dragging or settling, onPageScrolled already moves the strip.
            // When the pager is idle the strip jumps here instead.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(position, 0);
            }
            // Every tab gets a flag, so the previously selected tab is cleared in the same pass.
            for (int i = 0; i < tabStrip.getChildCount(); ++i) {
                updateTabSelection(tabStrip.getChildAt(i), position == i);
            }
        }
    }

}
