/*
 * Counts as successful only when a response exists with HTTP 204, so any other code, even 200,
 * means failure.
 */
package com.zentafen.matchlocal.events;

public class SetPrimaryPhotoResponseEvent extends BaseResponseEvent {


    @Override
    public boolean isSuccessful() {
        retrofit2.Response<?> response = getResponse();
        if (response == null) {
            return false;
        }
        return (response.code() == 204);
    }
}
