package com.zentafen.matchlocal.flows.edit.socialnetwork

import java.io.Serializable

/** The kinds of Instagram media; an album holds its pictures as children. */
enum class GalleryItemType { Image, Video, Carousel_Album }

/**
 * One Instagram post of the gallery (written from InstagramGalleryComponent): its picture, its
 * description and time, an album's children; the caption fields are what the caption shows of it.
 */
data class GalleryItem(
    val id: String,
    val mediaType: GalleryItemType,
    val mediaUrl: String?,
    val description: String? = null,
    val timestamp: Long = 0L,
    val children: List<GalleryItem>? = null,
    val isCaptionShow: Boolean = false,
    val caption: String? = null,
    val meta: String? = null
) : Serializable

/**
 * What the gallery shows: the posts, whether it is the viewer's own Instagram still to be added,
 * and the fetch state (1: the fetch was incomplete).
 */
class InstagramGalleryState(
    private val items: List<GalleryItem>,
    private val ownInstagram: Boolean = false,
    private val fetchState: Int = 0
) {
    fun urls(): List<GalleryItem> = items
    fun userOwnInstagram(): Boolean = ownInstagram
    fun state(): Int = fetchState
}

/** The carousel's posts and the post to bring back into view (the one last shown large). */
data class CarouselArgs(val urls: List<GalleryItem>, val undoItem: GalleryItem?) : Serializable

/** The post shown large and the posts its taps move through. */
data class ThumbnailArgs(val galleryItem: GalleryItem, val urls: List<GalleryItem>) : Serializable
