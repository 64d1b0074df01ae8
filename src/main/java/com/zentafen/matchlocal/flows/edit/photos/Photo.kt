package com.zentafen.matchlocal.flows.edit.photos

import android.net.Uri

/** Where a photo of the grid stands with the server: NONE marks an empty slot. */
enum class UploadStatus {
    NONE, UPLOADING, PENDING, APPROVED
}

/**
 * One slot of the photo grid: a photo of the member (position 1-based, the main photo first) or an
 * empty placeholder slot.
 */
data class Photo(
        val id: String,
        val uri: Uri = Uri.EMPTY,
        val thumbnailUri: Uri = Uri.EMPTY,
        val caption: String = "",
        val position: Int? = null,
        val isMain: Boolean = false,
        val source: String? = null,
        val uploadStatus: UploadStatus = UploadStatus.NONE
) {
    val isPlaceholder: Boolean get() = uploadStatus == UploadStatus.NONE
    val hasPhoto: Boolean get() = !isPlaceholder
    /** What tells two picked photos apart: their source uri. */
    val key: Uri get() = uri
}
