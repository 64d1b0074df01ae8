package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.EmptyResponse;
import com.zentafen.android.networklib.model.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Retrofit interface of the Password endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface PasswordApi {

  /**
   * Asks for a mail with a link to choose a new password, sent to the account of the email.
   */
  @FormUrlEncoded
  @POST("/api/password/retrieve")
  Call<BaseResponse> retrievePassword(@Field("email") String email, @Field("memberId") Integer memberId);

  /**
   * Changes the member's password. The Authorization header carries the current credentials
   * (ChangePasswordRequestEvent.getAuthorization), which the server checks before the change.
   */
  @FormUrlEncoded
  @PUT("/api/users/password")
  Call<EmptyResponse> changePassword(@Header("Authorization") String authorization,
      @Field("newPassword") String newPassword);
}
