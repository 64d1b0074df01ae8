/*
 * Decodes a captured dynamic profile response and checks its one photo tile points at the listed
 * photo. It then encodes and decodes again and requires the second result to equal the first.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DynamicProfilePresentationGetResponseSerializationTest {

    /**
     * Explicit nulls and empty tile lists are included so that the equality check covers them too;
     * the one photo tile refers to the one photo by id.
     */
    private val body = """{"userId":"u1","isUserProfileVisible":true,"firstName":"Ann","isPaidMember":false,"age":31,
        "locationDisplayName":"Dallas, TX","onlineStatus":2,"onlineStatusString":null,"isPhoneVerified":true,"popPercentile":null,
        "trackingId":"t9","connectionsHistoryStatus":null,
        "photos":[{"id":"p1","isPrimary":true,"url":"http://localhost/p1.jpg","caption":null,"widthPx":640,"heightPx":480,"aspectRatio":1,"contextTrackingId":null}],
        "tileOrder":[],"reasonsToSayYesTiles":[],"photoTiles":[{"tileId":"t1","photoId":"p1"}],"basicInfoTiles":[],"lifestyleTiles":[],
        "coreValuesTiles":[],"interestTiles":[],"topicTiles":[],"trendingTopicTiles":[]}"""

    @Test
    fun decodeEncodeDecodeGivesTheSameProfile() {
        val profile = Json.decodeFromString(DynamicProfilePresentationGetResponse.serializer(), body)
        // single() also fails the test unless exactly one photo tile was decoded.
        assertEquals("p1", profile.photoTiles.single().photoId)
        val again = Json.decodeFromString(DynamicProfilePresentationGetResponse.serializer(),
            Json.encodeToString(DynamicProfilePresentationGetResponse.serializer(), profile))
        assertEquals(profile, again)
    }
}
