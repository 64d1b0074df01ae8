/*
 * Holds a page of coach conversation data: the result counts, the list of coaches, the list of
 * messages and a flag for whether the user talked with a coach. It travels between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must keep the same field
 * order, and the nested lists are rebuilt through their own CREATOR objects.
 */
package com.zentafen.android.networklib.model.email.coaching

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MatchCoachConversationsCollectionResponse(@SerializedName("maxResults") val maxResults: Int,
                                                     @SerializedName("totalItems") val totalItems: Int,
                                                     @SerializedName("coaches") val coaches: ArrayList<MatchCoachConversationsMatchCoach>,
                                                     @SerializedName("items") val items: ArrayList<MatchCoachConversationsMatchCoachMessage>,
                                                     @SerializedName("talkedWithCoach") val talkedWithCoach: Boolean) : Parcelable {

  /**
   * Reads the fields in exactly the order writeToParcel writes them: maxResults, totalItems,
   * coaches, items, then the flag. Reordering either side would put one field's data into another.
   */
  constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readInt(),
      parcel.createTypedArrayList(MatchCoachConversationsMatchCoach.CREATOR) as ArrayList<MatchCoachConversationsMatchCoach>,
      parcel.createTypedArrayList(MatchCoachConversationsMatchCoachMessage.CREATOR) as ArrayList<MatchCoachConversationsMatchCoachMessage>,
      parcel.readInt() != 0)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(maxResults)
    parcel.writeInt(totalItems)
    // Each element is written through its own writeToParcel, matching createTypedArrayList with
    // that element's CREATOR on the read side.
    parcel.writeTypedList(coaches)
    parcel.writeTypedList(items)
    parcel.writeInt(if (talkedWithCoach) 1 else 0)
  }

  /**
   * Zero means the parcel carries no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  class CollectionResponseCreator : Parcelable.Creator<MatchCoachConversationsCollectionResponse> {
    override fun createFromParcel(parcel: Parcel): MatchCoachConversationsCollectionResponse {
      return MatchCoachConversationsCollectionResponse(parcel)
    }

    override fun newArray(size: Int): Array<MatchCoachConversationsCollectionResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR = CollectionResponseCreator()
  }

}
