/*
 * Narrows the photo stream result to the profiles that have secondary photos.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.photostream.PhotoStreamResponse;
import com.zentafen.android.networklib.model.profiles.ProfileDetail;

import java.util.ArrayList;
import java.util.List;

public class PhotoStreamResponseEvent extends BaseResponseEvent<PhotoStreamResponse> {
    public List<ProfileDetail> getProfilesWithPhotos() {
        List<ProfileDetail> profiles = ((PhotoStreamResponse) getResult()).getItems();

        // A null item list gives null, not an empty list.
        if (profiles == null) {
            return null;
        }

        List<ProfileDetail> res = new ArrayList<ProfileDetail>();

        // A profile is kept only if its secondary photo list is non-null and non-empty; items with
        // null, 0 and 2 secondary photos give a one-element list.
        for (ProfileDetail profile : profiles) {
            if (profile.getSecondaryPhotos() != null && profile.getSecondaryPhotos().size() != 0)
                res.add(profile);
        }

        return res;
    }
}
