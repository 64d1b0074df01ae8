package com.zentafen.matchlocal.api;

import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.matchlocal.events.AbTestRequestEvent;
import com.zentafen.matchlocal.events.LoginRequestEvent;
import com.zentafen.matchlocal.events.RequestEvent;
import com.zentafen.matchlocal.events.ResponseEvent;
import com.zentafen.matchlocal.events.SessionRequestEvent;
import com.zentafen.matchlocal.flows.registration.RegistrationRequests;
import com.zentafen.matchlocal.events.GetReplyForFreeRequestEvent;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusRequestEvent;
import com.zentafen.matchlocal.events.ReceiptRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionDiscountRequestEvent;
import com.zentafen.matchlocal.events.SubscriptionStatusRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionRequestEvent;
import com.zentafen.matchlocal.events.TopSpotImpressionsRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStartRequestEvent;
import com.zentafen.matchlocal.events.TopSpotStatusRequestEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.CommunicationBulkSendRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The request layer: turns a request event into its Retrofit call and posts the reply, or the
 * failure, on the EventBus as the request's response event (RequestEvent.createResponseEvent).
 * <p>
 * A request type is sent in one of two ways, never both: its call is registered in CALLS (then any
 * post of the request event on the bus, or EventPoster.post, sends it), or a handler subscribed to
 * the request calls a static method here, which hands its call to {@link #execute}.
 */
public final class ApiRequests {
    private static final String TAG = ApiRequests.class.getSimpleName();

    /**
     * Makes the Retrofit call for a request.
     */
    public interface CallFactory<R extends RequestEvent<?>> {
        Call<?> create(ApiClient client, R request);
    }

    private static final Map<Class<?>, CallFactory<?>> CALLS = new ConcurrentHashMap<>();

    static {
        register(SessionRequestEvent.class, (client, request) ->
                client.getLoginApi().createSession(request.getUsername(), request.getPassword()));
        register(LoginRequestEvent.class, (client, request) ->
                client.getLoginApi().login(request.getAuthorization()));
        register(AbTestRequestEvent.class, (client, request) -> client.getFeatureToggleApi().getAbTests());
        // the app's tracked application events (install, push received or tapped...), with their data
        register(com.zentafen.matchlocal.events.ApplicationEventTrackingRequestEvent.class, (client, request) -> client.getTrackingApi()
                .trackApplicationEvent(request.getTrackingCode(), request.getEventData() != null
                        ? request.getEventData() : new com.zentafen.android.networklib.model.TrackingPayload()));
        RegistrationRequests.registerCalls();
        // Messaging: a template message sent to members
        register(CommunicationBulkSendRequestEvent.class, (client, request) -> client.getMessageApi()
                .sendBulkCommunication(request.getTypeId(), request.getBody(), request.getRecipientIds()));
        // the templates the template screen lists
        register(com.zentafen.matchlocal.events.EmailTemplatesRequestEvent.class, (client, request) -> client.getMessageApi()
                .getEmailTemplates(request.getTemplateId(), request.getLocale()));
        com.zentafen.matchlocal.flows.profile.ProfileRequests.registerCalls();
        // Top Spot / Boost
        register(TopSpotStatusRequestEvent.class, (client, request) -> client.getTopSpotApi().getTopSpotStatus());
        register(TopSpotStartRequestEvent.class, (client, request) -> client.getTopSpotApi().startTopSpot());
        register(TopSpotImpressionsRequestEvent.class, (client, request) ->
                client.getTopSpotApi().getTopSpotImpressions(request.getFilter()));
        register(TopSpotImpressionRequestEvent.class, (client, request) ->
                client.getTopSpotApi().getTopSpotImpressionList(request.getIncludeAll(), request.getImpressionDate()));
        register(ProfileProPurchasesStatusRequestEvent.class, (client, request) ->
                client.getProfileApi().getProfilePropurchaseStatus());
        // The member's session read again (after a purchase)
        register(UserRequestEvent.class, (client, request) -> client.getLoginApi().getUser());
        // Home tab: the member's daily matches
        register(com.zentafen.matchlocal.events.DailyMatchesRequestEvent.class, (client, request) ->
                client.getMatchesApi().getDailyMatches());
        register(com.zentafen.matchlocal.events.DailyMatchesLikeRequestEvent.class, (client, request) ->
                client.getMatchesApi().likeDailyMatch(request.getTargetId(), request.getMobileType()));
        register(com.zentafen.matchlocal.events.DailyMatchesLikeOtherRequestEvent.class, (client, request) ->
                client.getMatchesApi().likeDailyMatch(request.getTargetId(), request.getMobileType()));
        register(com.zentafen.matchlocal.events.DailyMatchesPassRequestEvent.class, (client, request) ->
                client.getMatchesApi().passDailyMatch(request.getTargetId(), request.getMobileType()));
        register(com.zentafen.matchlocal.events.DailyMatchesPassOtherRequestEvent.class, (client, request) ->
                client.getMatchesApi().passDailyMatch(request.getTargetId(), request.getMobileType()));
        // Education: the edit-profile survey the search filters take their questions from
        register(com.zentafen.matchlocal.events.EditProfileSurveyRequestEvent.class, (client, request) -> client.getRegistrationApi()
                .getEditProfileSurvey(request.getUserId(), com.zentafen.android.networklib.util.SiteUtils.getSiteCode()));
        // The legacy profile editor's pages save their questions back to the survey they came from
        register(com.zentafen.matchlocal.events.ProfileSaveRequestEvent.class, (client, request) -> client.getRegistrationApi()
                .saveEditProfileSurvey(request.getUserId(), com.zentafen.android.networklib.util.SiteUtils.getSiteCode(), request.getQuestions()));
        // Photo upload: the "data" part names the member and the caption, then the photo file
        // an ID card's photo (the wizard's ID verification) goes to certification, not to the member's photos
        register(com.zentafen.matchlocal.events.PhotoUploadRequestEvent.class, (client, request) -> request.isIdCardPhoto()
                ? client.getPhotoApi().uploadCertification(okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"),
                        new java.io.File(request.getImagePath())), request.getIndex(), com.zentafen.android.networklib.util.SiteUtils.getSiteCode())
                : client.getPhotoApi().uploadPhoto(
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), uploadData(request)),
                okhttp3.MultipartBody.Part.createFormData("photo", new java.io.File(request.getImagePath()).getName(),
                        okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), new java.io.File(request.getImagePath())))));
        // Batch photo upload: each photo of PhotoUploadService's batch, on the same call
        register(com.zentafen.matchlocal.events.BatchPhotoUploadRequestEvent.class, (client, request) -> client.getPhotoApi().uploadPhoto(
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), uploadData(request.getCaption(), request.getPhotoImageSource())),
                okhttp3.MultipartBody.Part.createFormData("photo", new java.io.File(request.getPath()).getName(),
                        okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), new java.io.File(request.getPath())))));
    }

    private static String uploadData(com.zentafen.matchlocal.events.PhotoUploadRequestEvent request) {
        return uploadData(request.getCaption(), request.getUploadType());
    }

    private static String uploadData(String caption, String source) {
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("UserId", com.zentafen.matchlocal.data.session.UserSession.getUserId());
        data.addProperty("Caption", caption);
        data.addProperty("PhotoImageSource", source);
        return data.toString();
    }

    // Subscription: sent by SubscriptionManager, which subscribes to these requests.

    public static void sendReceipt(ReceiptRequestEvent request) {
        execute(request, ApiClient.getInstance().getPaymentApi().getReceipt());
    }

    public static void fetchSubscriptionStatus(SubscriptionStatusRequestEvent request) {
        execute(request, ApiClient.getInstance().getSubscriptionApi().getSubscriptionStatus());
    }

    public static void getReplyForFree(GetReplyForFreeRequestEvent request) {
        execute(request, ApiClient.getInstance().getSubscriptionApi().getReplyForFree());
    }

    public static void fetchSubscriptionDiscount(SubscriptionDiscountRequestEvent request) {
        execute(request, ApiClient.getInstance().getSubscriptionApi().getSubscriptionDiscount());
    }

    // Phone add-on: the calls MatchTalkRequests registers.

    public static void fetchUserPhoneStatus(com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent request) {
        send(request);
    }

    public static void requestMatchTalkInvite(com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteRequestEvent request) {
        send(request);
    }

    // Messaging: sent by ConversationsHandler and MessageThreadHandler, which subscribe to
    // these requests.

    public static void fetchConversations(ConversationsRequestEvent request) {
        execute(request, ApiClient.getInstance().getMessageApi().fetchConversations(request.getPage(), request.getPageSize()));
    }

    public static void fetchMessageThread(MessageThreadRequestEvent request) {
        execute(request, ApiClient.getInstance().getMessageApi().fetchMessageThread(request.getUserId(), request.getPage(),
                request.getPageSize()));
    }

    public static void postMessage(MessagePostRequestEvent request) {
        execute(request, ApiClient.getInstance().getMessageApi().sendMessage(request.getUserId(), request.getMessage(),
                request.getFeatureOrigin(), request.isDeleteReceivedLike()));
    }

    public static void deleteConversation(DeleteConversationRequestEvent request) {
        execute(request, ApiClient.getInstance().getMessageApi().deleteMessages(request.getConversationId()));
    }

    /**
     * The request's timestamp is the id of the newest message read.
     */
    public static void markAsRead(MarkAsReadRequestEvent request) {
        execute(request, ApiClient.getInstance().getMessageApi().markConversationAsRead(request.getConversationId(),
                String.valueOf(request.getTimestamp())));
    }

    private ApiRequests() {
    }

    public static <R extends RequestEvent<?>> void register(Class<R> type, CallFactory<R> factory) {
        CALLS.put(type, factory);
    }

    /**
     * Whether a call is registered for this request's type.
     */
    public static boolean handles(RequestEvent<?> request) {
        return CALLS.containsKey(request.getClass());
    }

    /**
     * Sends the request through its registered call.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(RequestEvent<?> request) {
        CallFactory factory = CALLS.get(request.getClass());
        if (factory == null) {
            AppLogger.error(TAG, "No call for " + request);
            return;
        }
        ApiClient client = ApiClient.getInstance();
        execute(request, factory.create(client, request));
    }

    /**
     * Runs the call and posts the request's response event with its reply or failure. A request
     * that allows it is sent once more after a failure without reply.
     */
    public static void execute(RequestEvent<?> request, Call<?> call) {
        enqueue(request, call, shouldRetry(request));
    }

    private static boolean shouldRetry(RequestEvent<?> request) {
        return request instanceof com.zentafen.matchlocal.events.BaseRequestEvent
                && ((com.zentafen.matchlocal.events.BaseRequestEvent<?>) request).shouldRetry();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void enqueue(RequestEvent<?> request, Call call, boolean retry) {
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                try {
                    postResponse(request.createResponseEvent(response, request));
                } catch (ReflectiveOperationException e) {
                    AppLogger.error(TAG, "No response event for " + request, e);
                }
            }

            @Override
            public void onFailure(Call c, Throwable throwable) {
                if (retry && throwable instanceof IOException && !c.isCanceled()) {
                    enqueue(request, c.clone(), false);
                    return;
                }
                try {
                    postResponse(request.createResponseEvent(throwable, request));
                } catch (ReflectiveOperationException e) {
                    AppLogger.error(TAG, "No response event for " + request, e);
                }
            }
        });
    }

    private static void postResponse(ResponseEvent<?> event) {
        EventBus.getDefault().post(event);
    }
}
