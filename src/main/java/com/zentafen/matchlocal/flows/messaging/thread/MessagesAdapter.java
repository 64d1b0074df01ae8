/*
 * Shows one conversation's ChatMessage list from a live Realm collection and picks an incoming or
 * outgoing row layout per message from its sender flag. Each bind fills the text and time, shows a
 * date header only where the date changes from the previous message, and loads the other user's
 * avatar where the row has one. It also sets the read ticks and shows or hides the media preview.
 * A single ChatUser serves every row, so updateUser changes it in place and redraws the whole
 * list. Avatar taps go from the binding to ViewHolder.onAvatarClicked and then to the
 * AvatarClickListener passed in.
 */
package com.zentafen.matchlocal.flows.messaging.thread;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.messaging.ChatMessage;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.messaging.util.ConversationDates;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.util.ImageUtils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

class MessagesAdapter extends RealmRecyclerViewAdapter<ChatMessage, MessagesAdapter.ViewHolder> {

    /**
     * May be null, in which case avatar taps do nothing.
     */
    private AvatarClickListener avatarListener;
    /**
     * The other participant, shared by every row; the reference is final but updateUser changes
     * its contents.
     */
    private final ChatUser user;

    MessagesAdapter(@NonNull OrderedRealmCollection<ChatMessage> realmResults, boolean automaticUpdate, ChatUser user, AvatarClickListener avatarListener) {
        super(realmResults, automaticUpdate);
        this.user = user;
        this.avatarListener = avatarListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 (sent by the current user) gets the outgoing layout; any other value gets the
        // incoming one, matching getItemViewType.
        final @LayoutRes int layoutId = viewType == 0 ? R.layout.item_incoming_message : R.layout.item_outgoing_message;
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override public int getItemViewType(int position) {
        return getItem(position).isSender() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage message = getItem(position);
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (message != null) {
            holder.messageText.setText(message.getContent());

            holder.messageTime.setText(ConversationDates.formatTime(message.getSentDate()));

            // only show date heading on first message for a date, that date doesn't match the previous message's date
            showDateHeader(message, position, holder);

            // The avatar view is nullable, so the avatar is loaded only where the layout has one.
            if (holder.messageUserAvatar != null) {
                ImageLoader.INSTANCE.loadAvatar(user.getPhotoUrl(), holder.messageUserAvatar);
            }
            holder.updateReadStatus(message);

            if(message.getMediaId() != null){
                holder.photo.setVisibility(View.VISIBLE);
                // Only sender rows (type 1) get the gendered "commented on photo" caption;
                // incoming rows keep the caption text they already have.
                if (getItemViewType(position) == 1) {
                    holder.mediaTV.setText(user.isMale() ? R.string.commented_on_his_photo : R.string.commented_on_her_photo);
                }
                holder.mediaTV.setVisibility(View.VISIBLE);
                // The picture address is the media URI and the media id joined with a slash.
                ImageUtils.loadPicture(message.getMediaUri() + "/" + message.getMediaId(), holder.photo, holder.photo.getContext());
            }else {
                // Both media views are hidden explicitly because rows are recycled and may still
                // show a previous message's photo.
                holder.photo.setVisibility(View.GONE);
                holder.mediaTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares formatted date strings, not raw dates, so two messages on the same day share one
     * header. Example: headers "Mon", "Mon", "Tue" at positions 0, 1, 2 show the header at 0 and 2
     * and hide it at 1.
     */
    private void showDateHeader(@NonNull ChatMessage message, int position, @NonNull ViewHolder holder) {
        final String messageDate = ConversationDates.formatDateHeader(message.getSentDate());
        // At position 0, a null formatted date falls through to the last branch and hides the
        // header.
        if (messageDate != null && position == 0) {
            holder.dateHeader.setText(messageDate);
            holder.dateHeader.setVisibility(View.VISIBLE);
        } else if (position > 0) {
            ChatMessage previousMessage = getItem(position - 1);
            // A missing previous item or an unformattable date hides the header rather than
            // showing it.
            if (previousMessage != null && messageDate != null && !messageDate.equals(ConversationDates.formatDateHeader(previousMessage.getSentDate()))) {
                holder.dateHeader.setText(messageDate);
                holder.dateHeader.setVisibility(View.VISIBLE);
            } else {
                holder.dateHeader.setVisibility(View.GONE);
            }
        } else {
            holder.dateHeader.setVisibility(View.GONE);
        }
    }

    /**
     * When a new photo url or gender is received, live update the ChatUser info.
     *
     * @param photoUrl New photo url
     * @param male     Gender of the person user is messaging
     */
    void updateUser(String photoUrl, boolean male) {
        // Updates only when no photo URL is stored yet or the gender differs. Example: with URL X
        // and male true, calling updateUser(Y, true) changes nothing. notifyDataSetChanged is
        // needed because every row's avatar and photo caption read this user.
        if (user.getPhotoUrl() == null || user.isMale() != male) {
            user.setPhotoUrl(photoUrl);
            user.setMale(male);
            notifyDataSetChanged();
        }
    }

    /**
     * Non-static inner class, so onAvatarClicked can reach the adapter's avatarListener.
     */
    @SuppressWarnings("unused") // Accessed by RecyclerView
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.messageText) TextView messageText;
        @BindView(R.id.messageTime) TextView messageTime;
        @BindView(R.id.dateHeader) TextView dateHeader;
        /**
         * Nullable because the binding looks this view up without the required check.
         */
        @Nullable @BindView(R.id.messageUserAvatar) ImageView messageUserAvatar;
        @BindView(R.id.done) ImageView done;
        @BindView(R.id.done_all) ImageView doneAll;
        @BindView(R.id.mediaIV) ImageView photo;
        @BindView(R.id.mediaTV) TextView mediaTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Optional @OnClick void onAvatarClicked() {
            if (avatarListener != null) {
                avatarListener.getOrCreateDialog();
            }
        }

        /**
         * Ids above Integer.MAX_VALUE hide both ticks; this covers keys taken from
         * System.currentTimeMillis(), as sendMessage uses for local drafts. Otherwise a null or
         * false read flag shows the single tick and true shows the double tick.
         */
        private void updateReadStatus(@NonNull ChatMessage message) {
            // Runs only when assertions are enabled; @NonNull itself enforces nothing at runtime.
            assert message != null;

            Boolean status = message.getHasRecipientRead();
            // The label lets the break below leave this block and skip the read-flag logic once
            // both ticks are hidden.
            tightlyGuardedLoungePass:
            if (done != null && doneAll != null) {
                final long persistedMessageId = message.getId();
                if (persistedMessageId > Integer.MAX_VALUE) {
                    done.setVisibility(View.GONE);
                    doneAll.setVisibility(View.GONE);
                    break tightlyGuardedLoungePass;
                }
                if (status == null || status == Boolean.FALSE) {
                    done.setVisibility(View.VISIBLE);
                    doneAll.setVisibility(View.GONE);
                } else {
                    done.setVisibility(View.GONE);
                    doneAll.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Implemented by the screen; called when a row's avatar is tapped.
     */
    interface AvatarClickListener {
        void getOrCreateDialog();
    }
}
