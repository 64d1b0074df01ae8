package com.zentafen.matchlocal.flows.coaching;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.UserTasksRequestEvent;

/**
 * The coaching plan's server call, registered with the request layer at start: the member's
 * task days.
 */
public final class CoachingRequests {

    private CoachingRequests() {
    }

    public static void register() {
        ApiRequests.register(UserTasksRequestEvent.class, (client, request) -> client.getMessageApi().getUserTasks());
    }
}
