package com.zentafen.matchlocal.flows.bucketlist

/**
 * isSelected starts false and is read by the adapter on every bind.
 */
class BucketListItem(val id: Int, val text: String?) {
    var isSelected: Boolean = false
}
