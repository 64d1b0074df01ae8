package com.zentafen.matchlocal.events;

public class SetPrimaryPhotoResponseEvent extends BaseResponseEvent {


    @Override
    public boolean isSuccessful() {
        e.r<?> response = getResponse();
        if (response == null) {
            return false;
        }
        return (response.b() == 204);
    }
}
