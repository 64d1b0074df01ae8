package com.zentafen.matchlocal.flows.newonboarding;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyRequestEvent;

/**
 * The server calls of the profile-capture wizard, registered with the request layer at start: a
 * request event posted on the bus is sent through its call here and answered with its response
 * event.
 */
public final class OnboardingRequests {

    private OnboardingRequests() {
    }

    public static void register() {
        // The wizard's survey request carries the site code, the country code and the member's
        // self/seek gender code, in that order.
        ApiRequests.register(NewOnboardingSurveyRequestEvent.class, (client, request) ->
                client.getRegistrationApi().getOnboardingSurveyV2(request.getSurveyId(), request.getAnswerId(),
                        request.getText(), request.getAnswerId()));
        ApiRequests.register(NewOnboardingSeekHeightRequestEvent.class, (client, request) ->
                client.getRegistrationApi().getHeightRange(siteCode(), request.getHeightCm(), request.getGenderCode()));
    }

    private static int siteCode() {
        CurrentUser user = CurrentUserCache.getCurrentUser();
        return user != null ? user.getSiteId() : 0;
    }
}
