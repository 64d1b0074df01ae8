/*
 * Shows the photos of a PhotoUploadBatch in a fixed grid of twelve slots inside a container view,
 * with empty placeholders in the slots that are left. Each slot's views are found through its
 * ImageHolder's view ids, and clearSlots and bindPhotos set the same five views per slot to
 * opposite states. bindPhotos always clears first, so each call redraws the whole grid from the
 * batch. A slot's remove button takes its photo out of the batch and calls bindPhotos again, which
 * moves each later photo back one slot.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridManager {
    private List<ImageHolder> holders = new ArrayList<>();
    private int slotCount;
    private ViewGroup container;

    public PhotoGridManager(int slotCount, ViewGroup container) {
        this.slotCount = slotCount;
        this.container = container;

        // The holder count is fixed at 12; holder index 0 is built from 1, and slot i of the grid
        // is always holders.get(i).
        for (int i = 1; i <= 12; i++) {
            holders.add(new ImageHolder(i));
        }
    }

    /**
     * Returns the live list, not a copy, so callers see the photos set on holders by later binds
     * and clears.
     */
    public List<ImageHolder> getHolders() {
        return holders;
    }

    /**
     * Precondition: the batch holds at most 12 items. Item i goes to holder i, so a thirteenth
     * item makes holders.get throw IndexOutOfBoundsException.
     */
    public void bindPhotos(BatchPhotoUploads batch) {
        clearSlots();
        List<PhotoItem> photoUploadItems = batch.getPhotos();
        for (int i = 0; i < photoUploadItems.size(); i++) {
            PhotoItem photoUploadItem = photoUploadItems.get(i);
            Uri uri = photoUploadItem.getUri();
            ImageHolder holder = holders.get(i);
            final ImageView imageView = (ImageView) container.findViewById(holder.getImageId());
            final View border = container.findViewById(holder.getBorderId());
            final View gradient = container.findViewById(holder.getGradientId());
            final ImageView removeImage = (ImageView) container.findViewById(holder.getRemoveId());
            final ImageView addImage = (ImageView) container.findViewById(holder.getAddImageId());

            // Copy of the loop index, because the lambda needs an effectively final value. It
            // stays the item's position in the list because every removal rebinds the grid.
            final int i1 = i;
            // Removing a photo rebinds the whole grid
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(removeImage, v -> {
                photoUploadItems.remove(i1); // the batch's own list
                bindPhotos(batch);
            });

            // Each view is optional: if a slot layout lacks one, that view is skipped rather than
            // failing.
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            if (border != null) {
                border.setVisibility(View.GONE);
            }
            if (gradient != null) {
                gradient.setVisibility(View.VISIBLE);
            }
            if (removeImage != null) {
                removeImage.setVisibility(View.VISIBLE);
            }
            if (addImage != null) {
                addImage.setVisibility(View.GONE);
            }

            // Filled holders carry their item, and clearSlots resets them to null, so a null photo
            // marks an empty slot.
            holder.setPhoto(photoUploadItem);
            // Any URI whose text starts with http, which includes https, is loaded unchanged; all
            // other URIs go through loadResizedUri with the value 200.
            if (uri.toString().startsWith("http")) {
                if (imageView != null) {
                    ImageUtils.loadUri(uri, imageView);
                }
            } else {
                if (imageView != null) {
                    ImageUtils.loadResizedUri(uri, imageView, 200);
                }
            }
        }
    }

    /**
     * Returns all 12 slots to the empty look: image, gradient and remove button hidden, border and
     * add button shown. It also drops each holder's photo, whether or not the slot was filled.
     */
    public void clearSlots() {
        for (ImageHolder holder : holders) {
            final ImageView imageView = (ImageView) container.findViewById(holder.getImageId());
            final View border = container.findViewById(holder.getBorderId());
            final View gradient = container.findViewById(holder.getGradientId());
            final ImageView removeImage = (ImageView) container.findViewById(holder.getRemoveId());
            final ImageView addImage = (ImageView) container.findViewById(holder.getAddImageId());

            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (border != null) {
                border.setVisibility(View.VISIBLE);
            }
            if (gradient != null) {
                gradient.setVisibility(View.GONE);
            }
            if (removeImage != null) {
                removeImage.setVisibility(View.GONE);
            }
            if (addImage != null) {
                addImage.setVisibility(View.VISIBLE);
            }

            holder.setPhoto(null);

        }
    }
}
