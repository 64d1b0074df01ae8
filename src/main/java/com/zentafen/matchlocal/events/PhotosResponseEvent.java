/*
 * Wraps the photo list reply and returns an empty list when there is no response or body. After
 * the parent stores the response, it moves the first headshot photo to the front of the list.
 * getUserId reads the id from the PhotosRequestEvent that started the call.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.android.networklib.model.response.PhotoListResponse;

import java.util.ArrayList;

public class PhotosResponseEvent extends BaseResponseEvent<PhotoListResponse> {

    @Override
    public BaseResponseEvent setResponse(retrofit2.Response<?> response, BaseRequestEvent<?> requestEvent) {
        super.setResponse(response, requestEvent);

        // find the first instance of headshot and place at top of list
        ArrayList<ProfilePhoto> photos = getPhotos();

        // The loop starts at index 1 because a headshot already at index 0 needs no move. For [A,
        // B, H, D] it moves H to give [H, A, B, D], keeping the rest in order.
        for (int i = 1; i < photos.size(); ++i) {
            if (photos.get(i).isHeadshot()) {
                photos.add(0, photos.remove(i));
                break;
            }
        }

        return this;
    }
    
    public String getUserId() {
        // Throws ClassCastException if the stored request is not a PhotosRequestEvent.
        return ((PhotosRequestEvent)getRequestEvent()).getUserId();
    }

    public ArrayList<ProfilePhoto> getPhotos() {
        return (getResponse() == null || getResponse().body() == null) ? new ArrayList<ProfilePhoto>(0) : ((PhotoListResponse) getResponse().body()).getPhotos();
    }
}
