/*
 * Chooses a slot id per call and inserts placeholder items into profile lists. pickSlot walks a
 * fixed id order, rotated by the app launch counter, and returns the first id whose conditions in
 * isSlotEligible hold, or -1 when none do. Verified users get SUBSCRIBER_ORDER, others
 * DEFAULT_ORDER. insertFeaturedItems leaves unverified users' lists alone and otherwise may add a
 * placeholder detail every ten items.
 */
package com.zentafen.matchlocal.util;

import android.content.Context;

import com.zentafen.android.networklib.model.profiles.ProfileDetail;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.flows.subscription.SubscriptionManager;
import com.zentafen.matchlocal.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class SlotPicker {

    private static final List<Integer> DEFAULT_ORDER;
    private static final List<Integer> SUBSCRIBER_ORDER;

    static {
        DEFAULT_ORDER = new ArrayList<>();
        DEFAULT_ORDER.add(0);
        DEFAULT_ORDER.add(1);
        DEFAULT_ORDER.add(2);
        DEFAULT_ORDER.add(5);
    }

    static {
        SUBSCRIBER_ORDER = new ArrayList<>();
        SUBSCRIBER_ORDER.add(3);
        SUBSCRIBER_ORDER.add(1);
        SUBSCRIBER_ORDER.add(2);
        SUBSCRIBER_ORDER.add(5);
        SUBSCRIBER_ORDER.add(4);
    }

    /**
     * Paid members get 5, others 2; slot 2 is eligible only at 2 and slot 5 only at 5, so exactly
     * one of them passes.
     */
    private static int getSlotCount() {
        return AbTestFlags.isPaidMember() ? 5 : 2;
    }

    private static boolean isSlotEligible(int id, Context context) {
        switch (id) {
            case -1:
                //safety net
                return true;
            case 0:
                return !CurrentUserCache.isVerified();
            case 1:
                return AbTestFlags.isProfileProEnabled() && !AppPreferences.hasProPurchases();
            case 2:
                return 2 == getSlotCount();
            case 3:
                return AbTestFlags.isPrivateModePurchaseEnabled() && !AppPreferences.hasProfileFlag();
            case 4:
                return CurrentUserCache.isVerified() && SubscriptionManager.getReplyForFreeStatus(context);
            case 5:
                return 5 == getSlotCount();
            default:
                return false;
        }
    }

    // Starts at the slot picked by the launch counter and returns the first eligible one
    public static int pickSlot(Context context) {
        final int attempts;
        final List<Integer> pos;
        final int launches = AppPreferences.getAppLaunchCounter();

        if (CurrentUserCache.isVerified()) {
            pos = SUBSCRIBER_ORDER;
        } else {
            pos = DEFAULT_ORDER;
        }
        attempts = pos.size();

        // Example: verified user, launch count 7, five ids: the start index is 7 % 5 = 2, so ids
        // 2, 5, 4, 3, 1 are tried in that order.
        for (int i = 0; i < attempts; ++i) {
            if (isSlotEligible(pos.get((launches + i) % attempts), context))
                return pos.get((launches + i) % attempts);
        }

        return -1;
    }

    public static List<ProfileDetail> insertFeaturedItems(List<ProfileDetail> details) {
        if (!CurrentUserCache.isVerified()) {
            return details;
        }

        List<ProfileDetail> res = new ArrayList<>();
        res.addAll(details);
        if (!AbTestFlags.isWomEnabled()) {
            if (AbTestFlags.isProfileProEnabled() && !AppPreferences.hasProPurchases()) {
                final ProfileDetail pro = new ProfileDetail();
                pro.setIndex(1);
                // Walking backwards keeps earlier indices valid as items are inserted: with 16
                // items, inserts happen at 15 then 5, leaving the same placeholder instance at 5
                // and 16.
                for (int i = res.size() - 1; i >= 0; --i) {
                    if (i % 10 == 5) {
                        res.add(i, pro);
                    }
                }
            }
        }

        return res;
    }
}
