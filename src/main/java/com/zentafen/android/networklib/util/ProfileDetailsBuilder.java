package com.zentafen.android.networklib.util;

import android.content.Context;

import androidx.core.util.Pair;

import com.zentafen.android.networklib.model.Profile;
import com.zentafen.matchlocal.flows.profile.EssayData;

import java.util.ArrayList;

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
}
