/*
 * Holds a fixed catalog of twenty bucket-list answers in four categories of five, and turns a
 * profile's comma-separated answer IDs into one highlight line per category. The IDs run in four
 * back-to-back blocks: 990–994, 995–999, 1000–1004 and 1005–1009. getProfileHighlights sorts
 * parsed IDs into categories by checking those ranges. It then joins each category's texts,
 * fetched through getAnswerText, with ", " and pairs the result with an icon. bucketListByCategory
 * exposes the same catalog keyed by title. Nothing is stored between calls.
 */
package com.zentafen.matchlocal.flows.bucketlist

import android.text.SpannableStringBuilder
import android.text.TextUtils

import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Profile
import com.zentafen.android.networklib.util.IdentifiedText
import com.zentafen.matchlocal.log.AppLogger

object BucketListDataUtils {
    private const val LOG_TAG = "BucketListDataUtils"

    /**
     * Read only through attributeId; nothing else in this object uses it.
     */
    private const val BUCKET_LIST_ATTRIBUTE_ID = 155

    private const val PERSONAL_GOALS_TITLE = "Personal Goals"
    private const val ADVENTURE_TITLE = "Adventure"
    private const val SPORTS_TITLE = "Sports"
    private const val TRAVEL_TITLE = "Travel"

    /**
     * Each category's IDs must stay contiguous, and the blocks must not overlap, because
     * getProfileHighlights classifies IDs by the range from a block's first ID to its last. An ID
     * added outside these blocks is silently left out of highlights.
     */
    private const val FALL_IN_LOVE_ID = 990
    private const val CHANGE_LIFE_ID = 991
    private const val IDEAL_WEIGHT_ID = 992
    private const val SALSA_ID = 993
    private const val MUSICAL_INSTRUMENT_ID = 994

    private const val SAFARI_ID = 995
    private const val HOT_AIR_BALLOON_ID = 996
    private const val DOLPHINS_ID = 997
    private const val WHALE_WATCHING_ID = 998
    private const val MOUNTAIN_ID = 999

    private const val SUPER_BOWL_ID = 1000
    private const val RACE_CAR_ID = 1001
    private const val WHITE_WATER_RAFTING_ID = 1002
    private const val SCUBA_DIVE_ID = 1003
    private const val SKYDIVING_ID = 1004

    private const val NAPA_WINE_TOUR_ID = 1005
    private const val NORTHERN_LIGHTS_ID = 1006
    private const val EUROPE_ID = 1007
    private const val ROAD_TRIP_ID = 1008
    private const val ALL_STATES_ANSWER_ID = 1009

    /**
     * The catalog and getAnswerText both read these texts, so a change here shows up in both
     * places.
     */
    private const val FALL_IN_LOVE_TEXT = "Fall in love"
    private const val CHANGE_LIFE_TEXT = "Change someone’s life for the better"
    private const val IDEAL_WEIGHT_TEXT = "Get to my ideal weight"
    private const val SALSA_TEXT = "Learn how to Salsa dance"
    private const val MUSICAL_INSTRUMENT_TEXT = "Learn a musical instrument"

    private const val SAFARI_TEXT = "Go on a safari"
    private const val HOT_AIR_BALLOON_TEXT = "Ride a hot air balloon"
    private const val DOLPHINS_TEXT = "Swim with dolphins"
    private const val WHALE_WATCHING_TEXT = "Go whale watching"
    private const val MOUNTAIN_TEXT = "Climb a mountain"

    private const val SUPER_BOWL_TEXT = "Attend the Super Bowl"
    private const val RACE_CAR_TEXT = "Drive a race car"
    private const val WHITE_WATER_RAFTING_TEXT = "Go white water rafting"
    private const val SCUBA_DIVE_TEXT = "Scuba dive"
    private const val SKYDIVING_TEXT = "Go skydiving"

    private const val NAPA_WINE_TOUR_TEXT = "Go on a wine tour in Napa"
    private const val NORTHERN_LIGHTS_TEXT = "See the Northern Lights"
    private const val EUROPE_TEXT = "Travel through Europe"
    private const val ROAD_TRIP_TEXT = "Go on a road trip"
    private const val ALL_STATES_TEXT = "Travel to all 50 states"

    val attributeId: Int
        get() = BUCKET_LIST_ATTRIBUTE_ID

    val personalGoalsTitle: String
        get() = PERSONAL_GOALS_TITLE

    val adventureTitle: String
        get() = ADVENTURE_TITLE

    val sportsTitle: String
        get() = SPORTS_TITLE

    val travelTitle: String
        get() = TRAVEL_TITLE

    /**
     * Builds a new map and new lists on every read, so one caller's changes are never seen by
     * another. LinkedHashMap keeps insertion order, so callers iterate Personal Goals, Adventure,
     * Sports, then Travel.
     */
    val bucketListByCategory: LinkedHashMap<String, List<BucketListItem>>
        get() {
            val bucketListByCategory = LinkedHashMap<String, List<BucketListItem>>()

            val personalGoalsList = arrayListOf(
                    BucketListItem(FALL_IN_LOVE_ID, FALL_IN_LOVE_TEXT),
                    BucketListItem(CHANGE_LIFE_ID, CHANGE_LIFE_TEXT),
                    BucketListItem(IDEAL_WEIGHT_ID, IDEAL_WEIGHT_TEXT),
                    BucketListItem(SALSA_ID, SALSA_TEXT),
                    BucketListItem(MUSICAL_INSTRUMENT_ID, MUSICAL_INSTRUMENT_TEXT))

            val adventureList = arrayListOf(
                    BucketListItem(SAFARI_ID, SAFARI_TEXT),
                    BucketListItem(HOT_AIR_BALLOON_ID, HOT_AIR_BALLOON_TEXT),
                    BucketListItem(DOLPHINS_ID, DOLPHINS_TEXT),
                    BucketListItem(WHALE_WATCHING_ID, WHALE_WATCHING_TEXT),
                    BucketListItem(MOUNTAIN_ID, MOUNTAIN_TEXT))

            val sportsList = arrayListOf(
                    BucketListItem(SUPER_BOWL_ID, SUPER_BOWL_TEXT),
                    BucketListItem(RACE_CAR_ID, RACE_CAR_TEXT),
                    BucketListItem(WHITE_WATER_RAFTING_ID, WHITE_WATER_RAFTING_TEXT),
                    BucketListItem(SCUBA_DIVE_ID, SCUBA_DIVE_TEXT),
                    BucketListItem(SKYDIVING_ID, SKYDIVING_TEXT))

            val travelList = arrayListOf(
                    BucketListItem(NAPA_WINE_TOUR_ID, NAPA_WINE_TOUR_TEXT),
                    BucketListItem(NORTHERN_LIGHTS_ID, NORTHERN_LIGHTS_TEXT),
                    BucketListItem(EUROPE_ID, EUROPE_TEXT),
                    BucketListItem(ROAD_TRIP_ID, ROAD_TRIP_TEXT),
                    BucketListItem(ALL_STATES_ANSWER_ID, ALL_STATES_TEXT))

            // The order of these four puts sets the order in which categories are iterated.
            bucketListByCategory[PERSONAL_GOALS_TITLE] = personalGoalsList
            bucketListByCategory[ADVENTURE_TITLE] = adventureList
            bucketListByCategory[SPORTS_TITLE] = sportsList
            bucketListByCategory[TRAVEL_TITLE] = travelList

            return bucketListByCategory
        }

    /**
     * Returns at most four entries, one for each category with at least one answer, always in
     * personal goals, adventure, sports, travel order whatever the input order. Example:
     * "1006,991,abc" gives 1006 in travel, 991 in personal goals and abc as 0, which is ignored.
     * The result is the improvement icon with "Change someone’s life for the better", then the
     * travel icon with "See the Northern Lights".
     */
    fun getProfileHighlights(profile: Profile): ArrayList<IdentifiedText> {
        var personalGoalsAnswerIds = ArrayList<Int>()
        var adventureAnswerIds = ArrayList<Int>()
        var sportsAnswerIds = ArrayList<Int>()
        var travelAnswerIds = ArrayList<Int>()

        val bucketListHighlights = ArrayList<IdentifiedText>()
        // A null field gives an empty list and so an empty result. dropLastWhile strips only
        // trailing empty pieces, such as the last one in "990,991,". Empty pieces in the middle
        // remain and are caught by the isEmpty check below.
        val answerIds = profile.bucketListAnswerIds?.split(",".toRegex())?.dropLastWhile { it.isEmpty() } ?: listOf()

        for (answerIdString in answerIds) {
            // 0 stands for an empty or unparsable piece; it lies in no category range, so such
            // pieces are dropped.
            var answerId = 0

            if (!TextUtils.isEmpty(answerIdString)) {
                try {
                    // parseInt does not trim, so a piece like " 991" throws, is logged and is then
                    // treated as 0.
                    answerId = Integer.parseInt(answerIdString)
                } catch (e: Exception) {
                    AppLogger.trace(LOG_TAG, "getBucketList - failed to parse answerIdString: $answerIdString")
                }

            }

            // With no else branch, any ID outside 990–1009 is ignored. Duplicates are kept, so
            // "990,990" yields "Fall in love, Fall in love".
            when (answerId) {
                in FALL_IN_LOVE_ID..MUSICAL_INSTRUMENT_ID -> personalGoalsAnswerIds.add(answerId)
                in SAFARI_ID..MOUNTAIN_ID -> adventureAnswerIds.add(answerId)
                in SUPER_BOWL_ID..SKYDIVING_ID -> sportsAnswerIds.add(answerId)
                in NAPA_WINE_TOUR_ID..ALL_STATES_ANSWER_ID -> travelAnswerIds.add(answerId)
            }
        }

        // The four blocks below follow the same join pattern and differ only in the list and the
        // icon. The first text is appended bare and later ones get a ", " prefix; for example, 995
        // and 999 give "Go on a safari, Climb a mountain".
        if (!personalGoalsAnswerIds.isEmpty()) {
            val highlightText = SpannableStringBuilder()
            for (answerId in personalGoalsAnswerIds) {
                if (highlightText.isEmpty()) {
                    // Every ID that reaches here lies in 990–1009, and each of those IDs has a
                    // branch in getAnswerText, so the null branch is not reached from this method.
                    highlightText.append(getAnswerText(answerId))
                } else {
                    highlightText.append(", ").append(getAnswerText(answerId))
                }
            }

            // The icon marks the category; the text is the joined list of answers.
            bucketListHighlights.add(IdentifiedText(R.drawable.ic_profile_improvement, highlightText))
        }

        if (!adventureAnswerIds.isEmpty()) {
            val highlightText = SpannableStringBuilder()
            for (answerId in adventureAnswerIds) {
                if (highlightText.isEmpty()) {
                    highlightText.append(getAnswerText(answerId))
                } else {
                    highlightText.append(", ").append(getAnswerText(answerId))
                }
            }

            // Adventure answers (995–999) pair with the adventure icon.
            bucketListHighlights.add(IdentifiedText(R.drawable.ic_profile_adventure, highlightText))
        }

        if (!sportsAnswerIds.isEmpty()) {
            val highlightText = SpannableStringBuilder()
            for (answerId in sportsAnswerIds) {
                if (highlightText.isEmpty()) {
                    highlightText.append(getAnswerText(answerId))
                } else {
                    highlightText.append(", ").append(getAnswerText(answerId))
                }
            }

            // Sports answers (1000–1004) pair with the sports icon.
            bucketListHighlights.add(IdentifiedText(R.drawable.ic_profile_sports, highlightText))
        }

        if (!travelAnswerIds.isEmpty()) {
            val highlightText = SpannableStringBuilder()
            for (answerId in travelAnswerIds) {
                if (highlightText.isEmpty()) {
                    highlightText.append(getAnswerText(answerId))
                } else {
                    highlightText.append(", ").append(getAnswerText(answerId))
                }
            }

            // Travel answers (1005–1009) pair with the travel icon.
            bucketListHighlights.add(IdentifiedText(R.drawable.ic_profile_travel, highlightText))
        }

        return bucketListHighlights
    }

    /**
     * Returns a nullable String: the catalog text for any of the twenty known IDs, or null with a
     * trace log for any other value.
     */
    private fun getAnswerText(answerId: Int) = when (answerId) {
        FALL_IN_LOVE_ID -> FALL_IN_LOVE_TEXT
        CHANGE_LIFE_ID -> CHANGE_LIFE_TEXT
        IDEAL_WEIGHT_ID -> IDEAL_WEIGHT_TEXT
        SALSA_ID -> SALSA_TEXT
        MUSICAL_INSTRUMENT_ID -> MUSICAL_INSTRUMENT_TEXT
        SAFARI_ID -> SAFARI_TEXT
        HOT_AIR_BALLOON_ID -> HOT_AIR_BALLOON_TEXT
        DOLPHINS_ID -> DOLPHINS_TEXT
        WHALE_WATCHING_ID -> WHALE_WATCHING_TEXT
        MOUNTAIN_ID -> MOUNTAIN_TEXT
        SUPER_BOWL_ID -> SUPER_BOWL_TEXT
        RACE_CAR_ID -> RACE_CAR_TEXT
        WHITE_WATER_RAFTING_ID -> WHITE_WATER_RAFTING_TEXT
        SCUBA_DIVE_ID -> SCUBA_DIVE_TEXT
        SKYDIVING_ID -> SKYDIVING_TEXT
        NAPA_WINE_TOUR_ID -> NAPA_WINE_TOUR_TEXT
        NORTHERN_LIGHTS_ID -> NORTHERN_LIGHTS_TEXT
        EUROPE_ID -> EUROPE_TEXT
        ROAD_TRIP_ID -> ROAD_TRIP_TEXT
        ALL_STATES_ANSWER_ID -> ALL_STATES_TEXT
        else -> {
            AppLogger.trace(LOG_TAG, "getBucketListText: unknown answerId: $answerId")
            null
        }
    }
}
