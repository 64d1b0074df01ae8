/*
 * Shows a list of Facebook albums in a RecyclerView, each row with a cover image loaded by Glide
 * and a "name (count)" caption. Each view holder wires click handlers on its image and title once,
 * when it is created. Binding then swaps in a per-row OnItemClickListener that captures the bound
 * Album. A tap flows from the holder's click handler, through that listener, to onAlbumClicked.
 * That method records an analytics view event and posts an AlbumSelectedEvent carrying the album
 * id on the default EventBus.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.bumptech.glide.Glide;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.AlbumSelectedEvent;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Album;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlbumAdapter extends RecyclerView.Adapter {

    private String TAG = AlbumAdapter.class.getName();

    /**
     * Held by reference, not copied, and read on every bind and count, so a caller that changes
     * this list must notify the adapter.
     */
    private List<Album> albums;

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        public int position;
        public ImageView imageView;
        public TextView titleView;
        public OnItemClickListener listener;

        /**
         * position receives the viewType from createAlbumViewHolder. Clicks use getAdapterPosition() instead of
         * this field.
         */
        public AlbumViewHolder(View itemView, int position) {
            super(itemView);

            this.position = position;
            imageView = itemView.findViewById(R.id.imageView1);
            titleView = itemView.findViewById(R.id.text1);

            InstrumentationCallbacks.setOnClickListenerCalled(imageView, v -> {
                // getAdapterPosition() returns NO_POSITION (-1) while the holder is not tied to a
                // current adapter item, for example during a removal, hence the non-negative
                // check.
                int position1 = getAdapterPosition();
                if (position1 >= 0) {
                    listener.onItemClick(v, position1);
                }
            });

            InstrumentationCallbacks.setOnClickListenerCalled(titleView, v -> {
                int position1 = getAdapterPosition();
                if (position1 >= 0) {
                    listener.onItemClick(v, position1);
                }
            });
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }

    public AlbumAdapter(List<Album> albums) {
        this.albums = albums;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbumViewHolder((AlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlbumViewHolder(parent, viewType);
    }

    public AlbumViewHolder createAlbumViewHolder(ViewGroup parent,
                                                 int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facebook_fragment_album_list_item, parent, false);

        return new AlbumViewHolder(v, viewType);
    }

    public void bindAlbumViewHolder(AlbumViewHolder holder, int position) {
        AppLogger.debug(TAG, "onBindViewHolder()");

        // A null entry skips all of the binding below.
        Album a = albums.get(position);

        if (a != null) {
            // The cover URL is built by FacebookGraphRequest from the album id and the "album"
            // type; its format is decided there.
            String albumCoverPath = FacebookGraphRequest.getPictureUrl(a.getId(), "album");

            // thumbnail(0.1f) first shows the image at a tenth of its size while the full load
            // runs. The placeholder shows until loading ends and the error drawable shows on
            // failure. dontAnimate drops the crossfade, so a recycled row swaps images directly.
            Glide
                    .with(holder.imageView.getContext())
                    .load(albumCoverPath)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.place_holder_gallery)
                    .error(R.drawable.no_image)
                    .into(holder.imageView);

            if (holder.titleView != null) {
                // For example, an album named "Trips" with a count of 12 shows "Trips (12)".
                holder.titleView.setText(a.getName() + " (" + a.getCount() + ")");
            }

            // Replaced on every bind, so a recycled holder reports clicks for the album it now
            // shows rather than the one it first displayed.
            holder.setListener((v, position1) -> {
                onAlbumClicked(v, holder, position1, a);
            });
        }
    }

    private void onAlbumClicked(View v, AlbumViewHolder holder, int position, Album album) {
        // Guards again against the -1 NO_POSITION value; the album itself comes from the captured
        // binding, not from this position.
        if (position < 0) {
            return;
        }

        AnalyticsTracker2.trackNewViewEvent("_MS_ADDMEDIA_FACEBOOK_MENU_ALBUM_VIEWED");
        // Receivers get only the album id; the adapter keeps no selection state of its own.
        EventBus.getDefault().post(new AlbumSelectedEvent(album.getId()));
    }

    @Override
    public long getItemId(int position) {
        // Stable ids require each album id to be a numeric string, because parseLong throws
        // NumberFormatException on anything else.
        return Long.parseLong(albums.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /** Told which album row was tapped, and where. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
