package com.zentafen.android.networklib.api;

<<<<<<< HEAD
import com.zentafen.android.networklib.model.response.AlertResponse;
=======
import com.zentafen.android.networklib.model.response.BaseResponse;
>>>>>>> main

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
<<<<<<< HEAD
import retrofit2.http.PUT;
=======
import retrofit2.http.POST;
>>>>>>> main

/**
 * Retrofit interface of the Account endpoints, made by ApiClient; each job that calls one of them
 * adds its call here.
 */
public interface AccountApi {

  /**
<<<<<<< HEAD
   * Saves the e-mail and text alert switches and the mobile number; the reply holds the settings as
   * now stored.
   */
  @FormUrlEncoded
  @PUT("/api/textalertsettings")
  Call<AlertResponse> updateTextAlerts(@Field("email") boolean emailAlerts,
      @Field("sms") boolean smsAlerts, @Field("mobileNumber") String mobileNumber);
=======
   * Looks up the account by first name, last name and birth date (month/day/year) and mails its
   * email address to the address given.
   */
  @FormUrlEncoded
  @POST("/api/email/retrieve")
  Call<BaseResponse> retrieveEmail(@Field("siteCode") Integer siteCode, @Field("firstName") String firstName,
      @Field("lastName") String lastName, @Field("email") String email, @Field("birthDate") String birthDate);
>>>>>>> main
}
