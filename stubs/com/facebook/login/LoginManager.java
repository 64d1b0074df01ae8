/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core): the real SDK
 * signs in through the Facebook app or web site, which cannot run here. This stand-in signs in the
 * Facebook account registered on the device (FacebookAccountStandIn) and answers Graph requests
 * from that account's data. Same class and member names as the SDK.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAccountStandIn;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Signs in the device's Facebook account (none: the user cancels) and returns the result to the
 * fragment's onActivityResult under the Login request code, as the Facebook activity would.
 */
public class LoginManager {
    private static final String EXTRA_TOKEN = "com.facebook.LoginFragment:Token";
    private static final String EXTRA_USER_ID = "com.facebook.LoginFragment:UserId";
    private static final String EXTRA_PERMISSIONS = "com.facebook.LoginFragment:Permissions";
    private static final String APPLICATION_ID = "stand-in";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> onActivityResult(resultCode, data, callback));
    }

    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        final Intent data = new Intent();
        final JSONObject account = FacebookAccountStandIn.getDeviceAccount();
        final int resultCode;
        if (account != null) {
            data.putExtra(EXTRA_TOKEN, FacebookAccountStandIn.issueToken(account));
            data.putExtra(EXTRA_USER_ID, account.optString("id"));
            data.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
            resultCode = Activity.RESULT_OK;
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
        // Unlike the SDK, which opens the Facebook sign-in screen, this stub shows no UI: it posts
        // the result straight to the fragment's onActivityResult, granting exactly the requested
        // permissions and declining none.
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), resultCode, data));
    }

    /** The same sign-in for an activity: the result goes to its onActivityResult. */
    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent data = new Intent();
        final JSONObject account = FacebookAccountStandIn.getDeviceAccount();
        final int resultCode;
        if (account != null) {
            data.putExtra(EXTRA_TOKEN, FacebookAccountStandIn.issueToken(account));
            data.putExtra(EXTRA_USER_ID, account.optString("id"));
            data.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
            resultCode = Activity.RESULT_OK;
        } else {
            resultCode = Activity.RESULT_CANCELED;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new FacebookException("Could not return the sign-in result", e);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (callback == null) {
            return true;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_TOKEN) == null) {
            callback.onCancel();
            return true;
        }
        ArrayList<String> permissions = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), APPLICATION_ID,
                data.getStringExtra(EXTRA_USER_ID), permissions, null);
        // Unlike the SDK, which makes the new token current on success, this stub never calls
        // AccessToken.setCurrentAccessToken, so getCurrentAccessToken and
        // Profile.getCurrentProfile stay as before unless the callback sets the token itself.
        callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<String>()));
        return true;
    }
}
