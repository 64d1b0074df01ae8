/*
 * Adds a Facebook source to the primary photo upload step. Choosing it, by button or by the first
 * list entry, starts a Facebook login whose result onActivityResult forwards to callbackManager.
 * The callback registered in createCameraIntent then fetches the profile, copies its fields and
 * opens FacebookPhotoAlbumsActivity with request code 2110. The chosen photo URL comes back
 * through onActivityResult, is loaded by Picasso into photoTarget and handed to startCrop.
 * callbackManager is set up in the overridden onCreate(Bundle), before any login can start.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.ShapeDrawables;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPhotoUploadFragment extends PrimaryPhotoUploadFragment {

    private static final String TAG = FacebookPhotoUploadFragment.class.getSimpleName();
    /**
     * All three are requested together each time the Facebook entry is chosen; the permissions
     * actually granted are only logged in onSuccess.
     */
    private static final List<String> PERMISSIONS = new ArrayList<>(Arrays.asList(
            "public_profile",
            "email",
            "user_photos"));
    /**
     * copyProfileFields copies only the keys present in the profile JSON, and of those, openAlbums
     * reads only "id".
     */
    private static final String[] PROFILE_FIELDS = new String[] {
            "first_name",
            "last_name",
            "name",
            "email",
            "gender",
            "id",
            "birthday",
            "user_birthday"
    };

    @BindView(R.id.facebook_button)
    View mImportPhotoFromFB;
    protected CallbackManager callbackManager;
    /**
     * Receives the asynchronous load started by loadFacebookPhoto. A loaded bitmap goes straight
     * to startCrop, a failure shows a toast and ends the flow, and onPrepareLoad does nothing.
     */
    protected Target photoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            AppLogger.debug(TAG, "OnBoardingBaseFragment#updateProfilePhotoFromFacebook: onBitmapLoaded");
            startCrop(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            AppLogger.debug(TAG, String.valueOf(errorDrawable));
            Toast.makeText(requireActivity(), getString(R.string.facebook_photo_fetch_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    private View rootView;

    @OnClick
    void onImportPhoto() {
        // Index 0 is the Facebook entry that getUploadListItems inserts, so the button and the
        // list entry start the same login.
        onUploadListItemSelected(0);
    }

    public static FacebookPhotoUploadFragment newInstance(int position) {
        FacebookPhotoUploadFragment fragment = new FacebookPhotoUploadFragment();
        // position is inherited, and no arguments Bundle is set, so the value lives only on this
        // instance.
        fragment.setPosition(position);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the login callback here, before any login is started, so that onActivityResult
        // has a callbackManager to forward to.
        createCameraIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle state) {
        rootView = inflateLayout(inflator, container, R.layout.fragment_newonboarding_facebook_photo_upload);

        applyButtonColors();

        return rootView;
    }

    @Override
    protected void chooseSource() {
        showUploadListDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(TAG, " onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);

        // Order matters: the login request code is checked first and handed to callbackManager,
        // which reaches the callback from createCameraIntent. If callbackManager is null, the
        // login result falls through to the parent handler.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() && callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2110 && resultCode == Activity.RESULT_OK) {
            // Only a successful return from the albums screen opened by openAlbums gets here; a
            // cancelled one falls to the parent handler.
            String photoUrl = data.getStringExtra("photoUrl");
            loadFacebookPhoto(photoUrl);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadFacebookPhoto(String photoUrl) {
        // The load runs asynchronously, so the photo source is tagged right after it starts and
        // before photoTarget receives the bitmap.
        Picasso.get().load(photoUrl).into(photoTarget);
        photoHelper.setSource("facebook");
    }

    @Override
    protected void onUploadListItemSelected(int position) {
        // Position 0 is the Facebook entry; any other position keeps the parent's handling with
        // the same index.
        if (position == 0) {
            AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_PhotoUpload_Facebook");
            photoHelper.setSource("facebook");
            // Starts the Facebook login. Its activity result returns through onActivityResult to
            // the callback registered in createCameraIntent.
            LoginManager.getInstance().logInWithReadPermissions(this, PERMISSIONS);
        } else {
            super.onUploadListItemSelected(position);
        }
    }

    @Override
    protected List<String> getUploadListItems() {
        List<String> uploadListItems = super.getUploadListItems();
        // Inserting at index 0 pushes the parent's entries down one place, so a list of two
        // becomes three with Facebook first.
        uploadListItems.add(0, getString(R.string.FACEBOOK));
        return uploadListItems;
    }

    private void createCameraIntent () {
        // A new callbackManager is created and registered on every call, so each call replaces the
        // previous manager.
        AccessToken.setCurrentAccessToken(null);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AppLogger.debug(TAG, "facebook LoginManager onSuccess: " + loginResult.getAccessToken().toString() + " perms granted: " + loginResult.getRecentlyGrantedPermissions());
                // When present, the token is handed to AccessToken.a. It is then passed to
                // requestProfile in every case, and requestProfile stops on null.
                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }
                requestProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancelling only logs; the user stays on this screen and sees no message.
                AppLogger.debug(TAG, "facebook LoginManager onCancel: " + getString(R.string.facebook_connect_error_canceled));
            }

            @Override
            public void onError(FacebookException exception) {
                AppLogger.traceError(TAG, "facebook LoginManager onError: ", exception);
                Toast.makeText(requireActivity(), getString(R.string.facebook_connect_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void requestProfile(AccessToken accessToken) {
        if (accessToken == null) {
            AppLogger.debug(TAG, "Error accessToken returned as null from facebook.");
            return;
        }

        // The success callback continues the flow: it copies the profile fields, then opens the
        // albums screen.
        FacebookGraphRequest.fetchProfile(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject profile) {
                if (profile.optString("id") == null) {
                    return;
                }
                Bundle params = new Bundle();
                // A JSONException stops copying at the failing key but keeps the keys copied
                // before it. The albums screen still opens with whatever was copied.
                try {
                    copyProfileFields(params, profile);
                } catch (JSONException exception) {
                    AppLogger.warn(TAG, "JSONException caught while loading facebook profile params", exception);
                }
                openAlbums(params);
            }

            @Override
            public void onFailure(FacebookException exception) {
                AppLogger.warn(TAG, exception.toString());
                Toast.makeText(requireActivity(), getString(R.string.facebook_connect_error_profile), Toast.LENGTH_LONG).show();
            }

        }, null);
    }

    private void copyProfileFields(Bundle params, JSONObject profile) throws JSONException {
        for (String key : PROFILE_FIELDS) {
            // has() skips missing keys, so the Bundle may hold fewer than the eight names, for
            // example only id and name.
            if (profile.has(key))
                params.putString(key, profile.getString(key));
        }
    }


    private void openAlbums(Bundle params) {
        Intent albumIntent = new Intent(requireActivity(), FacebookPhotoAlbumsActivity.class);
        // userId is null when the profile had no id, because only keys that are present were
        // copied.
        albumIntent.putExtra("userId", params.getString("id"));
        albumIntent.putExtra("max_photos_key", 0);
        // onActivityResult matches 2110 and then reads the photoUrl extra from the result.
        startActivityForResult(albumIntent, 2110);
    }

    private void applyButtonColors() {
        GradientDrawable primaryDrawable = ShapeDrawables.createDefaultRoundedDrawable(requireContext(), R.color.style_guide_success_green);
        GradientDrawable secondaryDrawable = ShapeDrawables.createDefaultRoundedDrawable(requireContext(), R.color.style_guide_match_blue);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable. Green
        // goes on the parent's upload button and blue on the Facebook button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mUploadPhoto.setBackgroundDrawable(primaryDrawable);
            mImportPhotoFromFB.setBackgroundDrawable(secondaryDrawable);
        } else {
            mUploadPhoto.setBackground(primaryDrawable);
            mImportPhotoFromFB.setBackground(secondaryDrawable);
        }
    }
}
