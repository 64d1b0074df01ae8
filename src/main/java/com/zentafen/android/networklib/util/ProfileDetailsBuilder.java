package com.zentafen.android.networklib.util;

import android.content.Context;

import androidx.core.util.Pair;

import com.zentafen.android.networklib.display.ProfileFormatter;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.profile.OwnWordsHelper;
import com.zentafen.matchlocal.flows.profile.EssayData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a member's profile into the rows the profile screens list.
 */
public final class ProfileDetailsBuilder {

    private ProfileDetailsBuilder() {
    }

    /**
     * The member's answers in their own words: each prompt's title with the member's essay, in the
     * member's order.
     */
    public static ArrayList<Pair<String, String>> getOwnWords(Profile profile, Context context) {
        ArrayList<Pair<String, String>> words = new ArrayList<>();
        for (EssayData.Essay essay : new EssayData(profile, context).remainingMiniEssays()) {
            words.add(new Pair<>(essay.getTitle(), essay.getText()));
        }
        return words;
    }

    /** The member's interests the viewer shares (the thread's commonalities), by name. */
    public static List<String> getInterests(Context context, Profile profile) {
        return names(OwnWordsHelper.getCommonInterests(context, profile, false));
    }

    /** All the member's interests, by name, the shared ones first. */
    public static List<String> getFavorites(Context context, Profile profile) {
        return names(ProfileFormatter.buildInterestItems(context, profile, false));
    }

    private static List<String> names(List<InterestItem> items) {
        List<String> names = new ArrayList<>();
        for (InterestItem item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
