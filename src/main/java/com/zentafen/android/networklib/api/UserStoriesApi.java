/*
 * Retrofit calls behind a video story upload: create an upload request, PUT raw content to a given
 * address, update a request by its id.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.StoryUploadRequest;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit interface of the member's video story uploads (VideoUploader, UploadStatusPoller).
 */
public interface UserStoriesApi {
    @POST("/api/userstories/uploadrequests")
    Call<StoryUploadRequest> createStoryUploadRequest();

    @PUT
    Call<Void> uploadStoryContent(@Url String uploadUrl, @Header("Content-Type") String contentType, @Body RequestBody content);

    @PUT("/api/userstories/uploadrequests/{id}")
    Call<Void> updateStoryUploadRequest(@Path("id") String id);
}
