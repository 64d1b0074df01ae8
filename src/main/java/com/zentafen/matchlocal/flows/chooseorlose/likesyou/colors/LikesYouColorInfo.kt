/*
 * Holds the color and string resource ids for one card style, with separate male and female
 * summary strings.
 */
package com.zentafen.matchlocal.flows.chooseorlose.likesyou.colors

data class LikesYouColorInfo(val backgroundColor: Int,
                             val titleTextColor: Int,
                             val descriptionTextColor: Int,
                             val maleSummaryTextResId: Int,
                             val femaleSummaryTextResId: Int)
