/*
 * A five-slot bottom navigation bar with the slots Home, Discover, Likes, Messages and Me. Every
 * constructor inflates the same layout and attaches one click listener to each slot container. A
 * click maps the container's id to its slot index, marks that slot's icon and label as selected,
 * and passes the index to the registered listener. Feature flags and an experiment decide, at
 * inflate time, whether Home shows and how Discover and Messages look.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.experiments.Experiment;
import com.zentafen.matchlocal.experiments.ExperimentManager;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.Arrays;

public class BottomBarLayout extends LinearLayout {

    /**
     * The four id arrays are indexed alike, from slot 0 for Home to slot 4 for Me, and
     * setSelected, showDot, hideDot and setBadgeCount all take these indexes.
     */
    private static final int[] iconIds = new int[]{R.id.imgHome, R.id.imgDiscover, R.id.imgLikes, R.id.imgMessages, R.id.imgMe};
    private static final int[] textIds = new int[]{R.id.txtHome, R.id.txtDiscover, R.id.txtLikes, R.id.txtMessages, R.id.txtMe};
    private static final int[] dotIds = new int[]{R.id.dotHome, R.id.dotDiscover, R.id.dotLikes, R.id.badgeMessages, R.id.dotMe};
    /**
     * This array is boxed so that Arrays.asList gives a list of ids that indexOf can search; a
     * primitive int array would become a one-element list.
     */
    private static final Integer[] containerIds = new Integer[]{R.id.containerHome, R.id.containerDiscover, R.id.containerLikes, R.id.containerMessages, R.id.containerMe};
    private ItemSelectedListener itemSelectedListener;

    public BottomBarLayout(Context context) {
        super(context);
        init();
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private int position;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Maps the tapped container to its slot: containerLikes gives 2, which is both the
            // slot that gets highlighted and the index sent to the listener.
            int position = Arrays.asList(containerIds).indexOf(view.getId());
            setSelected(position);

            if (view.getId() == R.id.containerMe) {
                trackProfileTap();
            }

            if (itemSelectedListener != null) {
                itemSelectedListener.itemSelected(position);
            }
        }
    };

    private void init() {
        inflate(getContext(), R.layout.bottombar_layout, this);
        // When the flag hides Home, the Discover icon below switches to the matches drawable.
        findViewById(R.id.containerHome).setVisibility(FeatureFlags.isHomeTabHidden() ? GONE : VISIBLE);

        for (Integer id : containerIds) {
            InstrumentationCallbacks.setOnClickListenerCalled(findViewById(id), clickListener);
        }

        ImageView discoverIcon = findViewById(R.id.imgDiscover);
        if (FeatureFlags.isHomeTabHidden()) {
            discoverIcon.setImageResource(R.drawable.ic_matches);
        } else {
            discoverIcon.setImageResource(R.drawable.ic_discover);
        }

        if (ExperimentManager.getInstance(getContext()).getState(Experiment.MUTUAL_INBOX).isEnabled()) {
            ((TextView)findViewById(R.id.txtMessages)).setText(R.string.bottom_nav_matches);
        }
    }

    protected void setSelected(int position) {
        this.position = position;

        // Sets every slot's icon and label explicitly, so the slot that was selected before is
        // cleared without being tracked separately.
        for (int i = 0; i < iconIds.length; i++) {
            ImageView icon = findViewById(iconIds[i]);
            TextView text = findViewById(textIds[i]);
            if (i == position) {
                icon.setSelected(true);
                text.setSelected(true);
            } else {
                icon.setSelected(false);
                text.setSelected(false);
            }
        }
    }

    public int getPosition() {
        return position;
    }

    void setBottomBarItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    void showDot(int position) {
        findViewById(dotIds[position]).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the slot's dot and shows dotMeMatchVideo instead; hideMatchVideoDot undoes only the
     * second step.
     */
    void hideDotShowMatchVideo(int position) {
        findViewById(dotIds[position]).setVisibility(View.GONE);
        findViewById(R.id.dotMeMatchVideo).setVisibility(View.VISIBLE);
    }

    void hideMatchVideoDot() {
        findViewById(R.id.dotMeMatchVideo).setVisibility(View.GONE);
    }

    void hideDot(int position) {
        findViewById(dotIds[position]).setVisibility(View.GONE);
    }

    public void setBadgeCount(int position, int badgeCount, boolean animate) {
        // only allow badging for matches, likes and you on bottom nav
        if (position == 3 || position == 2 || position == 4) {
            TextView badge = findViewById(dotIds[position]);
            // Counts above 99 are capped, so 150 shows "99+" and 42 shows "42". The dot views for
            // these slots must be TextViews, or the assignment above fails.
            badge.setText(badgeCount > 99 ? "99+" : String.valueOf(badgeCount));
            // Only slot 3 pulses: it grows to 1.25 over 100 ms, and 150 ms later, once the grow
            // has finished, bounceView shrinks it back to 1.0.
            if (animate && position == 3) {
                badge.animate().scaleX(1.25f).scaleY(1.25f).setDuration(100).start();
                new Handler().postDelayed(() -> bounceView(badge), 150);
            }
            badge.setVisibility(View.VISIBLE);
            // A numeric badge on Me replaces the match-video dot.
            if (position == 4) {
                hideMatchVideoDot();
            }
        }
    }

    private static void bounceView(TextView view) {
        if (view != null) {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
        }
    }

    private void trackProfileTap() {
        // Logs the tap only while the feature flag is on and the match-video dot is visible; the
        // click listener calls this before it notifies its own listener.
        if (FeatureFlags.isMatchTalksEnabled() && findViewById(R.id.dotMeMatchVideo).getVisibility() == VISIBLE) {
            AnalyticsTracker2.trackTap(AnalyticsTracker2.formatEvent("matchtalks_%s_profileicon_tapped"));
        }
    }

    interface ItemSelectedListener {
        void itemSelected(int position);
    }
}
