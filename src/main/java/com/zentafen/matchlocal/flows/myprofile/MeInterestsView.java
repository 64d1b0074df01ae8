/*
 * Horizontal strip that lists a profile's visible interests. Construction inflates the layout into
 * this view and keeps its RecyclerView, and setProfile later builds the list and installs a
 * MeInterestsAdapter on it. Depending on a site check and a feature-toggle check, a tap on an
 * interest is tracked for analytics and posted on the default EventBus as an
 * AddInterestRequestEvent carrying that interest's id.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.InterestUtils;
import com.zentafen.android.networklib.util.MyInterestMap;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.events.AddInterestRequestEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MeInterestsView extends LinearLayout {
    public static final String TAG = "MeInterestsView";
    private ArrayList<MyInterestMap> interests;
    private RecyclerView recyclerView;

    public MeInterestsView(Context context) {
        super(context);
        setupLayout(context);
    }

    public MeInterestsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout(context);
    }

    public MeInterestsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayout(context);
    }

    /**
     * Every constructor ends here; inflating with this as root attaches the layout's views to this
     * LinearLayout, so the RecyclerView is found inside it. A subclass may supply another layout
     * through getLayoutID, which must still contain me_interests_recyclerView.
     */
    private void setupLayout(Context context) {
        this.recyclerView = (RecyclerView) View.inflate(context, getLayoutID(), this).findViewById(R.id.me_interests_recyclerView);
    }

    public void setProfile(Context context, Profile myProfile) {
        // A null profile leaves the view unchanged, including any adapter set by an earlier call.
        if (myProfile == null) {
            AppLogger.debug(TAG, "setProfile ---> No profile");
            return;
        }
        // A new list is made here, so the adapter's removals change this copy and not the list
        // returned by InterestUtils.
        this.interests = new ArrayList<>(InterestUtils.getVisibleInterests(context, myProfile.getInterestIds()));
        this.recyclerView.setHasFixedSize(false);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and items are not laid out in reverse.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        MeInterestsAdapter adapter = new MeInterestsAdapter(this.interests);
        // With neither check passing no listener is set, and taps still tick and remove entries
        // but post no event.
        if (SiteUtils.isPrimarySite()) {
            adapter.setInterestSelectionListener(new MeInterestsAdapter.InterestSelectionListener() {
                @Override
                public void onInterestSelected(MyInterestMap myInterest) {
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_InterestItem_Clicked");
                    EventBus.getDefault().post(new AddInterestRequestEvent(myInterest.getInterestId()));
                }
            });
        }
        // setInterestSelectionListener keeps only the last listener, so when both checks pass this
        // one replaces the first; both track and post the same thing.
        if (FeatureToggle.hasAnyToggle()) {
            adapter.setInterestSelectionListener(new MeInterestsAdapter.InterestSelectionListener() {
                @Override
                public void onInterestSelected(MyInterestMap myInterest) {
                    AnalyticsTracker2.trackViewEvent("_MeDashboard_InterestItem_Clicked");
                    EventBus.getDefault().post(new AddInterestRequestEvent(myInterest.getInterestId()));
                }
            });
        }
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Read by setupLayout during construction, so an override must not depend on fields the
     * subclass sets in its own constructor.
     */
    protected int getLayoutID() {
        return R.layout.me_interests_view;
    }
}
