/*
 * Compact variant of the pager-tracking tab strip with a transparent background, tab_item_small
 * tabs, and a selected tab shown by a bold text style as well as the selected state. setViewPager
 * builds and labels one tab per adapter page, and a task posted for each label widens it by 16 dp.
 * Clicks move the pager, and a single page listener created with the widget scrolls the strip and
 * re-marks the selection. Tab index equals page index throughout, and the strip itself is exposed
 * to callers.
 */
package com.zentafen.android.designlib.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class SmallTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    /**
     * One listener for the widget's whole lifetime. It is removed from the previous pager before
     * it is added to the new one, so it is never registered twice.
     */
    private final PageChangeListener pageChangeListener = new PageChangeListener();

    public SmallTabLayout(Context context) {
        this(context, null);
    }

    public SmallTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }


    public void setViewPager(ViewPager viewPager) {
        // Clears the old tabs before rebinding. Passing null leaves an empty strip with no
        // listener attached.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            populateTabs();
        }
    }

    private void populateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        // A null adapter gives zero tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); ++i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_small, tabStrip, false);
            final TextView textView = view.findViewById(R.id.tabText);
            textView.setText(adapter.getPageTitle(i));
            InstrumentationCallbacks.setOnClickListenerCalled(view, tabClickListener);
            tabStrip.addView(view);

            // Deferred with post; it sets the label width to its measured width plus 16 dp. The
            // label must sit in a LinearLayout, or the cast fails. A 120 px label at density 2
            // becomes 120 + 32 = 152 px.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params.width = textView.getMeasuredWidth() + dpToPx(16);
                    textView.setLayoutParams(params);
                }
            });

            // The initial selection follows the pager's current item at build time.
            if (i == viewPager.getCurrentItem()) {
                updateTabSelection(view, true);
            } else {
                updateTabSelection(view, false);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Scrolls so the tab's left edge plus positionOffset pixels is at the view's left edge,
     * clamped by HorizontalScrollView. A tab at left 300 with offset 60 gives 360. Out-of-range
     * indices are ignored.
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
     * Gives the selected tab's text and badge the bold style and every other tab the regular
     * style. Applying a text appearance also applies whatever else the style defines.
     */
    private void updateTabSelection(View tab, boolean isChecked) {
        TextView textView = tab.findViewById(R.id.tabText);
        if (textView != null) {
            textView.setTextAppearance(getContext(), isChecked ? R.style.MatchFont_Bold : R.style.MatchFont_Regular);
            textView.setSelected(isChecked);
        }
        textView = tab.findViewById(R.id.badgeView);
        if (textView != null) {
            textView.setTextAppearance(getContext(), isChecked ? R.style.MatchFont_Bold : R.style.MatchFont_Regular);
            textView.setSelected(isChecked);
        }

    }

    /**
     * Uses the system display metrics rather than the view's context. The cast truncates, so 16 dp
     * at density 2.625 gives 42 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last reported pager state, starting at 0, which is SCROLL_STATE_IDLE.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            View selectedTitle = tabStrip.getChildAt(position);
            // The fraction toward the next page times the tab width: a 200 px tab at 0.25 adds 50
            // px.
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
            // When the pager is idle, onPageScrolled will not move the strip, so it jumps to the
            // tab here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); ++i) {
                updateTabSelection(tabStrip.getChildAt(i), position == i);
            }
        }
    }


    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); ++i) {
                // Identity match gives the page index, and the page change then updates the
                // selection through onPageSelected.
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Returns the live strip. Adding or removing its children breaks the index-to-page mapping
     * that clicks, scrolling and selection rely on.
     */
    public LinearLayout getTabStrip() {
        return tabStrip;
    }
}
