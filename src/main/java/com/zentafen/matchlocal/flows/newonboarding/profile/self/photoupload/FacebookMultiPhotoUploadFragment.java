/*
 * Adds Facebook import to the multi-photo onboarding upload step. Choosing Facebook starts a
 * LoginManager login with photo read permission. The success callback, reached when
 * onActivityResult forwards the result to callbackManager, fetches the Graph "me" profile and
 * copies chosen fields into a Bundle. It then opens FacebookPhotoAlbumsActivity with request code
 * 2110. Before a primary photo exists the album result is one URL, which Picasso loads into
 * photoTarget for cropping; afterwards it is a list of photos passed to the batch upload editor as
 * URIs. The fragment also restyles its buttons and switches to the photo grid layout once the
 * primary photo is in place.
 */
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
import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Photo;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.util.ShapeDrawables;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookMultiPhotoUploadFragment extends MultiPhotoUploadFragment {
    private static final String TAG = "FacebookMultiPhotoUploadFragment";

    /**
     * Requested on every login from this fragment. user_photos is the permission covering the
     * user's photos, which the album screen lists.
     */
    private static final List<String> READ_PERMISSIONS = new ArrayList<>(Arrays.asList("public_profile", "email", "user_photos"));
    /**
     * Only these keys are copied from the profile JSON, and only when present; a missing key is
     * left out of the Bundle rather than stored as null.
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

    /**
     * Created in registerLoginCallback during onCreate. Login results reach the registered
     * callback only when onActivityResult passes them in here.
     */
    protected CallbackManager callbackManager;
    /**
     * Held in a field so the Target stays reachable for as long as Picasso loads into it.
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

    @OnClick
    @Override
    void onPhotoUpload() {
        // Does nothing without an onboarding activity. Otherwise a missing primary photo comes
        // first. After that, a non-empty pending batch is uploaded, and with neither the step
        // simply advances.
        if (getOnboardingActivity() != null) {
            if (!isPrimaryUploaded()) {
                uploadOrSelectPhoto();
            } else if ((batchPhotoUploads != null) && (batchPhotoUploads.getPhotos() != null) && batchPhotoUploads.getPhotos().size() > 0) {
                uploadBatch(batchPhotoUploads);
            } else {
                goToNext();
            }
        }
    }

    @OnClick
    void onImportPhoto() {
        // The Facebook button behaves exactly like choosing option 0 from the upload source list.
        onUploadListItemSelected(0);
    }


    public static FacebookMultiPhotoUploadFragment newInstance(int index) {
        FacebookMultiPhotoUploadFragment fragment = new FacebookMultiPhotoUploadFragment();
        fragment.setPosition(index);

        return fragment;
    }

    private void selectFacebookPhotos() {
        // Branches on the remaining slot count: positive starts the login, zero shows the limit
        // toast, and negative opens the batch editor with an empty URI list.
        if (getRemainingPhotoSlots() > 0) {
            LoginManager.getInstance().logInWithReadPermissions(this, READ_PERMISSIONS);
        } else if (getRemainingPhotoSlots() == 0) {
            Toast.makeText(requireActivity(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
        } else {
            startBatchPhotoUploadEditor(new ArrayList<Uri>(), 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginCallback();
    }

    private void registerLoginCallback() {
        // Clears the SDK's current token each time the fragment is created, so a token set later
        // comes from a login started here.
        AccessToken.setCurrentAccessToken(null);
        callbackManager = CallbackManager.Factory.create();
        // Registered on the shared LoginManager instance, with results delivered through this
        // fragment's callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AppLogger.debug(TAG, "facebook LoginManager onSuccess: " + loginResult.getAccessToken().toString()
                        + " perms granted: " + loginResult.getRecentlyGrantedPermissions());
                // fetchProfile is called even when loginResult.getAccessToken() is null; it returns early on a
                // null token.
                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }
                fetchProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                AppLogger.debug(TAG, "facebook LoginManager onCancel: " + getString(R.string.facebook_connect_error_canceled));
            }

            @Override
            public void onError(FacebookException error) {
                AppLogger.traceError(TAG, "facebook LoginManager onError: ", error);
                Toast.makeText(requireActivity(), getString(R.string.facebook_connect_error), Toast.LENGTH_LONG).show();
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
            public void onSuccess(JSONObject json) {
                if (json.optString("id") == null) {
                    return;
                }

                Bundle profileParams = new Bundle();
                try {
                    // If a field fails to convert, the fields copied so far stay in the Bundle and
                    // the album screen still opens.
                    copyProfileParams(profileParams, json);
                } catch (JSONException e) {
                    AppLogger.warn(TAG, "JSONException caught while loading facebook profile params", e);
                }

                openAlbums(profileParams);
            }

            @Override
            public void onFailure(FacebookException e) {
                AppLogger.info(TAG, e.toString());
                Toast.makeText(requireActivity(), getString(R.string.facebook_connect_error_profile), Toast.LENGTH_LONG).show();
            }
        };

        // Only the token string is sent; success or failure comes back on graphRequestCallback,
        // whose failure path shows a toast.
        FacebookGraphRequest.fetchProfile(accessToken.getToken(), graphRequestCallback, null);
    }

    private void copyProfileParams(Bundle toBundle, JSONObject sourceJson) throws JSONException {
        for (String field : PROFILE_FIELDS) {
            if (sourceJson.has(field)) {
                toBundle.putString(field, sourceJson.getString(field));
            }
        }
    }

    private void openAlbums(Bundle profileParams) {
        Intent facebookAlbumL = new Intent(requireActivity(), FacebookPhotoAlbumsActivity.class);
        // The profile "id" becomes the userId extra; it is null if the Graph response had no id.
        facebookAlbumL.putExtra("userId", profileParams.getString("id"));
        // The album screen's selection cap is the number of free photo slots.
        facebookAlbumL.putExtra("max_photos_key", getRemainingPhotoSlots());

        // override_multi is added only before the primary photo exists. That is also when
        // onActivityResult reads the result as a single photoUrl rather than a list.
        if (!isPrimaryUploaded()) {
            facebookAlbumL.putExtra("override_multi", true);
        }

        startActivityForResult(facebookAlbumL, 2110);
    }

    @Override
    protected void chooseSource() {
        showUploadListDialog();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume ");
        // A sticky event with option index 1 restarts Facebook selection on resume. The event is
        // read but not removed here, so the check repeats on each resume while it stays posted.
        PhotoPickerResultEvent pendingUpload = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(PhotoPickerResultEvent.class);
        if (pendingUpload != null && pendingUpload.getOptionIndex() == 1) {
            selectFacebookPhotos();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Branch order matters. A 2110 result after the primary photo is read as a list. The
        // Facebook login request code goes to callbackManager. A 2110 result before the primary
        // photo is read as one URL. Anything else goes to the base class.
        if (requestCode == 2110 && resultCode == Activity.RESULT_OK && isPrimaryUploaded()) {
            Bundle extras = data.getExtras();
            // Only photoType 1 starts the editor; any other value ends the call without reaching
            // the base class.
            int photoType = extras.getInt("fb_photo_multi", 0);
            if (photoType == 1) {
                // Each Photo's source string is parsed into a Uri in list order, and the whole
                // list goes to the batch editor.
                ArrayList<Photo> list = (ArrayList<Photo>) extras.getSerializable("fb_photo_list");
                ArrayList<Uri> uriList = new ArrayList<>();
                for (Photo photo : list) {
                    String uri = photo.getSource();
                    uriList.add(Uri.parse(uri));
                }
                startBatchPhotoUploadEditor(uriList, 1);
            }
        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() && callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2110 && resultCode == Activity.RESULT_OK) {
            // The single chosen URL is loaded by Picasso, and photoTarget hands the bitmap to
            // startCrop or shows an error toast.
            loadPhoto(data.getStringExtra("photoUrl"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadPhoto(String photoUrl) {
        Picasso.get()
                .load(photoUrl)
                .into(photoTarget);
    }

    @Override
    public void showPhotoGrid() {
        // Used once a primary photo exists. It moves the upload button 91dp down, relabels it
        // Continue and fades in the grid. The Facebook button and its description are made
        // invisible but keep their layout space.
        mPhotoMessageTextView.setText(R.string.newonboarding_multi_photo_upload_description);
        mFrameLayout.animate()
                .translationY(DimensionUtils.dpToPx(-10))
                .alpha(1f)
                .start();
        mUploadPhoto.animate()
                .translationY(DimensionUtils.dpToPx(91))
                .alpha(1f)
                .start();
        mUploadPhoto.setText(getString(R.string.CONTINUE));
        mMorePhotosGrid.setVisibility(View.VISIBLE);
        mMorePhotosGrid.animate()
                .translationY(DimensionUtils.dpToPx(-10))
                .alpha(1f)
                .start();
        mImportPhotoFromFB.setVisibility(View.INVISIBLE);
        mShareDescription.setVisibility(View.INVISIBLE);
    }


    @Override
    protected List<String> getUploadListItems() {
        List<String> tabTitles = super.getUploadListItems();
        // Facebook goes first, matching option 0 in onUploadListItemSelected.
        tabTitles.add(0, getString(R.string.FACEBOOK));
        return tabTitles;
    }

    // Options: 0 = Facebook, 1 = camera, 2 = gallery.
    @Override
    protected void onUploadListItemSelected(final int option) {
        switch (option) {
            case 0:
                AnalyticsTracker2.trackViewEvent("_New_Onboarding_Seek_PhotoUpload_Facebook");
                photoHelper.setSource("facebook");
                // Unlike selectFacebookPhotos, a negative slot count does nothing here.
                if (getRemainingPhotoSlots() > 0) {
                    LoginManager.getInstance().logInWithReadPermissions(this, READ_PERMISSIONS);
                } else if (getRemainingPhotoSlots() == 0) {
                    Toast.makeText(requireActivity(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                AnalyticsTracker2.trackViewEvent("_OB_PHOTOUPLOAD_CAMERA_OPTION_SELECT");
                photoHelper.setSource("default");
                launchCamera();
                break;
            case 2:
                AnalyticsTracker2.trackViewEvent("_OB_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
                photoHelper.setSource("default");
                // Before the primary photo the gallery opens for one pick; afterwards
                // startPhotoUpload is used instead.
                if (isPrimaryUploaded()) {
                    startPhotoUpload();
                } else {
                    openGallery();
                }
                break;
        }
    }

    @Override
    protected void applyButtonColors() {
        super.applyButtonColors();

        GradientDrawable greenBackground = ShapeDrawables.createDefaultRoundedDrawable(requireContext(), R.color.style_guide_success_green);
        GradientDrawable blueBackground = ShapeDrawables.createDefaultRoundedDrawable(requireContext(), R.color.style_guide_match_blue);
        // View.setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mUploadPhoto.setBackgroundDrawable(greenBackground);
            mImportPhotoFromFB.setBackgroundDrawable(blueBackground);
        } else {
            mUploadPhoto.setBackground(greenBackground);
            mImportPhotoFromFB.setBackground(blueBackground);
        }
    }

    @Override
    protected int showSourceDialog() {
        // Supplies the layout that holds the facebook_button and description views bound to this
        // fragment.
        return R.layout.fragment_newonboarding_facebook_multi_photo_upload;
    }
}
