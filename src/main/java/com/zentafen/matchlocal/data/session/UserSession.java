package com.zentafen.matchlocal.data.session;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.preferences.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The member who is logged in, as the screens ask about it: the CurrentUser that the login saved
 * in CurrentUserCache. Nobody logged in reads as null / not a subscriber.
 */
public final class UserSession {

    private UserSession() {
    }

    public static CurrentUser getSession() {
        return CurrentUserCache.getCurrentUser();
    }

    public static void saveUser(CurrentUser user) {
        CurrentUserCache.saveCurrentUser(user);
    }

    /** The shorter onboarding: an A/B test the server puts the member in. */
    public static boolean isSimplifiedFlow() {
        return com.zentafen.matchlocal.cache.AbTestFlags.isInTest("android.onboarding.simplified");
    }

    public static boolean isLoggedIn() {
        return getSession() != null;
    }

    public static String getUserId() {
        return CurrentUserCache.getUserId();
    }

    public static String getUserName() {
        return CurrentUserCache.getUserName();
    }

    public static boolean isSubscriber() {
        CurrentUser user = getSession();
        return user != null && user.isSubscriber();
    }

    /** Whether the member seeks women (the likes cards' texts speak of women then). */
    public static boolean isLookingForWomen() {
        CurrentUser user = getSession();
        return user != null && "Female".equalsIgnoreCase(user.getSeekGender());
    }

    /** The received likes as a card grid (LikesYouFragment) instead of the plain list: an A/B test. */
    public static boolean isLikesYouFragmentEnabled() {
        return AbTestFlags.isInTest("android.likesyou");
    }

    /** Private mode (the profile shown only to members one likes) is a subscriber's option. */
    public static boolean canUsePrivateMode() {
        return isSubscriber();
    }

    public static String getMobileToken() {
        CurrentUser user = getSession();
        return user != null ? user.getMobileToken() : null;
    }

    /** Messages go out for subscribers; a free member is sent to the upgrade screen instead. */
    public static boolean isUserFlagged() {
        CurrentUser user = getSession();
        return user != null && user.isFlagged();
    }

    public static boolean canSendMessages() {
        return isSubscriber();
    }

    /** The member's site; null with nobody logged in. */
    public static String getBaseUrl() {
        CurrentUser user = getSession();
        return user != null ? user.getSiteUrl() : null;
    }

    /** The rate card on the member's site; null with nobody logged in. */
    public static String getSubscriptionUrl() {
        CurrentUser user = getSession();
        if (user == null || user.getSiteUrl() == null) {
            return null;
        }
        try {
            URL site = new URL(user.getSiteUrl());
            return site.getProtocol() + "://" + site.getHost()
                    + "/subscribe/subscribe.aspx?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=" + user.getMobileToken();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The page a rate card reaches once a purchase went through. */
    public static String getPurchaseConfirmPath() {
        return "subscribe/purchaseconfirm.aspx?trxid=";
    }

    /** A subscriber verifies a phone number by text message. */
    public static boolean needsSmsVerification() {
        return isSubscriber();
    }

    /** The subscription discount the member's promo gives, as the inbox's offer row shows it ("25%"). */
    public static String getDiscountAmount() {
        return com.zentafen.matchlocal.flows.discount.DiscountHandler.getDiscountPercent() + "%";
    }

    /** The server confirmed the purchase: no receipt waits any more. */
    public static void onReceiptReceived() {
        AppPreferences.setSubscriptionReceipt(null);
    }
}
