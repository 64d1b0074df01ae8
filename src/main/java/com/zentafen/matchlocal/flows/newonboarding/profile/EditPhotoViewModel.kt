package com.zentafen.matchlocal.flows.newonboarding.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The photo editor's state: the photo (and its caption) being edited, the bitmap shown, and the
 * steps the screen goes through (crop, then caption, then save and close).
 */
class EditPhotoViewModel @Inject constructor() : ViewModel() {

    lateinit var mode: EditMode
        private set
    lateinit var photoData: PhotoData
        private set
    val photoUri: Uri? get() = photoData.uri

    private val _events = MutableLiveData<EditPhotoEvent>()
    val events: LiveData<EditPhotoEvent> = _events
    val bitmapInfo = MutableLiveData<BitmapInfo?>()

    /** The caption as it stood when the keyboard last closed. */
    var captionText = ""
        private set
    /** Width of the caption button before it collapsed to the check mark. */
    var captionWidth = 0
        private set
    private var cropReady = false

    /** False when there is no photo to edit. */
    fun setup(mode: EditMode, photoData: PhotoData): Boolean {
        this.mode = mode
        this.photoData = photoData
        captionText = photoData.caption.orEmpty()
        return photoData.uri != null
    }

    fun setPhotoData(photoData: PhotoData) {
        this.photoData = photoData
    }

    fun setCropReady(ready: Boolean) {
        cropReady = ready
    }

    fun setCaptionWidth(width: Int) {
        captionWidth = width
    }

    fun updateCaptionText(text: String) {
        captionText = text
    }

    /** The first tap ends the crop and opens the caption step; once cropped, a tap saves and closes. */
    fun onCtaClicked() {
        _events.value = if (cropReady) SaveAndCloseEvent else OpenCaptionEvent
    }

    fun onModifyCaptionClicked() {
        _events.value = ShowCaptionEvent()
    }

    fun saveCaption(caption: String) {
        photoData = photoData.copy(caption = caption)
        _events.value = HideCaptionEvent()
    }
}
