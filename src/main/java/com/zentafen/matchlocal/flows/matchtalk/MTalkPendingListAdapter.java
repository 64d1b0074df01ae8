/*
 * Draws each pending MatchTalk connection as a row and turns row actions into navigation or delete
 * requests. The adapter renders from a list it shares by reference with its owner. bindViewHolder
 * records each row's position on its holder so that the click and menu handlers can look the
 * connection up again. A delete posts a request event on the bus, removes the entry from the
 * shared list and tells the ConnectionDeleteListener. Messaging opens a conversation for
 * subscribers and the subscription screen otherwise.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MatchTalkConnection;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.matchtalk.DeleteMatchTalkConnectionRequestEvent;
import com.zentafen.matchlocal.flows.messaging.thread.MessagesActivity;
import com.zentafen.matchlocal.flows.messaging.data.ChatUser;
import com.zentafen.matchlocal.flows.profile.ProfileG4Activity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.ImageLoader2;
import com.zentafen.matchlocal.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

public class MTalkPendingListAdapter extends RecyclerView.Adapter {


    private final Context context;
    private final ConnectionDeleteListener listener;


    private static final String logTag = MTalkPendingListAdapter.class.getSimpleName();

    /**
     * Called after an entry has been removed locally, with the removed connection, so the owner
     * can react to the deletion.
     */
    public interface ConnectionDeleteListener {
        void onConnectionDeleted(MatchTalkConnection connection);
    }

    public class MTalkPendingListHolder extends MTalkViewHolder {


        /**
         * Set on every bind; it stays accurate only until the shared list changes, which is why
         * each handler checks it against the list size.
         */
        private int position;

        @BindView(R.id.profile_image)
        CircleImageView mProfileImage;

        @BindView(R.id.handle)
        TextView mHandle;

        @BindView(R.id.date_or_age_location)
        TextView mAgeLocation;

        @BindView(R.id.pending_date)
        TextView mPendingDate;

        @BindView(R.id.call_or_text)
        TextView mCallOrText;

        @BindView(R.id.phone_number)
        TextView mPhoneNumber;

        @BindView(R.id.user_list_item_background)
        View background;

        public MTalkPendingListHolder(final View itemView) {
            // Row holders use the pending-list popup menu instead of the base class default.
            super(itemView, R.menu.menu_mtalk_pending);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        void onProfileImageClicked(View v) {
            // The tag holds the connection's user id set in bindViewHolder, and string
            // concatenation turns it into the id argument.
            ProfileG4Activity.start(context, v.getTag() + "", "MTALK");

        }
        @OnClick
        void onBackgroundClicked() {
            AppLogger.i(logTag, "onBackgroundClicked ignored");
        }
        @OnClick
        void onEmailLinkClicked() {
            // The bounds check covers a position recorded before the list shrank, for example
            // position 3 after a delete left three entries; 3 > 3 fails, so the tap is dropped.
            if(connections != null && connections.size() > position) {
                MatchTalkConnection connection = connections.get(position);
                navigateToConversation(connection.getUserId(),connection.isOnline());
                AnalyticsTracker2.trackEvent("_MP_PENDINGPAGE_USERCONTACTED");
            }
        }


        @Override
        public void onDeleteMenuClicked() {
            AppLogger.i(logTag, "onDeleteMenuClicked");
            if(connections != null && connections.size() > position) {
                final MatchTalkConnection connection = connections.get(position);
                deleteItem(position, connection);
            } else {
                AppLogger.i(logTag, "onDeleteMenuClicked ignored");
            }
        }

        void navigateToConversation(String encUserId, boolean isOnline) {
            AppLogger.i(logTag, "navigateToConversation encUserId="+encUserId);
            if (UserSession.isSubscriber()) {
                // A subscriber gets no navigation when the id is null or empty, while a
                // non-subscriber sees the subscription screen whatever the id.
                if (encUserId == null || encUserId.isEmpty()) return;
                MessagesActivity.startFromPage(context, ChatUser.fromUserId(encUserId), "MTALK");
            } else {
                openSubscription();
            }
        }

        private void openSubscription() {
            Intent i = new Intent(context, SubscriptionActivity.class);
            context.startActivity(i);
        }

        @Override
        public void onMessageClicked(){
            AppLogger.i(logTag, "onMessageMenuClicked()");
            if(connections != null && connections.size() > position) {
                final MatchTalkConnection connection = connections.get(position);
                navigateToConversation(connection.getUserId(), connection.isOnline());
            } else {
                AppLogger.i(logTag, "onMessageMenuClicked ignored");
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

    }

    /**
     * Posts the delete request keyed by user id, removes the entry at the given position from the
     * list shared with the owner, then calls the listener with the removed connection.
     */
    private void deleteItem(int position, MatchTalkConnection connection) {
        AppLogger.w(logTag, "deleteItem("+position+", ...");
        EventPoster.post(new DeleteMatchTalkConnectionRequestEvent(connection.getUserId()));
        connections.remove(position);
        listener.onConnectionDeleted(connection);
    }

    /**
     * The constructor replaces this initial empty list, so the adapter works on the caller's list
     * instance.
     */
    private ArrayList<MatchTalkConnection> connections = new ArrayList<>();

    public MTalkPendingListAdapter(Context context, ConnectionDeleteListener deleteListener, ArrayList<MatchTalkConnection> connections) {
        this.context = context;
        this.listener = deleteListener;
        this.connections = connections;
    }

    /**
     * Redraws every row; the owner calls it after refilling the shared list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }


    /**
     * Every row uses the same layout, so the view type is not consulted.
     */
    public BaseViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtalk_pending_list_item, parent, false);
            return new MTalkPendingListHolder(v);
    }

    public MatchTalkConnection getItemAtPosition(int position) {
        AppLogger.e(logTag, "getItemAtPosition("+position+")");
        return connections.get(position);
    }

    public void bindViewHolder(BaseViewHolder tvh, int position) {

        // Read only for the log line; every position yields type 1.
        int tye = getItemViewType(position);

        AppLogger.e(logTag, "onBindViewHolder("+position+") tye="+tye);

            // The cast holds because inflateHolder creates only MTalkPendingListHolder instances.
            MTalkPendingListHolder holder = (MTalkPendingListHolder) tvh;

        holder.setPosition(position);

        MatchTalkConnection connection = getItemAtPosition(position);

        // An invalid connection blanks the image, tag, border and text fields so a recycled holder
        // shows nothing of its previous row; the click handlers can still reach the entry by
        // position.
        if (!connection.isValid()){
            AppLogger.i(logTag, "mtalk: onBindViewHolder ignored since connection is not valid ");
            holder.mProfileImage.setImageDrawable(null);
            holder.mProfileImage.setTag(null);
            holder.mProfileImage.setBorderWidth(0);
            holder.mHandle.setText("");
            holder.mAgeLocation.setText("");
            holder.mPendingDate.setText("");
            return;
        }



        ImageLoader2.loadImage(connection.getPrimaryPhotoUri(), holder.mProfileImage, context);

        holder.mProfileImage.setTag(connection.getUserId());

        // Online users get a green border 5 wide; otherwise the width is reset to 0, because a
        // recycled holder keeps the previous row's border.
        if (connection.isOnline()) {
            holder.mProfileImage.setBorderColor(ContextCompat.getColor(context, R.color.style_guide_green));
            holder.mProfileImage.setBorderWidth(5);
        }
        else {
            holder.mProfileImage.setBorderWidth(0);
        }

        String handle = connection.getHandle();
        // A null or empty handle falls back to a string resource.
        if (TextUtils.isEmpty(handle))
            handle = context.getString(R.string.noti_empty_handle);

        holder.mHandle.setText(handle);

        // For example, an age of 34 and the location Austin show as "34 | Austin".
        holder.mAgeLocation.setText(connection.getAge() + " | " + connection.getLocation());

        // A parsed date is shown relative to now, so a value three hours old reads as 3 hours ago;
        // an unparsable value is shown as the raw string, and a null one as empty text.
        Date sentDate = DateParser.parseDate(connection.getSentDate());

        if (sentDate != null)
            holder.mPendingDate.setText(DateUtils.getRelativeTimeSpanString(sentDate.getTime()));
        else
            holder.mPendingDate.setText(connection.getSentDate() != null ? ""+connection.getSentDate() : "");

        holder.mCallOrText.setText(R.string.mtalk_pending_will_create_phone);
        holder.mPhoneNumber.setText(R.string.mtalk_pending_email_while_wait);

    }

    /**
     * Returns 0 for a null or empty list, otherwise its size.
     */
    @Override public int getItemCount() { return (connections != null && !connections.isEmpty()) ? connections.size() : 0; }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both casts rely on onCreateViewHolder producing only row holders.
        bindViewHolder((BaseViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }
}
