package com.zentafen.matchlocal.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's record of what the member has bought: the entitlement keys granted by completed
 * purchases (a purchase ends in a receipt the server accepts), kept in the store's own preferences
 * file. Nothing is owned until a purchase is recorded, so a member who has bought nothing is
 * unpaid.
 */
public class StoreClient {

    static final String FILE = "store_purchases";
    private static final String KEY_OWNED = "owned_entitlements";

    private final SharedPreferences prefs;

    public StoreClient(Context context) {
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Records that a completed purchase grants the entitlement with this key. */
    public void recordPurchase(String entitlementKey) {
        Set<String> owned = new HashSet<>(getOwnedEntitlements());
        owned.add(entitlementKey);
        prefs.edit().putStringSet(KEY_OWNED, owned).apply();
    }

    /** Forgets every purchase, as on logout. */
    public void clearPurchases() {
        prefs.edit().remove(KEY_OWNED).apply();
    }

    public Set<String> getOwnedEntitlements() {
        return Collections.unmodifiableSet(prefs.getStringSet(KEY_OWNED, Collections.<String>emptySet()));
    }

    public boolean owns(String entitlementKey) {
        return getOwnedEntitlements().contains(entitlementKey);
    }
}
