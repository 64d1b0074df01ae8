/*
 * Shows spotlight profiles as cards with a photo, an age line and a location, and opens a profile
 * when a card is tapped. Binding stores the row's position in its holder. The holder's click
 * handler reads the profile at that position from the same list and starts ProfileActivity by
 * encrypted user id. The list reference is kept as passed, not copied.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.SpotlightProfile;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoStreamZeroStateAdapter extends RecyclerView.a<PhotoStreamZeroStateAdapter.PhotoStreamZeroStateViewHolder> {
    private static final String TAG = "PhotoStreamZeroStateAdapter";

    /**
     * Read at bind time and at click time; a null list gives zero items.
     */
    private List<SpotlightProfile> profiles;
    private Context context;

    public PhotoStreamZeroStateAdapter(Context context, List<SpotlightProfile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public PhotoStreamZeroStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PhotoStreamZeroStateViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the who_viewed_me_item layout, whatever the viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.who_viewed_me_item, parent, false);
        return new PhotoStreamZeroStateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoStreamZeroStateViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    public void bindViewHolder(PhotoStreamZeroStateViewHolder holder, int position) {
        // The position is recorded before the views are filled, so a later tap opens the profile
        // this holder shows.
        holder.setPosition(position);
        holder.mAgeSummary.setText(String.format(context.getResources().getString(R.string.years_old), profiles.get(position).getAge()));
        holder.mLocationSummary.setText(profiles.get(position).getLocation());
        loadUserImage(holder, position);
    }

    @Override
    public int getItemCount() {
        return profiles != null ? profiles.size() : 0;
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's context and profiles list.
     */
    public class PhotoStreamZeroStateViewHolder extends RecyclerView.x implements View.OnClickListener {

        @BindView(R.id.picture)
        ImageView mUserImage;

        @BindView(R.id.ageSummary)
        TextView mAgeSummary;

        @BindView(R.id.locationSummary)
        TextView mLocationSummary;

        private int position;

        public PhotoStreamZeroStateViewHolder(View v) {
            super(v);
            ButterKnife.a(this, v);
            // The whole item view is the tap target, handled by this holder's onClick.
            InstrumentationCallbacks.setOnClickListenerCalled(v, this);
        }

        @Override
        public void onClick(View v) {
            // Opens the profile at the holder's last bound position by its encrypted user id.
            ProfileActivity.startByEncryptedIdOnly(context, profiles.get(position).getEncryptedUserId());
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    private void loadUserImage(PhotoStreamZeroStateViewHolder holder, int position) {
        String picUrl = ImageUtils.toPictureUrl(profiles.get(position).getImageUrl());
        // When the picture URL is null, the ic_avatar drawable is loaded instead, so the row shows
        // the default avatar rather than a photo.
        if (picUrl != null) {
            Picasso.with(holder.mUserImage.getContext()).load(picUrl).into(holder.mUserImage);
        } else {
            Picasso.with(holder.mUserImage.getContext()).load(R.drawable.ic_avatar).into(holder.mUserImage);
        }
    }
}
