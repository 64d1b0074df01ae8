/*
 * Shows a list of SpotlightProfile entries, each row with a photo, an age line and a location, and
 * opens the profile when a row is tapped. Rows are inflated from who_viewed_me_item and filled by
 * bindViewHolder, which also records the position in the holder. The holder's click handler uses
 * that position and spotlightType to pick an analytics event. It then opens the profile, or shows
 * a toast if the profile is off. The adapter keeps the list passed to it, and a null list shows
 * zero rows.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.SpotlightProfile;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotificationsZeroStateAdapter extends RecyclerView.Adapter {

    private final static String TAG = NotificationsZeroStateAdapter.class.getSimpleName();

    private final Context context;
    private List<SpotlightProfile> items;
    /**
     * Chooses the analytics event on tap: 1 logs the ZeroStateMessages event and 2 the
     * ZeroStateInterests event. Any other value only writes a trace line and tracks nothing.
     */
    private int spotlightType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NotificationsZeroStateViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public NotificationsZeroStateAdapter(Context context, List<SpotlightProfile> users, int spotlightType) {
        this.context = context;
        items = users;
        this.spotlightType = spotlightType;
    }

    public NotificationsZeroStateViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.who_viewed_me_item, parent, false);
        return new NotificationsZeroStateViewHolder(itemView);
    }

    public void bindViewHolder(NotificationsZeroStateViewHolder holder, int position) {
        holder.setPosition(position);
        // years_old is a format string filled with the age, so its placeholder must accept the
        // type that getAge returns.
        holder.mAgeSummary.setText(String.format(context.getResources().getString(R.string.years_old), items.get(position).getAge()));
        holder.mLocationSummary.setText(items.get(position).getLocation());
        loadImage(holder, position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    private void loadImage(NotificationsZeroStateViewHolder holder, int position) {
        // When toPictureUrl yields null, the bundled ic_avatar drawable loads instead; no
        // placeholder or error image is set for the URL case.
        String url = ImageUtils.toPictureUrl(items.get(position).getImageUrl());

        if (url != null) {
            Picasso.get()
                    .load(url)
                    .into(holder.mUserImage);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_avatar)
                    .into(holder.mUserImage);
        }
    }

    public class NotificationsZeroStateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.picture) ImageView mUserImage;
        @BindView(R.id.ageSummary) TextView mAgeSummary;
        @BindView(R.id.locationSummary) TextView mLocationSummary;

        /**
         * Written on every bind, so it names the row this holder currently shows and the click
         * handler reads the matching item.
         */
        private int position;

        public NotificationsZeroStateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the whole row listens for clicks; this holder has no long-press handling.
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);
        }

        @Override
        public void onClick(View view) {

            switch (spotlightType) {
                case 1:
                    AnalyticsTracker2.trackViewEventWithCode("_ZeroStateMessagesScreen_ProfileScreen",
                            items.get(position).getEncryptedUserId());
                    break;
                case 2:
                    AnalyticsTracker2.trackViewEventWithCode("_ZeroStateInterestsScreen_ProfileScreen",
                            items.get(position).getEncryptedUserId());
                    break;
                default:
                    AppLogger.trace(TAG, "onClick ---> no tracking for mSpotlightType=" + spotlightType);
                    break;
            }

            // The analytics event is recorded even when the profile is off, because tracking runs
            // before this check.
            if (items.get(position).getProfileOn()) {
                ProfileActivity.startById(context, items.get(position).getUserId());
            } else {
                Toast.makeText(context,
                        context.getString(R.string.profile_hidden_msg), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
