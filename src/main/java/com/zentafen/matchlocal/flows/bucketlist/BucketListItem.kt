package com.zentafen.matchlocal.flows.bucketlist

/**
 * isChecked starts false and is read by the adapter on every bind.
 */
class BucketListItem(val position: Int, val title: String?) {
    var isChecked: Boolean = false
}
