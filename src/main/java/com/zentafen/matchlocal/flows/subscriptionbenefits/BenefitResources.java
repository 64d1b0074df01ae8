/*
 * Maps each benefit type to its three string resources and one drawable; any type other than
 * ProfileProLite, Topspot and DiscountedEvents falls to the happy-hour set. Strings are resolved
 * through the application instance, so callers need no context of their own.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.constants.BenefitConstants;
import com.zentafen.matchlocal.appbase.MatchApplication;

/**
 * The texts and art the benefits list shows for each kind of benefit.
 */
final class BenefitResources {

    /**
     * The order of these constants is the index into each text array in getText, so reordering or
     * inserting one changes which string is returned.
     */
    enum TextType { TITLE, SUBTITLE, REDEMTION_TEXT }

    private BenefitResources() {}

    static String getText(BenefitConstants.BenefitType type, TextType textType) {
        int[] texts;
        switch (type) {
            case ProfileProLite:
                texts = new int[] {R.string.sub_benefit_profile_pro_title, R.string.sub_benefit_profile_pro_subtitle,
                        R.string.sub_benefit_profile_pro_redeem};
                break;
            case Topspot:
                texts = new int[] {R.string.sub_benefit_topspot_title, R.string.sub_benefit_topspot_subtitle,
                        R.string.sub_benefit_topspot_redeem};
                break;
            case DiscountedEvents:
                texts = new int[] {R.string.sub_benefit_events_title, R.string.sub_benefit_events_subtitle,
                        R.string.sub_benefit_events_redeem};
                break;
            default:
                texts = new int[] {R.string.sub_benefit_happy_hour_title, R.string.sub_benefit_happy_hour_subtitle,
                        R.string.sub_benefit_events_redeem};
                break;
        }
        // Picks by ordinal: for Topspot with SUBTITLE, ordinal 1 selects
        // sub_benefit_topspot_subtitle.
        return MatchApplication.getInstance().getString(texts[textType.ordinal()]);
    }

    static int getImage(BenefitConstants.BenefitType type, BenefitConstants.ResourceType resourceType) {
        switch (type) {
            case ProfileProLite:
                return R.drawable.benefit_profile_pro;
            case Topspot:
                return R.drawable.benefit_topspot;
            case DiscountedEvents:
                return R.drawable.benefit_events;
            // Every other type gets the happy-hour drawable, matching the text fallback in
            // getText.
            default:
                return R.drawable.benefit_happy_hour;
        }
    }
}
