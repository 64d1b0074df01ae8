/*
 * Keeps the locally stored conversation lists and connection counts in step with the server by
 * reacting to bus events. A ConversationsRefreshEvent fans out into one or two
 * ConversationsRequestEvent objects, depending on whether membership reports paid. Each request is
 * turned into query parameters and fetched, and a successful fetch comes back as a
 * ConversationsResponseEvent handled on the main thread, where page zero gets extra synthetic rows
 * before everything is written to Realm under its list type. A ConnectionsCountEvent fetches
 * counts and folds them into the single ConversationCounts row, and successful delete or
 * mark-as-read responses trigger both a refresh and a count fetch.
 */
package com.zentafen.matchlocal.flows.messaging.model;

import com.zentafen.android.networklib.api.ConnectionsApi;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.model.connections.ConnectionCount;
import com.zentafen.android.networklib.model.connections.ConnectionCountsResponse;
import com.zentafen.android.networklib.model.conversations.Conversation;
import com.zentafen.android.networklib.model.conversations.ConversationCounts;
import com.zentafen.android.networklib.model.email.ConversationList;
import com.zentafen.android.networklib.model.email.ConversationsPresentationGetRequest;
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsCollectionResponse;
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsMatchCoachMessage;
import com.zentafen.android.networklib.storage.PreferenceStore;
import com.zentafen.matchlocal.requests.EventPoster;
import com.zentafen.matchlocal.appbase.AppComponent;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.events.ConnectionsCountEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsRefreshEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsRequestEvent;
import com.zentafen.matchlocal.events.messaging.ConversationsResponseEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationResponseEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadResponseEvent;
import com.zentafen.matchlocal.flows.coaching.CoachingFeature;
import com.zentafen.matchlocal.flows.messaging.util.MessageDateFormatter;
import com.zentafen.matchlocal.flows.subscription.SubscriptionHelper;
import com.zentafen.matchlocal.entitlements.Entitlement;
import com.zentafen.matchlocal.entitlements.EntitlementsProvider;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.network.NetworkCallback;
import com.zentafen.matchlocal.membership.account.AbTestCache;
import com.zentafen.matchlocal.membership.account.ThreadLoadState;

import f.r;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The constructor is private, so the only way to build a manager is initialize, which stores it in
 * the static field.
 */
public class ConversationListManager {
    /**
     * Tag passed to Logger.d when the coach response is logged in the ConversationsResponseEvent
     * handler.
     */
    private static final String LOG_TAG = "b";
    /**
     * Written only by initialize; a static reference keeps the handler object reachable after it
     * is created.
     */
    protected static ConversationListManager instance;
    private AppComponent appComponent;
    /**
     * Its isPaid result decides how many list requests a refresh produces and which synthetic rows
     * page zero receives.
     */
    private ThreadLoadState membership;
    /**
     * Holds the entitlements provider: its subscription flag controls coach inclusion and the
     * coach card, and the RECEIVE_SUPER_LIKES entitlement controls super-like inclusion.
     */
    private EntitlementsProvider preferences;
    /**
     * Only read for the coach card's new-message count.
     */
    private CoachingFeature coachingFeature;

    /**
     * Each call builds a new manager and overwrites the static field.
     */
    public static void initialize(AppComponent appComponent, ThreadLoadState threadLoadState, EntitlementsProvider entitlementsProvider, CoachingFeature coachingFeature){
        instance = new ConversationListManager(appComponent, threadLoadState, entitlementsProvider, coachingFeature);
    }

    private ConversationListManager(AppComponent appComponent, ThreadLoadState membership, EntitlementsProvider entitlementsProvider, CoachingFeature coachingFeature){
        this.appComponent = appComponent;
        this.membership = membership;
        this.preferences = entitlementsProvider;
        this.coachingFeature = coachingFeature;
        // Passes this object to the bus's a method; the @Subscribe methods below are what that bus
        // can dispatch to.
        appComponent.getEventBus().a(this);
    }

    /**
     * Delete requests are only passed on to EventPoster.post; the outcome is handled by the
     * DeleteConversationResponseEvent handler further down.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(DeleteConversationRequestEvent requestEvent) {
        EventPoster.post(requestEvent);
    }

    /**
     * Synchronized, so it never overlaps the other synchronized handlers of this manager. Paid
     * members get two requests, matched status 2 then 3; everyone else gets one request with
     * matched status 1.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public synchronized void onFetchConversations(ConversationsRefreshEvent event) {
        if(this.membership.isPaid()) {
            this.appComponent.getEventBus().d(createFetchEvent(event, 2));
            this.appComponent.getEventBus().d(createFetchEvent(event, 3));
        }else {
            this.appComponent.getEventBus().d(createFetchEvent(event, 1));
        }
    }

    /**
     * Copies user id, whitelist and type from the refresh event, so the requests one refresh
     * produces differ only in matchedStatus.
     */
    private ConversationsRequestEvent createFetchEvent(ConversationsRefreshEvent event, int matchedStatus){
        return new ConversationsRequestEvent(event.getUserId(), event.getWhitelist(), event.getType(), matchedStatus);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public synchronized void onFetchConnectionsCountEvent(ConnectionsCountEvent event) {
        // The seven category names below are sent in one call, and the response items are told
        // apart by their numeric type rather than by these names.
        ConnectionsApi connectionsApi = ApiClient.getInstance().getConnectionsApi();
        List<String> param = new ArrayList<>();
        param.add("InterestReceived");
        param.add("AllConversation");
        param.add("FreeConversation");
        param.add("SmartConversation");
        param.add("ExcludedConversation");
        param.add("InterestReceivedChooseOrLose");
        param.add("ViewedMe");

        connectionsApi.fetchCounts(param).a(new NetworkCallback<ConnectionCountsResponse>() {

            @Override
            protected void onSuccess(r<ConnectionCountsResponse> response) {
                // A null body skips the write entirely, leaving previously stored counts
                // untouched.
                ConnectionCountsResponse connectionCountsResponse = response.e();
                if (connectionCountsResponse != null) {
                    // Realm cancels the transaction when the lambda throws, and the exception is
                    // then caught and logged below, so a failed update leaves the earlier counts
                    // in place.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(realm1 -> {
                            // Only the first ConversationCounts object is read; when none exists
                            // one is created with primary key 0, so all counts live in a single
                            // row.
                            ConversationCounts conversationCounts = realm1.where(ConversationCounts.class).findFirst();
                            if (conversationCounts == null) {
                                conversationCounts = realm1.createObject(ConversationCounts.class, 0);
                            }
                            // Read once per response; it decides whether type 1 or type 10 feeds
                            // the interest counts, and the other of the two is ignored.
                            boolean isAdminTest = AbTestCache.isLikesTest();
                            // Each recognised type writes one total/new pair; unrecognised types
                            // are skipped, and when a type repeats the last item wins. Example:
                            // with isLikesTest false, an item of type 10 with total 9 changes
                            // nothing, while a later item of type 1 with total 4 sets
                            // totalInterestsCount to 4.
                            for (ConnectionCount item : connectionCountsResponse.getConnectionCounts()) {
                                if (item.getType() == 6) {
                                    conversationCounts.setTotalMessagesCount(item.getTotal());
                                    conversationCounts.setNewMessagesCount(item.getNewCount());
                                } else if (item.getType() == 5) {
                                    conversationCounts.setTotalFreeCount(item.getTotal());
                                    conversationCounts.setNewFreeCount(item.getNewCount());
                                } else if (item.getType() == 7) {
                                    conversationCounts.setTotalPreferredCount(item.getTotal());
                                    conversationCounts.setNewPreferredCount(item.getNewCount());
                                } else if (item.getType() == 8) {
                                    conversationCounts.setTotalOtherCount(item.getTotal());
                                    conversationCounts.setNewOtherCount(item.getNewCount());
                                } else if (!isAdminTest && item.getType() == 1) {
                                    conversationCounts.setTotalInterestsCount(item.getTotal());
                                    conversationCounts.setNewInterestCount(item.getNewCount());
                                } else if (isAdminTest && item.getType() == 10) {
                                    conversationCounts.setTotalInterestsCount(item.getTotal());
                                    conversationCounts.setNewInterestCount(item.getNewCount());
                                } else if (item.getType() == 4) {
                                    conversationCounts.setTotalViewedCount(item.getTotal());
                                    conversationCounts.setNewViewedCount(item.getNewCount());
                                }
                            }
                            realm1.copyToRealmOrUpdate(conversationCounts);
                        });
                    } catch (Exception e) {
                        Logger.d(LOG_TAG, "Saving connection counts failed: " + e);
                    }
                }
            }

            @Override
            protected void onResponse(r<ConnectionCountsResponse> response) {

            }

            // Failures and non-success responses post nothing and retry nothing, so stored counts
            // simply stay as they were.
            @Override
            protected void onFailure(Throwable t) {

            }

            @Override
            protected void onComplete(r<ConnectionCountsResponse> response) {

            }
        });
    }

    /**
     * Follow-up happens only when the response is present and its d() returns true: a new
     * ConversationsRefreshEvent and a ConnectionsCountEvent, both handled by this manager, reload
     * the lists and counts.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(DeleteConversationResponseEvent responseEvent) {
        if(responseEvent != null && responseEvent.getResponse() != null && responseEvent.getResponse().d()) {
            this.appComponent.getEventBus().d(new ConversationsRefreshEvent(0, false));
            this.appComponent.getEventBus().d(new ConnectionsCountEvent());
        }
    }

    /**
     * Mark-as-read requests are only passed on to EventPoster.post; the MarkAsReadResponseEvent
     * handler below reacts to the outcome.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(MarkAsReadRequestEvent requestEvent) {
        EventPoster.post(requestEvent);
    }

    /**
     * Same follow-up as after a delete, so read state shows up in both the lists and the counts.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(MarkAsReadResponseEvent responseEvent) {
        if(responseEvent != null && responseEvent.getResponse() != null && responseEvent.getResponse().d()) {
            this.appComponent.getEventBus().d(new ConversationsRefreshEvent(0, false));
            this.appComponent.getEventBus().d(new ConnectionsCountEvent());
        }
    }

    /**
     * The request object is captured by the callback so its type, whitelist, user id and list type
     * can be copied into the response event.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = Integer.MAX_VALUE)
    public void onMessageEvent(ConversationsRequestEvent request) {
        Map<String, String> params = buildRequestParams(request);

        ApiClient.getInstance().getConversationsApi().fetchConversations(params).a(new NetworkCallback<ConversationList>() {
            @Override
            protected void onSuccess(r<ConversationList> response) {
                // The raw response is passed on unchecked; validity is tested in the
                // ConversationsResponseEvent handler.
                appComponent.getEventBus().d(new ConversationsResponseEvent(response, request.getType(), request.getWhitelist(), request.getUserId(), request.getListType()));
            }

            @Override
            protected void onResponse(r<ConversationList> response) {

            }

            // A failed fetch posts no event, so the stored list keeps its previous contents.
            @Override
            protected void onFailure(Throwable t) {

            }

            @Override
            protected void onComplete(r<ConversationList> response) {

            }
        });
    }

    /**
     * Page size is fixed at 20. Type 2 asks for free and smart items, plus coach items when the
     * subscription flag is on; type 3 asks for smart items with free explicitly off; any other
     * type leaves those flags at the request's defaults.
     */
    private Map<String, String> buildRequestParams(ConversationsRequestEvent request) {
        ConversationsPresentationGetRequest activityGet = new ConversationsPresentationGetRequest(request.getUserId(), 20);

        if (request.getType() == 2) {
            activityGet.setIncludeFree(true);
            activityGet.setIncludeSmart(true);

            if(this.preferences.getSubscription().isEnabled()) {
                activityGet.setIncludeCoach(true);
            }

        } else if (request.getType() == 3) {
            activityGet.setIncludeFree(false);
            activityGet.setIncludeSmart(true);
        }

        // Super-likes are requested for every type whenever this entitlement is enabled.
        if(this.preferences.getEntitlement(Entitlement.RECEIVE_SUPER_LIKES).isEnabled()) {
            activityGet.setIncludeSuperLikes(true);
        }

        return activityGet.toQueryMap();
    }

    /**
     * Runs on the main thread at top priority; being synchronized, it waits for any synchronized
     * refresh or count handler running on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    public synchronized void onMessageEvent(ConversationsResponseEvent event) {
        r<ConversationList> response = event.getResponse();

        // A null response, null body, null conversation list or a false d() drops the event
        // without touching stored data.
        if(response != null && response.d() && response.e() != null && response.e().getConversations() != null) {
            ConversationList conversationList = response.e();
            int page = event.getPage();

            // Stored rows are cleared only when the event asks for replacement and this is the
            // first page; later pages are merged on top of what is stored.
            boolean replaceAll = event.shouldReplace() && page == 0;
            List<Conversation> conversations = conversationList.getConversations();

            // Synthetic rows are appended only to the first page, each with an otherUserId made of
            // a fixed prefix plus the list type, so their ids differ between list types.
            if(page == 0) {
                //add coach card to inbox
                MatchCoachConversationsCollectionResponse matchCoachConversationsCollectionResponse = conversationList.getCoachConversations();

                if(this.preferences.getSubscription().isEnabled() && matchCoachConversationsCollectionResponse != null) {
                    Logger.d(LOG_TAG,"matchCoachConversationsCollectionResponse = " + matchCoachConversationsCollectionResponse.toString());
                    ArrayList<MatchCoachConversationsMatchCoachMessage> coachMessages = matchCoachConversationsCollectionResponse.getMessages();
                    // An empty message list adds no coach card and also skips saving the
                    // talked-to-coach preference.
                    int messageCount = coachMessages.size();
                    if (messageCount > 0) {
                        Conversation coachConversation = new Conversation();
                        coachConversation.setSentDate(MessageDateFormatter.getCurrentDate());
                        coachConversation.setOtherUserId("ID_COACHING" + event.getListType());
                        coachConversation.setConversationType(4);

                        // The card shows the handle, photo and content of the last message in the
                        // list.
                        MatchCoachConversationsMatchCoachMessage coachMessage = coachMessages.get(messageCount-1);
                        coachConversation.setHandle(coachMessage.getHandle());
                        coachConversation.setPrimaryPhotoUri(coachMessage.getPrimaryPhotoUri());
                        coachConversation.setContent(coachMessage.getContent());
                        // 1 when coachingFeature is enabled, otherwise 0.
                        coachConversation.setNewMessageCount(this.coachingFeature.isEnabled() ? 1 : 0);
                        conversations.add(coachConversation);
                        PreferenceStore.getInstance(MatchApplication.getContext()).save("KEY_SHARED_PREF_HAS_USER_TALKED_TO_COACH", matchCoachConversationsCollectionResponse.getUserTalkedToCoach());
                    }
                }

                // Needs paid, subscribed and a non-empty list; the sent date comes from the first
                // entry, which is the coach card when the server returned no conversations but a
                // coach card was just added.
                if(this.membership.isPaid() && SubscriptionHelper.isSubscribed(MatchApplication.getContext()) && conversations.size() > 0) {
                    Conversation rffBanner = new Conversation();
                    rffBanner.setConversationType(3);
                    rffBanner.setOtherUserId("ID_RFF_BANNER" + event.getListType());
                    rffBanner.setSentDate(conversations.get(0).getSentDate());
                    conversations.add(rffBanner);
                }

                // Only for members who are not paid and whose subscription variant is nonzero.
                if(AbTestCache.getSubscriptionVariant() != 0 && !this.membership.isPaid()){
                    Conversation discountLabel = new Conversation();
                    discountLabel.setSentDate(MessageDateFormatter.getCurrentDate());
                    discountLabel.setOtherUserId("ID_DISCOUNT" + event.getListType());
                    discountLabel.setConversationType(1);
                    conversations.add(discountLabel);
                }

                // Added to every first page, even when it holds nothing else, and it is given no
                // sent date.
                Conversation labelRow = new Conversation();
                labelRow.setConversationType(2);
                labelRow.setOtherUserId("ID_SAFETY" + event.getListType());
                conversations.add(labelRow);
            }

            // The list type stamped on every row, synthetic ones included, is what
            // replaceConversationsInRealm filters on when deleting.
            for(Conversation conversation : conversations){
                conversation.setListType(event.getListType());
            }

            // The list from the response body has been changed in place and is now saved as a
            // whole.
            saveConversations(conversations, replaceAll, event.getListType());
        }
    }

    /**
     * A failure inside the transaction makes Realm cancel it, and the exception is caught and
     * logged, so the previously stored list stays.
     */
    private void saveConversations(List<Conversation> conversations, boolean replaceAll, int listType) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> replaceConversationsInRealm(listType, replaceAll, conversations, realm1));
        } catch (Exception e) {
            Logger.d(LOG_TAG, "Saving conversations failed: " + e);
        }
    }

    /**
     * Deletion is limited to rows of this listType, so replacing one list never removes rows of
     * another; without replaceAll rows are only upserted and rows absent from the response remain.
     */
    private static void replaceConversationsInRealm(int listType, boolean replaceAll, List conversations, Realm realm) {
        RealmResults<Conversation> existingConversations = realm.where(Conversation.class)
                .equalTo("listType", listType)
                .findAll();
        if (replaceAll) {
            existingConversations.deleteAllFromRealm();
        }
        realm.copyToRealmOrUpdate(conversations);
    }
}
