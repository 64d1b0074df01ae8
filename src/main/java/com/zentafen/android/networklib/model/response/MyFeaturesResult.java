/*
 * Gson maps a JSON object of twenty boolean feature flags onto the private fields through their
 * @SerializedName keys, and any key missing from the payload leaves its flag false. Only
 * subscriber, matchTracker and replyForFree have getters. The three combining methods build on
 * those getters, so the other flags can be seen only through toString.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

public class MyFeaturesResult extends BaseResponse {

    @SerializedName("subscriber")
    private boolean subscriber;

    @SerializedName("matchManager")
    private boolean matchManager;

    @SerializedName("profileHighlighting")
    private boolean profileHighlighting;

    @SerializedName("noAds")
    private boolean noAds;

    @SerializedName("venusPlacement")
    private boolean venusPlacement;

    @SerializedName("voice")
    private boolean voice;

    @SerializedName("mindFindBind")
    private boolean mindFindBind;

    @SerializedName("matchTracker")
    private boolean matchTracker;

    @SerializedName("matchTalk")
    private boolean matchTalk;

    @SerializedName("matchMobile")
    private boolean matchMobile;

    @SerializedName("replyForFree")
    private boolean replyForFree;

    @SerializedName("privateMode")
    private boolean privateMode;

    @SerializedName("platinumSavings")
    private boolean platinumSavings;

    @SerializedName("chemistrySubscription")
    private boolean chemistrySubscription;

    @SerializedName("eventsServiceFee")
    private boolean eventsServiceFee;

    @SerializedName("premiumBundleSavings")
    private boolean premiumBundleSavings;

    @SerializedName("intuition")
    private boolean intuition;

    @SerializedName("invisibility")
    private boolean invisibility;

    @SerializedName("magnetism")
    private boolean magnetism;

    @SerializedName("superStrength")
    private boolean superStrength;

    public boolean isSubscriber() {
        return subscriber;
    }

    public boolean isMatchTracker() {
        return matchTracker;
    }

    public boolean isReplyForFree() {
        return replyForFree;
    }

    /**
     * Prints all twenty flags, including the ones that have no getter, so logging is the only way
     * to inspect them.
     */
    @Override
    public String toString() {
        return "MyFeaturesResult{" +
                "subscriber=" + subscriber +
                ", matchManager=" + matchManager +
                ", profileHighlighting=" + profileHighlighting +
                ", noAds=" + noAds +
                ", venusPlacement=" + venusPlacement +
                ", voice=" + voice +
                ", mindFindBind=" + mindFindBind +
                ", matchTracker=" + matchTracker +
                ", matchTalk=" + matchTalk +
                ", matchMobile=" + matchMobile +
                ", replyForFree=" + replyForFree +
                ", privateMode=" + privateMode +
                ", platinumSavings=" + platinumSavings +
                ", chemistrySubscription=" + chemistrySubscription +
                ", eventsServiceFee=" + eventsServiceFee +
                ", premiumBundleSavings=" + premiumBundleSavings +
                ", intuition=" + intuition +
                ", invisibility=" + invisibility +
                ", magnetism=" + magnetism +
                ", superStrength=" + superStrength +
                '}';
    }

    /**
     * Plain negation of isSubscriber, so a response without the subscriber key gives true here.
     */
    public boolean isNotSubscriber() {
        return !isSubscriber();
    }

    /**
     * True when either flag is set; for example, subscriber=false and matchTracker=true gives
     * true.
     */
    public boolean hasSubscriberOrTracker() {
        return isSubscriber() || isMatchTracker();
    }

    /**
     * Needs replyForFree plus either subscriber or matchTracker. With subscriber=false,
     * matchTracker=true and replyForFree=true the result is true. With replyForFree=false it is
     * false whatever the other two are.
     */
    public boolean hasTrackerAndReply() {
        return hasSubscriberOrTracker() && isReplyForFree();
    }

}
