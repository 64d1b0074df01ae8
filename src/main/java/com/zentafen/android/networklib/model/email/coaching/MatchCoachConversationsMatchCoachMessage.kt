/*
 * Holds one coach message with the sender's handle, photo URI and message content, and passes it
 * through Android Parcels. Reading and writing use the same three-string order. The CREATOR field
 * lets the collection response rebuild its item list from a parcel.
 */
package com.zentafen.android.networklib.model.email.coaching

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MatchCoachConversationsMatchCoachMessage(
    @SerializedName("handle") val handle: String,
    @SerializedName("primaryPhotoUri") val primaryPhotoUri: String,
    @SerializedName("content") val content: String) : Parcelable {

  /**
   * Strings are read in the order handle, primaryPhotoUri, content, matching writeToParcel. A null
   * entry makes the cast throw.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString() as String,
      parcel.readString() as String,
      parcel.readString() as String)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(handle)
    parcel.writeString(primaryPhotoUri)
    parcel.writeString(content)
  }

  override fun describeContents(): Int {
    return 0
  }

  class MatchCoachMessageCreator : Parcelable.Creator<MatchCoachConversationsMatchCoachMessage> {
    override fun createFromParcel(parcel: Parcel): MatchCoachConversationsMatchCoachMessage {
      return MatchCoachConversationsMatchCoachMessage(parcel)
    }

    override fun newArray(size: Int): Array<MatchCoachConversationsMatchCoachMessage?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR = MatchCoachMessageCreator()
  }

}
