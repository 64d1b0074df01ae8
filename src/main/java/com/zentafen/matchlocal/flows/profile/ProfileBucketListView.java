/*
 * A custom LinearLayout that shows a member's bucket list as title and text rows. The first two
 * rows go into a short list and the rest into an extended list behind a view more/less toggle,
 * which also sends an analytics event. Each constructor inflates the layout into this view and
 * caches the container and both lists. setProfile reads the items through BucketListConfig.config.
 * It then either rebuilds the section or, when there are no items, hides it and empties both
 * lists.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.profile.BucketListItem;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.matchlocal.flows.bucketlist.BucketListConfig;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.ArrayList;

public class ProfileBucketListView extends LinearLayout {

    public static final String TAG = ProfileBucketListView.class.getSimpleName();
    private View container;
    private LinearLayout shortList;
    private LinearLayout extendedList;

    public ProfileBucketListView(Context context) {
        super(context);
        this.setupLayout(context);
    }

    public ProfileBucketListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setupLayout(context);
    }

    public ProfileBucketListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setupLayout(context);
    }

    /**
     * Setup this view layout
     * @param context
     */
    private void setupLayout(Context context){
        // Passing this as the root attaches the layout to this view, so the ids below and the
        // later tvMore lookup resolve within it.
        View rootView = inflate(context, R.layout.profile_bucket_list_view, this);
        this.shortList = (LinearLayout) rootView.findViewById(R.id.bucket_list_short_list);
        this.extendedList = (LinearLayout) rootView.findViewById(R.id.bucket_list_extended_list);
        this.container = rootView.findViewById(R.id.bucket_list_container);
    }

    /**
     * Sets the profile into views
     * @param profile
     */
    public void setProfile(final Context context, final MemberProfile profile) {
        // gets the bucket list
        if (profile == null) {
            // A null profile is only logged as a warning; the views keep their earlier state.
            AppLogger.warning(TAG, "setProfile ---> No profile");

        } else {

            // The item list comes from the shared BucketListConfig.config, not from the profile
            // directly, and must be non-null for the isEmpty check.
            ArrayList<BucketListItem> rows = BucketListConfig.config.getBucketList(profile);

            if (!rows.isEmpty()) {

                AppLogger.debug(TAG, "setProfile ---> Bucket List");

                // make the container visible
                this.container.setVisibility(VISIBLE);

                // first will clear any view added to the list
                this.shortList.removeAllViews();
                // Cleared first so a repeated setProfile call replaces the rows instead of
                // appending to them.
                this.extendedList.removeAllViews();

                // recreates the views; only the first 2 elements go to the short list.
                for (int i = 0; i < rows.size(); i++) {

                    BucketListItem row = rows.get(i);

                    View rowView = inflate(context, R.layout.profile_bucket_list_row_view, null);

                    TextView titleTextView = (TextView) rowView.findViewById(R.id.bucket_list_row_title);
                    TextView valueTextView = (TextView) rowView.findViewById(R.id.bucket_list_row_text);

                    titleTextView.setText(row.getTitle());
                    valueTextView.setText(row.getText());

                    // Example: 3 items put indexes 0 and 1 in the short list and 2 in the extended
                    // list, and the toggle is shown because 3 is more than 2. Exactly 2 items hide
                    // the toggle.
                    if (i < 2) {
                        this.shortList.addView(rowView);
                    } else {
                        this.extendedList.addView(rowView);
                    }
                }

                TextView tvMore = (TextView)findViewById(R.id.tvMore);

                if (rows.size() > 2) {
                    tvMore.setVisibility(VISIBLE);
                    // The toggle handler is registered with this whole section as its view, not
                    // with tvMore itself.
                    com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(this, v -> toggleExtendedList(tvMore, v));
                } else {
                    tvMore.setVisibility(GONE);
                }

            } else {
                // With no items the section is hidden and both lists and the toggle are cleared,
                // so a reused view never shows rows from an earlier profile.
                this.container.setVisibility(GONE);
                this.shortList.removeAllViews();
                this.extendedList.removeAllViews();
                ((TextView) findViewById(R.id.tvMore)).setVisibility(GONE);
            }
        }
    }

    private void toggleExtendedList(TextView tvMore, View v) {
        // The event is sent on every tap, before the flip, whether the list is expanding or
        // collapsing.
        AnalyticsTracker2.trackEvent("_BLFonProfile_clicked");
        // The state is read from the extended list's visibility, so no separate flag has to be
        // kept in step.
        if (extendedList.getVisibility() == VISIBLE ) {
            extendedList.setVisibility(GONE);
            tvMore.setText(getResources().getString(R.string.view_more));
        } else {
            extendedList.setVisibility(VISIBLE);
            tvMore.setText(getResources().getString(R.string.view_less));
        }
    }
}
