/*
 * Shows a list of photos as a horizontal strip with a single row. onCreate reads the ArrayList
 * stored under the "PHOTOS" argument, and onCreateView builds a RecyclerView whose adapter binds
 * each entry to a photo_strip_item view. Approved photos are loaded with Picasso, while unapproved
 * ones show a placeholder avatar. Tapping an item posts its URL in a TextHolder on the default
 * EventBus, the same event PhotoLayout sends.
 */
package com.zentafen.matchlocal.flows.profile;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.util.ImageUtils;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PhotoStripFragment extends MatchFragment {

    /**
     * The adapter reads this list on every bind and count, so it must be non-null before the
     * RecyclerView lays out.
     */
    protected ArrayList<Photo> photos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: whatever list was stored under "PHOTOS" is treated as Photo entries
        // without a check.
        photos = (ArrayList<Photo>) getArguments().getSerializable("PHOTOS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.photo_strip, container, false);

        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(
                        1,
                        StaggeredGridLayoutManager.HORIZONTAL);
        // 2 is GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS; with only one span there are few gaps for it
        // to fix.
        staggeredGridLayoutManager.setGapStrategy(2);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.filmStripRecyclerView);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 15 scrolled-off item views bound, so swiping back to them needs no
        // rebinding.
        recyclerView.setItemViewCacheSize(15);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(new PhotoAdapter());

        return root;
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(PhotoStripFragment.this.getActivity()).inflate(R.layout.photo_strip_item, parent, false);
            return new PhotoViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            Photo photo = photos.get(position);
            final String photoUrl = photo.getPhotoUrl();

            if (photo.isApproved()) {
                Picasso.get()
                        .load(ImageUtils.toPictureUrl(photos.get(position).getPhotoUrl()))
                        .into(holder.image);
            } else {
                // Cancelling first stops an earlier load aimed at this recycled holder from later
                // overwriting the placeholder.
                Picasso.get().cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.ic_avatar);
            }

            // photoUrl is captured on each bind, so a recycled holder's click reports the photo it
            // currently shows.
            holder.image.setOnClickListener(v -> EventBus.getDefault().post(new TextHolder(photoUrl)));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {

            ImageView image;

            public PhotoViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.filmStripImage);
            }
        }
    }
}
