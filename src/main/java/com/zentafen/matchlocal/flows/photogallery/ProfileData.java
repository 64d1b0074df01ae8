/*
 * Serializable gallery profile that also carries a primary photo id. Name, profile id and
 * availability go to GalleryProfile, and this class keeps its own copies, of which the photo id
 * and availability can be changed later.
 */
package com.zentafen.matchlocal.flows.photogallery;

import java.io.Serializable;

public class ProfileData extends GalleryProfile implements Serializable {
    private String username;
    private String primaryPhotoId;
    private String profileId;
    private boolean available;

    public ProfileData(String username, String photoId, String profileId, boolean available) {
        super(username, profileId, available);
        this.username = username;
        this.primaryPhotoId = photoId;
        this.profileId = profileId;
        this.available = available;
    }

    public String getUsername() {
        return username;
    }

    public String getPrimaryPhotoId() {
        return primaryPhotoId;
    }

    /**
     * Only the field in this class is assigned here; the values passed to the superclass
     * constructor are not touched by this setter.
     */
    public void setPrimaryPhotoId(String id) {
        primaryPhotoId = id;
    }

    public String getProfileId() {
        return profileId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
