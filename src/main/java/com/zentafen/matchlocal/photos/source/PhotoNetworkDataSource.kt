/*
 * Talks to the member's photo endpoints and turns replies into the app's Photo objects and
 * listener calls. The list, caption, delete and order calls go through the private callback
 * helper. It posts a success onto the main-thread handler and otherwise only logs, so those
 * listeners hear nothing on failure. addPhoto has its own callback that maps every reply, parsed
 * error bodies included, into an AddPhotoResponse. It also answers before any request when the
 * image can't be read, and that answer is delivered directly rather than posted.
 */
package com.zentafen.matchlocal.photos.source

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.zentafen.android.networklib.client.ApiClient
import com.zentafen.android.networklib.model.PhotoUpdate
import com.zentafen.android.networklib.model.request.PhotoReorderRequest
import com.zentafen.android.networklib.model.response.AddPhotoError
import com.zentafen.android.networklib.model.response.AddPhotoResponse
import com.zentafen.android.networklib.model.response.PhotoGalleryResponse
import com.zentafen.android.networklib.model.response.PhotoUploadResponse
import com.zentafen.matchlocal.appbase.MatchApplication
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.flows.edit.photos.AddPhotoListener
import com.zentafen.matchlocal.flows.edit.photos.Photo
import com.zentafen.matchlocal.flows.edit.photos.PhotoDeleteListener
import com.zentafen.matchlocal.flows.edit.photos.PhotoOrderListener
import com.zentafen.matchlocal.flows.edit.photos.PhotoUpdateListener
import com.zentafen.matchlocal.flows.edit.photos.PhotosFetchListener
import com.zentafen.matchlocal.flows.edit.photos.PhotosFetchResult
import com.zentafen.matchlocal.flows.edit.photos.UploadStatus
import com.zentafen.matchlocal.log.AppLogger
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The member's photos on the server (PhotoApi): list, upload, caption, delete and order. A call
 * that fails is logged and its listener not called, except an upload, which always answers. The
 * listeners are called on the main thread.
 */
class PhotoNetworkDataSource {

    private val tag = PhotoNetworkDataSource::class.java.simpleName
    /**
     * A getter, so ApiClient.getInstance() is asked afresh on every use rather than once at
     * construction.
     */
    private val api get() = ApiClient.getInstance().photoApi
    /**
     * Bound to the main looper, so whatever it posts runs on the UI thread, whichever thread
     * Retrofit answers on.
     */
    private val main = Handler(Looper.getMainLooper())

    fun getPhotos(userId: String, listener: PhotosFetchListener) {
        // Gallery order becomes position. For example, three photos get positions 1, 2 and 3, and
        // only the first has isMain true. A null body or null photo list gives an empty result,
        // and the listener is still called.
        api.getPhotoGallery(userId).enqueue(callback<PhotoGalleryResponse> { body ->
            val photos = (body?.photos ?: emptyList()).mapIndexedTo(ArrayList()) { i, p ->
                val uri = Uri.parse(p.photoUrl ?: "")
                // One parsed Uri serves as both the full image and the thumbnail. A missing URL
                // parses from the empty string, a missing caption becomes "", and anything not
                // approved is PENDING.
                Photo(id = p.photoImageId, uri = uri, thumbnailUri = uri, caption = p.photoCaption?.text ?: "",
                        position = i + 1, isMain = i == 0,
                        uploadStatus = if (p.isApproved) UploadStatus.APPROVED else UploadStatus.PENDING)
            }
            listener.onPhotosFetched(PhotosFetchResult(photos))
        })
    }

    fun addPhoto(photo: Photo, listener: AddPhotoListener) {
        val bytes = try {
            // Reads the whole image into memory on the calling thread. A null stream trips the !!
            // and lands in the catch together with any read error.
            MatchApplication.getContext().contentResolver.openInputStream(photo.uri)!!.use { it.readBytes() }
        } catch (e: Exception) {
            AppLogger.error(tag, "Cannot read the photo to upload", e)
            // This answer comes synchronously on the caller's thread, not through main, and no
            // request is sent.
            listener.onPhotoAddResponse(AddPhotoResponse(false, null, AddPhotoError.BadPhoto))
            return
        }
        // The metadata part is a JSON object holding the session's user id and the photo's
        // caption, sent as application/json.
        val data = RequestBody.create(MediaType.parse("application/json"), com.google.gson.JsonObject().apply {
            addProperty("UserId", UserSession.getUserId())
            addProperty("Caption", photo.caption)
        }.toString())
        // The file part is always named photo.jpg and typed image/jpeg, whatever the source
        // format.
        val file = MultipartBody.Part.createFormData("photo", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bytes))
        api.uploadPhoto(data, file).enqueue(object : Callback<PhotoUploadResponse> {
            override fun onResponse(call: Call<PhotoUploadResponse>, response: Response<PhotoUploadResponse>) {
                // A refused upload (422 for a duplicate) carries its answer in the error body
                val body = response.body() ?: try {
                    response.errorBody()?.string()?.let {
                        com.google.gson.Gson().fromJson(it, PhotoUploadResponse::class.java)
                    }
                } catch (e: Exception) {
                    AppLogger.error(tag, "Unreadable upload answer ${response.code()}", e)
                    null
                }
                // A body marked isSuccess yields its photoImageId. A body not marked isSuccess, an
                // unreadable body or no body at all passes errorCode (null without a body) to
                // AddPhotoError.of.
                main.post {
                    listener.onPhotoAddResponse(if (body != null && body.isSuccess) AddPhotoResponse(true, body.photoImageId, null)
                            else AddPhotoResponse(false, null, AddPhotoError.of(body?.errorCode)))
                }
            }

            override fun onFailure(call: Call<PhotoUploadResponse>, t: Throwable) {
                // Transport failures are not logged here and always map to AddPhotoError.Unknown.
                main.post { listener.onPhotoAddResponse(AddPhotoResponse(false, null, AddPhotoError.Unknown)) }
            }
        })
    }

    fun updatePhoto(photo: Photo, listener: PhotoUpdateListener) {
        // Sends a single PhotoUpdate for "/caption", so only the caption changes. The reply body
        // is ignored, and the listener gets null.
        api.updatePhotos(photo.id, listOf(PhotoUpdate("/caption", photo.caption)))
                .enqueue(callback<Any> { listener.onPhotoUpdated(null) })
    }

    fun deletePhoto(photo: Photo, listener: PhotoDeleteListener) {
        api.deletePhoto(photo.id).enqueue(callback<Any> { listener.onPhotoDeleted(null) })
    }

    fun updatePhotoOrder(mainPhotoId: String?, photoIds: List<String>, listener: PhotoOrderListener) {
        // mainPhotoId may be null, and photoIds go to the server in the order given.
        api.reorderPhotos(PhotoReorderRequest(mainPhotoId, photoIds))
                .enqueue(callback<Any> { listener.onPhotoOrderUpdated(null) })
    }

    /** Hands a successful reply on (an empty body too); logs anything else. */
    private fun <T> callback(onSuccess: (T?) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // Posted so onSuccess runs on the main thread. The body may be null for an empty
                // 2xx reply.
                main.post { onSuccess(response.body()) }
            } else {
                // Only the URL and status code are logged, and onSuccess is not called.
                AppLogger.error(tag, "${call.request().url()} answered ${response.code()}")
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            AppLogger.error(tag, "${call.request().url()} failed", t)
        }
    }
}
