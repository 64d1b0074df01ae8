/*
 * Hands out card styles in a fixed round-robin over six preset color and summary sets. The init
 * block fills a shared queue once, when the object is first used. nextColorInfo takes the head and
 * puts it back at the tail, so callers cycle through the styles in order. The sequence carries on
 * across all callers for the life of the process.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors

import com.zentafen.android.matchmobile.R
import java.util.LinkedList

object LikesYouColorRotation {

    /**
     * The head is the next style to return. The size stays six, because every removal is put back
     * at once.
     */
    private val colorInfos: LinkedList<LikesYouColorInfo> = LinkedList()

    init {
        colorInfos.add(LikesYouColorInfo(R.color.col_bg_color1,
                                         R.color.col_text_color1,
                                         R.color.col_description_color1,
                                         R.string.col_summary_1,
                                         R.string.col_summary_1))
        // Only this entry gives different male and female summaries; the other five repeat one
        // string for both.
        colorInfos.add(LikesYouColorInfo(R.color.col_bg_color2,
                                         R.color.col_text_color2,
                                         R.color.col_description_color2,
                                         R.string.col_summary_2_male,
                                         R.string.col_summary_2_female))
        colorInfos.add(LikesYouColorInfo(R.color.col_bg_color3,
                                         R.color.col_text_color3,
                                         R.color.col_description_color3,
                                         R.string.col_summary_3,
                                         R.string.col_summary_3))
        colorInfos.add(LikesYouColorInfo(R.color.col_bg_color4,
                                         R.color.col_text_color4,
                                         R.color.col_description_color4,
                                         R.string.col_summary_4,
                                         R.string.col_summary_4))
        colorInfos.add(LikesYouColorInfo(R.color.col_bg_color5,
                                         R.color.col_text_color5,
                                         R.color.col_description_color5,
                                         R.string.col_summary_5,
                                         R.string.col_summary_5))
        colorInfos.add(LikesYouColorInfo(R.color.col_bg_color6,
                                         R.color.col_text_color6,
                                         R.color.col_description_color6,
                                         R.string.col_summary_6,
                                         R.string.col_summary_6))
    }

    /**
     * Synchronized because removeFirst and addLast must happen as one step; concurrent calls could
     * otherwise return the same style or corrupt the list. Example: the first call returns set 1
     * and leaves 2,3,4,5,6,1; the seventh call returns set 1 again.
     */
    @Synchronized
    fun nextColorInfo(): LikesYouColorInfo = colorInfos.removeFirst().apply { colorInfos.addLast(this) }
}
