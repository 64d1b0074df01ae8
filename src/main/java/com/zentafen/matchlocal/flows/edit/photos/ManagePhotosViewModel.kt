package com.zentafen.matchlocal.flows.edit.photos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.flows.newonboarding.profile.EditMode
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoData
import com.zentafen.matchlocal.photos.ManagePhotosRepository
import com.zentafen.matchlocal.photos.ManagePhotosRepository.AddPhotoResult
import com.zentafen.matchlocal.photos.ManagePhotosRepository.DragState
import javax.inject.Inject

/** The photo grid screen's state, kept in the (single) photo repository. */
class ManagePhotosViewModel @Inject constructor(private val repository: ManagePhotosRepository) : ViewModel() {

    enum class PhotoSource {
        Camera, Gallery
    }

    val uiState = LiveEvent<PhotoSource?>()
    val photosLiveData: LiveData<ArrayList<Photo>> = repository.photosLiveData
    val loadingLiveData: LiveData<Boolean> = repository.loadingLiveData
    val bannerLiveData: LiveData<PhotoStatusCalculator.BannerType> = repository.gridStateEvent
    val uploadResult: LiveData<AddPhotoResult> = repository.addResultEvent
    val editPhotoEvent = LiveEvent<Pair<PhotoData, EditMode>>()
    val finishedEvent = MutableLiveData<Boolean>()

    val photos: List<Photo>? get() = repository.photosLiveData.value

    fun loadPhotos() = repository.fetchPhotos()

    fun selectSource(source: PhotoSource) {
        uiState.value = source
    }

    fun onPhotoEdited(photoData: PhotoData) = repository.addPhoto(photoData)

    fun updatePhoto(photoData: PhotoData) = repository.updatePhoto(photoData)

    fun removePhoto(photoData: PhotoData) = repository.removePhoto(photoData)

    /** Deletes the photo in the slot; an empty slot has nothing to delete. */
    fun deletePhoto(position: Int) {
        val photo = photos?.getOrNull(position) ?: return
        if (photo.hasPhoto) {
            repository.removePhoto(PhotoData(photo.id, photo.uri, photo.thumbnailUri, photo.caption, photo.source))
        }
    }

    fun startDrag() {
        repository.dragState = DragState.DRAGGING
    }

    fun movePhoto(fromIndex: Int, toIndex: Int) = repository.moveDraggedPhoto(fromIndex, toIndex)

    fun endDrag() {
        repository.dragState = DragState.FINISHED
    }

    /** Sends the order now (a waiting commit goes at once); the loading state says when it is done. */
    fun saveChanges() = repository.resetLoadingState()

    /** True from the repository means the save is done, which finishes the screen's save. */
    fun setLoading(done: Boolean) {
        if (done) {
            finishedEvent.value = true
        }
    }
}
