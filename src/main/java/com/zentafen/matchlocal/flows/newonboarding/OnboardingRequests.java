package com.zentafen.matchlocal.flows.newonboarding;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.SeekAttributes;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.OnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.OnboardingProfileRequestEvent;
import com.zentafen.matchlocal.events.PostSeekAttributesRequestEvent;
import com.zentafen.matchlocal.events.WowProfilesRequestEvent;
import com.zentafen.matchlocal.events.SubmitProfileRequestEvent;
import com.zentafen.matchlocal.events.WowUpdateRequestEvent;
import com.zentafen.android.networklib.model.request.ProfileAttributeItem;
import com.zentafen.matchlocal.data.session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        // The source survey: the member's answers, the one that counted most marked.
        ApiRequests.register(OnboardingSurveyRequestEvent.class, (client, request) ->
                client.getRegistrationApi().submitRegistrationSurvey(request.getRequest()));
        ApiRequests.register(NewOnboardingSeekHeightRequestEvent.class, (client, request) ->
                client.getRegistrationApi().getHeightRange(siteCode(), request.getHeightCm(), request.getGenderCode()));
        // The wizard's answers: each field replaced in the member's own profile or in the one sought.
        ApiRequests.register(OnboardingProfileRequestEvent.class, (client, request) -> {
            List<ProfileAttributeItem> items = new ArrayList<>();
            for (OnboardingProfileRequestEvent.RequestParam field : request.getFields()) {
                items.add(new ProfileAttributeItem("replace", field.getPath(), field.getValue()));
            }
            return request.isSelf()
                    ? client.getProfileApi().updateSelfProfile(UserSession.getUserId(), items)
                    : client.getProfileApi().updateSeekProfile(UserSession.getUserId(), items);
        });
        // A pill-mode dialog's answers to a question about the profile sought (a wish: the dialog
        // has no must-have switch, as the seek editor's answer type with its switch off).
        ApiRequests.register(PostSeekAttributesRequestEvent.class, (client, request) ->
                client.getProfileApi().updateSeekAttributes(new SeekAttributes(request.getAttributeId(), 10, request.getValues())));
        // The "wow" page: sample profiles of members sought, then the ones liked and passed on.
        ApiRequests.register(WowProfilesRequestEvent.class, (client, request) ->
                client.getMatchesApi().getWowProfiles(request.getCount(), request.getMax()));
        // The wizard's last step: the member's profile handed in for review.
        ApiRequests.register(SubmitProfileRequestEvent.class, (client, request) ->
                client.getProfileApi().submitProfile());
        ApiRequests.register(WowUpdateRequestEvent.class, (client, request) -> {
            Map<String, List<String>> selection = new HashMap<>();
            selection.put("Added", request.getAdded());
            selection.put("Removed", request.getRemoved());
            return client.getMatchesApi().updateWow(selection);
        });
    }

    private static int siteCode() {
        CurrentUser user = CurrentUserCache.getCurrentUser();
        return user != null ? user.getSiteId() : 0;
    }
}
