package com.zentafen.matchlocal.events;

public class DeletePhotoResponseEvent extends BaseResponseEvent {
    public DeletePhotoResponseEvent() {
    }

    /**
     * Only a 204 (No Content) status counts as a successful delete.
     */
    @Override
    public boolean isSuccessful() {
        retrofit2.Response response = getResponse();

        if(null == response) {
            return false;
        }

        return response.code() == 204;
    }
}
