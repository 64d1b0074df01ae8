/*
 * Checks that an interest tile survives a JSON round trip through kotlinx.serialization with its
 * nested attribute, answer and accessibility texts intact.
 */
package com.e2p.data.api.discovery.model

import com.e2p.network._autogen._api.DynamicProfilePresentationAnswer
import com.e2p.network._autogen._api.DynamicProfilePresentationAttribute
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DynamicProfilePresentationInterestTileSerializationTest {

    // The tile (data.api) nests the _autogen attribute and answer, which nest data.api accessibility texts.
    @Test
    fun roundTripKeepsNestedAttributesAndAnswers() {
        val tile = DynamicProfilePresentationInterestTile(
            tileId = "interests",
            contextTrackingId = null,
            attributes = listOf(
                DynamicProfilePresentationAttribute(
                    attributeType = 7,
                    attributeText = "Hobbies",
                    answers = listOf(DynamicProfilePresentationAnswer(3, "Hiking", DynamicProfilePresentationAccessibilityAnswer("Hiking"))),
                    accessibility = DynamicProfilePresentationAccessibilityAttribute("Hobbies"),
                )
            ),
        )
        val json = Json.encodeToString(DynamicProfilePresentationInterestTile.serializer(), tile)
        // The answer's text must appear under the key answerText; the whole JSON is passed as the
        // failure message.
        assertTrue(json, json.contains("\"answerText\":\"Hiking\""))
        // Decoding must give a tile equal to the original, so every nested field, including the
        // null contextTrackingId, has to be both written and read back.
        assertEquals(tile, Json.decodeFromString(DynamicProfilePresentationInterestTile.serializer(), json))
    }
}
