package com.zentafen.android.networklib.util;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.networklib.display.ResponseCodes;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Turns a member's comma-separated interest ids into interest items, in the member's order.
 */
public final class InterestHelper {

    private InterestHelper() {
    }

    /**
     * Each id becomes an item named from the answer table; ids the viewer shares (matchingIds) are
     * marked, except where the view is the reply-for-free one (isRffContext). Unknown ids are left out.
     */
    public static LinkedHashSet<InterestItem> getInterests(Context context, String interestIds, String matchingIds,
                                                           boolean isRffContext) {
        LinkedHashSet<InterestItem> interests = new LinkedHashSet<>();
        if (TextUtils.isEmpty(interestIds)) {
            return interests;
        }
        List<String> matching = TextUtils.isEmpty(matchingIds) ? List.of() : Arrays.asList(matchingIds.trim().split("\\s*,\\s*"));
        for (String id : interestIds.split(",")) {
            String name = ResponseCodes.lookup(context, id.trim());
            if (!TextUtils.isEmpty(name)) {
                interests.add(new InterestItem(name, !isRffContext && matching.contains(id.trim()), id.trim()));
            }
        }
        return interests;
    }
}
