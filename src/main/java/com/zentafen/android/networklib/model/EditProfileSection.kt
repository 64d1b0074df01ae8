/*
 * Models a profile section from JSON with age, zip, radius and subsections, keeping the section
 * kind as a raw integer that getSectionType turns into an enum.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class EditProfileSection : RealmObject() {

    @SerializedName("displaytitle")
    var displaytitle: String? = null

    @SerializedName("minAge")
    var minAge: Int = 0

    @SerializedName("maxAge")
    var maxAge: Int = 0

    @SerializedName("seekZip")
    var seekZip: String? = null

    @SerializedName("SectionType")
    private var sectionType: Int = 0

    @SerializedName("withinRadius")
    var withinRadius: Int = 0


    @SerializedName("SubSections")
    var subSections: RealmList<SubSection>? = null

    fun getSectionType(): SectionType {
        var sectionType = SectionType.UNKNOWN
        // Only codes 1 and 2 map to a kind; 0 or any other value, such as 5, stays UNKNOWN.
        when (this.sectionType) {
            1 -> sectionType = SectionType.SELF
            2 -> sectionType = SectionType.SEEK
        }
        return sectionType
    }

    fun setSectionType(sectionType: Int) {
        this.sectionType = sectionType
    }

    /**
     * Each constant's value equals its raw code, so getValue can be passed to setSectionType.
     */
    enum class SectionType (private val value: Int) {

        UNKNOWN(0),
        SELF(1),
        SEEK(2);

        fun getValue(): Int {
            return value
        }

    }
}
