/*
 * Injects an EntitlementsProvider by writing straight into the SubTabbedFragment field, which must
 * therefore stay visible to this package.
 */
package com.zentafen.matchlocal.flows.messaging.list;

import com.zentafen.matchlocal.entitlements.EntitlementsProvider;

public final class SubTabbedFragmentInjector {
    public static void injectFragment(SubTabbedFragment fragment, EntitlementsProvider entitlementsProvider) {
        fragment.entitlementsProvider = entitlementsProvider;
    }
}
