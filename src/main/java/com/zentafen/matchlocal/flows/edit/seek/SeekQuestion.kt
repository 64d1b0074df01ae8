/*
 * Carries the four strings that identify one edit question (user ID, section, subsection and form
 * key) between Android components as a Parcelable. Equality covers all four fields. The parcel
 * constructor reads the strings in the same order that writeToParcel writes them. CREATOR lets the
 * platform rebuild instances from a parcel.
 */
package com.zentafen.matchlocal.flows.edit.seek

import android.os.Parcel
import android.os.Parcelable

class SeekQuestion(val encryptedUserID: String,
                   private val section: String,
                   val subsection: String,
                   val formKey: String) : Parcelable {

    /**
     * Two instances are equal only when all four strings match, including the private section.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeekQuestion) return false

        if (encryptedUserID != other.encryptedUserID) return false
        if (section != other.section) return false
        if (subsection != other.subsection) return false
        if (formKey != other.formKey) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, multiplying by 31 between them, so equal
     * instances always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = encryptedUserID.hashCode()
        result = 31 * result + section.hashCode()
        result = 31 * result + subsection.hashCode()
        result = 31 * result + formKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "EditProfileQuestionParcelable(encryptedUserID=$encryptedUserID, section=$section, subsection=$subsection, formKey=$formKey)"
    }

    /**
     * Each read must line up with a write in writeToParcel. A null string read from the parcel
     * fails the cast and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(encryptedUserID)
        parcel.writeString(section)
        parcel.writeString(subsection)
        parcel.writeString(formKey)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Parcelable machinery can find the factory by reflection.
     */
    companion object CREATOR : Parcelable.Creator<SeekQuestion> {
        override fun createFromParcel(parcel: Parcel): SeekQuestion {
            return SeekQuestion(parcel)
        }

        override fun newArray(size: Int): Array<SeekQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
