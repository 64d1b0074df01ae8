package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.LoginResponse;
import com.zentafen.android.networklib.model.response.UserResult;
import com.zentafen.android.networklib.model.response.SessionResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit interface of the log-in endpoints, made by ApiClient.
 */
public interface LoginApi {

    /**
     * A session token for the member's email and password.
     */
    @FormUrlEncoded
    @POST("api/sessions")
    Call<SessionResponse> createSession(@Field("username") String username, @Field("password") String password);

    /**
     * The member whom the session token in the Authorization header belongs to.
     */
    @GET("api/me")
    Call<LoginResponse> login(@Header("Authorization") String authorization);

    /**
     * The logged-in member's session as it stands now (after a purchase, for instance).
     */
    @GET("api/me/session")
    Call<UserResult> getUser();
}
