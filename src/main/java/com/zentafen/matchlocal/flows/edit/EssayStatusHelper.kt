/*
 * Builds user-facing text about essay moderation status from the edit-profile response. Two
 * builders each return a bold title, then a space, then a plain message, one for pending and one
 * for rejected. buildApprovalSummary gets the basics essays through getEssaysForBasics and adds
 * one display name per pending or rejected essay to an ApprovalSummary. getPendingText and
 * getRejectedText then sort, de-duplicate and join those names into one phrase.
 */
package com.zentafen.matchlocal.flows.edit

import android.content.Context
import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.EditProfileSection
import com.zentafen.android.networklib.model.Essay
import com.zentafen.android.networklib.model.SubSection
import com.zentafen.android.networklib.model.response.EditProfileResponse

class EssayStatusHelper {
    companion object {
        /**
         * The bold span covers only the title. Because it is exclusive at both ends, text appended
         * after it stays plain.
         */
        fun buildPendingApprovalMessage(context: Context): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder
                .append(context.getString(R.string.pendingApprovalTitle), StyleSpan(BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(" ")
                .append(context.getString(R.string.pendingApprovalMessage))

            return builder
        }


        fun buildRejectionMessage(context: Context): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            builder
                .append(context.getString(R.string.rejectionApprovalTitle), StyleSpan(BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(" ")
                .append(context.getString(R.string.rejectionApprovalMessage))

            return builder
        }

        /**
         * Returns the first essay whose attributeType matches, or null if there is none or the
         * list is empty.
         */
        fun findEssayByType(essayList: List<Essay>, type: Int): Essay? {
            return essayList.find { it.attributeType == type}
        }

        /**
         * Stops at the first SELF_BASICS subsection found in any SELF section and ignores later
         * matches. Returns null when sections is null or nothing matches.
         */
        fun getEssaysForBasics(result: EditProfileResponse): List<Essay>? {
            val sections = result.sections
            if (sections != null) {
                for (section in sections) {
                    if (section.getSectionType() == EditProfileSection.SectionType.SELF) {
                        val subSections = section.subSections
                        if (subSections != null) {
                            for (subSection in subSections) {
                                if (subSection.getSectionType() == SubSection.SectionType.SELF_BASICS) {
                                    return subSection.getEssayList()
                                }
                            }
                        }
                    }
                }
            }
            return null
        }

        fun buildApprovalSummary(context: Context, result: EditProfileResponse): ApprovalSummary {

            val approvalSummary = ApprovalSummary()

            // Attribute type 38 is the summary essay, 157 and 204 are work essays, all others are topics.
            getEssaysForBasics(result)
                    ?.forEach {
                        // Pending is checked first, so an essay that reports both states counts
                        // only as pending. An essay in neither state adds nothing.
                        if(it.isApprovalPending()) {
                            when(it.attributeType) {
                                38 -> approvalSummary.getPendingItems().add(context.getString(R.string.header_summary))
                                // Several essays can add the same name; two topic essays, for
                                // example, add title_topics twice. joinNames removes the repeats
                                // later.
                                157, 204 -> approvalSummary.getPendingItems().add(context.getString(R.string.header_work))
                                else -> approvalSummary.getPendingItems().add(context.getString(R.string.title_topics))
                            }
                        } else if(it.isApprovalRejected()) {
                            when(it.attributeType) {
                                38 -> approvalSummary.getRejectedItems().add(context.getString(R.string.header_summary))
                                157, 204 -> approvalSummary.getRejectedItems().add(context.getString(R.string.header_work))
                                else -> approvalSummary.getRejectedItems().add(context.getString(R.string.title_topics))
                            }
                        }
                    }

            return approvalSummary
        }
    }


    /**
     * The getters return the stored mutable lists, and buildApprovalSummary adds to them directly.
     */
    class ApprovalSummary {
        private val pendingItems = ArrayList<String>()
        private val rejectedItems = ArrayList<String>()

        fun getPendingItems(): ArrayList<String> {
            return pendingItems
        }

        fun getRejectedItems(): ArrayList<String> {
            return rejectedItems
        }

        private fun joinNames(list: ArrayList<String>, context: Context): String {
            // Joins the sorted, de-duplicated names as "A", "A and B" or "A, B and C".
            list.sortWith(String.CASE_INSENSITIVE_ORDER)
            // distinct is case-sensitive, so "Work" and "work" both survive, even though the sort
            // placed them side by side.
            val sortedList = list.distinct()
            var display = ""

            sortedList.forEachIndexed {index, next ->
                if (sortedList.size > 2) {
                    // For example, with three names the first two give "Summary, Topics, ". The
                    // last step strips the trailing ", " and adds " and Work", giving "Summary,
                    // Topics and Work", where "and" comes from pending_and.
                    display = if (index == sortedList.size - 1) {
                        display.removeSuffix(", ") + " " + context.getString(R.string.pending_and) + " " + next
                    } else {
                        display + next + ", "
                    }
                } else {
                    // For one or two names, the first is used alone and the second is joined with
                    // pending_and, as in "Summary and Work". An empty list returns "".
                    display = if (display.isNotEmpty()) {
                        "$display ${context.getString(R.string.pending_and)} $next"
                    } else  {
                        display + next
                    }
                }
            }

            return display
        }

        /**
         * Each call sorts the stored list in place again. The result is the same, since the
         * contents don't change.
         */
        fun getPendingText(context: Context): String {
            return joinNames(pendingItems, context)
        }

        fun getRejectedText(context: Context): String {
            return joinNames(rejectedItems, context)
        }
    }
}
