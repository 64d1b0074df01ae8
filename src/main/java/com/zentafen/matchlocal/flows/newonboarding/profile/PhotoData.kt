package com.zentafen.matchlocal.flows.newonboarding.profile

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A photo handed between the photo grid and the photo editor. */
data class PhotoData(
        val id: String,
        val uri: Uri? = null,
        val thumbnailUri: Uri? = null,
        val caption: String? = null,
        val source: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(uri, flags)
        parcel.writeParcelable(thumbnailUri, flags)
        parcel.writeString(caption)
        parcel.writeString(source)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoData> {
            override fun createFromParcel(parcel: Parcel) = PhotoData(parcel.readString()!!,
                    parcel.readParcelable(Uri::class.java.classLoader),
                    parcel.readParcelable(Uri::class.java.classLoader), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<PhotoData>(size)
        }
    }
}
