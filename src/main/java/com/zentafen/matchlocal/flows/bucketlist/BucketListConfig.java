/*
 * Turns the member's chosen bucket-list answer ids into profile rows. The comma-separated ids are
 * split, and each catalogue category is checked for items whose id is among them. The matching
 * item texts are joined with ", ", and categories with no match are left out. Text order follows
 * the catalogue, not the order of the ids.
 */
package com.zentafen.matchlocal.flows.bucketlist;

import android.text.TextUtils;

import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.profile.BucketListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The bucket list catalogue (BucketListDataUtils) as the profile screens read a member's choices:
 * one row per category the member chose goals in, in the catalogue's order.
 */
public final class BucketListConfig {
    /**
     * One shared instance; the class keeps no state between calls.
     */
    public static final BucketListConfig config = new BucketListConfig();

    private BucketListConfig() {
    }

    public ArrayList<BucketListItem> getBucketList(MemberProfile profile) {
        ArrayList<BucketListItem> rows = new ArrayList<>();
        String answerIds = profile.getBucketListAnswerIds();
        // A null or empty answer string gives an empty list.
        if (TextUtils.isEmpty(answerIds)) {
            return rows;
        }
        // Ids are compared as exact strings, so an entry with a space, such as " 5", does not
        // match item 5. Repeated ids add an item's text only once.
        List<String> chosen = Arrays.asList(answerIds.split(","));
        for (Map.Entry<String, List<com.zentafen.matchlocal.flows.bucketlist.BucketListItem>> category
                : BucketListDataUtils.INSTANCE.getBucketListByCategory().entrySet()) {
            ArrayList<String> texts = new ArrayList<>();
            for (com.zentafen.matchlocal.flows.bucketlist.BucketListItem item : category.getValue()) {
                if (chosen.contains(String.valueOf(item.getId()))) {
                    texts.add(item.getText());
                }
            }
            if (!texts.isEmpty()) {
                // For example, answer ids "3,7", with items 3 and 7 in one category, give one row:
                // that category's key and "text of 3, text of 7".
                rows.add(new BucketListItem(category.getKey(), TextUtils.join(", ", texts)));
            }
        }
        return rows;
    }
}
