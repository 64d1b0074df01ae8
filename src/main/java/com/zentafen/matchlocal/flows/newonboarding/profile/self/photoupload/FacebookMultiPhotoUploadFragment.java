package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.zentafen.matchlocal.events.PendingUploadEvent;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Photo;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.AnalyticsTracker;
import com.zentafen.matchlocal.util.DimensionUtil;
import com.zentafen.matchlocal.util.ShapeDrawables;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo upload step that adds Facebook as a photo source ahead of the inherited ones. Photos
 * picked from Facebook come back through onActivityResult with request code 2110.
 */
public class FacebookMultiPhotoUploadFragment extends MultiPhotoUploadFragment {
    private static final String TAG = "FacebookMultiPhotoUploadFragment";

    private static final List<String> READ_PERMISSIONS = new ArrayList<>(Arrays.asList("public_profile", "email", "user_photos"));
    /**
     * Only these keys are copied from the profile JSON into the bundle given to openAlbums; absent
     * keys are skipped.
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
    @BindView(R.id.description)
    View mShareDescription;

    protected CallbackManager callbackManager;
    /**
     * Held in a field rather than a local, because Picasso keeps targets only weakly and a local
     * target could be collected before the bitmap arrives.
     */
    protected Target photoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            AppLogger.debug(TAG, "OnBoardingBaseFragment#updateProfilePhotoFromFacebook: onBitmapLoaded");
            addPhotoBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            AppLogger.debug(TAG, String.valueOf(errorDrawable));
            Toast.makeText(q(), getString(R.string.facebook_photo_fetch_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    @OnClick
    @Override
    void onPhotoUpload() {
        if (getOnboardingActivity() != null) {
            // Single-photo mode uploads directly. Multi mode uploads only when pendingPhotos holds
            // at least one photo, and otherwise just advances.
            if (!isMultiPhotoUpload()) {
                uploadSinglePhoto();
            } else if ((pendingPhotos != null) && (pendingPhotos.getPhotos() != null) && pendingPhotos.getPhotos().size() > 0) {
                uploadPhotos(pendingPhotos);
            } else {
                goToNextStep();
            }
        }
    }

    @OnClick
    void onImportPhoto() {
        handlePhotoSource(0);
    }


    public static FacebookMultiPhotoUploadFragment newInstance(int index) {
        FacebookMultiPhotoUploadFragment fragment = new FacebookMultiPhotoUploadFragment();
        fragment.position = index;

        return fragment;
    }

    private void selectFacebookPhotos() {
        // A positive remaining count starts the Facebook login and zero shows the limit message. A
        // negative count calls addPhotos with an empty list.
        if (getRemainingPhotoCount() > 0) {
            LoginManager.a().a(this, READ_PERMISSIONS);
        } else if (getRemainingPhotoCount() == 0) {
            Toast.makeText(q(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
        } else {
            addPhotos(new ArrayList<Uri>(), 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the callback exists before onResume or a click can start a
        // login.
        registerLoginCallback();
    }

    private void registerLoginCallback() {
        AccessToken.a(null);
        callbackManager = CallbackManager.Factory.a();
        LoginManager.a().a(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void a(LoginResult loginResult) {
                AppLogger.debug(TAG, "facebook LoginManager onSuccess: " + loginResult.a().toString()
                        + " perms granted: " + loginResult.b());
                // fetchProfile is called even when loginResult.a() is null; it returns early on a
                // null token.
                if (loginResult.a() != null) {
                    AccessToken.a(loginResult.a());
                }
                fetchProfile(loginResult.a());
            }

            @Override
            public void a() {
                AppLogger.debug(TAG, "facebook LoginManager onCancel: " + getString(R.string.facebook_connect_error_canceled));
            }

            @Override
            public void a(FacebookException error) {
                AppLogger.traceError(TAG, "facebook LoginManager onError: ", error);
                Toast.makeText(q(), getString(R.string.facebook_connect_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void fetchProfile(final AccessToken accessToken) {
        if (accessToken == null) {
            AppLogger.debug(TAG, "Error accessToken returned as null from facebook.");
            return;
        }

        Utility.GraphMeRequestWithCacheCallback graphRequestCallback = new Utility.GraphMeRequestWithCacheCallback() {

            @Override
            public void a(JSONObject json) {
                if (json.optString("id") == null) {
                    return;
                }

                Bundle profileParams = new Bundle();
                // A JSON error stops copying at that field, but the albums screen still opens with
                // whatever was copied.
                try {
                    copyProfileParams(profileParams, json);
                } catch (JSONException e) {
                    AppLogger.warn(TAG, "JSONException caught while loading facebook profile params", e);
                }

                openAlbums(profileParams);
            }

            @Override
            public void a(FacebookException e) {
                AppLogger.info(TAG, e.toString());
                Toast.makeText(q(), getString(R.string.facebook_connect_error_profile), Toast.LENGTH_LONG).show();
            }
        };

        FacebookGraphRequest.fetchUserProfile(accessToken.b(), graphRequestCallback, null);
    }

    private void copyProfileParams(Bundle toBundle, JSONObject sourceJson) throws JSONException {
        for (String field : PROFILE_FIELDS) {
            if (sourceJson.has(field)) {
                toBundle.putString(field, sourceJson.getString(field));
            }
        }
    }

    private void openAlbums(Bundle profileParams) {
        Intent facebookAlbumL = new Intent(q(), FacebookPhotoAlbumsActivity.class);
        facebookAlbumL.putExtra("userId", profileParams.getString("id"));
        facebookAlbumL.putExtra("max_photos_key", getRemainingPhotoCount());

        // override_multi is added only outside multi-photo mode; the result returns with request
        // code 2110.
        if (!isMultiPhotoUpload()) {
            facebookAlbumL.putExtra("override_multi", true);
        }

        startActivityForResult(facebookAlbumL, 2110);
    }

    @Override
    protected void onAddPhotoRequested() {
        showPhotoSourceOptions();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ");
        // A PendingUploadEvent of type 1 restarts Facebook photo selection before super.onResume
        // runs.
        PendingUploadEvent pendingUpload = org.greenrobot.eventbus.EventBus.getDefault().register(PendingUploadEvent.class);
        if (pendingUpload != null && pendingUpload.getType() == 1) {
            selectFacebookPhotos();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Order matters. A 2110 result in multi mode carries a photo list, and the Facebook login
        // request code goes to callbackManager. A 2110 result outside multi mode carries one
        // photoUrl, and everything else goes to the base class.
        if (requestCode == 2110 && resultCode == Activity.RESULT_OK && isMultiPhotoUpload()) {
            Bundle extras = data.getExtras();
            // A fb_photo_multi value other than 1 adds no photos.
            int photoType = extras.getInt("fb_photo_multi", 0);
            if (photoType == 1) {
                ArrayList<Photo> list = (ArrayList<Photo>) extras.getSerializable("fb_photo_list");
                ArrayList<Uri> uriList = new ArrayList<>();
                for (Photo photo : list) {
                    String uri = photo.getSource();
                    uriList.add(Uri.parse(uri));
                }
                addPhotos(uriList, 1);
            }
        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.a() && callbackManager != null) {
            callbackManager.a(requestCode, resultCode, data);
        } else if (requestCode == 2110 && resultCode == Activity.RESULT_OK) {
            loadPhoto(data.getStringExtra("photoUrl"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadPhoto(String photoUrl) {
        Picasso.with(q())
                .load(photoUrl)
                .into(photoTarget);
    }

    @Override
    public void applyPhotoLayout() {
        mPhotoMessageTextView.setText(R.string.newonboarding_multi_photo_upload_description);
        mFrameLayout.animate()
                .translationY(DimensionUtil.dpToPx(-10))
                .alpha(1f)
                .start();
        mUploadPhoto.animate()
                .translationY(DimensionUtil.dpToPx(91))
                .alpha(1f)
                .start();
        mUploadPhoto.setText(getString(R.string.CONTINUE));
        mMorePhotosGrid.setVisibility(View.VISIBLE);
        mMorePhotosGrid.animate()
                .translationY(DimensionUtil.dpToPx(-10))
                .alpha(1f)
                .start();
        mImportPhotoFromFB.setVisibility(View.INVISIBLE);
        mShareDescription.setVisibility(View.INVISIBLE);
    }


    @Override
    protected List<String> getTabTitles() {
        List<String> tabTitles = super.getTabTitles();
        // Facebook goes first, matching option 0 in handlePhotoSource.
        tabTitles.add(0, getString(R.string.FACEBOOK));
        return tabTitles;
    }

    // Options: 0 = Facebook, 1 = camera, 2 = gallery.
    @Override
    protected void handlePhotoSource(final int option) {
        switch (option) {
            case 0:
                AnalyticsTracker.trackViewEvent("_New_Onboarding_Seek_PhotoUpload_Facebook");
                photoSourceTracker.setSource("facebook");
                // Unlike selectFacebookPhotos, a negative remaining count does nothing here.
                if (getRemainingPhotoCount() > 0) {
                    LoginManager.a().a(this, READ_PERMISSIONS);
                } else if (getRemainingPhotoCount() == 0) {
                    Toast.makeText(q(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                AnalyticsTracker.trackViewEvent("_OB_PHOTOUPLOAD_CAMERA_OPTION_SELECT");
                photoSourceTracker.setSource("default");
                openCamera();
                break;
            case 2:
                AnalyticsTracker.trackViewEvent("_OB_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
                photoSourceTracker.setSource("default");
                if (isMultiPhotoUpload()) {
                    openMultiPhotoGallery();
                } else {
                    openGallery();
                }
                break;
        }
    }

    @Override
    protected void applyButtonColors() {
        super.applyButtonColors();

        GradientDrawable greenBackground = ShapeDrawables.createDefaultRoundedDrawable(o(), R.color.style_guide_success_green);
        GradientDrawable blueBackground = ShapeDrawables.createDefaultRoundedDrawable(o(), R.color.style_guide_match_blue);
        // setBackground needs API 16 (Jelly Bean), so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mUploadPhoto.setBackgroundDrawable(greenBackground);
            mImportPhotoFromFB.setBackgroundDrawable(blueBackground);
        } else {
            mUploadPhoto.setBackground(greenBackground);
            mImportPhotoFromFB.setBackground(blueBackground);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_newonboarding_facebook_multi_photo_upload;
    }
}
