/*
 * Feeds a RecyclerView with member summaries, one card per entry, showing handle, age and
 * location, online status and photo, and passes a clicked card's summary to a listener.
 * onCreateViewHolder inflates the item layout into a MoreLikeThisHolder, whose view fields
 * ButterKnife fills. onBindViewHolder fills those views from the list entry at the given position
 * and stores that position on the holder. The holder's click handler then reads the adapter's
 * listener and list, so clicks resolve against the same list the rows were bound from.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MemberSummary;
import com.zentafen.matchlocal.flows.presence.PresenceStatus;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusFactory;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.ImageLoader;

import java.util.List;

/**
 * Lists profiles similar to the one being shown.
 */
public class MoreLikeThisAdapter extends RecyclerView.Adapter {

    private static String TAG = MoreLikeThisHolder.class.getSimpleName();
    private final Context context;
    private MoreLikeThisListener listener;
    /**
     * The constructor keeps the caller's list itself, not a copy. A null list is allowed:
     * getItemCount then reports 0 and no row is bound.
     */
    private List<MemberSummary> profiles;

    /**
     * Notified when one of the listed profiles is clicked.
     */
    public  interface MoreLikeThisListener {
        public void onProfileSelected(MemberSummary profile);
    }

    public MoreLikeThisAdapter(Context context, final MoreLikeThisListener listener, final List<MemberSummary> data) {
        this.profiles = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view itself; the parent is only
     * used for layout params.
     */
    public MoreLikeThisHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_like_this_item, parent, false);
        return new MoreLikeThisHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The cast holds because onCreateViewHolder returns only MoreLikeThisHolder
                // instances.
                bindHolder((MoreLikeThisHolder) holder, position);
            }

    public void bindHolder(MoreLikeThisHolder holder, int position) {
        // A recycled holder is rebound with a new position, so a click always refers to the row it
        // currently shows.
        holder.setPosition(position);
        MemberSummary summary = profiles.get(position);
        holder.mHandle.setText(summary.getHandle());
        // Example: age 34 and location Austin, TX produce 34 • Austin, TX.
        String text = String.format("%d \u2022 %s", summary.getAge(), summary.getLocation());
        holder.mLocationSummary.setText(text);
        AppLogger.info("MORELIKETHIS", "" + summary.getId());
        // OnlineStatusFactory derives the presence from the whole summary, and the custom image
        // view is given that status to display.
        PresenceStatus onlineStatus = OnlineStatusFactory.create(summary);
        holder.mSearchOnlineStatusImageView.setOnlineStatus(onlineStatus);
        ImageLoader.INSTANCE.load(profiles.get(position).getPhotoUrl(), holder.mUserImage);

    }

    @Override
    public int getItemCount() {
        return profiles != null ? profiles.size() : 0;
    }

    /**
     * Not static, so the holder can reach the adapter's listener and profiles list.
     */
    public class MoreLikeThisHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @BindView(R.id.userName)
        TextView mHandle;
        @BindView(R.id.picture)
        ImageView mUserImage;
        @BindView(R.id.search_online_status_image_view)
        OnlineStatusImageView mSearchOnlineStatusImageView;
        @BindView(R.id.ageLocSummary)
        TextView mLocationSummary;
        private int position;

        public MoreLikeThisHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view, this);
        }

        @Override
        public void onClick(View view) {
            openProfile();
        }

        private void openProfile() {
            // Resolves the profile from the adapter's current list at the position stored by the
            // last bind.
            listener.onProfileSelected(profiles.get(position));
        }

        public void setPosition(final int position) {
            this.position = position;
        }
    }

}
