/*
 * Feeds a RecyclerView grid from a list of profile photos. onCreateViewHolder inflates a row and
 * onBindViewHolder fills it: it sets a pending or primary label, loads the image with Picasso and
 * sends taps by position to the OnPhotoClickListener. The adapter keeps a reference to the
 * caller's list, and getItemCount reads its current size.
 */
package com.zentafen.matchlocal.flows.photogallery;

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
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotosGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = PhotosGridAdapter.class.getSimpleName();
    private Context context;
    private OnPhotoClickListener listener;
    private List<ProfilePhoto> photos;

    private GalleryProfile photoCallback;

    public PhotosGridAdapter(Context context, OnPhotoClickListener listener,
                             List<ProfilePhoto> photos,
                             GalleryProfile photoCallback) {
        this.context = context;
        this.listener = listener;
        this.photos = photos;
        this.photoCallback = photoCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        // The position comes from RecyclerView and stays below getItemCount, so get does not go
        // past the end of the list.
        ProfilePhoto photo = photos.get(position);

        // Show pending label while not approved
        if(!photo.isApproved()) {
            // Each branch sets visibility because a recycled holder keeps the label state of the
            // row it showed before. INVISIBLE in the last branch keeps the label's layout space.
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(context.getString(R.string.pending));
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.style_guide_almost_black));
        }
        // Show if primary and approved
        else if(photo.isPrimary()) {
            // Only approved photos reach this branch, so a primary photo that is still unapproved
            // shows the pending label instead.
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(context.getString(R.string.primary));
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.obsolete_style_guide_active_orange));
        }
        else
            holder.textView.setVisibility(View.INVISIBLE);

        AppLogger.debug(TAG, "photo_url: " + photo.getUrl());

        // Memory and network caching are both turned off, so every bind loads the image again. fit
        // and centerCrop scale it to fill the image view's measured size.
        Picasso.get()
                .load(ImageLoader2.getImageUrl(photo.getUrl()))
                .fit()
                .centerCrop()
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.imageView);

        // The lambda captures the position given at bind time, so a tap reports that index until
        // the holder is bound again.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(holder.imageView, view -> onPhotoClicked(position, view));

    }

    /**
     * The clicked view is ignored; only the position reaches the listener.
     */
    private void onPhotoClicked(int position, View view) {
        listener.onPhotoClick(position);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ButterKnife.bind in the constructor fills imageView and textView from the inflated row. Both
     * fields are set before onBindViewHolder uses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_image)
        ImageView imageView;

        @BindView(R.id.item_text_label)
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }
}
