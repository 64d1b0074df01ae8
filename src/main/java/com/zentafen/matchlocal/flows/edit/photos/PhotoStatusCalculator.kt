package com.zentafen.matchlocal.flows.edit.photos

/** Picks the banner of the photo grid from its slots, for a grid of at most [maxPhotos]. */
class PhotoStatusCalculator(private val maxPhotos: Int) {

    enum class BannerType {
        Prompt, Warning, Reorder, Upload, Done
    }

    /**
     * No photo: Prompt. An empty main slot (or, with [placeholderAsMain], the main slot taken as
     * empty): Reorder. A photo still uploading: Upload. A photo the server has not approved:
     * Warning. The grid full: Done. Otherwise no banner.
     */
    fun calculateBanner(photos: List<Photo>, placeholderAsMain: Boolean = false): BannerType? {
        val real = photos.filter { it.hasPhoto }
        return when {
            real.isEmpty() -> BannerType.Prompt
            photos[0].isPlaceholder || (placeholderAsMain && !photos[0].isMain) -> BannerType.Reorder
            real.any { it.uploadStatus == UploadStatus.UPLOADING } -> BannerType.Upload
            real.any { it.uploadStatus == UploadStatus.PENDING } -> BannerType.Warning
            real.size >= maxPhotos -> BannerType.Done
            else -> null
        }
    }
}
