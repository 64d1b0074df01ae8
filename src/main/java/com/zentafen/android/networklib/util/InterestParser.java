package com.zentafen.android.networklib.util;

import android.content.Context;

import java.util.LinkedHashSet;

/**
 * The interests two members share, from the ids the message dialogs carry.
 */
public final class InterestParser {

    private InterestParser() {
    }

    /** Of the member's interest ids, those among the common ids, in the member's order. */
    public static LinkedHashSet<InterestItem> parseCommonInterests(Context context, String interestIds, String commonIds,
                                                                   boolean isRffContext) {
        LinkedHashSet<InterestItem> common = new LinkedHashSet<>();
        for (InterestItem item : InterestHelper.getInterests(context, interestIds, commonIds, false)) {
            if (item.isHighlighted()) {
                common.add(isRffContext ? new InterestItem(item.getName(), false, item.getKey()) : item);
            }
        }
        return common;
    }
}
