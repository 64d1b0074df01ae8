package com.zentafen.matchlocal.flows.rateourapp;

/**
 * Retention side of the rating prompt: a reply to a received message counts toward the prompt
 * only while the prompt is still due.
 */
public final class RateOurAppHelper {

    private RateOurAppHelper() {
    }

    public static boolean isEligible() {
        return AppRatingHelper.isRatingPromptDue();
    }
}
