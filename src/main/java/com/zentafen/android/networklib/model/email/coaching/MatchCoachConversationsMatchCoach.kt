/*
 * Holds one coach's handle, photo URI and bio, and passes them through Android Parcels. The parcel
 * constructor reads back the three strings in the order writeToParcel writes them. The static
 * CREATOR lets lists of coaches be rebuilt inside the collection response.
 */
package com.zentafen.android.networklib.model.email.coaching

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MatchCoachConversationsMatchCoach(
    @SerializedName("handle") val handle: String,
    @SerializedName("primaryPhotoUri") val primaryPhotoUri: String,
    @SerializedName("bio") val bio: String) : Parcelable {

  /**
   * A null string read from the parcel makes the as String cast throw, so each field must have
   * been written non-null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString() as String,
      parcel.readString() as String,
      parcel.readString() as String)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(handle)
    parcel.writeString(primaryPhotoUri)
    parcel.writeString(bio)
  }

  override fun describeContents(): Int {
    return 0
  }

  class MatchCoachCreator : Parcelable.Creator<MatchCoachConversationsMatchCoach> {
    override fun createFromParcel(parcel: Parcel): MatchCoachConversationsMatchCoach {
      return MatchCoachConversationsMatchCoach(parcel)
    }

    override fun newArray(size: Int): Array<MatchCoachConversationsMatchCoach?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR = MatchCoachCreator()
  }

}
