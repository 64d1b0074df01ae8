package com.zentafen.matchlocal.flows.photoupload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.util.ImageLoader;

import java.util.ArrayList;

/**
 * The batch editor's list (BatchPhotoUploadEditorFragment), over its own copy of the batch: one row per photo of the batch, with
 * crop (the editor crops the photo at the row's position) and remove (the listener is told).
 */
public class PhotoUploadEditorAdapter extends RecyclerView.Adapter<PhotoUploadEditorAdapter.PhotoHolder> {
    private final PhotoEditorListener editor;
    private final BatchPhotoUploads batch;
    private final RemovePhotoListener removePhotoListener;

    public PhotoUploadEditorAdapter(PhotoEditorListener editor, BatchPhotoUploads batch, RemovePhotoListener removePhotoListener,
                                    int photoType, int maxPhotos) {
        this.editor = editor;
        this.batch = batch != null ? new BatchPhotoUploads(new ArrayList<>(batch.getPhotos())) : new BatchPhotoUploads();
        this.removePhotoListener = removePhotoListener;
    }

    /** The batch as the list holds it now. */
    public BatchPhotoUploads getPhotoBatch() {
        return batch;
    }

    /** Shows the photo at the position from the item's file (after an edit of it). */
    public void updatePhoto(int position, PhotoUploadItem item) {
        batch.getPhotos().get(position).setUri(item.getUri());
        notifyItemChanged(position);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        PhotoItem photo = batch.getPhotos().get(position);
        ImageLoader.INSTANCE.load(String.valueOf(photo.getUri()), holder.image);
        holder.crop.setOnClickListener(v -> editor.cropPhoto(holder.getAdapterPosition(), photo));
        holder.remove.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            batch.getPhotos().remove(at);
            notifyItemRemoved(at);
            removePhotoListener.onPhotoRemoved();
        });
    }

    @Override
    public int getItemCount() {
        return batch.getPhotos().size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View crop;
        final View remove;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.batch_photo_image);
            crop = itemView.findViewById(R.id.batch_photo_crop);
            remove = itemView.findViewById(R.id.batch_photo_remove);
        }
    }
}
