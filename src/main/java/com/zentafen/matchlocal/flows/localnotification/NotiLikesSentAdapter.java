/*
 * Supplies a list view with the likes the user has sent, queried from the notification cache
 * through the base class's Realm. The constructor and reload run the same query, and reload then
 * signals the view. getItem returns null for an index at or past the end of the held results, and
 * getItemCount is 0 when none are held.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;

import com.zentafen.android.networklib.model.Interaction;
import com.zentafen.android.networklib.model.NotiLikesSentList;
import com.zentafen.matchlocal.cache.NotificationCache;

import io.realm.Realm;
import io.realm.RealmResults;

public class NotiLikesSentAdapter extends NotiAdapter {

    private static final String logTag = NotiLikesSentAdapter.class.getSimpleName();
    private RealmResults<NotiLikesSentList> items;

    public NotiLikesSentAdapter(Context context, String tag, Realm realm) {
        super(context, tag, realm);
        items = NotificationCache.queryLikesSent(getRealm());
    }

    @Override
    public void reload() {
        items = NotificationCache.queryLikesSent(getRealm());
        notifyDataSetChanged();
    }

    @Override
    Interaction getItem(int index) {
        if (items != null && items.size() > index)
            return items.get(index);
        return null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
