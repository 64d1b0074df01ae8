/*
 * Holds one profile essay with its approved text, pending text and approval code, and derives
 * display text and status checks from them.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Essay: RealmObject() {
    @SerializedName("attributeType")
    var attributeType: Int = 0

    @SerializedName("displaytitle")
    var displayTitle: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("hint")
    var hint: String? = null

    @SerializedName("approvalStatus")
    var approvalStatus: Int? = null

    @SerializedName("pendingText")
    var pendingText: String? = null

    /**
     * Prefers pending text, so an essay with both shows the pending one.
     */
    fun getPendingOrApprovedText(): String? {
        return if (pendingText != null) pendingText else text
    }

    /**
     * Checks only that text is present, not approvalStatus; a null approvalStatus makes both
     * status checks below false.
     */
    fun isApproved(): Boolean {
        return text != null
    }

    fun isPending(): Boolean {
        return pendingText != null
    }

    fun isApprovalPending(): Boolean {
        return approvalStatus == 2
    }

    fun isApprovalRejected(): Boolean {
        return approvalStatus == 3
    }
}
