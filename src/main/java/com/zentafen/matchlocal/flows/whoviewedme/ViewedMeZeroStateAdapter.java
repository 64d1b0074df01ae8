/*
 * Shows a list of SpotlightProfile entries in a RecyclerView, each row with a picture, an age line
 * and a location. onCreateViewHolder inflates the row layout, and each holder binds its views and
 * passes itself as the row's click handler. onBindViewHolder fills the texts and loads the image.
 * A tap records an analytics view event and opens the profile screen for that member's encrypted
 * id. The context and the profile list are shared by both binding and click handling.
 */
package com.zentafen.matchlocal.flows.whoviewedme;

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
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewedMeZeroStateAdapter extends RecyclerView.Adapter<ViewedMeZeroStateAdapter.ViewedMeZeroStateViewHolder> {
    private final static String TAG = ViewedMeProfilesAdapter.class.getSimpleName();

    private final Context context;
    private List<SpotlightProfile> profiles;
    /**
     * Picks the analytics event name on click. While null, the viewed-me event is sent.
     */
    private String source = null;

    public ViewedMeZeroStateAdapter(Context context, List<SpotlightProfile> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @Override
    public ViewedMeZeroStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.who_viewed_me_item, parent, false);
        return new ViewedMeZeroStateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewedMeZeroStateViewHolder holder, int position) {
        // years_old is a format string, and String.format inserts the age into it using the
        // default locale.
        holder.mAgeSummary.setText(String.format(context.getResources().getString(R.string.years_old), profiles.get(position).getAge()));
        holder.mLocationSummary.setText(profiles.get(position).getLocation());
        loadImage(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than causing a failure.
        return (profiles != null) ? profiles.size() : 0;
    }

    public class ViewedMeZeroStateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.picture)
        ImageView mUserImage;
        @BindView(R.id.ageSummary)
        TextView mAgeSummary;
        @BindView(R.id.locationSummary)
        TextView mLocationSummary;

        public ViewedMeZeroStateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives -1 when the row has no current position. The bounds check
            // skips such taps, as well as taps on a row past the end of a list that has since
            // shrunk.
            int pos = getAdapterPosition();
            if (pos >= 0 && profiles != null && pos < profiles.size()) {
                if (source == null) {
                    AnalyticsTracker2.trackViewEventWithCode("_ZeroStateViewedMeScreen_ProfileScreen", profiles.get(pos).getEncryptedUserId());
                } else {
                    // Only the exact value "interest" selects the interest-screen event. Any other
                    // non-null value falls back to the viewed-me event, the same as null.
                    if (source.equals("interest")) {
                        AnalyticsTracker2.trackViewEventWithCode("_ZeroStateInterestScreen_ProfileScreen", profiles.get(pos).getEncryptedUserId());
                    } else {
                        AnalyticsTracker2.trackViewEventWithCode("_ZeroStateViewedMeScreen_ProfileScreen", profiles.get(pos).getEncryptedUserId());
                    }
                }
                // Analytics record the encrypted user id, and the profile screen is started with
                // the same encrypted user id.
                ProfileActivity.startByEncryptedIdOnly(context, profiles.get(pos).getEncryptedUserId());
            }
        }
    }

    private void loadImage(ViewedMeZeroStateViewHolder holder, int position) {
        // toPictureUrl may return null, and that case takes the placeholder branch below.
        String imageUrl = ImageUtils.toPictureUrl(profiles.get(position).getImageUrl());
        if (imageUrl != null) {
            Picasso.get().load(imageUrl).into(holder.mUserImage);
        } else {
            // When toPictureUrl gives null, the avatar drawable is shown, center-cropped (to the view's size: Picasso refuses centerCrop without one).
            Picasso.get().load(R.drawable.ic_avatar).fit().centerCrop().into(holder.mUserImage);
        }
    }
}
