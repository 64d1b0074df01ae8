/*
 * Retrofit service for reading and editing member profiles: self and seek attributes, essays,
 * schools, settings, visibility, blocks, Pro purchase status and redemptions. It also reads
 * profiles by encrypted id, numeric id or query map. Most writes reply with a
 * ProfileUpdateResponse, while the settings patches discard the reply. Several endpoints are
 * shared by two methods that differ only in body or reply type, so the caller picks the method by
 * the shape it needs.
 */
package com.zentafen.android.networklib.api;

import com.zentafen.android.networklib.model.ProfileProLiteRedemptions;
import com.zentafen.android.networklib.model.ProfileVisibilityPatch;
import com.zentafen.android.networklib.model.ProPurchasesStatus;
import com.zentafen.android.networklib.model.SeekAttributes;
import com.zentafen.android.networklib.model.SelfAttributes;
import com.zentafen.android.networklib.model.UserSchool;
import com.zentafen.android.networklib.model.UserSettingUpdate;
import com.zentafen.android.networklib.model.response.EditProfileResponse;
import com.zentafen.android.networklib.model.response.EncryptedProfileResponse;
import com.zentafen.android.networklib.model.response.FirstNameValidationResponse;
import com.zentafen.android.networklib.model.response.PresentationProfileResponse;
import com.zentafen.android.networklib.model.response.ProfileUpdateResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ProfileApi {

  @POST("/api/users/submitprofile")
  Call<com.zentafen.android.networklib.model.response.SubmitProfileResponse> submitProfile();

  /**
   * The attribute type travels in the query string and the essay in the request body; addSelfEssay
   * posts the same body type without a type parameter.
   */
  @PUT("/api/selfessays")
  Call<com.zentafen.android.networklib.model.response.ProfileUpdateResponse> updateSelfEssays(@Query("attributeType") int attributeType,
                                                             @Body com.zentafen.android.networklib.model.SelfEssay selfEssay);

  @POST("/api/seekattributes")
  Call<com.zentafen.android.networklib.model.response.ProfileUpdateResponse> updateSeekAttributes(@Body SeekAttributes seekAttributes);

  @POST("/api/selfattributes")
  Call<com.zentafen.android.networklib.model.response.ProfileUpdateResponse> updateSelfAttributes(@Body SelfAttributes selfAttributes);

  @POST("/api/userschools")
  Call<com.zentafen.android.networklib.model.response.ProfileUpdateResponse> addUserSchool(@Body UserSchool userSchool);

  @POST("/api/selfessays")
  Call<com.zentafen.android.networklib.model.response.ProfileUpdateResponse> addSelfEssay(@Body com.zentafen.android.networklib.model.SelfEssay selfEssay);

  /**
   * dontLogView=true is part of the URL string, so each read carries it;
   * getEncryptedUserProfileDetails sends the same request but reads the reply as an
   * EncryptedProfileResponse.
   */
  @GET("/api/android/user/{encryptedUserID}/profile?dontLogView=true")
  Call<com.zentafen.android.networklib.model.response.ProfileResponse> getEncryptedUserProfile(@Path("encryptedUserID") String encruseridSource);

  /**
   * Same route as getEncryptedUserProfile, with the numeric id filling the segment.
   */
  @GET("/api/android/user/{userID}/profile?dontLogView=true")
  Call<com.zentafen.android.networklib.model.response.ProfileResponse> getUserProfile(@Path("userID") int profileUserId);

  /**
   * userId and attributeType are both query values; this GET reads from the path that
   * updateSelfAttributes posts to.
   */
  @GET("/api/selfattributes")
  Call<com.zentafen.android.networklib.model.response.SelfAttributesResponse> getSelfAttributes(@Query("userId") String userId,
                                                          @Query("attributeType") int type);

  /**
   * The reasonLike argument is sent as the form field why; unblockContact removes the block with a
   * DELETE on the same URL.
   */
  @FormUrlEncoded
  @POST("/api/user/{userID}/contactblock")
  Call<Object> blockContact(@Path("userID") String userId, @Field("why") String reasonLike);

  @DELETE("/api/user/{userID}/contactblock")
  Call<Object> unblockContact(@Path("userID") String userId);

  /**
   * Same PATCH and list body as RegistrationApi.createUsers, but here the reply is read as a
   * ProfileUpdateResponse instead of being discarded.
   */
  @PATCH("/api/users")
  Call<com.zentafen.android.networklib.model.response.ProfileUpdateResponse> updateUsers(
          @Body List<com.zentafen.android.networklib.model.request.UserRegistration> userRegistrations);

  /**
   * Same GET as RegistrationApi.getFirstNameValidationStatus.
   */
  @GET("/api/users/validatefirstname")
  Call<FirstNameValidationResponse> getProfileFirstNameValidation();

  @GET("/api/profilepropurchases/status")
  Call<ProPurchasesStatus> getProfilePropurchaseStatus();

  /**
   * uid and sitecode fill the path; this v1 route differs from
   * RegistrationApi.getEditProfileSurvey, which uses the rest prefix and another reply type.
   */
  @GET("/api/editprofilesurvey/v1/userid={userid}/sitecode={sitecode}")
  Call<EditProfileResponse> getEditProfileSurveyV1(@Path("userid") String uid,
                                                    @Path("sitecode") int sitecode);

  @GET("/api/profileproliteredemptions")
  Call<ProfileProLiteRedemptions> getProfileProLiteRedemptions(@Query("maxResults") int maxResults);

  /**
   * Posts with no body; the outcome comes back as a ProfileUpdateResponse.
   */
  @POST("/api/profileproliteredemptions")
  Call<ProfileUpdateResponse> redeemProfileProLite();

  /**
   * Each map entry becomes a query parameter; a null key or value fails the request build.
   */
  @GET("/api/presentation/profile")
  Call<PresentationProfileResponse> getPresentationProfile(
      @QueryMap Map<String, String> map);

  /**
   * Self and seek profiles take the same list of attribute items and differ only in the path
   * prefix.
   */
  @PATCH("/api/selfprofiles/{userId}")
  Call<ProfileUpdateResponse> updateSelfProfile(@Path("userId") String userId,
      @Body List<com.zentafen.android.networklib.model.request.ProfileAttributeItem> items);

  @PATCH("/api/seekprofiles/{userId}")
  Call<ProfileUpdateResponse> updateSeekProfile(@Path("userId") String userId,
      @Body List<com.zentafen.android.networklib.model.request.ProfileAttributeItem> items);

  @GET("/api/usersettings")
  Call<com.zentafen.android.networklib.model.UserSettings> getUserSettings();

  /**
   * updateProfileVisibility sends to this same PATCH URL with a list of visibility patches; both
   * methods discard the reply body.
   */
  @PATCH("/api/usersettings")
  Call<Void> updateUserSettingsList(@Body List<UserSettingUpdate> userSettings);

  @PATCH("/api/usersettings")
  Call<Void> updateProfileVisibility(@Body List<ProfileVisibilityPatch> patch);

  @GET("/api/android/user/{encryptedUserID}/profile?dontLogView=true")
  Call<EncryptedProfileResponse> getEncryptedUserProfileDetails(@Path("encryptedUserID") String encruseridSource);

  /**
   * The schoolTypeId argument goes out as educationLevel.
   */
  @DELETE("/api/userschools")
  Call<ProfileUpdateResponse> deleteUserSchools(
      @Query("educationLevel") int schoolTypeId);

  @DELETE("/api/selfessays")
  Call<ProfileUpdateResponse> deleteSelfEssays(
      @Query("attributeType") int attributeType);

  /** The member-profile screen's profile (a list of one), by numeric profile id or by user id. */
  @GET("/api/profiles")
  Call<com.zentafen.android.networklib.model.response.ProfileListResponse> getProfiles(
      @Query("profileId") Integer profileId, @Query("userId") String userId);

  /** Members similar to one member ("more like this"). */
  @GET("/api/android/user/{userID}/similar")
  Call<com.zentafen.android.networklib.model.response.MoreLikeThisResponse> getMoreLikeThis(
      @Path("userID") String userId);

  /** Links the member's Instagram account: the code Instagram's sign-in gave for the redirect address. */
  @FormUrlEncoded
  @POST("/api/instagram/connections")
  Call<Void> connectInstagram(@Field("code") String code, @Field("redirectUri") String redirectUri);
}
