/*
 * Drives one conversation screen: it shows a message thread with one other user, sends replies and
 * handles block, report, delete and phone-call actions. Local messages come from Realm queries
 * whose change listeners push results into the view, while server work goes out as EventBus
 * request events and returns through the @Subscribe handlers below. The thread's user id, fixed at
 * construction, filters every response so events for other conversations are ignored. start() must
 * run before anything else, because it opens the Realm and creates the message results that
 * sending and stop() use. stop() then unregisters from the bus and closes the Realm.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.display.ProfileFormatter;
import com.zentafen.android.networklib.display.RemoteConfig;
import com.zentafen.android.networklib.model.Profile2;
import com.zentafen.android.networklib.model.quickreply.CannedMessageList;
import com.zentafen.android.networklib.model.quickreply.QuickReply;
import com.zentafen.android.networklib.model.email.ConversationMessages;
import com.zentafen.android.networklib.model.email.Message2;
import com.zentafen.android.networklib.model.messaging.MessageRecord;
import com.zentafen.android.networklib.model.messaging.MessageUser;
import com.zentafen.matchlocal.events.ActiveStateEvent;
import com.zentafen.matchlocal.events.BlockFromContactRequestEvent;
import com.zentafen.matchlocal.events.BlockFromContactResponseEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoRequestEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.UnblockFromContactRequestEvent;
import com.zentafen.matchlocal.events.UnblockFromContactResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusResponseEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationRequestEvent;
import com.zentafen.matchlocal.events.messaging.DeleteConversationResponseEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.analytics.DialogUtils;
import com.zentafen.matchlocal.flows.messaging.util.MessageDateFormatter;
import com.zentafen.matchlocal.flows.messaging.model.ConversationProfile;
import com.zentafen.matchlocal.flows.matchtalk.MatchTalkLauncher;
import com.zentafen.matchlocal.flows.presence.OnlineStatusKt;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.flows.rateourapp.RateOurAppHelper;
import com.zentafen.matchlocal.entitlements.Entitlement;
import com.zentafen.matchlocal.entitlements.EntitlementChecker;
import com.zentafen.matchlocal.entitlements.EntitlementsProvider;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.network.NetworkCallback;
import com.zentafen.matchlocal.membership.account.AccountSession;
import com.zentafen.matchlocal.membership.account.ThreadLoadState;
import com.zentafen.matchlocal.store.MatchStore;
import com.zentafen.matchlocal.pushnotifications.firebase.ChatNotificationEvent;

import f.d_2;
import f.r;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds per-screen state (block flag, list state, quick replies, cached profile text) that the
 * event handlers update and the view methods read. It is not safe to use before start() or after
 * stop().
 */
class MessageThreadPresenter implements MessageThreadContract.MessageThreadPresenter {
    // Characters stripped from outgoing message bodies
    private static final String DANGEROUS_CHARS_PATTERN = "[" + Pattern.quote("[]<>{}") + "]";

    /**
     * Copied from threadInfo once and never changed, even when threadInfo is rebuilt on a profile
     * refresh. Every response filter compares against this value.
     */
    private final String userId;

    // state: 0 = not set, 101 = empty, 102 = list, 103 = empty with super likes
    private int listState = 0;
    /**
     * Rebuilt on each profile response and shuffled in place before display, so its order changes
     * from one refresh to the next.
     */
    private List<String> profileDetails = new ArrayList<>();
    private List<String> profileHighlights = new ArrayList<>();
    /**
     * Set from profile responses and from block or unblock responses. blockUser() reads it to
     * choose between an immediate unblock and a block confirmation.
     */
    private boolean isBlocked;
    private boolean isMatchTalk;
    /**
     * Cleared after the first send, so the whitelist dialog appears at most once per presenter.
     */
    private boolean isSpamTab;
    /**
     * Starts as NOTCONNECTED and is later replaced by the profile's phone status or by SENTPENDING
     * after a successful call launch.
     */
    private MatchPhoneStatus connectionStatus = MatchPhoneStatus.NOTCONNECTED;
    /**
     * Empty until the quick-reply fetch succeeds. Until then both quick-reply pickers return an
     * empty string.
     */
    private List<QuickReply> quickReplies = new ArrayList<>();

    // Other objects
    private final Context context;
    private final MessageThreadContract.MessageThreadView view;
    private Realm realm;
    /**
     * Async results created in start(). sendMessage2 iterates them, so sending before start()
     * would fail on a null field.
     */
    private RealmResults<Message2> messages;
    private RealmResults<MessageUser> messageUsers;
    private ConversationProfile threadInfo;
    /**
     * Stays null until the async MessageUser query delivers a record. Report, block, profile and
     * toast paths skip their work while it is null.
     */
    private MessageUser messageUser;
    private final ThreadLoadState userSettings;
    private EntitlementsProvider featureConfig;

    /**
     * The threadType values "MTALK" and "SPAM_TAB" set the two flags, and null sets both to false.
     * threadInfo must not be null, because its user id is read here.
     */
    MessageThreadPresenter(final MessageThreadContract.MessageThreadView view, final ConversationProfile threadInfo, String threadType,
                           final Context context, final ThreadLoadState userSettings, final EntitlementsProvider featureConfig) {
        this.view = view;
        this.threadInfo = threadInfo;
        this.isMatchTalk = threadType != null && threadType.equals("MTALK");
        this.isSpamTab = threadType != null && threadType.equals("SPAM_TAB");
        this.context = context;
        this.userId = threadInfo.getUserId();
        this.userSettings = userSettings;
        this.featureConfig = featureConfig;
    }

    @Override
    public void start() {
        // Opened here and closed in stop(), so the two calls must be paired.
        realm = Realm.getDefaultInstance();

        // Registering before posting the thread request puts the subscription in place before the
        // response event can arrive.
        EventBus.getDefault().register(this);
        // request entire thread from server
        EventBus.getDefault().post(new MessageThreadRequestEvent(userId, 0));

        // update view from local db
        updateListState();
        messages = queryMessages();
        // The listener keeps the layout and scroll position in step with later local inserts and
        // deletes.
        messages.addChangeListener(new MessagesChangeListener());

        view.setMessages(messages);
        view.updateChatUser(threadInfo);

        // check for user's match phone status
        EventPoster.post(new UserPhoneStatusRequestEvent());

        // observe the conversation partner's stored record
        messageUsers = realm.where(MessageUser.class)
                .equalTo("userId", userId)
                .findAllAsync();
        // Only the first matching record is used. The quick-messaging bar is re-evaluated each
        // time that record changes.
        messageUsers.addChangeListener(new RealmChangeListener<RealmResults<MessageUser>>() {
                    @Override
                    public void onChange(RealmResults<MessageUser> realmResults) {
                        if (!realmResults.isEmpty()) {
                            messageUser = realmResults.first();
                            refreshInputState();
                        }
                    }
                });

        // get quick messages
        ApiClient.getInstance().getQuickReplyService().getQuickReplies(RemoteConfig.getSiteCode(), 50).a(quickRepliesCallback);
    }

    /**
     * Picks the layout from the local message count. For example, zero messages with a flagged
     * thread and RECEIVE_SUPER_LIKES enabled gives 103, and zero messages without both conditions
     * gives 101. Any stored message gives 102.
     */
    private void updateListState() {
        int state;

        // query local db to see if we have any records for this user
        // TODO: I think we may be doing this query also in queryMessages(). we should refactor to get rid of doulbe query
        long count = realm.where(Message2.class)
                .beginGroup()
                .equalTo("userID", userId)
                .endGroup()
                .count();

        if (count == 0) {
            EntitlementChecker superLikes = featureConfig.getEntitlement(Entitlement.RECEIVE_SUPER_LIKES);
            state = threadInfo.isFlagged() && superLikes.isEnabled() ? 103 : 101;
        } else {
            state = 102;
        }

        setListState(state);
    }

    /**
     * Sorting by sentDate and then by id gives messages that share a sentDate a stable order.
     * Locally inserted messages use the current time in milliseconds as their id.
     */
    private RealmResults<Message2> queryMessages() {
        return realm.where(Message2.class)
                .beginGroup()
                .equalTo("userID", userId)
                .endGroup()
                .findAllAsync()
                .sort("sentDate", Sort.ASCENDING, "id", Sort.ASCENDING);
    }

    /**
     * The message listener is removed before the Realm closes, so it cannot fire on a closed
     * instance.
     */
    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
        messages.removeAllChangeListeners();
        realm.close();
    }

    /**
     * On the spam tab the flag is cleared as soon as the dialog is shown. If the user dismisses
     * the dialog without confirming, the next send goes straight through without it.
     */
    @Override
    public void sendMessage(String message) {
        AnalyticsTracker2.trackUserAction("_Messaging_Send_Clicked");

        if (isSpamTab) {
            showWhitelistDialog(message);
            isSpamTab = false;
        } else {
            sendMessage2(message);
        }
    }

    /**
     * The message is sent only from the positive button. No negative button is set, so dismissing
     * the dialog drops this send.
     */
    private void showWhitelistDialog(final String message) {
        AnalyticsTracker2.trackUserAction("_WHITELISTALERT_VIEWED");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.smartinbox_white_list_dialog_title, threadInfo.getName()));
        final int messageRes = threadInfo.isMale()
                ? R.string.smartinbox_white_list_text_him
                : R.string.smartinbox_white_list_text_her;
        builder.setMessage(messageRes);
        builder.setPositiveButton(R.string.smartinbox_white_list_cta, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsTracker2.trackUserAction("_WHITELISTALERT_CTATAPPED");
                sendMessage2(message);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Strips the bracket characters, saves the cleaned text locally, then posts it and clears the
     * compose box. For example, "hi <you>" becomes "hi you", dangerousChars is true, and the
     * warning dialog appears after the post. Any exception from the local save is swallowed, so
     * the server post still goes out.
     */
    private void sendMessage2(String message) {

        // clean dangerous characters
        String cleanMessage = message.replaceAll(DANGEROUS_CHARS_PATTERN, "");
        boolean dangerousChars = !TextUtils.equals(message, cleanMessage);

        // save message in local db
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> insertMessage(realm, cleanMessage, realm1));
        } catch (Exception ignored) {
        }

        // check if responding to received message, which is remembered for Rate Our App
        boolean retentionAction = false;
        // Any message in the thread that the user did not send counts as replying to a received
        // message. An empty thread leaves the flag false.
        for (Message2 msg : messages) {
            if (!msg.isSender()) {
                retentionAction = true;
                break;
            }
        }
        // The replied flag is stored only when Rate Our App eligibility also holds.
        if (retentionAction && RateOurAppHelper.isEligible()) {
            MatchStore.setHasRepliedToMessage(true);
        }

        // send response to server
        EventBus.getDefault().post(new MessagePostRequestEvent(userId, cleanMessage));
        view.clearComposeBox();
        // possibly warn user of removal of dangerous characters
        if (dangerousChars) {
            showDangerousCharsDialog();
        }
    }

    /**
     * The primary key is System.currentTimeMillis(), and the sender flag marks the message as the
     * user's own. It runs inside the transaction opened by sendMessage2.
     */
    private void insertMessage(Realm realm, String message, Realm realm1) {
        Message2 msg = realm.createObject(Message2.class, System.currentTimeMillis());
        msg.setContent(message);
        msg.setSentDate(MessageDateFormatter.getCurrentDate());
        msg.setUserID(userId);
        msg.setSender(true);
    }

    /**
     * Deletes the whole conversation, and only after the user confirms.
     */
    @Override
    public void deleteMessage() {
        confirmDeleteConversation();
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a method
     * reference to the confirm dialog.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new DeleteConversationRequestEvent(userId));
    }

    private void confirmDeleteConversation() {
        DialogUtils.showConfirmDialog(context, context.getString(R.string.message_delete_confirmation), null, null, this::onDeleteConfirmed);
    }

    @Override
    public void reportUser() {
        // Does nothing until the conversation partner's record has loaded, because the report
        // screen needs the handle.
        if (messageUser != null) {
            view.openReportScreen(userId, messageUser.getHandle());
        }
    }

    /**
     * An already blocked user is unblocked at once with no dialog. Blocking needs messageUser's
     * handle for the confirmation text, so nothing happens while it is null.
     */
    @Override
    public void blockUser() {
        if (isBlocked) {
            EventBus.getDefault().post(new UnblockFromContactRequestEvent(userId));
        } else if (messageUser != null) {
            DialogUtils.showConfirmDialog(context,
                    String.format(context.getString(R.string.dlg_msg_confirm_block_from_contact), messageUser.getHandle()),
                    null,
                    null,
                    this::onBlockConfirmed);
        }
    }

    private void onBlockConfirmed(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new BlockFromContactRequestEvent(userId));
    }

    /**
     * On success this updates the flag and the view, and posts a sticky ActiveStateEvent so later
     * subscribers also receive it. A failure, or a null messageUser, only logs an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlockFromContactResponseEvent event) {
        if (event.isSuccess() && messageUser != null) {
            isBlocked = true;
            Toast.makeText(context, String.format(context.getString(R.string.person_blocked_from_contact), messageUser.getHandle()), Toast.LENGTH_SHORT).show();
            view.setBlockedState(isBlocked);
            EventBus.getDefault().postSticky(new ActiveStateEvent(true));
        } else {
            Logger.error("MessagesPresenter", "Failed to block contact");
        }
    }

    /**
     * Mirrors the block handler. It also writes the unblocked message to the debug log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnblockFromContactResponseEvent event) {
        if (event.isSuccess() && messageUser != null) {
            isBlocked = false;
            Logger.debug("MessagesPresenter", String.format(context.getString(R.string.person_unblocked_from_contact), messageUser.getHandle()));
            Toast.makeText(context, String.format(context.getString(R.string.person_unblocked_from_contact), messageUser.getHandle()), Toast.LENGTH_SHORT).show();
            view.setBlockedState(isBlocked);
            EventBus.getDefault().postSticky(new ActiveStateEvent(true));
        } else {
            Logger.error("MessagesPresenter", "Failed to unblock contact");
        }
    }

    /**
     * Local MessageRecord rows are removed only after the server reports success. Local delete
     * errors are swallowed and the screen still closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteConversationResponseEvent event) {
        if (event != null && event.getResponse() != null && event.getResponse().d()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(this::deleteConversationMessages);
            } catch (Exception ignored) {
            }
            view.closeScreen();
        }
    }

    /**
     * Runs inside the transaction opened by the delete handler. It matches MessageRecord rows by
     * otherUserId.
     */
    private void deleteConversationMessages(Realm realm) {
        realm.where(MessageRecord.class).equalTo("otherUserId", userId).findAll().deleteAllFromRealm();
    }

    /**
     * Puts a random "yes" quick reply into the compose box and hides the quick bar. Nothing is
     * posted here, and the box receives an empty string when no reply matches.
     */
    @Override
    public void sendQuickInterested() {
        AnalyticsTracker2.trackUserAction("_SF_QUICKREPLY_YES_TAPPED");
        String message = pickYesQuickReply();
        view.insertComposeText(message);
        view.hideQuickMessaging();
    }

    @Override
    public void sendQuickQuestion() {
        AnalyticsTracker2.trackUserAction("_SF_QUICKREPLY_NO_TAPPED");
        String message = pickNoQuickReply();
        view.insertComposeText(message);
        view.hideQuickMessaging();
    }

    /**
     * Shuffles the shared list in place and returns the first reply with status 1 and category 1,
     * which gives a random pick. For example, with two matching replies B and C, the shuffle
     * decides which one is returned.
     */
    private String pickYesQuickReply() {
        Collections.shuffle(quickReplies);
        for (QuickReply reply : quickReplies) {
            if (reply.getStatus() == 1 && reply.getCategory() == 1) {
                return reply.getText();
            }
        }
        return "";
    }

    /**
     * Same random pick as the "yes" case, but for category 2 replies.
     */
    private String pickNoQuickReply() {
        Collections.shuffle(quickReplies);
        for (QuickReply reply : quickReplies) {
            if (reply.getStatus() == 1 && reply.getCategory() == 2) {
                return reply.getText();
            }
        }
        return "";
    }

    /**
     * Only re-evaluates whether the quick-messaging bar is shown. No unblock request is posted
     * here.
     */
    @Override
    public void unblockUser() {
        refreshInputState();
    }

    @Override
    public void sendQuickDelete() {
        AnalyticsTracker2.trackUserAction("_SF_QUICKREPLY_DELETE_TAPPED");
        confirmDeleteConversation();
    }

    /**
     * Only when the launcher's result status equals the SENTPENDING label are both the local
     * status and the stored profile set to SENTPENDING, so later launches receive that status. A
     * missing stored profile skips the launch entirely.
     */
    @Override
    public void callMatchPhone() {
        Profile2 profile = MatchStore.getProfile();
        if (profile != null && MatchTalkLauncher.launch(context,
                MatchPhoneStatus.fromLabel(profile.getMatchPhoneStatus()),
                connectionStatus,
                threadInfo.getUserId(),
                false,
                isMatchTalk).getStatus().equals(MatchPhoneStatus.SENTPENDING.getLabel())) {
            connectionStatus = MatchPhoneStatus.SENTPENDING;
            profile.setMatchPhoneStatus(MatchPhoneStatus.SENTPENDING.getLabel());
            MatchStore.saveProfile(profile);
        }
    }

    /**
     * Requests the partner's profile on every resume. The profile handler then refreshes block
     * state, tips, suggestions and the super-like summary.
     */
    @Override
    public void resume() {
        EventBus.getDefault().post(new ProfileRequestEvent(userId));
    }

    /**
     * Has only an OK button with no listener, so it simply informs the user.
     */
    private void showDangerousCharsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.msg_dangerous_characters_removed));
        builder.setNegativeButton(context.getString(R.string.ok), null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Every profile-screen argument except the online status comes from messageUser, so the tap is
     * ignored until that record has loaded.
     */
    @Override
    public void openProfile() {
        if (messageUser == null) {
            Logger.error("MessagesPresenter", "onToolBarClicked ignored since messageUser is null");
            return;
        }
        AnalyticsTracker2.trackUserActionLeadingToProfileView("_Messaging_ProfileScreen", messageUser.getUserId());
        ProfileG4Activity.start(context, userId, false, false, messageUser.getHandle(), messageUser.getAge(),
                messageUser.getLocation(), OnlineStatusKt.toOnlineStatus(threadInfo),
                messageUser.getLastLoginDt(), messageUser.getPrimaryPhotoUri());
    }

    /**
     * Handles only a successful response whose body equals this thread's user id. It updates
     * block, spam and phone status, rebuilds the highlight and detail lists, replaces threadInfo,
     * then refreshes the header, the draft tip, the suggestions and the super-like summary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        if (event.isSuccess() && userId.equals(event.getResponseBody())) {
            if (event.getProfiles().size() > 0) {
                Profile2 profile = event.getProfile();
                if (profile != null) {
                    isBlocked = profile.isBlocked();
                    view.setBlockedState(isBlocked);
                    setSpamFlag(profile.isProfileUnavailable());
                    connectionStatus = MatchPhoneStatus.fromLabel(profile.getMatchPhoneStatus());

                    // create profile highlights
                    profileHighlights.clear();
                    profileHighlights.addAll(ProfileFormatter.getHighlights(context, profile));

                    // create profile details tokens
                    profileDetails.clear();
                    profileDetails.addAll(ProfileFormatter.getDetails(context, profile));

                    // maintain some conversation info upon profile refresh
                    boolean isUserProfileVisible = threadInfo != null && threadInfo.isUserProfileVisible();
                    String photoUrl = null;
                    if (threadInfo != null && threadInfo.getPhotoUrl() != null) {
                        photoUrl = threadInfo.getPhotoUrl();
                    }

                    // reload profile with latest data
                    threadInfo = ConversationProfile.fromProfileWithExisting(profile, threadInfo);

                    // add back in convo info
                    threadInfo.setUserProfileVisible(isUserProfileVisible);
                    if (photoUrl != null) {
                        threadInfo.setPhotoUrl(photoUrl);
                    }

                    // update chat user view
                    view.updateChatUser(threadInfo);

                    // update the communications tip
                    String tip = getCommunicationsTip(profile.getGender());
                    // Overwrites the compose draft with the tip on each profile response.
                    view.setComposeDraft(tip);

                    // update the profile highlights and details
                    showSuggestions(profile.getGender());

                    // update the super like empty state display
                    showProfileSummary();
                }
            }
        }
    }

    private void setSpamFlag(boolean spam) {
        view.showProfileUnavailable(spam);
    }

    /**
     * State 102, the unset state 0 and any unknown value all fall to the thread list.
     */
    private void setListState(int state) {
        listState = state;

        switch (listState) {
            case 103:
                view.showSuperLikeLayout();
                break;
            case 101:
                view.showCommonalityLayout();
                break;
            case 102:
            default:
                view.showThreadList();
        }
    }

    /**
     * The comparison ignores case. Any other gender value, including null, gets the male tip.
     */
    private String getCommunicationsTip(String gender) {
        boolean isFemale = "Female".equalsIgnoreCase(gender);
        return context.getString(isFemale ? R.string.communications_tip_female : R.string.communications_tip_male);
    }

    /**
     * The gender passed in is the partner profile's gender. Both lists are shuffled in place
     * before being shown with both users' handles.
     */
    private void showSuggestions(String gender) {
        String profileHandle = AccountSession.getInstance().getHandle();
        String threadHandle = threadInfo.getName();
        boolean isFemale = "Female".equalsIgnoreCase(gender);
        Collections.shuffle(profileHighlights);
        Collections.shuffle(profileDetails);
        view.showCommonalities(profileHighlights, profileDetails, profileHandle, threadHandle, isFemale, threadInfo.getPhotoUrl());
    }

    /**
     * Called on every profile response whatever the list state; the view decides whether the
     * super-like layout is visible. The blur choice comes from userSettings.
     */
    private void showProfileSummary() {
        String handle = threadInfo.getName();
        String photoUrl = threadInfo.getPhotoUrl();
        boolean showBlur = userSettings.shouldBlurPhoto();
        view.showSuperLikeEmptyState(handle, photoUrl, showBlur);
    }

    /**
     * No user filter is applied; any invite response shows the notice with this thread's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestMatchTalkInviteResponseEvent event) {
        MatchTalkLauncher.showInviteSent(context, threadInfo.getName());
    }

    /**
     * The request is cast to CommentOnPhotoRequestEvent. Only a successful comment on this
     * thread's user reloads the thread from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentOnPhotoResponseEvent event) {
        if (event.isSuccess()) {
            CommentOnPhotoRequestEvent req = (CommentOnPhotoRequestEvent) event.getRequest();
            if (userId.equals(req.getUserId())) {
                // refresh message thread
                EventBus.getDefault().post(new MessageThreadRequestEvent(userId, 0));
            }
        }
    }

    /**
     * Reloads the thread when a chat notification names this conversation's user. This request
     * form also passes the user id as a third argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChatNotificationEvent chatNotificationEvent) {
        if (chatNotificationEvent != null && userId.equals(chatNotificationEvent.getUserId())) {
            EventBus.getDefault().post(new MessageThreadRequestEvent(userId, 0, userId));
        }
    }

    /**
     * Ignores responses for other users. Only a response to an offset-0 request that passes its
     * checks resets paging, refreshes the input bar and marks the thread read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageThreadResponseEvent event) {
        if (event == null) {
            return;
        }

        MessageThreadRequestEvent request = (MessageThreadRequestEvent) event.getRequest();
        if (!userId.equals(request.getUserId())) {
            return;
        }

        r<ConversationMessages> response = event.getResponse();
        if (response != null && response.d() && response.e() != null
                && response.e().getMessages() != null && request.getOffset() == 0) {

            // reset pagination state
            view.resetPaging();
            refreshInputState();

            List<Message2> resultList = response.e().getMessages();
            if (resultList != null && !resultList.isEmpty()) {
                // mark the thread as read up to the first returned message
                Message2 newest = resultList.get(0);
                // The id of element 0 of the server list is used as the read marker.
                EventBus.getDefault().post(new MarkAsReadRequestEvent(userId, newest.getId()));
            }
        }
    }

    /**
     * Conversation status 3 shows the quick-messaging bar. Any other status, or a missing
     * messageUser, hides it. It is called on MessageUser changes, on thread responses and from
     * unblockUser().
     */
    private void refreshInputState() {
        if (null != messageUser && messageUser.getConversationStatus() == 3) {
            view.showQuickMessaging();
        } else {
            view.hideQuickMessaging();
        }
    }

    /**
     * Stores the phone status in MatchStore. Nothing in this presenter reads it back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserPhoneStatusResponseEvent event) {
        if (event != null && event.hasData() != null) {
            MatchStore.setPhoneStatus(event.hasData().getPhoneStatus());
        }
    }

    /**
     * Failure callbacks are empty, so quickReplies keeps its previous contents. A successful
     * response with missing data also leaves the list untouched.
     */
    private d_2<CannedMessageList> quickRepliesCallback = new NetworkCallback<CannedMessageList>() {
        @Override
        protected void onError(r<CannedMessageList> response) {
        }

        @Override
        protected void onServerError(r<CannedMessageList> response) {
        }

        @Override
        protected void onFailure(Throwable t) {
        }

        @Override
        protected void onSuccess(r<CannedMessageList> response) {
            CannedMessageList data = response.e();
            if (data == null || data.getQuickReplies() == null) {
                return;
            }
            // Clearing and refilling the list keeps the same instance that the pickers shuffle.
            quickReplies.clear();
            quickReplies.addAll(data.getQuickReplies());
        }
    };

    /**
     * Scrolls on every change and toggles between states 101 and 102; an empty result keeps 103.
     */
    private class MessagesChangeListener implements RealmChangeListener<RealmResults<Message2>> {
        @Override
        public void onChange(RealmResults<Message2> realmResults) {
            // Runs on every change, including the first async delivery.
            view.scrollToBottomIfNeeded();

            // For example, an empty result while in 103 stays 103, an empty result from 102
            // becomes 101, and any rows give 102. Once the state has left 103, this listener never
            // returns to it.
            int state = realmResults.size() == 0 ? (listState == 103 ? 103 : 101) : 102;
            // Switching layouts only on an actual change avoids redundant view calls when only the
            // content updates.
            if (listState != state) {
                setListState(state);
            }
        }
    }
}
