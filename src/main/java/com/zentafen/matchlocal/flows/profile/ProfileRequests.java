/*
 * Maps each profile, photo, search, report and contact request event to the network call that
 * serves it. registerCalls hands ApiRequests one lambda per event class; each lambda receives the
 * API client and the posted event and builds its call from the event's getters on the profile,
 * report, photo or search API. No lambda keeps state between calls, and the class holds nothing
 * but its one constant.
 */
package com.zentafen.matchlocal.flows.profile;

import com.zentafen.android.networklib.model.PhotoUpdate;
import com.zentafen.android.networklib.model.ProfileVisibilityPatch;
import com.zentafen.android.networklib.model.SelfAttributes;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoRequestEvent;
import com.zentafen.matchlocal.events.DeletePhotoRequestEvent;
import com.zentafen.matchlocal.events.MoreLikeThisRequestEvent;
import com.zentafen.matchlocal.events.PhotosRequestEvent;
import com.zentafen.matchlocal.events.PostSelfAttributesRequestEvent;
import com.zentafen.matchlocal.events.ProfileG4RequestEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.events.RemoveFromSearchRequestEvent;
import com.zentafen.matchlocal.events.ReportRequestEvent;
import com.zentafen.matchlocal.events.RestoreToSearchRequestEvent;
import com.zentafen.matchlocal.events.SelfAttributesRequestEvent;
import com.zentafen.matchlocal.events.SetPrimaryPhotoRequestEvent;
import com.zentafen.matchlocal.events.UnblockFromContactRequestEvent;

import java.util.Collections;

/**
 * The calls of the own-profile and member-profile requests.
 */
public final class ProfileRequests {
    /** The message type of a comment on a photo (the photo's id goes as the external id). */
    private static final int PHOTO_COMMENT_MESSAGE_TYPE = 2;

    /**
     * Only static registration is offered, so no instance is ever made.
     */
    private ProfileRequests() {
    }

    /**
     * The calls are only described here as lambdas; nothing is sent while registering, and each
     * call is built from the event it is given.
     */
    public static void registerCalls() {
        ApiRequests.register(SelfAttributesRequestEvent.class, (client, request) ->
                client.getProfileApi().getSelfAttributes(request.getUserId(), request.getAttributeId()));
        ApiRequests.register(PostSelfAttributesRequestEvent.class, (client, request) ->
                client.getProfileApi().updateSelfAttributes(new SelfAttributes(request.getAttributeId(),
                        request.getAttributeId(), request.getValues())));
        ApiRequests.register(ReportRequestEvent.class, (client, request) ->
                client.getReportApi().reportUser(request.getUserId(), request.getReasonCode(), request.getDetails()));
        ApiRequests.register(BlockFromContactRequestEvent.class, (client, request) ->
                client.getProfileApi().blockContact(request.getContactId(), ""));
        ApiRequests.register(UnblockFromContactRequestEvent.class, (client, request) ->
                client.getProfileApi().unblockContact(request.getContactId()));
        // The G4 event fetches by encrypted user id, the same endpoint ProfileDataSource uses to
        // load the profile screens.
        ApiRequests.register(ProfileG4RequestEvent.class, (client, request) ->
                client.getProfileApi().getEncryptedUserProfile(request.getUserId()));
        // The visibility change goes as a one-element patch list, a single ProfileVisibilityPatch
        // carrying the event's visibility.
        ApiRequests.register(ProfileVisibilityRequestEvent.class, (client, request) ->
                client.getProfileApi().updateProfileVisibility(
                        Collections.singletonList(new ProfileVisibilityPatch(request.getVisibility()))));
        // The member-profile screen (ProfileActivity): a numeric id of 0 or less is not sent.
        ApiRequests.register(ProfileRequestEvent.class, (client, request) -> client.getProfileApi().getProfiles(
                request.getProfileId() > 0 ? request.getProfileId() : null, request.getUsername()));
        ApiRequests.register(MoreLikeThisRequestEvent.class, (client, request) ->
                client.getProfileApi().getMoreLikeThis(request.getMemberId()));
        ApiRequests.register(PhotosRequestEvent.class, (client, request) ->
                client.getPhotoApi().getPhotoList(request.getUserId()));
        // Removing a member from search and restoring one are a pair on the search API, both keyed
        // by the event's member id; the stacked profile page's ProfileViewModel sends the same two
        // calls itself.
        ApiRequests.register(RemoveFromSearchRequestEvent.class, (client, request) ->
                client.getSearchApi().removeFromSearch(request.getMemberId()));
        ApiRequests.register(RestoreToSearchRequestEvent.class, (client, request) ->
                client.getSearchApi().restoreToSearch(request.getMemberId()));
        // Deletion is keyed by the photo id alone.
        ApiRequests.register(DeletePhotoRequestEvent.class, (client, request) ->
                client.getPhotoApi().deletePhoto(request.getPhotoId()));
        // The gallery's set as primary: the photo marked as the member's headshot
        ApiRequests.register(SetPrimaryPhotoRequestEvent.class, (client, request) ->
                client.getPhotoApi().updatePhotos(request.getPhotoId(),
                        Collections.singletonList(new PhotoUpdate("/isHeadshot", "true"))));
        // The comment goes as a message of PHOTO_COMMENT_MESSAGE_TYPE, addressed with the event's
        // user id, with the photo id as its external id and the feature origin passed through; the
        // last argument is always false for a photo comment.
        ApiRequests.register(CommentOnPhotoRequestEvent.class, (client, request) ->
                client.getPhotoApi().sendMessageWithType(request.getComment(), request.getUserId(),
                        request.getPhotoId(), request.getFeatureOrigin(), PHOTO_COMMENT_MESSAGE_TYPE, false));
    }
}
