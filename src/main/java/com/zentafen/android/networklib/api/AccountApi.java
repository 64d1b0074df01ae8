package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.AlertResponse;
import com.zentafen.android.networklib.model.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Retrofit interface of the Account endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface AccountApi {

  /**
   * Looks up the account by first name, last name and birth date (month/day/year) and mails its
   * email address to the address given.
   */
  @FormUrlEncoded
  @POST("/api/email/retrieve")
  Call<BaseResponse> retrieveEmail(@Field("siteCode") Integer siteCode, @Field("firstName") String firstName,
      @Field("lastName") String lastName, @Field("email") String email, @Field("birthDate") String birthDate);

  /**
   * Saves the e-mail and text alert switches and the mobile number; the reply holds the settings as
   * now stored.
   */
  @FormUrlEncoded
  @PUT("/api/textalertsettings")
  Call<AlertResponse> updateTextAlerts(@Field("email") boolean emailAlerts,
      @Field("sms") boolean smsAlerts, @Field("mobileNumber") String mobileNumber);
}
