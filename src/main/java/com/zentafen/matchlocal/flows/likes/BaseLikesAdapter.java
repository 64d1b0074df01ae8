/*
 * Binds rows of users from liked lists in a RecyclerView, leaving item lookup and reloading to
 * subclasses through getItem and refreshItems. bindUserListHolder records each row's position in
 * its holder, and every click and menu action looks the item up again by that position. listType,
 * set by the owning list, chooses behaviour: type 2 gates row taps behind a subscription, picks
 * its popup menu by profile visibility and posts received-side deletes, while type 1 hides the row
 * action icon on hidden profiles and posts sent-side deletes. The adapter keeps the popup shown
 * last so dismissPopupMenu can close it from outside.
 */
package com.zentafen.matchlocal.flows.likes;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.NotiLikeItem;
import com.zentafen.android.networklib.model.NotiLikesReceivedList;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.DeleteInterestReceivedRequestEvent;
import com.zentafen.matchlocal.events.DeleteInterestSentRequestEvent;
import com.zentafen.matchlocal.flows.messaging.params.ConversationParamsFactory;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.presence.PresenceStatus;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusFactory;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.prefs.UserPreferences;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.ProfileNavigator;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Base class for adapters that display lists of {@link NotiLikeItem}s.
 * Contains a view holder with the views common to the different list representations.
 */
public abstract class BaseLikesAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * The shown code checks the values 1 and 2. Any other value takes the non-2 branches:
     * detail-profile taps, the interests_popupmenu_no_delete menu, and no delete event.
     */
    private int listType;
    private final Realm realm;
    /**
     * True from the moment a popup is built until its dismiss listener runs. dismissPopupMenu
     * checks it so an already closed menu is not dismissed again.
     */
    private boolean popupMenuShowing = false;
    /**
     * Only the most recent popup is kept; each long press replaces this reference.
     */
    private PopupMenu popupMenu;
    /**
     * Captured once in the constructor and used to format each row's date, so a later change of
     * configuration locale does not reach this adapter.
     */
    private Locale locale;

    protected Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates UserListHolder instances.
        bindUserListHolder((UserListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserListHolder(parent, viewType);
    }

    /**
     * Maps an adapter position to its item. The row actions call it again later with the holder's
     * stored position, so the subclass's data must still match what was bound.
     */
    abstract NotiLikeItem getItem(int position);
    public abstract void refreshItems();

    public BaseLikesAdapter(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
        locale = context.getResources().getConfiguration().locale;
    }

    void setListType(int listType) {
        this.listType = listType;
    }

    public UserListHolder createUserListHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.interaction_list_item, parent, false);
        return new UserListHolder(view);
    }

    public void bindUserListHolder(UserListHolder holder, int position) {
        // The position is stored first so the holder's click and menu handlers, which run later,
        // fetch the same item this row displays.
        holder.setPosition(position);
        NotiLikeItem item = getItem(position);
        if (item.isUserProfileVisible()) {
            ImageLoader.INSTANCE.loadRoundImage(item.getPhotoUrl(), holder.mProfileImage);
            holder.interActionDotsImageView.setVisibility(View.VISIBLE);
        } else {
            // Cancelling any pending image load first stops an earlier load for this recycled row
            // from replacing the placeholder avatar.
            Picasso.get().cancelRequest(holder.mProfileImage);
            holder.mProfileImage.setImageResource(R.drawable.ic_avatar_round_shadow);

            // Only list type 1 hides the row action icon for hidden profiles.
            if (listType == 1) {
                holder.interActionDotsImageView.setVisibility(View.GONE);
            }
        }

        String handle = item.getHandle();
        // A null or empty handle, for example "", is shown as the noti_empty_handle string instead
        // of a blank label.
        if (handle == null || handle.length() < 1) {
            handle = context.getString(R.string.noti_empty_handle);
        }

        holder.mHandle.setText(handle);

        // The reply-for-free badge needs all three conditions: the item allows it, the user is not
        // a subscriber, and the feature is enabled in preferences. A subscriber therefore never
        // sees it.
        boolean showRff = item.isReplyForFree() &&
                !UserSession.isSubscriber() &&
                UserPreferences.isReplyForFreeEnabled();

        holder.mRffIndicator.setVisibility(showRff ? View.VISIBLE : View.GONE);

        // Built as the age followed by ", location" when a location is present. For example, age
        // 29 with location "Austin" gives "29, Austin", and with no location just "29".
        String ageLocation = String.valueOf(item.getAge());
        if (!TextUtils.isEmpty(item.getLocation())) {
            ageLocation += ", " + item.getLocation();
        }

        // INVISIBLE, unlike GONE, keeps the icon's space in the row layout.
        holder.mNewInterestIcon.setVisibility(View.INVISIBLE);

        if (item.isUserProfileVisible()) {
            holder.mAgeLocation.setText(ageLocation);

            // Only NotiLikesReceivedList items carry an isNew flag. A new one gets the H6_Dark
            // style for its handle, an older one LargeBody_Dark, and other item types always get
            // LargeBody_Dark.
            if(item instanceof NotiLikesReceivedList) {
                if (((NotiLikesReceivedList) item).isNew()) {
                    holder.mHandle.setTextAppearance(getContext(), R.style.H6_Dark);
                    holder.mNewInterestIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.mHandle.setTextAppearance(getContext(), R.style.LargeBody_Dark);
                    holder.mNewInterestIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mHandle.setTextAppearance(getContext(), R.style.LargeBody_Dark);
            }

        } else {
            // A hidden profile shows the profile_unavailable string in place of age and location.
            holder.mAgeLocation.setText(getContext().getString(R.string.profile_unavailable));
            holder.mHandle.setTextColor(ContextCompat.getColor(context, R.color.style_guide_almost_black_70_percent));
        }

        bindOnlineStatus(holder, item);
        // Formatted with the locale captured at construction.
        holder.mMessageDate.setText(DateParser.formatDate(item.getLatestInteractionDate(), locale));

        int visibility = item.isSuperLikeReceived() ? View.VISIBLE : View.GONE;
        holder.superLikeBadgeImageView.setVisibility(visibility);
    }

    private void bindOnlineStatus(UserListHolder holder, NotiLikeItem item) {
        PresenceStatus onlineStatus = OnlineStatusFactory.create(item);
        holder.mProfileOnlineIcon.setOnlineStatus(onlineStatus);
    }

    /**
     * An inner class, so it reaches the adapter's context, listType, popup fields and getItem
     * directly.
     */
    class UserListHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.profile_image) ImageView mProfileImage;
        @BindView(R.id.interaction_dots) ImageView interActionDotsImageView;
        @BindView(R.id.age_location) TextView mAgeLocation;
        @BindView(R.id.date) TextView mMessageDate;
        @BindView(R.id.handle) TextView mHandle;
        @BindView(R.id.rff_indicator) TextView mRffIndicator;
        @BindView(R.id.superLikeBadgeImageView) ImageView superLikeBadgeImageView;
        @BindView(R.id.profileOnlineIcon) OnlineStatusImageView mProfileOnlineIcon;
        @BindView(R.id.newInterestIcon) ImageView mNewInterestIcon;
        /**
         * Set by bindUserListHolder on each bind. Every action handler passes it to getItem to
         * find this row's item.
         */
        private int position;

        UserListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder itself is passed as the row view's click listener, so a tap anywhere on
            // the row goes through onClick to onItemClicked.
            com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(view,this);
        }

        @OnClick(R.id.interaction_dots)
        public void onDotsClicked() {
            // Tapping the R.id.interaction_dots image opens the same popup as a long press, but
            // anchored to the date view rather than to the image.
            onLongClick(mMessageDate);
        }


        @OnClick(R.id.contents)
        void onDetailSectionClick() {
            onItemClicked();
        }

        @Override
        public void onClick(View view) {
            onItemClicked();
        }

        private void openMessages() {
            NotiLikeItem item = getItem(position);
            // Messaging opens for subscribers, or when the item allows reply-for-free or sending a
            // message. Otherwise the user is sent to the subscription screen, which requires the
            // adapter's context to be a BaseActivity.
            if (UserSession.isSubscriber() || item.isReplyForFree() || item.isCanSendMessage()) {
                MessagesActivity.start(context, ChatUser.fromUserId(item.getUserId()));
            } else {
                ((BaseActivity) context).startSubscriptionActivity();
            }
        }

        private void messageUser() {
            openMessages();
        }

        @Override
        public boolean onLongClick(View view) {

            // A new PopupMenu is built on every long press and replaces the adapter's reference,
            // so dismissPopupMenu can only reach the latest one.
            popupMenu = new PopupMenu(context, view);

            popupMenuShowing = true;

            popupMenu.setOnDismissListener((menu) -> {
                    onPopupDismissed(menu);
            });

            // List type 2 chooses between two menus by profile visibility; every other type gets
            // interests_popupmenu_no_delete.
            if (listType == 2) {
                if (!getItem(position).isUserProfileVisible()) {
                    popupMenu.getMenuInflater().inflate(R.menu.interests_popupmenu_no_message, popupMenu.getMenu());
                } else {
                    popupMenu.getMenuInflater().inflate(R.menu.interests_popupmenu, popupMenu.getMenu());
                }
            } else {
                popupMenu.getMenuInflater().inflate(R.menu.interests_popupmenu_no_delete, popupMenu.getMenu());
            }

            popupMenu.setOnMenuItemClickListener(this::onPopupItemSelected);

            popupMenu.show();
            // Returning true marks the long press as handled.
            return true;
        }

        private void onPopupDismissed(PopupMenu menu) {
            popupMenuShowing = false;
        }

        /**
         * Determines which item in the context menu was selected and take appropriate action
         * @param item The selected menu item.
         * @return always true
         */
        private boolean onPopupItemSelected(MenuItem item) {
            // Items are matched by comparing their displayed title with string resources. A title
            // must equal R.string.message_user or R.string.delete_notification exactly for its
            // action to run, and any other title does nothing.
            String itemTitle = item.getTitle().toString();

            if (context.getString(R.string.message_user).equals(itemTitle)) {

                messageUser();

            } else if(context.getString(R.string.delete_notification).equals(itemTitle)) {

                NotiLikeItem notiLikeItem = BaseLikesAdapter.this.getItem(position);

                // The delete is posted on the default EventBus with the item's user id rather than
                // applied here. Type 2 posts a received-interest delete, type 1 a sent-interest
                // delete, and any other type posts nothing.
                if (listType == 2) {
                    EventBus.getDefault().post(new DeleteInterestReceivedRequestEvent(notiLikeItem.getUserId()));
                } else if (listType == 1) {
                    EventBus.getDefault().post(new DeleteInterestSentRequestEvent(notiLikeItem.getUserId()));
                }

            }

            return true;
        }

        void openProfile(NotiLikeItem firstItem) {
            // Non-subscribers go to the subscription screen and never reach a profile, whatever
            // its visibility; this also needs a BaseActivity context.
            if (!UserSession.isSubscriber()) {
                ((BaseActivity) context).startSubscriptionActivity();
                return;
            }
            if (firstItem.isUserProfileVisible()) {
                // The page view is tracked only for visible profiles, just before navigating. A
                // hidden profile makes this method do nothing for a subscriber.
                AnalyticsTracker.trackPageViewWithUser("_InterestScreen_ProfileScreen", firstItem.getUserId());

                ProfileNavigator.openProfile(
                        context,
                        firstItem.getUserId(),
                        2,
                        !firstItem.isUserLikeSent(),
                        firstItem.isReplyForFree(),
                        firstItem.getHandle(),
                        firstItem.getAge(),
                        firstItem.getLocation(),
                        firstItem.getLastActiveDate(),
                        OnlineStatusFactory.create(firstItem),
                        firstItem.getPhotoUrl());
            }
        }

        /**
         * Unlike openProfile, this path has no subscriber check. It opens ProfileG4Activity for
         * any visible profile and does nothing for a hidden one.
         */
        void openProfileDetails(NotiLikeItem item) {
            if (item.isUserProfileVisible()) {
                AnalyticsTracker.trackPageViewWithUser("_InterestScreen_ProfileScreen", item.getUserId());
                ProfileG4Activity.start(
                        context,
                        item.getUserId(),
                        false,
                        item.isReplyForFree(),
                        item.getHandle(),
                        item.getAge(),
                        item.getLocation(),
                        OnlineStatusFactory.create(item),
                        item.getLastActiveDate(),
                        item.getPhotoUrl());
            }
        }

        /**
         * On list type 2, a row tap goes through the subscriber-gated openProfile; every other
         * type uses openProfileDetails.
         */
        private void onItemClicked() {
            NotiLikeItem item = getItem(position);
            if (listType == 2) {

                openProfile(item);

            } else {

                openProfileDetails(item);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    protected Realm getRealm() {
        return realm;
    }

    /**
     * Does nothing before the first long press or once the menu has been dismissed.
     * FragmentInteractionList calls it to close a menu still open on this adapter.
     */
    public void dismissPopupMenu() {
        if (popupMenu != null && popupMenuShowing) {
            popupMenu.dismiss();
        }
    }
}
