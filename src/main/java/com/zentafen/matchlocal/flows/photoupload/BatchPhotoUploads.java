/*
 * Holds the photos of one batch in a live list. addPhoto stamps each photo with its 1-based place
 * at the moment it is added. Parcelling keeps the photos and the numbers they already carry.
 */
package com.zentafen.matchlocal.flows.photoupload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos queued for one batch upload, numbered 1, 2, ... in the order they were added.
 */
public class BatchPhotoUploads implements Parcelable {
    private final ArrayList<PhotoItem> photos = new ArrayList<>();

    public BatchPhotoUploads() {
    }

    /**
     * Goes through addPhoto so that the copied photos are renumbered from 1 in list order.
     */
    public BatchPhotoUploads(List<PhotoItem> photos) {
        for (PhotoItem photo : photos) {
            addPhoto(photo);
        }
    }

    /**
     * The live list. Removing from it does not renumber the photos that remain.
     */
    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public void addPhoto(PhotoItem photo) {
        photos.add(photo);
        // The number is the size after adding: the third photo added gets 3.
        photo.setPhotoNum(photos.size());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(photos);
    }

    public static final Creator<BatchPhotoUploads> CREATOR = new Creator<BatchPhotoUploads>() {
        @Override
        public BatchPhotoUploads createFromParcel(Parcel in) {
            BatchPhotoUploads batch = new BatchPhotoUploads();
            // Reads straight into the list without addPhoto, so photoNum keeps its parcelled
            // value.
            in.readTypedList(batch.photos, PhotoItem.CREATOR);
            return batch;
        }

        @Override
        public BatchPhotoUploads[] newArray(int size) {
            return new BatchPhotoUploads[size];
        }
    };
}
