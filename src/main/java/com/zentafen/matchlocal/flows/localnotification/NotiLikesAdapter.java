/*
 * Supplies a list view with the likes held in the notification cache, queried through the base
 * class's Realm. The query runs once in the constructor and again on each reload, which then
 * signals the view. Item lookups and counts read only the held results and return null or 0 when
 * there are none.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;

import com.zentafen.android.networklib.model.Interaction;
import com.zentafen.android.networklib.model.NotiLikesList;
import com.zentafen.matchlocal.cache.NotificationCache;

import io.realm.Realm;
import io.realm.RealmResults;

public class NotiLikesAdapter extends NotiAdapter {

    private RealmResults<NotiLikesList> items;

    public NotiLikesAdapter(Context context, String tag, Realm realm) {
        super(context, tag, realm);
        items = NotificationCache.queryLikes(getRealm());
    }

    @Override
    public void reload() {
        items = NotificationCache.queryLikes(getRealm());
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
