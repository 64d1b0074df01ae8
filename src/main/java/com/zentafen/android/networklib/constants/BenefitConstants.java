package com.zentafen.android.networklib.constants;

/**
 * The kinds of subscription benefit the server names, and the kinds of resource the app shows for one.
 */
public final class BenefitConstants {

    private BenefitConstants() {}

    public enum BenefitType {
        ProfileProLite, Topspot, DiscountedEvents, HappyHour
    }

    public enum ResourceType {
        IMAGE
    }
}
