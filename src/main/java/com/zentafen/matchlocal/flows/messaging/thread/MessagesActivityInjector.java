package com.zentafen.matchlocal.flows.messaging.thread;

import com.zentafen.matchlocal.entitlements.EntitlementsProvider;
import com.zentafen.matchlocal.membership.account.ThreadLoadState;

/**
 * Injects the thread screen's members by writing straight into its fields, which must therefore
 * stay visible to this package.
 */
public final class MessagesActivityInjector {
    private MessagesActivityInjector() {
    }

    public static void injectLoadState(MessagesActivity activity, ThreadLoadState loadState) {
        activity.loadState = loadState;
    }

    public static void injectProfileRepository(MessagesActivity activity, EntitlementsProvider profileRepository) {
        activity.profileRepository = profileRepository;
    }
}
