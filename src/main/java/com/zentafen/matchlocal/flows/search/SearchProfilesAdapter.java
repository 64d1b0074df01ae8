/*
 * Shows search results from a live Realm query as a list of profile rows and turns taps on a row
 * into actions. Each row is bound from the SearchProfile at its position. When tapped, each holder
 * reads its current adapter position again, because rows can move or disappear between bind and
 * tap. A tap then opens the profile, opens messages or the subscription screen, offers removal, or
 * plays a like animation that sends the like when it ends. Likes and removals go to the
 * SearchProfileActionListener, while unhiding a hidden profile goes through a dialog and an
 * EventBus event. The context is cast to both BaseActivity and MatchActivity, so it must be an
 * activity of both types.
 */
package com.zentafen.matchlocal.flows.search;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.SearchProfile;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.ProfileVisibilityRequestEvent;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils;
import com.zentafen.matchlocal.flows.presence.PresenceStatus;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusFactory;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.flows.rateourapp.AppRatingHelper;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ButtonAnimator;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.TopSpotTracker;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

public class SearchProfilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the two row actions whose effect is left to the adapter's owner: a profile the user
     * liked and one chosen for removal from the list.
     */
    public interface SearchProfileActionListener {
        void onProfileLiked(SearchProfile searchProfile);

        void onProfileRemoved(SearchProfile searchProfile);
    }

    /** Told the outcome of the renewal upsell that the upsell row offers. */
    public interface UpsellCallback {
        void onUpsellSuccess();

        void onUpsellFailure();
    }

    private static String TAG = SearchProfilesAdapter.class.getSimpleName();
    private final Context context;
    private final Animation beatAnimation;
    /**
     * These are live query results, so a profile in them can become deleted or invalid after its
     * row was bound. That is why binding checks isValid and each tap re-checks the position
     * against size().
     */
    private RealmResults<SearchProfile> searchProfiles;
    private SearchProfileActionListener listener;
    /**
     * Held on the adapter, not the holder, so all rows share one unhide prompt and another tap
     * while it is showing doesn't open a second one.
     */
    private AlertDialog unhideProfileDialog;

    public SearchProfilesAdapter(Context context, SearchProfileActionListener listener, RealmResults<SearchProfile> searchProfiles) {
        this.searchProfiles = searchProfiles;
        this.context = context;
        this.listener = listener;
        beatAnimation = AnimationUtils.loadAnimation(this.context, R.anim.beat_anim);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);
        return new SearchProfilesHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchProfilesHolder viewHolder = (SearchProfilesHolder) holder;
        SearchProfile searchProfile = searchProfiles.get(position);
        // A deleted or invalidated Realm object can't be read, so binding stops here without
        // touching the row's views.
        if (!searchProfile.isValid()) {
            AppLogger.logWarning(TAG, "onBindViewHolder ignored since searchProfile is not valid");
            return;
        }
        // This call happens on every bind, including when a row scrolls back into view and is
        // bound again.
        TopSpotTracker.Companion.trackProfileShown(searchProfile.getUserId(), searchProfile.isTopSpot());
        viewHolder.userName.setText(searchProfile.getHandle());
        // Formats with the default locale. For example, age 29 and location "Denver, CO" give "29
        // • Denver, CO".
        viewHolder.ageAndLocationSummary.setText(String.format("%d • %s", searchProfile.getAge(), searchProfile.getLocation()));
        PresenceStatus onlineStatus = OnlineStatusFactory.create(searchProfile);
        viewHolder.searchOnlineStatusImageView.setOnlineStatus(onlineStatus);

        // Photo Like Icon
        viewHolder.photoLike.setImageResource(searchProfile.canSendUserLike()
                ? R.drawable.ic_like : R.drawable.ic_like_f);

        // Super Like badge
        int superLikeBadgeVisibility = searchProfile.isSuperLikeReceived() ? View.VISIBLE : View.GONE;
        // Visibility is set in both directions because a recycled holder still carries the
        // previous profile's badge state.
        viewHolder.searchFeedSuperLikeBadgeImageView.setVisibility(superLikeBadgeVisibility);

        String profileImageUrl = searchProfiles.get(position).getPrimaryPhotoUri();
        ImageLoader.INSTANCE.loadImage(profileImageUrl, viewHolder.picture, DimensionUtils.dpToPx(8));
    }

    @Override
    public int getItemCount() {
        // A null result set shows an empty list instead of failing.
        return searchProfiles != null ? searchProfiles.size() : 0;
    }

    /**
     * The holder registers itself for taps on the whole row, which open the profile. The message,
     * like and more-options views have their own listeners from the binding class, so taps on them
     * are consumed there and don't open the profile.
     */
    public class SearchProfilesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.picture)
        ImageView picture;
        @BindView(R.id.message)
        ImageView message;
        @BindView(R.id.photo_like)
        ImageView photoLike;
        @BindView(R.id.photo_like_animation_view)
        LottieAnimationView lottieAnimationView;
        @BindView(R.id.search_online_status_image_view)
        OnlineStatusImageView searchOnlineStatusImageView;
        @BindView(R.id.locationSummary)
        TextView ageAndLocationSummary;
        @BindView(R.id.searchFeedSuperLikeBadgeImageView)
        ImageView searchFeedSuperLikeBadgeImageView;


        public SearchProfilesHolder(View view) {
            super(view);
            // Creates the binding that fills the fields above and wires the three @OnClick methods
            // to R.id.message, R.id.photo_like and R.id.moreOptions. The annotations here carry no
            // ids, so that mapping lives only in the binding class.
            ButterKnife.bind(this, view);
            InstrumentationCallbacks.setOnClickListenerCalled(view, this);
        }

        @OnClick
        void onMessageIconClicked() {
            AnalyticsTracker2.trackClick("_SearchScreen_messageClicked");
            startMessageFlow();
        }

        @OnClick
        void onMoreOptionsClicked(View view) {
            // The menu is built fresh on each tap and anchored to the tapped more-options view.
            PopupMenu popup = new PopupMenu(context, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.search_popupmenu, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
            popup.show();
        }

        private boolean onMenuItemSelected(MenuItem item) {
            // Items are matched by their displayed title against the same string resources, so a
            // menu title must stay identical to menu_action_view_profile or
            // menu_action_delete_from_list to be recognised. Any other item does nothing but is
            // still reported as handled by the true return.
            String title = item.getTitle().toString();
            if (context.getString(R.string.menu_action_view_profile).equals(title)) {
                openProfile();
            } else if (context.getString(R.string.menu_action_delete_from_list).equals(title)) {
                // getAdapterPosition is -1 while the holder has no valid position, and the list
                // may have shrunk since binding, so both bounds are checked before indexing.
                int position = getAdapterPosition();
                if (position >= 0 && searchProfiles != null && position < searchProfiles.size()) {
                    listener.onProfileRemoved(searchProfiles.get(position));
                }
            }

            return true;
        }

        private void startMessageFlow() {
            // The icon animation gets 100 ms before the next screen opens. openMessages reads the
            // position only after that delay, so it repeats the bounds checks.
            ButtonAnimator.animate(message);
            // new Handler() uses the looper of the current thread, which here is the main thread
            // the click arrived on.
            new Handler().postDelayed(SearchProfilesHolder.this::openMessages, 100L);
        }

        private void openMessages() {
            int position = getAdapterPosition();
            // A missing or out-of-range position counts as no message received.
            boolean isMessageReceived = position >= 0 && searchProfiles != null && position < searchProfiles.size()
                    ? searchProfiles.get(position).isMessageReceived()
                    : false;

            // Messaging is open to subscribers and to anyone who already received a message from
            // this profile; everyone else goes to the subscription screen. For example, a
            // non-subscriber whose row position became -1 gets false here and lands on the
            // subscription screen, while a subscriber in the same case gets nothing.
            if (UserSession.isSubscriber() || isMessageReceived) {
                if (position >= 0 && searchProfiles != null && position < searchProfiles.size()) {
                    MessagesActivity.start(context,
                            ChatUser.fromSearchProfile(searchProfiles.get(position)));
                }
            } else {
                ((BaseActivity) context).startSubscriptionActivity();
            }
        }

        @OnClick
        void onPhotoLikeClicked(View view) {
            // only process action if user is not in onboarding
            if (OnboardingUtils.isOnboardingActive(context)) {
                return;
            }
            // Visibility 0 routes to the unhide prompt. A like only goes ahead once the prompt's
            // positive button sets visibility to 1 and retries.
            if (AppPreferences.getProfileVisibility() == 0) {
                showUnhidePrompt(view);
            } else {
                // Show a "like" animation and prevent liking a
                // particular profile more than once.
                int position = getAdapterPosition();
                if (searchProfiles != null && position >= 0 && position < searchProfiles.size()) {
                    SearchProfile profile = searchProfiles.get(position);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    // Clearing first keeps exactly one end listener. A second tap before the
                    // animation ends replaces the first tap's listener, so only the latest one
                    // acts.
                    lottieAnimationView.removeAllAnimatorListeners();
                    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            lottieAnimationView.setVisibility(View.GONE);
                            // The flag is checked when the animation ends, not at tap time. After
                            // markLikeSent has set it to false, a later full animation on the same
                            // profile sends nothing.
                            if (profile.canSendUserLike()) {
                                // try-with-resources closes this Realm instance afterwards.
                                // executeTransaction commits when the lambda returns and cancels
                                // the transaction if the lambda throws.
                                try (Realm realm = Realm.getDefaultInstance()) {
                                    realm.executeTransaction(transactionRealm -> markLikeSent(profile, transactionRealm));
                                } catch (final Exception e) {
                                    // A failed local update doesn't stop the like from being sent
                                }

                                AnalyticsTracker2.trackClick("_SearchScreen_photoLikeClicked");
                                listener.onProfileLiked(profile);
                                // Checked on every like, so the rating dialog is attempted after
                                // each like until UserPreferences reports it as shown.
                                if (!UserPreferences.hasShownRatingPrompt()) {
                                    AppRatingHelper.showRateOurAppDialog((MatchActivity) context);
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    };
                    lottieAnimationView.addAnimatorListener(animatorListener);
                    // Haptic feedback fires at tap time, while the like itself waits for
                    // onAnimationEnd.
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    lottieAnimationView.playAnimation();
                }
            }
        }

        /**
         * Changes a managed Realm object, so this must run inside a write transaction, as it does
         * from the animation end listener.
         */
        private void markLikeSent(SearchProfile profile, Realm realm) {
            profile.setCanSendUserLike(false);
        }

        private void showUnhidePrompt(View view) {
            // A new dialog is built only when none is on screen. The new dialog captures the view
            // tapped this time.
            if (unhideProfileDialog == null || !unhideProfileDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.UnhideProfileAlert);
                // Both buttons share one listener, and onUnhideDialogButton tells them apart by
                // the which value.
                DialogInterface.OnClickListener inviteDialogEventListener = (dialog, which) -> onUnhideDialogButton(view, dialog, which);
                builder.setTitle("");
                builder.setMessage(context.getString(R.string.unhide_your_profile_message));
                builder.setPositiveButton(context.getString(R.string.unhide), inviteDialogEventListener);
                builder.setNegativeButton(context.getString(R.string.not_now), inviteDialogEventListener);
                builder.setOnCancelListener(dialog -> onUnhideDialogCancel(dialog));
                unhideProfileDialog = builder.create();
                unhideProfileDialog.show();
                AnalyticsTracker2.trackEvent("_UNHIDE_PROFILE_POPUP_VIEWED");
            }
        }

        private void onUnhideDialogButton(View view, DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                AnalyticsTracker2.trackClick("_UNHIDE_PROFILE_NOTNOW_TAPPED");
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                AnalyticsTracker2.trackClick("_UNHIDE_PROFILE_UNHIDENOW_TAPPED");
                EventBus.getDefault().post(new ProfileVisibilityRequestEvent(UserPreferences
                        .getCurrentUser().getUserId(), false, 1));
                // This must come before the retry below. onPhotoLikeClicked checks this value
                // first, and with 0 it would take the prompt branch again instead of liking.
                AppPreferences.setProfileVisibility(1);
                // The retry uses the holder's position at this moment, not at the first tap, so it
                // likes whichever profile the row shows now.
                onPhotoLikeClicked(view);
            }
        }

        private void onUnhideDialogCancel(DialogInterface dialog) {
        }

        @Override
        public void onClick(final View view) {
            // Row taps outside the three wired icons end here.
            openProfile();
        }

        private void openProfile() {
            int position = getAdapterPosition();
            // An invalid position makes the tap do nothing.
            if (position >= 0 && searchProfiles != null && position < searchProfiles.size()) {
                SearchProfile searchProfile = searchProfiles.get(position);
                AnalyticsTracker2.trackScreenWithCode("_SearchScreen_ProfileScreen", searchProfile.getUserId());
                // The third argument is true when no like can be sent any more, which is the
                // inverse of the flag that chooses the like icon.
                ProfileG4Activity.start(context, searchProfile.getUserId(),
                        !searchProfile.canSendUserLike(),
                        searchProfile.isMessageReceived(),
                        searchProfile.getHandle(),
                        searchProfile.getAge(),
                        searchProfile.getLocation(),
                        OnlineStatusFactory.create(searchProfile),
                        searchProfile.getLastActiveDate(),
                        searchProfile.getPrimaryPhotoUri());
            }
        }
    }
}
