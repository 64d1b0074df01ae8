package com.zentafen.matchlocal.flows.edit.photos

/**
 * Moves a dragged photo within the grid of at least [minSlots] and at most [maxSlots] slots; the
 * photo picked up first in a drag is kept in [draggedPhoto] until the drag ends.
 */
class PhotoReorderer(private val minSlots: Int, private val maxSlots: Int) {
    var draggedPhoto: Photo? = null

    fun reorder(photos: ArrayList<Photo>, fromIndex: Int, toIndex: Int): ArrayList<Photo> {
        val last = minOf(photos.size, maxSlots) - 1
        if (fromIndex !in 0..last || toIndex !in 0..last || fromIndex == toIndex) {
            return photos
        }
        val moved = photos.removeAt(fromIndex)
        if (draggedPhoto == null) {
            draggedPhoto = moved
        }
        photos.add(toIndex, moved)
        for (i in 0 until photos.size) {
            photos[i] = photos[i].copy(position = i + 1)
        }
        return photos
    }
}
