/*
 * Represents one feed row. It holds the bound views and the current FeedItem and handles taps on
 * the row's like button, message button and profile area. bind must be given the row's item before
 * any tap, because every handler reads item. A like tap passes onboarding, profile-visibility and
 * photo checks before animateLike plays the animation; when it ends, the item is marked liked and
 * a LikeUserRequestEvent is posted. A profile tap reports the row's adapter position to
 * FeedCallbacks before opening the profile, and the fragment later uses that position to apply a
 * like made on the profile screen.
 */
package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MissedConnectionFeed;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.data.UserSettings;
import com.zentafen.matchlocal.events.LikeUserRequestEvent;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.flows.messaging.model.ConversationParams;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.missedconnection.FeedCallbacks;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.util.AnalyticsHelper;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.Constants;

import org.greenrobot.eventbus.EventBus;

public class FeedListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.map_view)
    ImageView mMapImageView;

    @BindView(R.id.how_many_time_crossed)
    TextView mHowManyTimePathCrossed;

    @BindView(R.id.address)
    TextView mKnownLocation;

    @BindView(R.id.profile_image)
    ImageView mProfileImage;

    @BindView(R.id.name_and_age)
    TextView mNameAgeView;

    @BindView(R.id.newItem)
    TextView mNewConnectionView;

    @BindView(R.id.online_status_indicator)
    OnlineStatusImageView mOnlineStatusIndicator;

    @BindView(R.id.fabLikeOrClose)
    FrameLayout mFabLikeOrClose;

    @BindView(R.id.likeImageView)
    ImageView mFabLike;

    @BindView(R.id.mc_fab_like_animation_view)
    LottieAnimationView mFabLikeAnimationView;

    @BindView(R.id.missed_connection_like_container)
    FrameLayout missedConnectionLikeContainter;

    /**
     * Taken from the row view in the constructor and used for dialogs, toasts and starting
     * activities.
     */
    private Context context;
    private MissedConnectionFeed.FeedItem item;
    /**
     * The last unhide dialog built, kept so showUnhideDialog does not open a second one while this
     * one is showing.
     */
    private AlertDialog dialog;
    private FeedCallbacks listener;
    private UserSettings settings;

    public FeedListViewHolder(View itemView, FeedCallbacks listener, UserSettings settings) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        this.listener = listener;
        this.settings = settings;
    }

    /**
     * Only stores the item and updates no view; the adapter fills the views in bindItem, which it
     * calls right after this.
     */
    public void bind(MissedConnectionFeed.FeedItem item) {
        this.item = item;
    }

    private void openConversation() {
        AnalyticsTracker2.trackEvent("_Missed_Connection_Conversation_Tapped");
        // Builds conversation parameters from the item; MessagesActivity is started with the chat
        // user taken from them.
        ConversationParams params = ConversationParams.from(item);
        int status = item.getStatus();
        params.setStatus(status);
        String matchType = item.getMatchType();
        params.setMatchType(matchType);
        MessagesActivity.start(context, params.getChatUser());
    }

    @OnClick
    public void onMessageClicked() {
        // A member who cannot be messaged sends the user to the subscription screen even when
        // userId is null; only after that check does a null userId give the unavailable toast.
        if (!item.canSendMessage())
            context.startActivity(new Intent(context, SubscriptionActivity.class));
        else if (item.getUserId() != null)
            openConversation();
        else
            Toast.makeText(context, context.getString(R.string.text_profile_unavailable_message), Toast.LENGTH_SHORT).show();
    }

    @OnClick
    void onFabLikeClicked(final View view) {
        AppLogger.debug(FeedListViewHolder.class.getSimpleName(), "onFabLikeClicked");

        // Taps are ignored while onboarding is active.
        if (OnboardingUtils.isOnboardingActive(context)) {
            return;
        }
        // current profile visibility (0 => hidden)
        int visibility = AppPreferences.getProfileVisibility();
        // A hidden profile blocks the like until the user answers the unhide dialog; choosing
        // Unhide calls this method again.
        if (visibility == 0) {
            // Show Dialog and Return
            showUnhideDialog(view);
            return;
        }

        // With the flag on, a like needs a valid primary photo; without one,
        // FeedCallbacks.onPhotoRequired lets the fragment show its photo dialog. With the flag
        // off, the like goes ahead.
        if (FeatureFlags.isPhotoRequiredForLike()) {
            if (settings.hasValidPrimaryPhoto()) {
                animateLike(view);
            } else {
                listener.onPhotoRequired(item);
            }
        } else {
            animateLike(view);
        }
    }

    private void animateLike(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        mFabLikeAnimationView.setVisibility(View.VISIBLE);
        // Earlier listeners are removed so only the one added here runs when this play ends,
        // however many times the button was tapped before.
        mFabLikeAnimationView.removeAllAnimatorListeners();
        mFabLikeAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mFabLikeAnimationView.setVisibility(View.GONE);
                // Guarded so an item with no userId, or one already liked, is not liked or tracked
                // again. item is read when the animation ends, so it is whatever bind last stored.
                if (item.getUserId() != null && !item.isLiked()) {
                    item.setLiked(true);
                    updateLikeIcon();
                    AnalyticsHelper.trackLike();
                    AnalyticsTracker2.trackEvent("_Missed_Connection_Feed_Profile_Liked");
                    EventBus.getDefault().post(new LikeUserRequestEvent(item.getUserId(), Constants.InterestType.YES, Constants.LikesOriginType.MISSEDCONNECTIONS));
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mFabLikeAnimationView.playAnimation();
    }

    /**
     * Shows the dialog asking the user to unhide their profile.
     */
    private void showUnhideDialog(final View view) {
        // A new dialog is built only if none exists yet or the previous one is no longer showing.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.UnhideProfileAlert);
            //Dialog listener
            DialogInterface.OnClickListener listener = (dialog, which) ->
                    onUnhideChoice(view, dialog, which);

            builder.setTitle("");
            builder.setMessage(context.getString(R.string.unhide_your_profile_message));
            builder.setPositiveButton(context.getString(R.string.unhide), listener);
            builder.setNegativeButton(context.getString(R.string.not_now), listener);
            builder.setOnDismissListener(dialog -> onDialogDismissed(dialog));
            dialog = builder.create();

            dialog.show();
            AnalyticsTracker2.trackScreen("_UNHIDE_PROFILE_POPUP_VIEWED");
        }
    }

    /**
     * Listener registered on the unhide dialog.
     */
    private static void onDialogDismissed(final DialogInterface dialog) {
        // Nothing needs to be done here.
    }

    /**
     * Called by Unhide dialog
     */
    private void onUnhideChoice(final View view, final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) { // Not now
            AnalyticsTracker2.trackEvent("_UNHIDE_PROFILE_NOTNOW_TAPPED");

        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            AnalyticsTracker2.trackEvent("_UNHIDE_PROFILE_UNHIDENOW_TAPPED");
            // Sends the visibility change over EventBus and stores 1 locally before retrying the
            // like. With visibility now 1, onFabLikeClicked gets past the hidden check instead of
            // showing this dialog again.
            EventBus.getDefault().post(new ProfileVisibilityRequestEvent(UserSession.getUserId(), false, 1));
            AppPreferences.setProfileVisibility(1);
            onFabLikeClicked(view);
        }
    }

    @OnClick
    public void onProfileClicked() {
        if (item.getUserId() != null) {
            AnalyticsTracker2.trackEventWithUser("_MissedConnections_ProfileView",item.getUserId());
            // Records the row's adapter position so FeedListFragment.indexOfUser can match the
            // member when a like event is picked up in onResume.
            listener.setSelectedPosition(getAdapterPosition());
            ProfileG4Activity.start(context, item);
        } else
            Toast.makeText(context, context.getString(R.string.text_profile_unavailable_message), Toast.LENGTH_SHORT).show();
    }

    private void updateLikeIcon() {
        // Picks ic_like_f for a liked item and ic_like otherwise; it is called only when a like
        // completes in animateLike.
        mFabLike.setImageResource(item.isLiked() ? R.drawable.ic_like_f : R.drawable.ic_like);
    }
}
