/*
 * Holds one serialized profile record, combining scalar profile fields, a photo list, a
 * tile-ordering list and one separately typed list per tile kind, all using element types from the
 * data model package. The generated kotlinx serializer maps each JSON key to the property of the
 * same name, in both directions.
 */
package com.e2p.network.api.discovery.model

import kotlinx.serialization.Serializable
import com.e2p.data.api.discovery.model.DynamicProfilePresentationBasicsTile
import com.e2p.data.api.discovery.model.DynamicProfilePresentationConnectionsHistoryStatus
import com.e2p.data.api.discovery.model.DynamicProfilePresentationCoreValuesTile
import com.e2p.data.api.discovery.model.DynamicProfilePresentationInterestTile
import com.e2p.data.api.discovery.model.DynamicProfilePresentationLifestyleTile
import com.e2p.data.api.discovery.model.DynamicProfilePresentationPhoto
import com.e2p.data.api.discovery.model.DynamicProfilePresentationPhotoTile
import com.e2p.data.api.discovery.model.DynamicProfilePresentationReasonsToSayYesTile
import com.e2p.data.api.discovery.model.DynamicProfilePresentationTile
import com.e2p.data.api.discovery.model.DynamicProfilePresentationTopicTile
import com.e2p.data.api.discovery.model.DynamicProfilePresentationTrendingTopicTile

/**
 * No property has a default value, so under the default Json configuration decoding fails if any
 * key is absent. This includes the nullable ones, which accept an explicit null but not a missing
 * key. Because it is a data class, equality and copy cover all twenty-two properties, including
 * every list.
 */
@Serializable
data class DynamicProfilePresentationGetResponse(
    val userId: String,
    val isUserProfileVisible: Boolean,
    val firstName: String,
    val isPaidMember: Boolean,
    val age: Int,
    val locationDisplayName: String?,
    val onlineStatus: Int,
    val onlineStatusString: String?,
    val isPhoneVerified: Boolean,
    val popPercentile: Int?,
    val trackingId: String,
    val connectionsHistoryStatus: DynamicProfilePresentationConnectionsHistoryStatus?,
    val photos: List<DynamicProfilePresentationPhoto>,
    val tileOrder: List<DynamicProfilePresentationTile>,
    val reasonsToSayYesTiles: List<DynamicProfilePresentationReasonsToSayYesTile>,
    val photoTiles: List<DynamicProfilePresentationPhotoTile>,
    val basicInfoTiles: List<DynamicProfilePresentationBasicsTile>,
    val lifestyleTiles: List<DynamicProfilePresentationLifestyleTile>,
    val coreValuesTiles: List<DynamicProfilePresentationCoreValuesTile>,
    val interestTiles: List<DynamicProfilePresentationInterestTile>,
    val topicTiles: List<DynamicProfilePresentationTopicTile>,
    val trendingTopicTiles: List<DynamicProfilePresentationTrendingTopicTile>
)
