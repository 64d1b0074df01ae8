/*
 * Defines both sides of the message-thread screen. View2 lists the display operations the
 * presenter drives: messages, tutorial, overlay, tips, commonalities, hint text, loading and
 * connection states. Presenter lists the lifecycle and user-action callbacks the screen forwards.
 * MessagesPresenter implements Presenter and holds a View2.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import android.app.Activity;
import androidx.annotation.NonNull;

import com.zentafen.android.networklib.model.ProfileCommonality;
import com.zentafen.android.networklib.model.messaging.ChatMessage;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;

import io.realm.RealmResults;

import java.util.List;

interface MessagesContract {

    interface View2 {
        /**
         * Receives a live RealmResults that keeps updating after the call, not a snapshot.
         */
        void showMessages(@NonNull RealmResults<ChatMessage> chatMessages);

        void clearInput();

        void scrollToEnd();

        void showProfileItems(@NonNull List<ProfileCommonality> profileCommonalities);

        void showEmptyState();

        void showTutorial();

        void showTutorialDone();

        void hideTutorial();

        void showIdeaTip();

        void showOverlay();

        void hideOverlay();

        /**
         * MessagesPresenter fills these from the other user's profile: gendered title and
         * subtitle, an essay or fallback text, up to three reason lines and a photo URL.
         */
        void showCommonalities(String title, String subtitle, String essay, List<CharSequence> reasons, String photoUrl);

        void showHintText(String username);

        void showChatUser(ChatUser chatUser);

        void markMessagesRead();

        void showOverlayTip();

        void hideLoading();

        void showNoConnection();
    }

    /**
     * In MessagesPresenter, onStart opens the Realm and the message query that sendMessage and
     * onIdeaTipRequested read, so those calls belong between onStart and onStop.
     */
    interface Presenter {
        void onStart();

        void onStop();

        void sendMessage(@NonNull final String message);

        void onIdeaTipRequested(Activity context);

        void onMatchPhoneIconClicked();

        void onIdeaIconClicked();

        void onTutorialDismissed();

        void onToolbarClicked();

        void onThreadAvatarClicked();

        void onTutorialIdeaIconClicked();

        void requestProfile();
    }
}
