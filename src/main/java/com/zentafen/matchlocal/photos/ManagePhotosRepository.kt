/*
 * Keeps the user's photo grid in memory as a LiveData list and keeps it in step with the server
 * through PhotoNetworkDataSource. Fetch, add, caption edit and removal change the list in place,
 * put it back into photosLiveData and then call the network, with a main slot at index 0 and
 * placeholder padding up to six entries. Drag-and-drop goes through moveDraggedPhoto, and setting
 * dragState to FINISHED runs finishDrag, which schedules a delayed order commit. Server ids for
 * uploads that finish during a drag are held in pendingServerIds until the drag ends.
 * resetLoadingState sends a pending order commit at once instead of waiting.
 */
package com.zentafen.matchlocal.photos

import android.net.Uri
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.zentafen.android.networklib.model.response.AddPhotoError
import com.zentafen.android.networklib.model.response.AddPhotoResponse
import com.zentafen.matchlocal.flows.edit.photos.AddPhotoListener
import com.zentafen.matchlocal.flows.edit.photos.LiveEvent
import com.zentafen.matchlocal.flows.edit.photos.Photo
import com.zentafen.matchlocal.flows.edit.photos.PhotoDeleteListener
import com.zentafen.matchlocal.flows.edit.photos.PhotoOrderListener
import com.zentafen.matchlocal.flows.edit.photos.PhotoReorderer
import com.zentafen.matchlocal.flows.edit.photos.PhotoStatusCalculator
import com.zentafen.matchlocal.flows.edit.photos.PhotoUpdateListener
import com.zentafen.matchlocal.flows.edit.photos.PhotosFetchListener
import com.zentafen.matchlocal.flows.edit.photos.PhotosFetchResult
import com.zentafen.matchlocal.flows.edit.photos.UploadStatus
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoData
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.photos.source.PhotoNetworkDataSource
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The grid list is changed in place and then assigned back to photosLiveData so observers are
 * notified; those assignments use setValue, so these methods are expected to run on the main
 * thread.
 */
class ManagePhotosRepository(private val networkDataSource: PhotoNetworkDataSource) {

    companion object {
        private val tag = ManagePhotosRepository::class.java.simpleName
    }

    enum class DragState {
        NONE, DRAGGING, FINISHED
    }

    enum class AddPhotoResult {
        SUCCESS, DUPLICATE_PHOTO, COLLECTION_FULL, GENERIC_ERROR
    }

    /**
     * The same 26 appears as a list size in addPhoto.
     */
    val photoStatusCalculator = PhotoStatusCalculator(26)
    private val photoReorderer = PhotoReorderer(6, 26)

    /**
     * Entries are addressed by local or server id; placeholders have uploadStatus NONE and a
     * random UUID id.
     */
    val photosLiveData = MutableLiveData<ArrayList<Photo>>()
    val addResultEvent = LiveEvent<AddPhotoResult>()
    val gridStateEvent = LiveEvent<PhotoStatusCalculator.BannerType>()
    val loadingLiveData = MutableLiveData<Boolean>()

    var isReordering = false
    /**
     * Setting FINISHED runs finishDrag, which sets the state back to NONE through this same
     * setter. If no list is loaded, finishDrag does nothing and the state stays FINISHED.
     */
    var dragState: DragState = DragState.NONE
        set(value) {
            field = value
            if (value == DragState.FINISHED) {
                finishDrag()
            }
        }

    /**
     * -1 means unset. The start index is recorded only on the first move of a drag, while the
     * target follows every move.
     */
    private var dragStartIndex: Int = -1
    private var dragTargetIndex: Int = -1

    /**
     * The no-argument Handler binds to the looper of the thread that builds the repository, so the
     * delayed order commit runs on that thread.
     */
    private val handler = Handler()
    private var commitRunnable: Runnable? = null
    private var commitScheduled = false

    /**
     * Maps local upload id to server id for uploads confirmed while a drag was in progress.
     */
    private val pendingServerIds = HashMap<String, String>()

    /*
     * Photo Retrieval and Editing
     */

    fun fetchPhotos() {
        val uid = UserSession.getUserId()
        networkDataSource.getPhotos(uid, object : PhotosFetchListener {

            override fun onPhotosFetched(result: PhotosFetchResult) {
                val photos = result.photos
                // A list whose first entry is not main gets a main slot made at the front before
                // padding.
                if (photos.isNotEmpty() && !photos.first().isMain) {
                    placeMainPhoto(photos)
                }
                fillEmptySlots(photos)
                photosLiveData.value = photos
                gridStateEvent.post(photoStatusCalculator.calculateBanner(photos))
            }
        })
    }

    /**
     * Does nothing until a list has been fetched. The photo is shown at once as UPLOADING, and
     * AddPhotoCallback later swaps in the server id or turns the slot back into a placeholder.
     */
    fun addPhoto(photoData: PhotoData) {
        val photos = photosLiveData.value
        if (photos != null) {
            // With exactly 6 entries, the first placeholder slot from 1 to 5 is reused (slot 0 is
            // never chosen); if none is empty, 6 equals the size and the photo is appended. Size
            // 26 replaces index 0; any other size appends.
            val placeholderIndex = when (photos.size) {
                6 -> {
                    ((1 until 6).firstOrNull { photos[it].isPlaceholder }) ?: 6
                }
                26 -> 0
                else -> -1
            }
            // Position is one-based. Replacing index 3 gives position 4, while appending to seven
            // entries gives position 8. isMain is true only when the list was empty.
            val photo = Photo(
                    id = photoData.id,
                    uri = photoData.uri ?: Uri.EMPTY,
                    thumbnailUri = photoData.thumbnailUri ?: Uri.EMPTY,
                    caption = photoData.caption ?: "",
                    position = if (placeholderIndex in 0 until photos.size) placeholderIndex + 1 else photos.size + 1,
                    isMain = (photos.size + 1) == 1,
                    source = photoData.source,
                    uploadStatus = UploadStatus.UPLOADING
            )
            if (placeholderIndex > -1 && placeholderIndex < photos.size) {
                photos[placeholderIndex] = photo
            }
            else {
                photos.add(photo)
            }
            photosLiveData.value = photos
            // The callback is keyed by the local id, because the server id is not known yet.
            networkDataSource.addPhoto(photo, AddPhotoCallback(photo.id))
        }
    }

    fun updatePhoto(photoData: PhotoData) {
        photosLiveData.value?.let { photos ->
            val index = photos.indexOfFirst { it.id == photoData.id }
            // A null incoming caption never equals a stored caption, so it is sent as "" even when
            // the stored caption is already "".
            if (index in 0 until photos.size && photos[index].caption != photoData.caption) {
                val updatedPhoto = photos[index].copy(caption = photoData.caption ?: "")
                photos[index] = updatedPhoto
                photosLiveData.value = photos
                networkDataSource.updatePhoto(updatedPhoto, PhotoUpdateCallback())
            }
        }
    }

    fun removePhoto(photoData: PhotoData) {
        photosLiveData.value?.let { photos ->
            val removeIndex = photos.indexOfFirst { it.id == photoData.id }
            if (removeIndex == -1) return@let
            val deletedPhoto = photos.removeAt(removeIndex)
            if (deletedPhoto.isMain) {
                // If the removed photo was main, the remaining positions are bumped and a
                // placeholder becomes the new main. Moving an existing placeholder to the front
                // also schedules an order commit.
                placeMainPhoto(photos)
            }
            fillEmptySlots(photos)
            photosLiveData.value = photos
            publishGridState()
            networkDataSource.deletePhoto(deletedPhoto, PhotoDeleteCallback())
        }
    }

    /*
     * Drag And Drop
     */

    fun moveDraggedPhoto(fromIndex: Int, toIndex: Int) {
        // moveDraggedPhoto can be called many times per drag. Only the first call while DRAGGING
        // fixes the start index, which finishDrag compares against the last target.
        if (dragState == DragState.DRAGGING && dragStartIndex == -1) {
            dragStartIndex = fromIndex
        }
        dragTargetIndex = toIndex
        photosLiveData.value?.let { photos ->
            val reorderedPhotos = photoReorderer.reorder(photos, fromIndex, toIndex)
            photosLiveData.value = reorderedPhotos
        }
    }

    /**
     * Assumes a list is loaded; otherwise no banner is posted.
     */
    fun publishGridState() {
        photosLiveData.value?.let { photos ->
            gridStateEvent.post(photoStatusCalculator.calculateBanner(photos))
        }
    }

    /**
     * Posts false first. With a commit pending, it cancels the timer and commits now, and true
     * comes from the server callback. Otherwise true is posted right away, and since postValue
     * merges values posted before the main thread runs, observers may see only true.
     */
    fun resetLoadingState() {
        loadingLiveData.postValue(false)
        if (commitScheduled) {
            commitRunnable?.let { handler.removeCallbacks(it) }
            commitPhotoOrder()
        }
        else {
            loadingLiveData.postValue(true)
        }
    }

    /**
     * Order matters. Banner and promotion read the drag indices and draggedPhoto before they are
     * cleared. Pending server ids are applied only after the commit is scheduled, so the buffered
     * entries keep their dragged order.
     */
    private fun finishDrag() {
        photosLiveData.value?.let { photos ->
            updateMainPhotoStatus(photos)
            promoteDraggedToMain(photos)
            scheduleCommit()
            applyPendingServerIds()
            photoReorderer.draggedPhoto = null
            dragStartIndex = -1
            dragTargetIndex = -1
            dragState = DragState.NONE
        }
    }

    private fun updateMainPhotoStatus(photos: ArrayList<Photo>) {
        // The banner is left alone when the drop lands past index 0, when it lands on a
        // placeholder at 0, or when the photo is dropped where it started and isReordering is
        // false.
        if ((dragTargetIndex > 0 || (dragTargetIndex == 0 && photos[0].isPlaceholder)) || (dragStartIndex == dragTargetIndex && !isReordering)) {
            // don't update main photo
            return
        }
        // With no dragged photo left, the calculator treats the main slot as a placeholder.
        val placeholderAsMain = photoReorderer.draggedPhoto == null
        gridStateEvent.post(photoStatusCalculator.calculateBanner(photos, placeholderAsMain))
    }

    /**
     * Only a real photo dropped on index 0 is promoted. Index 1 is demoted to position 2, which
     * relies on the list having at least two entries, as the padding to six gives after a fetch or
     * removal.
     */
    private fun promoteDraggedToMain(photos: ArrayList<Photo>) {
        if (dragTargetIndex == -1) return
        val draggedPhoto = photos[dragTargetIndex]
        if (dragTargetIndex == 0 && draggedPhoto.hasPhoto) {
            photos[0] = draggedPhoto.copy(position = 1, isMain = true)
            photos[1] = photos[1].copy(position = 2, isMain = false)
            photosLiveData.value = photos
        }
    }

    private fun scheduleCommit() {
        // schedule commit so that the order eventually gets saved
        commitRunnable?.let { handler.removeCallbacks(it) }
        commitRunnable = Runnable { commitPhotoOrder() }
        // Each new schedule replaces the earlier timer, so a run of drags within 5 seconds ends in
        // a single commit.
        handler.postDelayed(commitRunnable!!, TimeUnit.SECONDS.toMillis(5))
        commitScheduled = true
    }

    private fun commitPhotoOrder() {
        photosLiveData.value?.let { photos ->
            // leave out empty slots
            val mainPhotoId: String? = photos[0].takeUnless { it.uploadStatus == UploadStatus.NONE }?.id
            val photoIds = ArrayList<String>()
            photos.subList(1, photos.size).filter { it.uploadStatus != UploadStatus.NONE }.mapTo(photoIds) { it.id }
            networkDataSource.updatePhotoOrder(mainPhotoId, photoIds, object : PhotoOrderListener {
                override fun onPhotoOrderUpdated(value: Void?) {
                    super.onPhotoOrderUpdated(value)
                    loadingLiveData.postValue(true)
                }
            })
            // This is cleared only when a list is loaded. With no list, a scheduled commit stays
            // flagged and resetLoadingState will try it again.
            commitScheduled = false
        }
    }

    private fun applyPendingServerIds() {
        // apply the server ids that arrived while dragging
        if (!pendingServerIds.isEmpty()) {
            photosLiveData.value?.let { photos ->
                for (entry in pendingServerIds) {
                    Logger.verbose(tag, entry.toString())
                    Logger.verbose(tag, photos.toString())

                    val index = photos.indexOfFirst { it.id == entry.key }
                    if (index >= 0) {
                        // The local id is replaced by the server id and the entry is marked
                        // PENDING. Ids whose photo was removed during the drag are dropped, and no
                        // addResultEvent is posted for these buffered uploads.
                        photos[index] = photos[index].copy(id = entry.value, uploadStatus = UploadStatus.PENDING)
                    }
                }
                photosLiveData.value = photos

                // dragging will have prevented grid state updates, so request them now
                publishGridState()
                pendingServerIds.clear()
            }
        }
    }

    /*
     * Model Support Functions
     */

    private fun placeMainPhoto(photos: ArrayList<Photo>) {
        // Positions are bumped first to free position 1 for the new main slot; null positions stay
        // null. Only the first placeholder is moved.
        incrementPositions(photos)
        val placeholderIndex = photos.indexOfFirst { it.isPlaceholder }
        if (placeholderIndex != -1) {
            // move selected placeholder to the front
            moveToFront(photos, placeholderIndex)
            return
        }
        else {
            // add a placeholder to the front
            addPlaceholderPhoto(photos)
        }
    }

    /**
     * Removes the entry and reinserts it at index 0 as the main photo at position 1. The order
     * change is then saved through the delayed commit.
     */
    private fun moveToFront(photos: ArrayList<Photo>, index: Int) {
        photos.removeAt(index).run {
            // make it the main photo
            copy(position = 1, isMain = true)
        }.also {
            // put it back at the front of the list
            photos.add(0, it)
        }
        scheduleCommit()
    }

    private fun incrementPositions(photos: ArrayList<Photo>) {
        // bump all present positions up by one
        for (i in 0 until photos.size) {
            photos[i] = photos[i].let { it.copy(position = it.position?.plus(1)) }
        }
    }

    private fun addPlaceholderPhoto(photos: ArrayList<Photo>) {
        photos.add(0, Photo(
                id = UUID.randomUUID().toString(),
                position = 1,
                uploadStatus = UploadStatus.NONE
        ))
    }

    /**
     * Lists of 0 to 5 entries are padded to six. A list of 4 gets two placeholders at positions 5
     * and 6, and lists of six or more are unchanged.
     */
    private fun fillEmptySlots(photos: ArrayList<Photo>) {
        // fill empty spots in the grid with placeholders
        val sizeDifference = if (photos.size in 0..5) 6 - photos.size else 0
        for (i in 0 until sizeDifference) {
            photos.add(Photo(
                    id = UUID.randomUUID().toString(),
                    position = 6 - sizeDifference + i + 1,
                    uploadStatus = UploadStatus.NONE
            ))
        }
    }

    /*
     * Network Callbacks
     */

    inner class AddPhotoCallback(private val id: String) : AddPhotoListener {

        /**
         * The local id may be gone if the user removed the photo before the server answered, and
         * then nothing changes.
         */
        override fun onPhotoAddResponse(value: AddPhotoResponse) {
            photosLiveData.value?.let { photos ->
                val index = photos.indexOfFirst { it.id == id }
                if (index == -1) {
                    Logger.error(tag, "Cannot find a photo data that matches the local id. Unable to update photo with server response.")
                    return
                }
                if (!value.isSuccess) {
                    Logger.error(tag, "Server responded that photo failed to be added. Error: ${value.error}")
                    // On failure, the slot turns back into a fresh placeholder at the same
                    // position, so the grid keeps its size.
                    val position = photos[index].position
                    photos[index] = Photo(
                            id = UUID.randomUUID().toString(),
                            position = position,
                            uploadStatus = UploadStatus.NONE
                    )
                    photosLiveData.value = photos
                    addResultEvent.post(value.toAddResult())
                    return
                }

                val photo = photos[index]
                // During a drag the list is only reordered, and the id swap waits for
                // applyPendingServerIds.
                if (dragState == DragState.DRAGGING) {
                    pendingServerIds[photo.id] = value.id
                }
                else {
                    photos[index] = photo.copy(id = value.id, uploadStatus = UploadStatus.PENDING)
                    photosLiveData.value = photos
                    addResultEvent.post(value.toAddResult())
                    publishGridState()
                }
            }
        }

        /**
         * Only duplicate and full-collection errors have their own result; every other error maps
         * to GENERIC_ERROR.
         */
        private fun AddPhotoResponse.toAddResult() = when (error) {
            null -> AddPhotoResult.SUCCESS
            AddPhotoError.DuplicatePhoto -> AddPhotoResult.DUPLICATE_PHOTO
            AddPhotoError.PhotoCollectionFull -> AddPhotoResult.COLLECTION_FULL
            AddPhotoError.FailedToFetchPhotoUrl -> AddPhotoResult.GENERIC_ERROR
            AddPhotoError.FailedToAddCaption -> AddPhotoResult.GENERIC_ERROR
            AddPhotoError.BadPhoto -> AddPhotoResult.GENERIC_ERROR
            AddPhotoError.Unknown -> AddPhotoResult.GENERIC_ERROR
        }
    }

    /**
     * The update and delete callbacks are nested classes rather than inner ones, so they only log,
     * using the companion tag.
     */
    class PhotoUpdateCallback : PhotoUpdateListener {

        override fun onPhotoUpdated(value: Void?) {
            Logger.debug(tag, "photo updated on server")
        }
    }

    class PhotoDeleteCallback : PhotoDeleteListener {

        override fun onPhotoDeleted(value: Void?) {
            Logger.debug(tag, "photo deleted from server")
        }
    }
}
