package com.zentafen.matchlocal.injection;

import android.content.Context;

import com.zentafen.matchlocal.entitlements.EntitlementsProvider;
import com.zentafen.matchlocal.model.local.Account;
import com.zentafen.matchlocal.store.StoreClient;

import dagger.Module;
import dagger.Provides;

/**
 * The store: the member's purchases, the account they belong to, and the entitlements they grant.
 */
@Module
public class DefaultStoreModule {

    @Provides
    StoreClient provideStoreClient(Context context) {
        return new StoreClient(context);
    }

    @Provides
    Account provideAccount() {
        return new Account();
    }

    @Provides
    EntitlementsProvider provideEntitlementsProvider(StoreClient storeClient, Account account) {
        return new EntitlementsProvider(storeClient, account);
    }
}
