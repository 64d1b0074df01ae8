package com.zentafen.matchlocal.flows.edit.photos

/** What the photo grid asks of its screen: add a photo in an empty slot, delete the one at a slot. */
interface PhotoHostCallbacks {
    fun requestAddPhoto()
    fun deletePhoto(position: Int)
}
