/*
 * Base RecyclerView adapter for interaction rows: subclasses supply getItem, getItemCount and
 * reload, while this class inflates interaction_list_item rows and fills each one from an
 * Interaction. bindViewHolder decides photo blurring, the online border, the reply-for-free badge
 * and the message text. It uses the item together with user-wide flags from CurrentUserCache,
 * AbTestFlags and AppPreferences. interactionType decides whether a row tap takes the like path or
 * the plain profile path, and showType, fixed at construction, picks the popup menu and the
 * close-the-loop tab. Holders remember their bound position and fetch the item again when clicked.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Interaction;
import com.zentafen.android.networklib.util.DateUtil;
import com.zentafen.android.networklib.util.FeatureToggle;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.profile.ProfileActivity;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.AnswerUtils;
import com.zentafen.matchlocal.util.CloseLoopLauncher;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.ImageUtils;
import com.zentafen.matchlocal.util.MessageOptionsDialog;
import com.zentafen.matchlocal.widget.CircleImageView;

import io.realm.Realm;

public abstract class NotiAdapter extends RecyclerView.Adapter {
    private static final String TAG = NotiAdapter.class.getSimpleName();

    private final Context context;
    private final Realm realm;

    /**
     * Stays 0 until setInteractionType is called. The value 2 switches taps to the like path, and
     * the value 1 unblurs photos.
     */
    private int interactionType;
    /**
     * Used as a switch subject in onLongClick and openProfileForLike; a switch on a null String
     * throws NullPointerException.
     */
    private String showType = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns whatever createItemHolder builds, and
        // that method's return type is UserListHolder.
        bindViewHolder((UserListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public NotiAdapter(Context context, String showTypeArg, Realm realm) {
        this.context = context;
        showType = showTypeArg;
        this.realm = realm;
    }

    protected Context getContext() {
        return context;
    }

    void setInteractionType(int typeOfInteraction) {
        interactionType = typeOfInteraction;
    }

    public UserListHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.interaction_list_item, parent, false);
        return new UserListHolder(itemView);
    }

    public void bindViewHolder(UserListHolder holder, int position) {
        // Stores the position so that click handlers can fetch the item later; the holder keeps no
        // reference to the Interaction itself.
        holder.setPosition(position);

        // The item is used without a null check, so getItem must return a value for every position
        // below getItemCount.
        Interaction item = getItem(position);

        if (item.isUserProfileVisible()) {
            // The clear photo loads when any one of these holds: verified user, reply-for-free
            // item, interaction type 1, comm type 1, or the uncovered-messages flag. Example: an
            // unverified user in a type 2 list with a comm type 19 item and no flags gets the
            // blurred thumbnail.
            if (CurrentUserCache.isVerified() || item.isReplyForFree() || interactionType == 1 || item.getCommType() == 1 || AbTestFlags.isUncoveredMessagesEnabled()) {
                ImageLoader.INSTANCE.loadImage(item.getPhotoUrl(), holder.mProfileImage);
            } else {
                ImageUtils.loadBlurredSmallThumbnail(item.getPhotoUrl(), holder.mProfileImage, context);
            }
        } else {
            // Hidden profiles get a fixed placeholder picked by gender code: 2 selects the woman
            // image and any other value the man image.
            String imageUrl;
            if (item.getGender() == 2) {
                imageUrl = "http://images.dating.example/mobile/sthumbnail_woman80.png";
            } else {
                imageUrl = "http://images.dating.example/mobile/sthumbnail_man80.png";
            }
            ImageLoader.INSTANCE.loadImage(imageUrl, holder.mProfileImage);
        }

        boolean onlineNow = isOnlineItem(item);

        String name = item.getHandle();
        // A null or empty handle falls back to the noti_empty_handle string, so the name slot
        // shows placeholder text.
        if (name == null || name.length() < 1) {
            name = context.getString(R.string.noti_empty_handle);
        }

        holder.mHandle.setText(name);

        // The green 5-width border needs both an online user and a visible profile. Every other
        // case resets the border to transparent with width 0, which matters because a recycled
        // holder keeps the previous row's border.
        if (onlineNow && item.isUserProfileVisible()) {
            holder.mProfileImage.setBorderColor(
                    ContextCompat.getColor(context, R.color.style_guide_success_green));
            holder.mProfileImage.setBorderWidth(5);
        } else {
            holder.mProfileImage.setBorderColor(
                    ContextCompat.getColor(context, R.color.transparent));
            holder.mProfileImage.setBorderWidth(0);
        }

        // The badge rule is stricter than the photo rule above, because it also needs age
        // verification to have passed. Example: an unverified user with a reply-for-free item, age
        // verification passed and the flag off sees the badge; the same user with the
        // uncovered-messages flag on sees no badge.
        boolean isReplyForFree = item.isReplyForFree()
                && !CurrentUserCache.isVerified()
                && AppPreferences.isAgeVerificationPassed()
                && !AbTestFlags.isUncoveredMessagesEnabled();

        holder.mRffIndicator.setVisibility(isReplyForFree ? View.VISIBLE : View.GONE);

        // Age always appears, and the location is appended after a comma only when non-empty. For
        // example, age 34 with an empty location gives "34", and age 34 with location X gives "34,
        // X".
        String ageAndLocation = String.valueOf(item.getAge());

        if (!TextUtils.isEmpty(item.getLocation())) {
            ageAndLocation += ", " + item.getLocation();
        }

        holder.mAgeLocation.setText(ageAndLocation);
        holder.mMorePhotos.setText(String.valueOf(item.getPhotoCount()));

        if (item.isUserProfileVisible()) {
            holder.mHandle.setTextColor(ContextCompat.getColor(context, R.color.style_guide_match_blue));
            holder.mActiveStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.mActiveStatus.setTextColor(ContextCompat.getColor(context, R.color.style_guide_almost_black_60_percent));
            // Visible profiles show no status text, only the reset typeface and colour.
            holder.mActiveStatus.setText(null);

            if (item.getCommType() == 19 || item.getCommType() == 5) {
                if (item.isSender()) {
                    holder.mActiveStatus.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mHandle.setTextColor(ContextCompat.getColor(context, R.color.style_guide_almost_black_60_percent));
            holder.mActiveStatus.setTextColor(ContextCompat.getColor(context, R.color.style_guide_almost_black_60_percent));
            // Hidden profiles show the profile_unavailable text in the muted colour instead of a
            // blank status.
            holder.mActiveStatus.setText(context.getString(R.string.profile_unavailable));
        }

        setMessageText(item, holder.mMessageText);

        // Runs after every earlier visibility change in this method, so it decides the status
        // view's final visibility for every row. Subclasses can change the rule by overriding
        // isSenderItem.
        holder.mActiveStatus.setVisibility(isSenderItem(item) ? View.GONE : View.VISIBLE);

        holder.mMessageDate.setText(
                DateUtil.formatShortDate(item.getLatestInteractionDate()));
    }

    /**
     * Returns the row's Interaction; bindViewHolder and every click handler rely on it for each
     * position below getItemCount.
     */
    abstract Interaction getItem(int position);

    /**
     * Hook for subclasses; by default the status line is hidden whenever the current user sent the
     * interaction.
     */
    protected boolean isSenderItem(Interaction item) {
        return item.isSender();
    }

    private void setMessageText(Interaction item, TextView aMessageText) {
        aMessageText.setText(AnswerUtils.capitalize(buildMessage(item)));
    }

    /**
     * Chooses one string resource by comm type. Type 1 uses noti_winked_msg, types 19 and 5 both
     * use noti_liked_photo_msg2, and type 2 uses noti_favorited_msg. Any other type uses
     * noti_sent_msg_you when isSender is true and noti_sent_msg otherwise, in both branches of the
     * isNonSubPreview check.
     */
    protected String buildMessage(Interaction item) {
        StringBuilder message = new StringBuilder();

        if (item.getCommType() == 1) {
            message.append(context.getString(R.string.noti_winked_msg));
        } else if (item.getCommType() == 19) {
            message.append(context.getString(R.string.noti_liked_photo_msg2));
        } else if (item.getCommType() == 5) {
            message.append(context.getString(R.string.noti_liked_photo_msg2));
        } else if (item.getCommType() == 2) {
            message.append(context.getString(R.string.noti_favorited_msg));
        } else {
            if (item.isNonSubPreview()) {
                if (item.isSender()) {
                    message.append(context.getString(R.string.noti_sent_msg_you));
                } else {
                    message.append(context.getString(R.string.noti_sent_msg));
                }
            } else {
                if (item.isSender()) {
                    message.append(context.getString(R.string.noti_sent_msg_you));
                } else {
                    message.append(context.getString(R.string.noti_sent_msg));
                }
            }
        }
        return message.toString();
    }

    protected Realm getRealm() {
        return realm;
    }

    private boolean isOnlineItem(Interaction item) {
        return item.isOnline();
    }

    /**
     * Subclasses query their data again and notify the adapter so rows rebind.
     */
    public abstract void reload();

    /**
     * Row holder: a tap on the row or on the contents area opens a profile, and a tap on the dots
     * or a long press opens a popup menu. It reads the enclosing adapter's context, showType and
     * interactionType, which is why it is an inner class rather than a static one.
     */
    class UserListHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.age_location) TextView mAgeLocation;

        @BindView(R.id.more_photos) TextView mMorePhotos;

        @BindView(R.id.active_status) TextView mActiveStatus;

        @BindView(R.id.message_text) TextView mMessageText;

        @BindView(R.id.date) TextView mMessageDate;

        @BindView(R.id.handle) TextView mHandle;

        @BindView(R.id.profile_image) CircleImageView mProfileImage;

        @BindView(R.id.rff_indicator) TextView mRffIndicator;

        /**
         * Written by bindViewHolder on each bind. A tap resolves to whatever item getItem returns
         * for this position at the time of the tap.
         */
        private int position;

        UserListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable and long-clickable, in addition to the two child views
            // wired by the binding class.
            InstrumentationCallbacks.setOnClickListenerCalled(itemView, this);
            itemView.setOnLongClickListener(this);
        }

        @OnClick(R.id.interaction_dots)
        public void onDotsClicked() {
            // Reuses the long-press menu, anchored to the date view rather than to the row.
            onLongClick(mMessageDate);
        }

        @Override
        public void onClick(View v) {
            handleClick();
        }

        private void openMessages() {
            Interaction interaction = NotiAdapter.this.getItem(position);

            // Unverified users can open a chat only for reply-for-free items; otherwise the
            // subscription screen starts. That branch casts context to MatchActivity, so it throws
            // ClassCastException for any other context.
            if (!CurrentUserCache.isVerified() && !interaction.isReplyForFree()) {
                ((MatchActivity) context).startSubscriptionActivity();
            } else {
                MessagesActivity.start(context, ChatUser.fromUserId(interaction.getUserId()));
            }
        }

        private void confirmAndOpenMessages() {
            // When any feature toggle is on, an options dialog appears first and openMessages runs
            // only as its callback. Otherwise the messages screen opens directly.
            if (FeatureToggle.isAnyToggleOn()) {
                Interaction interaction = NotiAdapter.this.getItem(position);
                MessageOptionsDialog.showMessageOptions(context,
                        interaction.getUserId(),
                        interaction.getHandle(),
                        this::openMessages)
                        .show();
            } else {
                openMessages();
            }
        }

        @Override
        public boolean onLongClick(View view) {
            PopupMenu popup = new PopupMenu(context, view);

            // Picks the menu from showType: "everything" and "likes" get the menu without delete,
            // and any other value gets the full menu.
            switch (showType) {
                case "everything":
                case "likes":
                    popup.getMenuInflater().inflate(R.menu.interests_popupmenu_no_delete,
                            popup.getMenu());
                    break;
                default:
                    popup.getMenuInflater().inflate(R.menu.interests_popupmenu,
                            popup.getMenu());
                    break;
            }

            // Menu items are matched by their displayed title against string resources, so the
            // titles in both menus must equal those strings exactly. Returning true marks the menu
            // click as handled.
            popup.setOnMenuItemClickListener(item -> {
                String title = item.getTitle().toString();

                if (context.getString(R.string.message_user).equals(title)) {
                    confirmAndOpenMessages();
                } else {
                    // deleting a notification has no action
                    context.getString(R.string.delete_notification).equals(title);
                }

                return true;
            });

            popup.show();
            // Returning true consumes the long press, so no regular click follows it.
            return true;
        }

        void openProfileForLike(Interaction likedProfile) {
            // For unverified users, only comm type 1 reaches the profile; any other type sends
            // them to the subscription screen, which again needs a MatchActivity context.
            if (1 != likedProfile.getCommType() && !CurrentUserCache.isVerified()) {
                ((MatchActivity) context).startSubscriptionActivity();
            } else {
                if (AbTestFlags.isCloseTheLoopEnabled()) {
                    // The close-the-loop tab index is 2 when showType is "likes" and 0 for any
                    // other value.
                    int tabInteractionType = 0;

                    switch (showType) {
                        case "likes":
                            tabInteractionType = 2;
                            break;
                        default:
                            break;
                    }

                    // Hidden profiles only get a toast; visible ones log the view event first and
                    // then launch the profile, passing whether a like can be sent and the
                    // reply-for-free flag.
                    if (likedProfile.isUserProfileVisible()) {
                        AnalyticsTracker2.trackViewEventWithCode("_InterestScreen_ProfileScreen",
                                likedProfile.getUserId());

                        CloseLoopLauncher.launchCloseLoopProfile(context,
                                likedProfile.getUserId(),
                                tabInteractionType,
                                likedProfile.canSendUserLike(),
                                likedProfile.isReplyForFree());
                    } else {
                        Toast.makeText(context, context.getString(R.string.profile_hidden_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without close-the-loop, this branch behaves like openProfile: it opens the
                    // standard profile screen with the reply-for-free flag.
                    if (likedProfile.isUserProfileVisible()) {
                        AnalyticsTracker2.trackViewEventWithCode("_InterestScreen_ProfileScreen",
                                likedProfile.getUserId());
                        ProfileActivity.startRff(context, likedProfile.getUserId(),
                                likedProfile.isReplyForFree());
                    } else {
                        Toast.makeText(context, context.getString(R.string.profile_hidden_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        void openProfile(Interaction profile) {
            if (profile.isUserProfileVisible()) {
                AnalyticsTracker2.trackViewEventWithCode("_InterestScreen_ProfileScreen",
                        profile.getUserId());
                ProfileActivity.startRff(context, profile.getUserId(),
                        profile.isReplyForFree());
            } else {
                Toast.makeText(context, context.getString(R.string.profile_hidden_msg), Toast.LENGTH_SHORT).show();
            }
        }

        private void handleClick() {
            Interaction profile = NotiAdapter.this.getItem(position);

            // Only interaction type 2 goes through the subscription gate and the close-the-loop
            // check; every other value opens the profile directly.
            if (NotiAdapter.this.interactionType == 2) {
                openProfileForLike(profile);
            } else {
                openProfile(profile);
            }
        }

        /**
         * Shares handleClick with a tap on the row itself, so both targets behave the same way.
         */
        @OnClick(R.id.contents) void onDetailSectionClick() {
            handleClick();
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
