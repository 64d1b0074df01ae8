package com.zentafen.matchlocal.flows.edit.photos

import com.zentafen.android.networklib.model.response.AddPhotoResponse

/** The member's photos as the server lists them, the main photo first. */
class PhotosFetchResult(val photos: ArrayList<Photo>)

interface PhotosFetchListener {
    fun onPhotosFetched(result: PhotosFetchResult)
}

interface AddPhotoListener {
    fun onPhotoAddResponse(value: AddPhotoResponse)
}

interface PhotoUpdateListener {
    fun onPhotoUpdated(value: Void?)
}

interface PhotoDeleteListener {
    fun onPhotoDeleted(value: Void?)
}

interface PhotoOrderListener {
    fun onPhotoOrderUpdated(value: Void?) {}
}
