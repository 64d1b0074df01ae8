/*
 * Maps each step of the registration graph to its navigation id and its zero-based position in the
 * flow.
 */
package com.zentafen.matchlocal.flows.lara

import com.zentafen.android.matchmobile.R

/** The seven steps of the navigation graph, in order. */
enum class LaraDestination(val destinationId: Int, val destinationIndex: Int) {
    GENDER_SELF(R.id.lara1GenderSelf, 0),
    GENDER_SEEK(R.id.lara2GenderSeek, 1),
    BIRTHDAY(R.id.lara3Birthday, 2),
    ZIP(R.id.lara4Zip, 3),
    NAME(R.id.lara5Name, 4),
    EMAIL(R.id.lara6Email, 5),
    PASSWORD(R.id.lara7Password, 6);

    companion object {
        /**
         * Throws NoSuchElementException when no step has the id, so pass only ids of this graph's
         * destinations.
         */
        fun fromDestinationId(id: Int): LaraDestination = values().first { it.destinationId == id }
    }
}
