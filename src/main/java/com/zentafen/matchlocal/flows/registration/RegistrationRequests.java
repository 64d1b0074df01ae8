/*
 * Maps each sign-up and recovery request event type to the Retrofit call that serves it, through
 * ApiRequests.register, so the mapping takes effect once registerCalls has run. Most entries are
 * one-line lambdas that pass the event's getters straight to an API. Registration goes through
 * register, which picks one of three endpoints and turns the text genders into the numeric codes
 * genderCode gives.
 */
package com.zentafen.matchlocal.flows.registration;

import android.text.TextUtils;

import com.zentafen.android.networklib.api.RegistrationApi;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.util.SiteUtils;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.AuthAnonymousRequestEvent;
import com.zentafen.matchlocal.events.CitiesRequestEvent;
import com.zentafen.matchlocal.events.CountriesRequestEvent;
import com.zentafen.matchlocal.events.RegisterRequestEvent;
import com.zentafen.matchlocal.events.RetrieveEmailRequestEvent;
import com.zentafen.matchlocal.events.RetrievePasswordRequestEvent;
import com.zentafen.matchlocal.events.StatesRequestEvent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * The calls of the sign-up and account recovery requests: the anonymous session, the region lists,
 * the registration and the password and email retrieval.
 */
public final class RegistrationRequests {

    /**
     * Holds only static methods and is never instantiated.
     */
    private RegistrationRequests() {
    }

    public static void registerCalls() {
        // The anonymous session is tied to the current site code, the same SiteUtils value that
        // register sends.
        ApiRequests.register(AuthAnonymousRequestEvent.class, (client, request) ->
                client.getRegistrationApi().authAnonymous(SiteUtils.getSiteCode()));
        ApiRequests.register(CountriesRequestEvent.class, (client, request) ->
                client.getRegistrationApi().getRegions());
        // States and cities are fetched by the parent ids the request carries, so a city list
        // needs both the country id and the state id already chosen.
        ApiRequests.register(StatesRequestEvent.class, (client, request) ->
                client.getRegistrationApi().getRegionsByCountry(request.getCountryId()));
        ApiRequests.register(CitiesRequestEvent.class, (client, request) ->
                client.getRegistrationApi().getRegionsByState(request.getCountryId(), request.getStateId()));
        ApiRequests.register(RegisterRequestEvent.class, RegistrationRequests::register);
        ApiRequests.register(RetrievePasswordRequestEvent.class, (client, request) ->
                client.getPasswordApi().retrievePassword(request.getEmail(), request.getMemberId()));
        // The request keeps the email to send to in phone and the birth date in zipCode.
        ApiRequests.register(RetrieveEmailRequestEvent.class, (client, request) ->
                client.getAccountApi().retrieveEmail(request.getId(), request.getFirstName(), request.getLastName(),
                        request.getPhone(), request.getZipCode()));
    }

    /**
     * A postal code registers by postal code, a Facebook sign-up with its Facebook id, anything
     * else by country, state and city. The username travels as the extra field "handle", the
     * first name (the seven-step sign-up's, in place of a username) as "firstName".
     */
    static Call<?> register(ApiClient client, RegisterRequestEvent request) {
        RegistrationApi api = client.getRegistrationApi();
        // Extra fields are added only when set, so a request with neither a handle nor a first
        // name sends an empty map.
        Map<String, String> fields = new HashMap<>();
        if (request.getHandle() != null) {
            fields.put("handle", request.getHandle());
        }
        if (request.getFirstName() != null) {
            fields.put("firstName", request.getFirstName());
        }
        int siteCode = SiteUtils.getSiteCode();
        int gender = genderCode(request.getGender());
        int seeking = genderCode(request.getSeeking());
        // TextUtils.isEmpty treats null and "" alike, so a missing phone and a blank one both send
        // noMobileNumber as true.
        boolean noMobileNumber = TextUtils.isEmpty(request.getPhone());
        // The postal route is tried first. A request with zip code 10001 and a Facebook id
        // registers by postal code, and its Facebook id is not sent.
        if (!TextUtils.isEmpty(request.getZipCode())) {
            return api.registerUserWithPostal(siteCode, request.getAuthorization(), fields, request.getPassword(),
                    request.getEmail(), gender, seeking, request.getBirthday(), request.getZipCode(),
                    request.getEmailOptInCode(), 1, noMobileNumber, null, null, null, null);
        }
        // This route is reached only when the zip code is empty. The Facebook id is the one value
        // it adds to the region route's arguments.
        if (!TextUtils.isEmpty(request.getFacebookId())) {
            return api.registerUserWithFacebook(siteCode, request.getAuthorization(), fields, request.getPassword(),
                    request.getEmail(), gender, seeking, request.getBirthday(), request.getCountry(),
                    request.getStateCode(), request.getCityCode(), request.getEmailOptInCode(), 1, noMobileNumber,
                    request.getFacebookId(), null, null, null, null);
        }
        // This is the fallback for requests with neither a zip code nor a Facebook id. Country,
        // state and city are passed as they are, even when null.
        return api.registerUser(siteCode, request.getAuthorization(), fields, request.getPassword(),
                request.getEmail(), gender, seeking, request.getBirthday(), request.getCountry(),
                request.getStateCode(), request.getCityCode(), request.getEmailOptInCode(), 1, noMobileNumber,
                null, null, null, null);
    }

    /**
     * 1 for "Male", 2 for "Female", 0 when unknown.
     */
    private static int genderCode(String gender) {
        // The match is exact and case-sensitive. The literal sits on the left, so a null gender
        // yields 0 rather than throwing. "male" or "MALE" also map to 0.
        if ("Male".equals(gender)) {
            return 1;
        }
        if ("Female".equals(gender)) {
            return 2;
        }
        return 0;
    }
}
