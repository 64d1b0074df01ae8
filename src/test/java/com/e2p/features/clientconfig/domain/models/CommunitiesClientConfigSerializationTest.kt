/*
 * Decodes a communities config from server-shaped JSON and checks the three values land in
 * constructor order. Then it re-encodes and decodes it and requires an equal value back.
 */
package com.e2p.features.clientconfig.domain.models

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunitiesClientConfigSerializationTest {

    @Test
    fun roundTripFromTheServerJson() {
        val config = Json.decodeFromString(CommunitiesClientConfig.serializer(),
            """{"feedPageSize":20,"feedPageLoadThreshold":5,"postViewedThresholdSeconds":3}""")
        assertEquals(CommunitiesClientConfig(20, 5, 3), config)
        assertEquals(config, Json.decodeFromString(CommunitiesClientConfig.serializer(),
            Json.encodeToString(CommunitiesClientConfig.serializer(), config)))
    }
}
