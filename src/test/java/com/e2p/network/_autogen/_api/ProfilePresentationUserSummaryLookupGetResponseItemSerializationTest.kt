/*
 * Checks the serializer of the user summary lookup item. A fully filled item, with nested self,
 * seek and location objects and several nulls, must come back equal after encoding and decoding.
 * Removing one key from the encoded JSON must make decoding throw MissingFieldException.
 */
package com.e2p.network._autogen._api

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

// The class kept @Serializable; its decompiled hand-written serializer was dropped for the plugin's.
class ProfilePresentationUserSummaryLookupGetResponseItemSerializationTest {

    /**
     * Shared fixture; the nulls in the nullable photo and date fields make the round trip also
     * require that nulls come back as nulls.
     */
    private val item = ProfilePresentationUserSummaryLookupGetResponseItem(
        userId = "u7", handle = "ann", headline = "Hi", isBirthday = false, primaryPhotoId = "p1", photoCount = 3,
        primaryPhotoThumbnailUri = null, fuzzyPrimaryPhotoThumbnailUri = null,
        self = ProfilePresentationUserSummaryLookupSelfResponse(31, 165, 2,
            ProfilePresentationUserSummaryLookupLocationResponse(1, 44, 1, "75201", "Dallas", "TX", "Texas", "US", "United States", "Dallas, TX")),
        seek = ProfilePresentationUserSummaryLookupSeekResponse(28, 40, 1, null, 25),
        isProfileHighlighted = false, profileCreateDt = "2024-01-02T03:04:05", profileUpdateDt = null, lastLoginDt = null,
        lastOnlineDt = null, isOnline = true, isAvailableForChat = true, isUserProfileVisible = true, isMyProfileVisible = true,
        isNew = false, onlineStatusString = "Online", onlineStatus = 1, primaryPhotoUri = null, fuzzyPrimaryPhotoUri = null,
        primaryPhotoUriType = 0, fuzzyPrimaryPhotoUriType = 0, popPercentile = 80, likeRatio = 0.25,
    )

    @Test
    fun roundTripKeepsNestedSelfSeekAndLocation() {
        val json = Json.encodeToString(ProfilePresentationUserSummaryLookupGetResponseItem.serializer(), item)
        assertEquals(item, Json.decodeFromString(ProfilePresentationUserSummaryLookupGetResponseItem.serializer(), json))
    }

    @Test(expected = MissingFieldException::class)
    fun aMissingRequiredFieldFailsAsTheHandWrittenSerializerDid() {
        val json = Json.encodeToString(ProfilePresentationUserSummaryLookupGetResponseItem.serializer(), item)
        // The text removed is exactly the comma, key and value the encoder writes for likeRatio
        // 0.25. If the number were formatted differently, replace would remove nothing and
        // decoding would succeed, so the expected exception would not come.
        Json.decodeFromString(ProfilePresentationUserSummaryLookupGetResponseItem.serializer(), json.replace(",\"likeRatio\":0.25", ""))
    }
}
