/*
 * Backs the interaction list with the Realm results of NotificationCache.queryAll. It queries at
 * construction and again on reload, and reload also asks the RecyclerView to rebind every row.
 * getItem returns null for positions at or past the result size, and getItemCount reports 0 when
 * the results are null.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.content.Context;

import com.zentafen.android.networklib.model.Interaction;
import com.zentafen.android.networklib.model.NotiAllList;
import com.zentafen.matchlocal.cache.NotificationCache;

import io.realm.Realm;
import io.realm.RealmResults;

public class NotiAllAdapter extends NotiAdapter {
    private static final String TAG = NotiAllAdapter.class.getSimpleName();

    private RealmResults<NotiAllList> results;

    public NotiAllAdapter(Context context, String showType, Realm realm) {
        super(context, showType, realm);
        results = NotificationCache.queryAll(getRealm());
    }

    @Override
    public void reload() {
        results = NotificationCache.queryAll(getRealm());
        this.notifyDataSetChanged();
    }

    @Override
    Interaction getItem(int position) {
        if (results != null && results.size() > position) {
            return results.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }
}
