/*
 * Shows a live Realm list of conversations in a RecyclerView, with five row layouts chosen by each
 * conversation's type. getItemViewType passes the type to onCreateViewHolder, which creates the
 * matching holder and stores a fixed view type in it. bindHolder then switches on that stored type
 * to fill the row. Item taps and the overflow menu's "message" and "delete" choices are forwarded
 * to the ConversationClickListener, which can be null, in which case they do nothing.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.messaging.Conversation;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.flows.messaging.util.SentDateFormatter;
import com.zentafen.matchlocal.flows.presence.PresenceStatus;
import com.zentafen.matchlocal.flows.onlinestatus.OnlineStatusFactory;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.DiscountUtils;
import com.zentafen.matchlocal.util.ImageLoader;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

/**
 * With autoUpdate set, RealmRecyclerViewAdapter follows changes in the OrderedRealmCollection, so
 * positions can shift between a bind and a later click.
 */
class ConversationsListAdapter extends RealmRecyclerViewAdapter<Conversation, RecyclerView.ViewHolder> {

    /**
     * May be null; every use below checks for null first.
     */
    private ConversationClickListener clickListener;
    /**
     * Used to inflate layouts, build popup menus and read the strings that menu titles are
     * compared against.
     */
    private final Context context;

    ConversationsListAdapter(Context context, OrderedRealmCollection<Conversation> data,
                            boolean autoUpdate, ConversationClickListener clickListener) {
        super(data, autoUpdate);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * The conversation type is used directly as the view type: 0 message, 1 discount, 2 safety
     * pledge, 3 rff banner, 4 coaching. Any other value gets the message layout.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getConversationType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The cast holds because inflateViewHolder only returns BaseViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder)holder, position);
    }

    /**
     * Inner, not static, so that holders can reach the adapter's listener, context and getItem.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * The type this holder was built for. bindHolder switches on it rather than on the item,
         * so a holder always casts to its own class even for unknown conversation types.
         */
        private final int viewType;

        BaseViewHolder(final View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
        }

        @OnClick(R.id.conversation_list_item)
        void onItemClicked(View view) {
            // The position is read at tap time because items may have moved since the row was
            // bound.
            int adapterPosition = getAdapterPosition();
            AppLogger.info("ConversationListAdapter", "delconv: BaseViewHolder::onItemClicked(), conversationClickListener: "+String.valueOf(clickListener)+", adapterPosition="+adapterPosition);
            // NO_POSITION means the holder is no longer tied to an item, for example while it is
            // being removed, so the tap is dropped rather than passed to getItem.
            if (ConversationsListAdapter.this.clickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                ConversationsListAdapter.this.clickListener.onConversationClicked(getItem(adapterPosition), view);
            }
        }

        public int getViewType() {
            return viewType;
        }
    }

    /**
     * Holds the three views of the discount row. The view type 1 passed to super must match case 1
     * in both switches below.
     */
    class DiscountViewHolder extends BaseViewHolder {

        @BindView(R.id.handle) TextView handle;
        @BindView(R.id.latestMessage) TextView latestMessage;
        @BindView(R.id.userImage) ImageView userImage;

        DiscountViewHolder(View itemView) {
            super(itemView, 1);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields; it is built for type 3 and shows its layout as inflated.
     */
    class RffBannerViewHolder extends BaseViewHolder {
        RffBannerViewHolder(View itemView) {
            super(itemView, 3);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Like the banner holder, has no fields and is built for type 2.
     */
    class SafetyPledgeViewHolder extends BaseViewHolder {
        SafetyPledgeViewHolder(View itemView) {
            super(itemView, 2);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for ordinary conversations and the fallback for unknown types, so its fixed type 0
     * sends every such row to the default branch of bindHolder.
     */
    class MessageViewHolder extends BaseViewHolder {

        @BindView(R.id.handle) TextView handle;
        @BindView(R.id.msgDate) TextView msgDate;
        @BindView(R.id.latestMessage) AppCompatTextView latestMessage;
        @BindView(R.id.userImage) ImageView userImage;
        @BindView(R.id.dotConversationItem) OnlineStatusImageView dotConversationItem;
        @BindView(R.id.superLikeBadgeImageView) ImageView superLikeBadgeImageView;

        MessageViewHolder(View itemView) {
            super(itemView, 0);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds a new PopupMenu from conversations_popupmenu on each tap, anchored to the tapped
         * icon.
         */
        @OnClick(R.id.overflow_icon)
        void onOverFlowIconClicked(View view) {
            PopupMenu popup = new PopupMenu(context, view);

            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.conversations_popupmenu, popup.getMenu());
            // The choice is handled later, so handleMenuItem reads the adapter position when the
            // item is picked, not when the menu opened.
            popup.setOnMenuItemClickListener(this::handleMenuItem);
            popup.show();
        }

        /**
         * Returns false when the holder has lost its position. Otherwise it returns true and
         * consumes the click, even when the title matches neither action.
         */
        private boolean handleMenuItem(MenuItem menuItem) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }

            // Actions are matched by comparing the menu item's title with string resources, so the
            // titles in conversations_popupmenu must equal message_user and delete_message
            // exactly.
            String menuKey = menuItem.getTitle().toString();
            if (context.getString(R.string.message_user).equals(menuKey)) {
                if (clickListener != null) {
                    clickListener.onMessageUserClicked(getItem(adapterPosition), itemView);
                }
            } else if (context.getString(R.string.delete_message).equals(menuKey)) {
                if (clickListener != null) {
                    clickListener.onDeleteConversationClicked(getItem(adapterPosition));
                }
            }
            return true;
        }
    }

    /**
     * Holds the views of a coaching row. It repeats the overflow menu handling of
     * MessageViewHolder and adds a log line on delete.
     */
    class CoachingViewHolder extends BaseViewHolder {

        @BindView(R.id.handle) TextView handle;
        @BindView(R.id.latestMessage) AppCompatTextView latestMessage;
        @BindView(R.id.mainAvatarImageView) ImageView mainAvatarImageView;
        @BindView(R.id.overflow_icon) ImageView overflowIcon;

        CoachingViewHolder(View itemView) {
            super(itemView, 4);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Works like the message row's overflow handler; the icon that receives the tap may be
         * hidden by bindHolder.
         */
        @OnClick(R.id.overflow_icon)
        void onOverFlowIconClicked(View view) {
            PopupMenu popup = new PopupMenu(context, view);

            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.conversations_popupmenu, popup.getMenu());
            popup.setOnMenuItemClickListener(this::handleMenuItem);
            popup.show();
        }

        /**
         * Same title matching and return values as MessageViewHolder.handleMenuItem.
         */
        private boolean handleMenuItem(MenuItem menuItem) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }

            String menuKey = menuItem.getTitle().toString();
            if (context.getString(R.string.message_user).equals(menuKey)) {
                if (clickListener != null) {
                    clickListener.onMessageUserClicked(getItem(adapterPosition), itemView);
                }
            } else if (context.getString(R.string.delete_message).equals(menuKey)) {
                AppLogger.info("ConversationListAdapter", "delconv: CoachingViewHolder::onItemClicked(), conversationClickListener: "+String.valueOf(clickListener));
                if (clickListener != null) {
                    clickListener.onDeleteConversationClicked(getItem(adapterPosition));
                }
            }
            return true;
        }
    }

    /**
     * Chooses the layout and holder class for a view type. The cases are not in numeric order, but
     * each type maps to exactly one holder, whose constructor stores the same number. For example,
     * type 7 falls to default, so it gets item_conversation_list and a MessageViewHolder with type
     * 0.
     */
    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: // discount
                // Inflating with attachToRoot false lets RecyclerView attach the row itself while
                // still using the parent's layout params.
                View discountItem = LayoutInflater.from(context).inflate(R.layout.item_discount, parent, false);
                return new DiscountViewHolder(discountItem);

            case 2: // safety pledge
                View safetyItem = LayoutInflater.from(context).inflate(R.layout.item_safety_pledge, parent, false);
                return new SafetyPledgeViewHolder(safetyItem);
            case 4: // coaching
                View coachingView = LayoutInflater.from(context).inflate(R.layout.item_conversation_coaching, parent, false);
                return new CoachingViewHolder(coachingView);
            case 3: // rff banner
                View rffBannerView = LayoutInflater.from(context).inflate(R.layout.item_rff_banner, parent, false);
                return new RffBannerViewHolder(rffBannerView);

            case 0: // regular message
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.item_conversation_list, parent, false);
                return new MessageViewHolder(view);
        }
    }

    /**
     * Fills a recycled holder for the item at position. Each branch sets every state it changes,
     * such as visibility and text style, in both directions, because a recycled holder keeps
     * whatever the previous item left.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        Conversation item = getItem(position);
        assert item != null;

        // Switching on the holder's own type keeps each cast below matching the holder's real
        // class.
        switch (holder.getViewType()) {
            case 1: // discount
                DiscountViewHolder discountViewHolder = (DiscountViewHolder)holder;
                String discountTitle = DiscountUtils.isDiscountActive()
                        ? context.getString(R.string.communications_discount_title)
                        : context.getString(R.string.communications_premium_title);
                discountViewHolder.handle.setText(discountTitle);
                discountViewHolder.latestMessage.setText(String.format(
                        context.getString(R.string.communications_discount_row_text),
                        UserSession.getDiscountAmount()));
                discountViewHolder.userImage.setImageResource(R.drawable.ic_match_avatar);
                break;

            // Safety pledge and banner rows show their layout unchanged, so there is nothing to
            // bind.
            case 2: // safety pledge
            case 3: // rff banner
                break;

            // The coaching avatar is loaded from the primary photo without any profile visibility
            // check.
            case 4: // coaching
                CoachingViewHolder coachingViewHolder = (CoachingViewHolder) holder;
                coachingViewHolder.handle.setText(item.getHandle());
                coachingViewHolder.latestMessage.setText(item.getContent());

                // hide overflow icon for "Dashboard" content
                AppLogger.debug("ConversationsListAdapter", "Coaching item content: " + item.getContent() + ", hiding overflow icon");
                if (item.getContent().contains("Dashboard")) {
                    coachingViewHolder.overflowIcon.setVisibility(View.GONE);
                } else {
                    coachingViewHolder.overflowIcon.setVisibility(View.VISIBLE);
                }
                ImageLoader.INSTANCE.loadImage(item.getPrimaryPhotoUri(), coachingViewHolder.mainAvatarImageView);

                // Plain styles are the default; a count above zero switches both texts to the
                // heavier H6 and H7 styles, for example when 2 new messages are waiting.
                int coachingTextStyle = R.style.SmallBody_DarkMainText;
                int coachingHandleStyle = R.style.LargeBody_Dark;
                if (item.getNewMessageCount() > 0) {
                    coachingTextStyle = R.style.H7_Dark;
                    coachingHandleStyle = R.style.H6_Dark;
                }

                // This Context-taking setTextAppearance is applied on every bind so that a
                // recycled row does not keep a bold style after its messages are read.
                coachingViewHolder.handle.setTextAppearance(context, coachingHandleStyle);
                coachingViewHolder.latestMessage.setTextAppearance(context, coachingTextStyle);
                break;

            // Also reached by unknown types, which inflateViewHolder turned into
            // MessageViewHolder.
            case 0: // regular message
            default:
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;

                // This local context, taken from the row view, shadows the adapter's field for the
                // rest of this branch.
                Context context = messageViewHolder.handle.getContext();
                messageViewHolder.handle.setText(item.getHandle());
                messageViewHolder.msgDate.setText(SentDateFormatter.formatSentDate(item.getSentDate()));

                // The badge is set to VISIBLE or GONE on every bind, so it never carries over from
                // a recycled row.
                if (item.isSuperLikeReceived()) {
                    messageViewHolder.superLikeBadgeImageView.setVisibility(View.VISIBLE);
                } else {
                    messageViewHolder.superLikeBadgeImageView.setVisibility(View.GONE);
                }

                // These defaults describe a hidden profile: no photo, the profile_unavailable
                // text, plain styles and an offline dot. They are only replaced when
                // isUserProfileVisible is true.
                String photo = null;
                String content = context.getString(R.string.profile_unavailable);
                int messageTextStyle = R.style.SmallBody_DarkMainText;
                int messageHandleStyle = R.style.LargeBody_Dark;

                PresenceStatus onlineStatus = PresenceStatus.OFFLINE;
                // For a visible profile with 3 new messages, this sets the real photo, the latest
                // content, the bold styles and the status that OnlineStatusFactory derives from
                // the conversation.
                if (item.isUserProfileVisible()) {
                    photo = item.getPrimaryPhotoUri();
                    content = item.getContent();
                    if (item.getNewMessageCount() > 0) {
                        messageTextStyle = R.style.H7_Dark;
                        messageHandleStyle = R.style.H6_Dark;
                    }

                    onlineStatus = OnlineStatusFactory.fromConversation(item);
                }

                // The image is loaded even when photo is null, so ImageLoader gets a chance to
                // replace whatever image the recycled view was still showing.
                ImageLoader.INSTANCE.loadImage(photo, messageViewHolder.userImage);
                messageViewHolder.latestMessage.setText(content);
                messageViewHolder.handle.setTextAppearance(context, messageHandleStyle);
                messageViewHolder.latestMessage.setTextAppearance(context, messageTextStyle);
                messageViewHolder.dotConversationItem.setOnlineStatus(onlineStatus);
        }
    }
}
