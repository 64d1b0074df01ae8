/*
 * Holds one user's summary, parsed by Gson from JSON into the keys named in each annotation.
 */
package com.zentafen.android.networklib.model

import com.google.gson.annotations.SerializedName

class UserSummary {
    @SerializedName ( "userId" ) var userId: String? = null
    @SerializedName ( "handle" ) var handle: String? = null
    @SerializedName ( "impressionDate" ) var impressionDate: String? = null
    /**
     * The initializers apply only when the JSON lacks the key. An explicit JSON null still leaves
     * the field null.
     */
    @SerializedName ( "age" ) var age: Int? = 0
    @SerializedName ( "primaryPhotoUri" ) var primaryPhotoUri: String? = null
    @SerializedName ( "location" ) var location: String? = null
    /**
     * Gson sets private fields directly, but code outside this class cannot read them.
     */
    @SerializedName ( "primaryPhotoUriType" ) private var primaryPhotoUriType: Int? = 0
    @SerializedName ( "photoCount" ) var photoCount: Int? = 0
    @SerializedName ( "isNew" ) private var isNew: Boolean? = false
    @SerializedName ( "isOnline" ) private var isOnline: Boolean? = false
    @SerializedName ( "gender" ) private var gender: Int? = 0
    @SerializedName ( "isAvailableForChat" ) private var isAvailableForChat: Boolean? = false
    @SerializedName ( "isProfileHighlighted" ) private var isProfileHighlighted: Boolean? = false
    @SerializedName ( "isUserProfileVisible" ) private var isUserProfileVisible: Boolean? = false
}
