/*
 * Answers a UserRequestEvent by unwrapping the current user from its response data and reading the
 * force-refresh flag back from the request that produced it.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.response.UserResult;

public class UserResponseEvent extends BaseResponseEvent {

    public static final String TAG = UserResponseEvent.class.getSimpleName();


    public CurrentUser getUser() {
        // The cast is unchecked, so data of another type throws ClassCastException, while null
        // data yields a null user.
        UserResult user = (UserResult) getResponseData();
        if (user != null) {
            return user.getMobileSession();
        }
        return null;
    }

    /**
     * The ternary binds after the && operator, so a missing request or one of another type returns
     * false before the cast runs.
     */
    public boolean shouldForceRefresh() {
        //TODO: check if these null checks are necessary and if they are valid.
        return getRequest() != null && (getRequest() instanceof UserRequestEvent) ? ((UserRequestEvent) getRequest()).getForceRefresh() : false;
    }
}
