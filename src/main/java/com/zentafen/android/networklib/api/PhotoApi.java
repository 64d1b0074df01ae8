/*
 * Retrofit service for member photos: multipart upload, deletion, gallery reads, caption edits,
 * reordering and patches, plus certification upload and a typed message send. The rest paths carry
 * the site code and user id as path segments, while the api paths take ids as segments or query
 * values.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.PhotoReorderItem;
import com.zentafen.android.networklib.model.PhotoUpdate;
import com.zentafen.android.networklib.model.request.PhotoReorderRequest;
import com.zentafen.android.networklib.model.response.PhotoUploadResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhotoApi {
  /**
   * certificationType and logpagecode are fixed in the path; only userid and sitecode come from
   * the arguments, and the RequestBody is sent as given.
   */
  @POST("/rest/certification/userid={userid}/certificationType=6/logpagecode=false/sitecode={sitecode}")
  Call<Object> uploadCertification(@Body RequestBody certificationRequest,
                                  @Path("userid") int userIdEncr, @Path("sitecode") int siteCode);

  /**
   * Sends a two-part multipart body: the userId RequestBody as the part named data, then the
   * prebuilt photo part, which carries its own name and file name headers.
   */
  @Multipart
  @POST("/api/my/photo")
  Call<PhotoUploadResponse> uploadPhoto(@Part(value = "data") RequestBody userId,
                                       @Part MultipartBody.Part photoFile);

  @DELETE("/api/userphotos/{photoId}")
  Call<Object> deletePhoto(@Path("photoId") String photoId);

  @GET("/api/presentation/photogallery")
  Call<com.zentafen.android.networklib.model.response.PhotoGalleryResponse> getPhotoGallery(@Query("photoOwnerId") String userIdEncr);

  /** Same URL as getPhotoGallery, read as the photo list of PhotosRequestEvent. */
  @GET("/api/presentation/photogallery")
  Call<com.zentafen.android.networklib.model.response.PhotoListResponse> getPhotoList(@Query("photoOwnerId") String userIdEncr);

  @PUT("/rest/photo/sitecode={sitecode}/userid={userid}")
  @FormUrlEncoded()
  Call<Object> updatePhotoCaption(@Path("sitecode") int siteCode, @Path("userid") int userIdEncr, @Field("PhotoId") int photoId,
                                 @Field("caption") String caption);

  /**
   * Shares the /api/messages URL with MessageApi.sendMessage, but uses capitalized form field
   * names and adds externalId and MessageType.
   */
  @POST("/api/messages")
  @FormUrlEncoded()
  Call<Object> sendMessageWithType(@Field("Content") String message,
                                  @Field("RecipientUserId") String recipientId,
                                  @Field("externalId") String messageId,
                                  @Field("FeatureOrigin") int featureOrigin, @Field("MessageType") int type, @Field("DeleteReceivedLike") boolean deleteReceivedLike);

  @PUT("api/userphotos/reorder")
  Call<Object> reorderPhotos(@Body PhotoReorderRequest reorderRequest);

  /**
   * The userId argument fills the photoid segment; replacePhotos uses the same PATCH URL and
   * differs only in the element type of the list body.
   */
  @PATCH("/api/userphotos/{photoid}")
  Call<Object> updatePhotos(@Path("photoid") String userId,
                           @Body List<PhotoUpdate> photoUpdates);

  @PATCH("/api/userphotos/{photoid}")
  Call<Object> replacePhotos(@Path("photoid") String userId,
                            @Body List<PhotoReorderItem> photoUpdates);
}
