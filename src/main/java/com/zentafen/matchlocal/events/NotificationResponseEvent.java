/*
 * Copies the item list out of whichever of four notification list body types the reply carries,
 * into the NotificationRequestEvent that asked for it.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.response.NotiAllListResponse;
import com.zentafen.android.networklib.model.response.NotiAllSentListResponse;
import com.zentafen.android.networklib.model.response.NotiLikesListResponse;
import com.zentafen.android.networklib.model.response.NotiLikesSentListResponse;

import java.util.List;

import retrofit2.Response;

public class NotificationResponseEvent extends BaseResponseEvent<Object> {

    /** Hands the reply's items to the request, whose getItems the lists read. */
    @Override
    public BaseResponseEvent setResponse(Response<?> response, BaseRequestEvent<?> requestEvent) {
        // Runs the base handling first and then copies the items across; response must be
        // non-null, since body() is called on it directly.
        super.setResponse(response, requestEvent);
        Object body = response.body();
        List items = null;
        // The types are checked in order. A null body or any other type matches none and leaves
        // items null; for example, a NotiLikesListResponse body takes the third branch.
        if (body instanceof NotiAllListResponse) {
            items = ((NotiAllListResponse) body).getItems();
        } else if (body instanceof NotiAllSentListResponse) {
            items = ((NotiAllSentListResponse) body).getItems();
        } else if (body instanceof NotiLikesListResponse) {
            items = ((NotiLikesListResponse) body).getItems();
        } else if (body instanceof NotiLikesSentListResponse) {
            items = ((NotiLikesSentListResponse) body).getItems();
        }
        // Only a non-null list is copied, so otherwise the request keeps its earlier items;
        // requestEvent must be a NotificationRequestEvent here or the cast throws.
        if (items != null) {
            ((NotificationRequestEvent) requestEvent).setItems(items);
        }
        return this;
    }
}
