/*
 * Runs one message thread with a single other user. onStart opens Realm, registers on the EventBus
 * and asks for page 0 of the thread. It then hands the view a live, date-sorted query whose
 * listener switches between empty and populated states. Sending writes a local draft to Realm and
 * posts a MessagePostRequestEvent. Profile responses refresh the ChatUser, icebreakers, hint text
 * and reasons; page-0 thread responses mark the thread read; photo-comment and email-notification
 * events request the thread again. onStart and onStop must be paired, because onStop closes the
 * Realm that the other methods use.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.ProfileCommonality;
import com.zentafen.android.networklib.model.messaging.ChatMessage;
import com.zentafen.android.networklib.model.messaging.ChatUserRecord;
import com.zentafen.android.networklib.model.messaging.MessageThreadResponse;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.android.networklib.util.ProfileDetailsBuilder;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.cache.IceBreakerCache;
import com.zentafen.matchlocal.events.CommentOnPhotoRequestEvent;
import com.zentafen.matchlocal.events.CommentOnPhotoResponseEvent;
import com.zentafen.matchlocal.events.CommunicationBulkSendResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.RequestMatchTalkInviteResponseEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusResponseEvent;
import com.zentafen.matchlocal.events.messaging.EmailNotificationEvent;
import com.zentafen.matchlocal.events.messaging.MarkAsReadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadRequestEvent;
import com.zentafen.matchlocal.events.messaging.MessageThreadResponseEvent;
import com.zentafen.matchlocal.flows.matchtalk.PhoneUtils;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.util.ConversationDates;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.flows.profile.addon.matchphone.MatchPhoneStatus;
import com.zentafen.matchlocal.flows.rateourapp.AppRatingHelper;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.MessageOptionsDialog;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MessagesPresenter implements MessagesContract.Presenter {

    /**
     * currentState starts at 0, matching neither constant, so the first transition computed by the
     * change listener is never skipped.
     */
    private static final int STATE_EMPTY = 101;
    private static final int STATE_POPULATED = 102;

    /**
     * A character class of the six characters [ ] < > { }, quoted so they are read literally; each
     * occurrence is stripped from outgoing text.
     */
    private static final String DISALLOWED_CHARS_PATTERN = "[" + Pattern.quote("[]<>{}") + "]";

    private final MessagesContract.View2 view;
    /**
     * Filters the message query and decides whether incoming bus events belong to this thread.
     */
    private final String userId;
    private final Context context;
    /**
     * Opened in onStart and closed in onStop; messages and the icebreaker lookup depend on it
     * being open.
     */
    private Realm realm;
    private RealmResults<ChatMessage> messages;
    private ChatUserRecord matchUser;
    private ChatUser chatUser;
    private boolean fromPhotoComment;
    /**
     * Written only by the change listener, so it stays 0 until the async query first delivers.
     */
    private int messageCount;
    private int currentState = 0;
    /**
     * Filled from ProfileDetailsBuilder.getFavorites on each profile response; read by
     * buildHintText and buildReasons.
     */
    private List<String> interests = new ArrayList<>();
    /**
     * Filled from ProfileDetailsBuilder.getInterests on each profile response; used ahead of
     * interests for hints and reasons.
     */
    private List<String> commonalities = new ArrayList<>();
    private List<ProfileCommonality> profileItems = new ArrayList<>();
    /**
     * Updated from the profile response and set to SENTPENDING after an invite; passed to
     * PhoneUtils on the next click.
     */
    private MatchPhoneStatus matchPhoneStatus = MatchPhoneStatus.NOTCONNECTED;

    MessagesPresenter(@NonNull MessagesContract.View2 view,
                      @NonNull ChatUser chatUser,
                      boolean fromPhotoComment,
                      Context context) {
        this.view = view;
        this.chatUser = chatUser;
        this.fromPhotoComment = fromPhotoComment;
        this.context = context;
        userId = chatUser.getUserId();
    }

    @Override public void onStart() {
        realm = Realm.getDefaultInstance();
        // Registration comes before the thread request is posted, so a response posted back is not
        // missed.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageThreadRequestEvent(userId, 0));
        // A synchronous count picks the initial empty or populated state before the async query
        // has loaded.
        computeState();
        messages = buildQuery();
        // The async results start empty; the listener fires once they load and again on every
        // change.
        messages.addChangeListener(new ResultsChangeListener());

        matchUser = realm.where(ChatUserRecord.class).equalTo("userId", userId).findFirstAsync();

        // The view gets the live collection at once and fills in as the async load completes.
        view.showMessages(messages);
        view.showChatUser(chatUser);
        updateOverlay();
        ApiRequests.fetchUserPhoneStatus(new UserPhoneStatusRequestEvent());
    }

    private void computeState() {
        long count = realm.where(ChatMessage.class)
                .beginGroup()
                .equalTo("userID", userId)
                .endGroup()
                .count();

        int state = count == 0 ? STATE_EMPTY : STATE_POPULATED;
        setState(state);
    }

    /**
     * On the primary site the overlay is shown, then its tip is shown only if more than a day has
     * passed since the last stored communication-starters time. Example: a time stored 25 hours
     * ago shows the tip; one stored 2 hours ago hides the overlay again. Other sites get the
     * no-connection state instead.
     */
    private void updateOverlay() {
        if (SiteUtils.isPrimarySite()) {
            view.showOverlay();

            if (System.currentTimeMillis() - AppPreferences.getCommunicationStartersTime() > DateUtils.DAY_IN_MILLIS) {
                view.showOverlayTip();
                AnalyticsTracker2.trackNewViewEvent("_Messaging_Overlay_Shown");
            } else {
                view.hideOverlay();
            }
        } else {
            view.showNoConnection();
        }
    }

    /**
     * Sorted by sentDate, then id, so messages with the same timestamp keep a stable order.
     */
    @NonNull
    private RealmResults<ChatMessage> buildQuery() {
        return realm.where(ChatMessage.class)
                .beginGroup()
                .equalTo("userID", userId)
                .endGroup()
                .findAllAsync()
                .sort("sentDate", Sort.ASCENDING, "id", Sort.ASCENDING);
    }

    /**
     * Requires onStart to have run, since messages and realm are only assigned there.
     */
    @Override public void onStop() {
        EventBus.getDefault().unregister(this);
        messages.removeAllChangeListeners();
        realm.close();
    }

    @Override
    public void sendMessage(@NonNull final String rawMessage) {
        AnalyticsTracker2.trackViewEvent("_Messaging_Send_Clicked");
        // remove disallowed characters
        String message = rawMessage.replaceAll(DISALLOWED_CHARS_PATTERN, "");

        boolean showDangerousCharsDialog = !TextUtils.equals(rawMessage, message);

        // message that hasn't yet been sent
        realm.beginTransaction();
        // The draft's key is the current time in milliseconds, and setSender(true) makes it render
        // as an outgoing row with no ticks. Committing the write fires the change listener, which
        // updates the list.
        final ChatMessage draftMessage = realm.createObject(ChatMessage.class, System.currentTimeMillis());
        draftMessage.setContent(message);
        draftMessage.setSentDate(ConversationDates.now());
        draftMessage.setUserID(userId);
        draftMessage.setSender(true);
        realm.commitTransaction();

        // Check the rating ask flow but only if there is an existing conversation
        boolean isConversation = false;
        // A thread counts as a conversation once any message was not sent by the current user.
        for (ChatMessage thread : messages) {
            if (!thread.isSender()) {
                isConversation = true;
                break;
            }
        }

        if (isConversation && AppRatingHelper.isRatingPromptDue()) {
            // Only sets a flag; the rating dialog itself appears on a later resume.
            AppPreferences.setShouldDisplayRating4054DialogOnResume(true);
        }

        // send the message
        EventBus.getDefault().post(new MessagePostRequestEvent(userId, message));

        view.clearInput();
        view.scrollToEnd();

        if (showDangerousCharsDialog) {
            showDangerousCharsDialog();
        }

        // show the RFF dialog if needed
        showRffDialog();
        // Scrolled again after any dialog has been shown.
        view.scrollToEnd();
    }

    private void showFeatureDialog(Activity context) {
        if (FeatureToggle.isAnyToggleOn()) {
            // Gets both the presenter's context and the calling activity; openSubscription is
            // passed as the dialog's callback.
            MessageOptionsDialog.showMessageOptions(this.context, context, userId, chatUser.getHandle(), this::openSubscription).show();
        }
    }

    @Override
    public void onIdeaTipRequested(Activity context) {
        // The options dialog opens only when a toggle exists, the user is not verified, and no
        // incoming message has arrived yet.
        if (FeatureToggle.hasAnyToggle() && !CurrentUserCache.isVerified()) {
            boolean hasConversation = false;
            for (ChatMessage thread : messages) {
                if (!thread.isSender()) {
                    hasConversation = true;
                    break;
                }
            }
            if (!hasConversation) {
                showFeatureDialog(context);
            }
        }
    }

    @Override
    public void onMatchPhoneIconClicked() {
        Profile profile = AppPreferences.getCurrentUserProfile();
        if (profile != null) {
            // PhoneUtils returns the resulting status. Only a SENTPENDING result is kept, both in
            // this presenter and in the stored profile, so the next click sees the pending invite.
            MatchPhoneStatus status = PhoneUtils.onMatchPhoneClicked2(context, MatchPhoneStatus.fromValue(profile.getPhoneStatus()),
                    matchPhoneStatus, chatUser.getUserId(), false, fromPhotoComment);

            if (status.getValue().equals(MatchPhoneStatus.SENTPENDING.getValue())) {
                matchPhoneStatus = MatchPhoneStatus.SENTPENDING;
                profile.setPhoneStatus(MatchPhoneStatus.SENTPENDING.getValue());
                AppPreferences.setCurrentUserProfile(profile);
            }
        }
    }

    @Override
    public void requestProfile() {
        // The reply is handled by the ProfileResponseEvent subscriber below.
        EventBus.getDefault().post(new ProfileRequestEvent(userId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CommunicationBulkSendResponseEvent event) {
        String msg;
        // Failure still shows the "sent" text when any toggle exists; otherwise it shows the
        // server's error message. Either way MessagesActivity is started again for this user.
        if (event.isSuccess()) {
            msg = context.getString(R.string.txt_message_sent);
        } else {
            msg = FeatureToggle.hasAnyToggle() ? context.getString(R.string.txt_message_sent) : event.getErrorMessage();
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        MessagesActivity.start(context, chatUser);
    }

    public void openSubscription() {
        context.startActivity(new Intent(context, SubscriptionActivity.class));
    }

    private void showDangerousCharsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.msg_dangerous_characters_removed));
        builder.setNegativeButton(context.getString(R.string.ok), null);
        builder.create().show();
    }

    private void showRffDialog() {

        // The dialog appears at most once per stored preferences, because the flag is written
        // before the dialog is shown.
        boolean rffDialogShown = SharedPrefsManager.getInstance(context).getBoolean("RFF_DIALOG_SHOWN", false);
        // Requires WOM to be off and reply-for-free status to be on.
        if (!AbTestFlags.isWomEnabled() && SubscriptionManager.getReplyForFreeStatus(context) && !rffDialogShown) {
            AnalyticsTracker2.trackNewViewEvent("_Messaging_Thread_RffDialogShown");
            SharedPrefsManager.getInstance(context).putBoolean("RFF_DIALOG_SHOWN", true);
            new AlertDialog.Builder(context)
                    .setMessage(context.getResources()
                            .getString(R.string.profile_rff_message))
                    .setNegativeButton(context.getString(R.string.profile_neg), null)
                    .setPositiveButton(context.getString(R.string.profile_pos), (dialog, which) -> SubscriptionManager.startSubscriptionFlow(context))
                    .setOnDismissListener(dialogInterface -> AnalyticsTracker2.popViewId())
                    .create()
                    .show();
        }
    }

    @Override public void onIdeaIconClicked() {
        AnalyticsTracker2.trackViewEvent("_Messaging_IdeaIcon_Clicked");
        view.showIdeaTip();
        // Storing the time makes updateOverlay suppress the overlay tip for the next day.
        AppPreferences.setCommunicationStartersTime(System.currentTimeMillis());
    }

    @Override public void onTutorialDismissed() {
        AnalyticsTracker2.popViewId();
        view.hideTutorial();
    }

    @Override public void onToolbarClicked() {
        AnalyticsTracker2.trackViewEvent("_Messaging_ToolBar_Clicked");
        // The toolbar and the thread avatar open the same profile screen and differ only in the
        // tracked event.
        ProfileActivity.startByEncryptedIdOnly(context, userId);
    }

    @Override public void onThreadAvatarClicked() {
        AnalyticsTracker2.trackViewEvent("_Messaging_ThreadAvatar_Clicked");
        ProfileActivity.startByEncryptedIdOnly(context, userId);
    }

    @Override public void onTutorialIdeaIconClicked() {
        AnalyticsTracker2.trackViewEvent("_Messaging_IdeaIconInTutorial_Clicked");
        AnalyticsTracker2.popViewId();
        view.hideTutorial();

        view.showTutorialDone();
        // Counts as a starters interaction, like onIdeaIconClicked, so the overlay tip is
        // suppressed for a day.
        AppPreferences.setCommunicationStartersTime(System.currentTimeMillis());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent profileResponseEvent) {
        // Ignores failed responses and profiles fetched for other users.
        if (!profileResponseEvent.isSuccess() || !userId.equals(profileResponseEvent.getUsername())) {
            return;
        }

        if (profileResponseEvent.getProfiles().size() > 0) {
            Profile profile = profileResponseEvent.getProfile();
            if (profile != null) {
                // Both lists are cleared before refilling, so repeated responses replace earlier
                // data instead of appending to it.
                matchPhoneStatus = MatchPhoneStatus.fromValue(profile.getPhoneStatus());
                commonalities.clear();
                commonalities.addAll(ProfileDetailsBuilder.getInterests(context, profile));
                interests.clear();
                interests.addAll(ProfileDetailsBuilder.getFavorites(context, profile));

                // Show Icebreakers
                profileItems.clear();
                // Reads through the presenter's Realm, so this handler relies on onStart having
                // opened it.
                profileItems.addAll(IceBreakerCache.getIceBreakersForProfile(profile, realm));
                view.showProfileItems(profileItems);

                // An existing photo URL survives the rebuild of chatUser from the profile; the
                // profile's URL is used only when none was set.
                String photoUrl = null;
                if (chatUser != null && chatUser.getPhotoUrl() != null) {
                    photoUrl = chatUser.getPhotoUrl();
                }

                chatUser = ChatUser.fromProfile(profile);
                if (photoUrl != null) {
                    chatUser.setPhotoUrl(photoUrl);
                }

                view.showChatUser(chatUser);

                String gender = profile.getGender();
                // Depends on messageCount, which is still 0 if the profile arrives before the
                // message query's first result.
                String tip = buildHintText(gender);
                view.showHintText(tip);
                showMatchTips(profile.getGender(), profile.getEssay());
            }
        }
    }

    // Tracks the message count and updates the state when the results change.
    private class ResultsChangeListener implements RealmChangeListener<RealmResults<ChatMessage>> {
        @Override
        public void onChange(RealmResults<ChatMessage> data) {
            onResultsUpdated(data);
        }

        /**
         * hideLoading runs on every change, but setState runs only on a transition. Example: going
         * from 0 to 1 message shows the tutorial; going from 1 to 2 calls nothing.
         */
        public void onResultsUpdated(RealmResults<ChatMessage> element) {
            messageCount = element.size();
            view.hideLoading();
            int state = (messageCount == 0 ? STATE_EMPTY : STATE_POPULATED);
            if (currentState != state) {
                setState(state);
            }
        }
    }

    private void setState(int state) {
        currentState = state;

        // Every value other than STATE_POPULATED, including STATE_EMPTY and the initial 0, shows
        // the empty state.
        switch (currentState) {
            case STATE_POPULATED:
                view.showTutorial();
                break;
            default:
                view.showEmptyState();
                break;
        }
    }

    private String buildHintText(String gender) {
        // The comparison ignores case; a null or any other gender selects the male strings.
        boolean isFemale = "Female".equalsIgnoreCase(gender);

        // Priority: existing messages give the plain tip; otherwise the first commonality, then
        // the first interest, fill the hint; with neither, the plain tip. Example: 0 messages and
        // commonalities ["Hiking"] give the hint with "hiking".
        if (messageCount > 0) {
            return context.getString(isFemale ? R.string.communications_tip_female : R.string.communications_tip_male);
        }
        if (commonalities != null && commonalities.size() > 0) {
            return String.format(
                    context.getString(isFemale ? R.string.communications_hint_female : R.string.communications_hint_male),
                    commonalities.get(0).toLowerCase());
        } else if (interests != null && interests.size() > 0) {
            return String.format(
                    context.getString(isFemale ? R.string.communications_hint_female : R.string.communications_hint_male),
                    interests.get(0).toLowerCase());
        } else {
            return context.getString(isFemale ? R.string.communications_tip_female : R.string.communications_tip_male);
        }
    }

    private void showMatchTips(String gender, String essay) {
        boolean isFemale = "Female".equalsIgnoreCase(gender);

        int unread = chatUser.getUnreadCount();
        // Unread messages replace the essay with a missed-connection line. Otherwise an essay of
        // 40 characters or fewer, or none at all, is replaced by the no-essay text: 40 characters
        // are replaced, 41 are kept.
        if (unread > 0) {
            essay = String.format(context.getString(R.string.missed_connection_path_crossed), unread);
        } else {
            if (essay == null || essay.length() <= 40) {
                essay = context.getString(R.string.communications_no_essay);
            }
        }

        String reasonTitle = context.getString(isFemale ? R.string.communications_reason_title_female : R.string.communications_reason_title_male);
        String subtitle = context.getString(isFemale ? R.string.communications_commonalities_subtitle_interests_female : R.string.communications_commonalities_subtitle_interests_male);

        // With unread messages, the missed-connection text appears both as the essay and as the
        // first reason.
        List<CharSequence> display = buildReasons(context, unread, isFemale, interests, commonalities);
        view.showCommonalities(reasonTitle, subtitle, essay, display, chatUser.getPhotoUrl());
    }

    /**
     * Slots fill in order, up to three: the unread line first, then commonalities, then interests.
     * Each item's template is chosen by its index within its own list. Example: unread 2,
     * commonalities [a, b, c] and interests [x] give the unread line, reason_1 for a and reason_2
     * for b; c and x are dropped.
     */
    private List<CharSequence> buildReasons(Context context, int unreadCount, boolean isFemale, List<String> interests, List<String> commonalities) {
        List<CharSequence> display = new ArrayList<>();
        if (unreadCount > 0) {
            display.add(String.format(context.getString(R.string.missed_connection_path_crossed), unreadCount));
        }

        /* Show at most 3 reasons */
        for (int i = 0; (display.size() < 3) && i < commonalities.size(); i++) {
            switch (i) {
                case 0:
                    display.add(String.format(context.getString(R.string.communications_common_reason_1), commonalities.get(i).toLowerCase()));
                    break;
                case 1:
                    display.add(String.format(context.getString(R.string.communications_common_reason_2), commonalities.get(i).toLowerCase()));
                    break;
                case 2:
                    display.add(String.format(context.getString(R.string.communications_common_reason_3), commonalities.get(i).toLowerCase()));
                    break;
            }
        }

        // Example: unread 0, commonalities [a] and interests [x, y, z] give reason_1 for a, then
        // the gendered reason_1 for x and reason_2 for y.
        for (int i = 0; (display.size() < 3) && i < interests.size(); i++) {
            switch (i) {
                case 0:
                    display.add(String.format(context.getString(isFemale ? R.string.communications_female_reason_1 : R.string.communications_male_reason_1), interests.get(i).toLowerCase()));
                    break;
                case 1:
                    display.add(String.format(context.getString(isFemale ? R.string.communications_female_reason_2 : R.string.communications_male_reason_2), interests.get(i).toLowerCase()));
                    break;
                case 2:
                    display.add(String.format(context.getString(isFemale ? R.string.communications_female_reason_3 : R.string.communications_male_reason_3), interests.get(i).toLowerCase()));
                    break;
            }
        }
        return display;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestMatchTalkInviteResponseEvent event) {
        // Shows the request-sent dialog without reading anything from the event.
        PhoneUtils.showRequestSentDialog(context, chatUser.getHandle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentOnPhotoResponseEvent event) {
        if (event.isSuccess()) {
            CommentOnPhotoRequestEvent commentOnPhotoEvent = (CommentOnPhotoRequestEvent) event.getRequest();
            // Refreshes page 0 only when the commented photo belongs to this thread's user.
            if (userId.equals(commentOnPhotoEvent.getUserId())) {
                EventBus.getDefault().post(new MessageThreadRequestEvent(userId, 0));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmailNotificationEvent emailNotification) {
        if (emailNotification != null && userId.equals(emailNotification.getUserId())) {
            // Notifications for other users are ignored; for this user, page 0 is requested again.
            EventBus.getDefault().post(new MessageThreadRequestEvent(userId, 0, userId));
        }
    }

    /**
     * Marks the thread as "read" once its first page has loaded.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(final MessageThreadResponseEvent event) {
        // Under BACKGROUND mode, an event posted from the main thread is handled off it, so
        // view.markMessagesRead runs on a background thread.
        if (event == null) {
            return;
        }
        final Response<MessageThreadResponse> response = event.getResponse();
        if (response != null && response.isSuccessful() && response.body() != null && response.body().getMessages() != null) {
            // verify this response belongs to this thread
            MessageThreadRequestEvent request = (MessageThreadRequestEvent) event.getRequest();
            // Responses for other threads share this event type, so they are dropped here.
            if (!userId.equals(request.getUserId())) {
                return;
            }

            // Only page 0 marks the thread read; the first element of that page is sent as the
            // newest message's id.
            if (request.getPage() == 0) {
                view.markMessagesRead();
                final List<ChatMessage> chatMessages = response.body().getMessages();

                if (chatMessages != null && !chatMessages.isEmpty()) {
                    final ChatMessage mostRecentMessage = chatMessages.get(0);
                    EventBus.getDefault().post(new MarkAsReadRequestEvent(userId, mostRecentMessage.getId()));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserPhoneStatusResponseEvent event) {
        if (event != null && event.getPhoneStatus() != null) {
            // Only the verified flag is stored; a null status is ignored.
            AppPreferences.setMatchPhoneVerified(event.getPhoneStatus().isVerified());
        }
    }
}
