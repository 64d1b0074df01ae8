package com.zentafen.android.networklib.util;

import android.content.Context;
import android.text.TextUtils;

import com.zentafen.android.networklib.display.ResponseCodes;
import com.zentafen.android.networklib.model.Answer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Interests with their icons: a member's interests (from the comma-separated ids a profile
 * carries) and the interests a member has not added yet. The interests are question 55's
 * answers in the response-code table; each has its icon {@code ic_interest_<id>}.
 */
public final class InterestUtils {

    private static final int INTERESTS_QUESTION = 55;

    private InterestUtils() {
    }

    /** The member's interests in the member's order; ids the viewer shares are marked common. */
    public static LinkedHashSet<InterestMap> getInterestSet(Context context, String interestIds, String matchingIds,
                                                           boolean isRffContext) {
        LinkedHashSet<InterestMap> interests = new LinkedHashSet<>();
        for (InterestItem item : InterestHelper.getInterests(context, interestIds, matchingIds, isRffContext)) {
            int icon = iconOf(context, item.getKey());
            if (icon != 0) {
                interests.add(new InterestMap(item.getName(), icon, item.isHighlighted(), item.getKey()));
            }
        }
        return interests;
    }

    /** The interests the member can still add: every interest not among the member's ids. */
    public static LinkedHashSet<MyInterestMap> getVisibleInterests(Context context, String interestIds) {
        List<String> mine = TextUtils.isEmpty(interestIds) ? new ArrayList<>()
                : Arrays.asList(interestIds.replace(" ", "").split(","));
        LinkedHashSet<MyInterestMap> interests = new LinkedHashSet<>();
        List<Answer> answers = ResponseCodes.answersByQuestion(context).get(INTERESTS_QUESTION);
        if (answers == null) {
            return interests;
        }
        for (Answer answer : answers) {
            String id = String.valueOf(answer.getAttributeId());
            int icon = iconOf(context, id);
            if (!mine.contains(id) && icon != 0) {
                interests.add(new MyInterestMap(answer.getAnswerText(), icon, false, id));
            }
        }
        return interests;
    }

    private static int iconOf(Context context, String interestId) {
        return context.getResources().getIdentifier("ic_interest_" + interestId, "drawable", context.getPackageName());
    }
}
