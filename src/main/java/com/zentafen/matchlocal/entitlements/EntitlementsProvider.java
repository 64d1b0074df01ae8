package com.zentafen.matchlocal.entitlements;

import android.content.Context;

import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.model.local.Account;
import com.zentafen.matchlocal.store.StoreClient;

/**
 * Hands out checkers for the paid features. An entitlement is enabled when the store has a
 * completed purchase for it; the check is made each time a checker is asked, so a purchase
 * recorded later is seen at once.
 */
public class EntitlementsProvider {

    private final StoreClient storeClient;
    private final Account account;

    public EntitlementsProvider(StoreClient storeClient, Account account) {
        this.storeClient = storeClient;
        this.account = account;
    }

    /** The application's provider, for views that cannot be injected. */
    public static EntitlementsProvider getInstance(Context context) {
        return ((MatchApplication) context.getApplicationContext()).getEntitlementsProvider();
    }

    public EntitlementChecker getEntitlement(final Entitlement entitlement) {
        return () -> storeClient.owns(entitlement.getKey());
    }

    public Account getAccount() {
        return account;
    }
}
