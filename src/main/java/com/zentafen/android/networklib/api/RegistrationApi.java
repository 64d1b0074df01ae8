/*
 * Retrofit service for sign-up: anonymous sessions, email capture, age and first-name checks,
 * region and height lookups, onboarding and edit-profile surveys, and account creation. The three
 * registerUser variants post to one form URL under a site code and an Authorization header. They
 * differ only in their location fields or an added facebookid. Survey and lookup reads put the
 * site code, and sometimes age and gender, into path segments.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.response.EditProfileSurveyResponse;
import com.zentafen.android.networklib.model.response.FirstNameValidationResponse;
import com.zentafen.android.networklib.model.response.HeightRangeResponse;
import com.zentafen.android.networklib.model.response.OnboardingSurveyResponse;
import com.zentafen.android.networklib.model.response.AuthAnonymousResponse;
import com.zentafen.android.networklib.model.response.RegionsResponse;
import com.zentafen.android.networklib.model.response.RegisterUserResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RegistrationApi {

  /**
   * The survey goes out as the converted request body; the reply body is discarded.
   */
  @POST("/api/registrationsurvey")
  Call<Void> submitRegistrationSurvey(
      @Body com.zentafen.android.networklib.model.request.RegistrationSurvey registrationSurvey);

  /**
   * The email is percent-encoded into a path segment. The second argument fills the sitecode
   * segment of the path.
   */
  @POST("/rest/emailcapture/sitecode={sitecode}/email={email}")
  Call<Object> captureEmail(@Path("email") String email, @Path("sitecode") String sitecode);

  /**
   * Same PATCH as ProfileApi.updateUsers, but the reply is discarded.
   */
  @PATCH("/api/users")
  Call<Void> createUsers(
      @Body List<com.zentafen.android.networklib.model.request.UserRegistration> userRegistrations);

  /**
   * The userId string and sitecode fill the two path segments of the rest route.
   */
  @GET("/rest/editprofilesurvey/userid={userID}/sitecode={sitecode}")
  Call<EditProfileSurveyResponse> getEditProfileSurvey(@Path("userID") String userId, @Path("sitecode") int sitecode);

  /** The legacy profile editor's save: the questions of one of its pages, each with its answers marked. */
  @POST("/rest/editprofilesurvey/userid={userID}/sitecode={sitecode}")
  Call<com.zentafen.android.networklib.model.response.ProfileUpdateResponse> saveEditProfileSurvey(@Path("userID") String userId,
      @Path("sitecode") int sitecode, @Body java.util.List<com.zentafen.android.networklib.model.Question> questions);

  @GET("/api/users/validatefirstname")
  Call<FirstNameValidationResponse> getFirstNameValidationStatus();

  /**
   * sitecode goes in the query string while BirthDate is the one form field; a null birthDate
   * leaves the field out.
   */
  @FormUrlEncoded
  @POST("/api/users/validateage")
  Call<Void> validateAge(@Field("BirthDate") String birthDate, @Query("sitecode") int siteCode);

  /**
   * Posts the name as a form field, while getFirstNameValidationStatus sends a GET to the same
   * path.
   */
  @FormUrlEncoded
  @POST("/api/users/validatefirstname")
  Call<Void> validateFirstName(@Field("firstName") String firstName);

  /**
   * getRegionsByCountry and getRegionsByState read the same reply type from longer paths that add
   * a country code, then a state code.
   */
  @GET("/rest/region")
  Call<RegionsResponse> getRegions();

  /**
   * A session for a visitor without an account; its token signs the registration.
   */
  @FormUrlEncoded
  @POST("/api/auth/anonymous")
  Call<AuthAnonymousResponse> authAnonymous(@Field("siteCode") int siteCode);

  /**
   * sitecode, age and the selfSeekGender string fill the path, and the gender argument goes out as
   * the query value urlCode; the v2 route takes the same arguments and reads a SurveyResponse.
   */
  @GET("/api/onboardingsurvey/sitecode={sitecode}/{age}/{selfSeekGender}")
  Call<OnboardingSurveyResponse> getOnboardingSurvey(@Path("sitecode") int sitecode, @Path("age") int age, @Path("selfSeekGender") String selfSeekGender, @Query("urlCode") int gender);

  @GET("/api/onboardingsurvey/v2/sitecode={sitecode}/{age}/{selfSeekGender}")
  Call<com.zentafen.android.networklib.model.response.SurveyResponse> getOnboardingSurveyV2(@Path("sitecode") int sitecode, @Path("age") int age, @Path("selfSeekGender") String selfSeekGender, @Query("urlCode") int gender);

  @GET("/rest/region/countryCode={countryCode}")
  Call<RegionsResponse> getRegionsByCountry(@Path("countryCode") int countryCode);

  @GET("/rest/region/countryCode={countryCode}/stateCode={stateCode}")
  Call<RegionsResponse> getRegionsByState(
      @Path("countryCode") int countryCode,
      @Path("stateCode") int stateCode);

  /**
   * sitecode, heightCm and selfSeekGender fill the three path segments in that order.
   */
  @GET("/api/getheightrange/sitecode={sitecode}/{heightCm}/{selfSeekGender}")
  Call<com.zentafen.android.networklib.model.response.SeekHeightResponse> getHeightRange(@Path("sitecode") int sitecode, @Path("heightCm") int heightCm, @Path("selfSeekGender") String selfSeekGender);

  /**
   * Creates the account with a form POST. The Authorization header is left off when authToken is
   * null. Each entry of the headers map is added as a form field beside the named ones, and a null
   * key or value in that map fails the request build. Ints and the boolean go out as their string
   * forms, e.g. nomobilenumber as true or false.
   */
  @FormUrlEncoded
  @POST("/rest/user/json/sitecode={sitecode}/LogPageCode=false")
  Call<RegisterUserResponse> registerUser(
      @Path("sitecode") int siteCode,
      @Header("Authorization") String authToken,
      @FieldMap Map<String, String> headers,
      @Field("password") String password, @Field("email") String email,
      @Field("gender") int gender, @Field("seeking") int seeking, @Field("bday") String birthdate,
      @Field("country") int country, @Field("statecode") int state, @Field("citycode") int city,
      @Field("mailme") int mailme, @Field("discloselocation") int discloseLocation,
      @Field("nomobilenumber") boolean nomobilenumber,
      @Field("deviceVendorId") String deviceVendorId, @Field("brandid") String brandid,
      @Field("trackingid") String trackingid, @Field("bannerid") String bannerid
  );

  /**
   * Same URL and fields as registerUser, except that one postal field takes the place of country,
   * statecode and citycode.
   */
  @FormUrlEncoded
  @POST("/rest/user/json/sitecode={sitecode}/LogPageCode=false")
  Call<RegisterUserResponse> registerUserWithPostal(
      @Path("sitecode") int siteCode,
      @Header("Authorization") String authToken,
      @FieldMap Map<String, String> headers,
      @Field("password") String password, @Field("email") String email,
      @Field("gender") int gender, @Field("seeking") int seeking, @Field("bday") String birthdate,
      @Field("postal") String postalCode,
      @Field("mailme") int mailme, @Field("discloselocation") int discloseLocation,
      @Field("nomobilenumber") boolean nomobilenumber,
      @Field("deviceVendorId") String deviceVendorId, @Field("brandid") String brandid,
      @Field("trackingid") String trackingid, @Field("bannerid") String bannerid
  );

  /**
   * Sends registerUser's fields plus facebookid, placed before deviceVendorId, since form field
   * order follows parameter order.
   */
  @FormUrlEncoded
  @POST("/rest/user/json/sitecode={sitecode}/LogPageCode=false")
  Call<RegisterUserResponse> registerUserWithFacebook(
      @Path("sitecode") int siteCode,
      @Header("Authorization") String authToken,
      @FieldMap Map<String, String> headers,
      @Field("password") String password, @Field("email") String email,
      @Field("gender") int gender, @Field("seeking") int seeking, @Field("bday") String birthdate,
      @Field("country") int country, @Field("statecode") int state, @Field("citycode") int city,
      @Field("mailme") int mailme, @Field("discloselocation") int discloseLocation,
      @Field("nomobilenumber") boolean nomobilenumber,
      @Field("facebookid") String fbId, @Field("deviceVendorId") String deviceVendorId,
      @Field("brandid") String brandid, @Field("trackingid") String trackingid,
      @Field("bannerid") String bannerid
  );
}
