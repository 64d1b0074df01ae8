/*
 * Shows a list of Media items as a photo grid and keeps the story's picks in a URI-keyed map that
 * the editor hands in through setSelectedMedia. Binding reads that map to number each picked cell.
 * A tap changes the same map in place, redraws the grid and posts the new pick count on the
 * EventBus. The camera tile does none of this: it only posts a CameraLaunchEvent.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.CameraLaunchEvent;
import com.zentafen.matchlocal.events.matchstories.NextButtonEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Grid cells of a picker (device photos or Facebook photos): a tap picks a photo into the editor's
 * selection map (keyed by URI, at most maxSelection) or takes it out again; a picked cell shows
 * its place in the story. The camera tile asks the editor for a photo. The editor's next button
 * is on from two picked photos.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private final List<Media> media;
    private final int maxSelection;
    /**
     * Insertion order is the story order, so the first key picked is slide 1; starts empty until
     * the editor sends its map.
     */
    private LinkedHashMap<String, Media> selectedMedia = new LinkedHashMap<>();

    public GalleryAdapter(List<Media> media, int maxSelection) {
        this.media = media;
        this.maxSelection = maxSelection;
    }

    /**
     * The adapter keeps the map it is given, not a copy, so later taps change the caller's map
     * too; null falls back to a new empty map.
     */
    public void setSelectedMedia(LinkedHashMap<String, Media> selectedMedia) {
        this.selectedMedia = selectedMedia != null ? selectedMedia : new LinkedHashMap<>();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        Media item = media.get(position);
        // The camera tile gets the fixed id -1; every other cell's id is the hash of its URI
        // string, so it follows the photo rather than its position.
        return item.getType() == Media.Type.CAMERA_LAUNCHER ? -1 : item.getUri().toString().hashCode();
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stories_gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Media item = media.get(position);
        if (item.getType() == Media.Type.CAMERA_LAUNCHER) {
            holder.image.setImageResource(R.drawable.stories_camera);
            holder.order.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new CameraLaunchEvent()));
            return;
        }
        String key = item.getUri().toString();
        if (item.getType() == Media.Type.FACEBOOK_IMAGE) {
            Picasso.get().load(item.getUri()).fit().centerCrop().into(holder.image);
        } else {
            Picasso.get().load(new File(item.getUri().getPath())).fit().centerCrop().into(holder.image);
        }
        // The place is the key's index in insertion order: the third photo picked has index 2 and
        // shows "3"; an unpicked photo gets -1.
        int place = new ArrayList<>(selectedMedia.keySet()).indexOf(key);
        holder.order.setVisibility(place >= 0 ? View.VISIBLE : View.GONE);
        // Text is set even for unpicked cells ("0"), but the badge is hidden then, so only picked
        // cells show a number.
        holder.order.setText(String.valueOf(place + 1));
        holder.itemView.setOnClickListener(v -> toggle(v, item));
    }

    private void toggle(View cell, Media item) {
        String key = item.getUri().toString();
        // A second tap on a picked photo always removes it, even when the map is full.
        if (selectedMedia.containsKey(key)) {
            selectedMedia.remove(key);
        } else if (selectedMedia.size() < maxSelection) {
            selectedMedia.put(key, item);
        } else {
            // At the limit a new pick shows the toast and returns early, so the grid is not
            // redrawn and no event is posted.
            Toast.makeText(cell.getContext(), R.string.slide_selection_gallery_max, Toast.LENGTH_SHORT).show();
            return;
        }
        // Every cell is rebound, because removing one pick renumbers all later ones: with picks A,
        // B, C, removing A makes B "1" and C "2".
        notifyDataSetChanged();
        // Next is on from two picks: a count of 1 sends false, and 2 or more sends true.
        EventBus.getDefault().post(new NextButtonEvent("next_button", selectedMedia.size() >= 2));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView order;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.galleryImage);
            order = itemView.findViewById(R.id.galleryOrder);
        }
    }
}
