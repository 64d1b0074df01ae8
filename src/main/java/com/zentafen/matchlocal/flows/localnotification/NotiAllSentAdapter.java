/*
 * Feeds a list view with the interactions the user has sent, read from the notification cache
 * through the base class's Realm. The constructor and reload run the same query, and reload then
 * tells the view the data changed. getItem and getItemCount read only the held results.
 * buildMessage turns each entry's communication type and gender into display text.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Interaction;
import com.zentafen.android.networklib.model.NotiAllSentList;
import com.zentafen.matchlocal.cache.NotificationCache;

import io.realm.Realm;
import io.realm.RealmResults;

public class NotiAllSentAdapter extends NotiAdapter {

    private static final String logTag = NotiAllSentAdapter.class.getSimpleName();
    private RealmResults<NotiAllSentList> items;

    public NotiAllSentAdapter(Context context, String tag, Realm realm) {
        super(context, tag, realm);
        items = NotificationCache.queryAllSent(getRealm());
    }

    @Override
    public void reload() {
        items = NotificationCache.queryAllSent(getRealm());
        notifyDataSetChanged();
    }

    @Override
    Interaction getItem(int index) {
        // Returns null when no results are held or the index is at or past the end, so with 3
        // results index 3 gives null.
        if (items != null && items.size() > index)
            return items.get(index);
        return null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected String buildMessage(Interaction entity) {
        StringBuilder builder = new StringBuilder();
        // A gender of 1 picks the male wording, and any other value, 0 included, gets the female
        // string.
        boolean isMale = entity.getGender() == 1;

        if (entity.getCommType() == 11) { // wink
            builder.append(getContext().getString(isMale ? R.string.noti_sent_winked_msg_male : R.string.noti_sent_winked_msg_female));

        } else if (entity.getCommType() == 20) { // liked photo
            builder.append(getContext().getString(isMale ? R.string.noti_sent_liked_photo_msg_male : R.string.noti_sent_liked_photo_msg_female));

        } else if (entity.getCommType() == 16) { // yes rated
            builder.append(getContext().getString(R.string.noti_sent_yes_rated_msg));

        } else if (entity.getCommType() == 12) { // favorite
            builder.append(getContext().getString(isMale ? R.string.noti_sent_favorited_msg_male : R.string.noti_sent_favorited_msg_female));

        }

        // A communication type other than the four handled ones leaves the builder untouched, so
        // the message is an empty string.
        return builder.toString();
    }

    @Override
    protected boolean isSenderItem(Interaction entity) {
        // Answers false for every entry, whatever its fields hold.
        return false;
    }
}
