package com.zentafen.android.networklib.profile;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.DatePreferences;
import com.zentafen.android.networklib.display.DisplayItem;
import com.zentafen.android.networklib.display.ProfileFormatter;
import com.zentafen.android.networklib.display.ResponseCodes;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.util.InterestItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of what a member looks for in a date.
 */
public final class OwnWordsHelper {

    /** Icon key of the age range row. */
    public static final int KEY_AGE = 1021;
    /** Icon key of a row the member set no preference for. */
    public static final int KEY_NO_PREFERENCE = 2000;

    private OwnWordsHelper() {
    }

    /** The member's answered attributes, one row each (ProfileFormatter's detail rows). */
    public static ArrayList<ProfileRow> getAboutMeRows(Profile profile, Context context) {
        ArrayList<ProfileRow> rows = new ArrayList<>();
        for (DisplayItem item : ProfileFormatter.buildDetailItems(profile, ResponseCodes.answersByQuestion(context), context)) {
            if (!TextUtils.isEmpty(item.getValue())) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** The member's interests the viewer shares too. */
    public static List<InterestItem> getCommonInterests(Context context, Profile profile, boolean showHighlight) {
        List<InterestItem> common = new ArrayList<>();
        for (InterestItem item : ProfileFormatter.buildInterestItems(context, profile, showHighlight)) {
            if (item.isHighlighted()) {
                common.add(item);
            }
        }
        return common;
    }

    public static ArrayList<ProfileRow> getAboutMyDateRows(MemberProfile profile, Context context) {
        return getDateRows(profile.getDatePreferences(), context);
    }

    /**
     * An age range gives "min - max"; without one the age row says there is no preference.
     */
    public static ArrayList<ProfileRow> getDateRows(DatePreferences datePreferences, Context context) {
        ArrayList<ProfileRow> rows = new ArrayList<>();
        if (datePreferences == null) {
            return rows;
        }
        DatePreferences.SeekingPreferences seeking = datePreferences.getSeekingPreferences();
        DatePreferences.AgeRange ageRange = seeking == null ? null : seeking.getAgeRange();
        if (ageRange == null || ageRange.getMaxAge() == 0) {
            rows.add(new ProfileRow(KEY_NO_PREFERENCE, context.getString(R.string.about_my_date_age), false));
        } else {
            rows.add(new ProfileRow(KEY_AGE, context.getString(R.string.about_my_date_age_range,
                    ageRange.getMinAge(), ageRange.getMaxAge()), false));
        }
        return rows;
    }

    public static boolean isMale(MemberProfile profile) {
        return "Male".equals(profile.getGender());
    }

    public static boolean isMale(DatePreferences datePreferences) {
        return "Male".equals(datePreferences.getGender());
    }
}
