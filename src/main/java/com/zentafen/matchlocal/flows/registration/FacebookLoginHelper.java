/*
 * Runs a Facebook login and then fetches the user's profile to hand the email, birthday and first
 * name to an EmailCallback. The constructor clears the current access token and registers a result
 * callback on the shared LoginManager, backed by a CallbackManager created for this helper.
 * logInWithPermissions starts the login from a fragment. The host must forward activity results to
 * onActivityResult so that the CallbackManager can deliver the outcome. On success the token
 * becomes current and a Graph request reads the profile fields, while cancel and error are only
 * logged.
 */
package com.zentafen.matchlocal.flows.registration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginHelper {
    private static final String TAG = "LoginActivity";
    /**
     * The email and birthday permissions match the email and birthday profile fields read after
     * login.
     */
    private static List<String> READ_PERMISSIONS
            = new ArrayList<>(Arrays.asList(new String[]{"public_profile", "email", "user_birthday"}));

    /**
     * Created by the constructor through registerFacebookCallback, so it exists before
     * onActivityResult can forward anything to it.
     */
    private CallbackManager callbackManager;

    /**
     * Called once per successful profile request with the email, the raw birthday string and the
     * first name.
     */
    private EmailFragment.EmailCallback callback;

    public FacebookLoginHelper(EmailFragment.EmailCallback callback){
        this.callback = callback;
        registerFacebookCallback();
    }

    private void registerFacebookCallback() {
        // Clears any token left from an earlier session, so that a current token seen later comes
        // from this helper's own login.
        AccessToken.setCurrentAccessToken(null);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AppLogger.debug(TAG, "facebook LoginManager onSuccess, perms granted: " + loginResult.getRecentlyGrantedPermissions());

                // Only a non-null token is made current, and requestUserProfile returns early on
                // null, so in that case the callback never runs.
                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }

                requestUserProfile(loginResult.getAccessToken());


            }

            @Override
            public void onCancel() {
                AppLogger.debug(TAG, "facebook LoginManager onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                AppLogger.traceError(TAG, "facebook LoginManager onError: ", exception);
            }
        });
    }

    private void requestUserProfile(AccessToken accessToken) {
        Log.d(TAG, "accessToken present: " + (accessToken != null));
        if(accessToken == null) return;

        Bundle params = new Bundle();
        // Graph fields to return. Only email, birthday and first_name are read in onSuccess.
        params.putString("fields", "email,first_name,last_name,gender,birthday");
        FacebookGraphRequest.request(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    AppLogger.debug(TAG, "Facebook user profile : " + object);

                    // getString throws JSONException when a field is missing, for example when the
                    // email permission was declined. The catch then skips onEmailSubmitted and
                    // only logs a warning.
                    String email = object.getString("email");
                    String facebookDOB = object.getString("birthday");
                    String facebookName = object.getString("first_name");

                    callback.onEmailSubmitted(email, facebookDOB, facebookName);

                } catch (JSONException e) {
                    AppLogger.warn(TAG, "JSONException caught while loading facebook profile params", e);
                }
            }

            @Override
            public void onFailure(FacebookException exception) {}
        }, params);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry the SDK's login request code are forwarded. Any other request
        // code reaching the host is ignored here.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void logInWithPermissions(MatchFragment fragment){
        // The outcome arrives through the host's onActivityResult, which has to call this helper's
        // onActivityResult for the registered callback to fire.
        LoginManager.getInstance().logInWithReadPermissions(fragment, READ_PERMISSIONS);
    }
}
