/*
 * Shows the signed-in member's own profile page and runs the flows that add photos to it. onCreate
 * registers on the event bus, then either posts a ProfileRequestEvent or restores the profile and
 * photos from saved state; ProfileResponseEvent and PhotosResponseEvent replies then fill the
 * header, the sections and the photo pager. Photo adds start from an options dialog, the ADD_PHOTO
 * extra or a sticky PhotoPickerResultEvent, and go through Facebook login and albums, the camera,
 * the system gallery or a multi-picker. Each of these returns in onActivityResult, which mostly
 * hands URIs to the batch upload editor, while a single Facebook photo goes through cropping and a
 * caption dialog to a PhotoUploadRequestEvent. The photos list, the pending photoUploadList and a
 * cap of 26 together decide how many slots each picker may still fill.
 */
package com.zentafen.matchlocal.flows.myprofile;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.snackbar.Snackbar;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.Config;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.ProfileDetailsBuilder;
import com.zentafen.android.networklib.model.response.ProfileListResponse;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.Profile;
// [out: ProfileMetadata] import com.zentafen.android.networklib.model.ProfileMetadata;
import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.PhotosRequestEvent;
import com.zentafen.matchlocal.events.PhotosResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.ProfileResponseEvent;
import com.zentafen.matchlocal.events.PhotosRefreshEvent;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile;
import com.zentafen.matchlocal.flows.photogallery.UploadPhotoWithCaptionDialogFragment;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.OwnWordsRecyclerAdapter;
import com.zentafen.matchlocal.flows.profile.PhotoTappedEvent;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMeView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMyDateView;
import com.zentafen.matchlocal.flows.profile.ProfileBucketListView;
import com.zentafen.matchlocal.flows.profile.ProfileInterestsView;
import com.zentafen.matchlocal.flows.profile.ProfilePhotoPagerAdapter;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Photo;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.AnswerListHelper;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.widget.ExpandableTextView;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends BaseActivity
        implements UploadPhotoWithCaptionDialogFragment.OnCaptionSubmitListener
{

    /**
     * Anchor view for every Snackbar this screen shows: Facebook login and profile errors and the
     * upload messages.
     */
    @BindView(R.id.snackbar_position)
    CoordinatorLayout mCoordinatorLayoutView;

    /**
     * Given a fresh ProfilePhotoPagerAdapter each time showPhotos runs; the scroll listener also
     * measures its visible area.
     */
    @BindView(R.id.profilePhotosViewPager)
    ViewPager mPhotosViewPager;

    @BindView(R.id.txtProfileHandle)
    TextView mProfileHandle;

    @BindView(R.id.txtProfileAgeCity)
    TextView mProfileAgeCity;

    @BindView(R.id.profileAgeHandleContainer)
    ViewGroup mProfileAgeHandleContainer;

    /**
     * Holds the "current/total" text, set first in showPhotos and then on each page change.
     */
    @BindView(R.id.photosViewPagerIndicator)
    TextView mIndicator;

    @BindView(R.id.photoIndicatorContainer)
    ViewGroup mPhotoIndicatorContainer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.essayContainer)
    ViewGroup mEssayContainer;

    /**
     * Shown only while the scroll listener finds the photo pager scrolled up under the toolbar.
     */
    @BindView(R.id.myProfileHeaderContainer)
    ViewGroup mMyProfileHeaderContainer;

    @BindView(R.id.profileHeaderThumbnail)
    ImageView mProfileHeaderThumbnail;

    @BindView(R.id.profileHandleText)
    TextView mHeaderHandleTextView;

    @BindView(R.id.description)
    ExpandableTextView mDescription;

    @BindView(R.id.profile_about_me_view)
    ProfileAboutMeView mProfileAboutMeView;

    @BindView(R.id.profile_about_my_date_view)
    ProfileAboutMyDateView mProfileAboutMyDateView;

    @BindView(R.id.profile_bucket_list_view)
    ProfileBucketListView mProfileBucketListView;

    @BindView(R.id.profile_interests_view)
    ProfileInterestsView mProfileInterestsView;

    @BindView(R.id.profile_essay_title)
    TextView mProfileEssayTitle;

    @BindView(R.id.report_remove_block_layout_bottom_space)
    View mReportRemoveBlockLayoutBottomSpace;
    @BindView(R.id.profileOnlineIcon)
    OnlineStatusImageView mProfileOnlineStatusIcon;
    @BindView(R.id.profile_nested_scrollview)
    NestedScrollView mProfileNestedScrollView;
    /**
     * Made visible by showOwnWords only when the profile has at least one own-words question and
     * answer pair.
     */
    @BindView(R.id.ownWordsRecyclerView)
    RecyclerView mOwnWordsRecyclerViewPager;

    private static final String TAG = MyProfileActivity.class.getSimpleName();

    /**
     * Keys copied from the Graph profile JSON into a Bundle by putProfileParams; keys missing from
     * the JSON are left out.
     */
    private static final String[] FACEBOOK_PROFILE_FIELDS = {"first_name", "last_name", "name", "email", "gender", "id", "birthday", "user_birthday"};
    /**
     * Read permissions asked for when chooseFacebookPhoto starts the Facebook login.
     */
    private static List<String> FACEBOOK_PERMISSIONS = new ArrayList<>(Arrays.asList("public_profile", "email", "user_photos"));


    /**
     * Null until a ProfileResponseEvent or saved state supplies it; loadProfile posts a request
     * only while it is null.
     */
    private Profile profile;
    /**
     * Read from the PROFILE_ID intent extra, 0 when absent; ProfileResponseEvent replies for any
     * other id are ignored.
     */
    private int profileId;

    /**
     * Photos already on the profile; their count plus the pending batch is held against the cap of
     * 26.
     */
    private ArrayList<ProfilePhoto> photos = new ArrayList<>();
    /**
     * Back arrow, tinted white or near-black by setToolbarIconTint as the page scrolls.
     */
    private Drawable arrowDrawable;
    /**
     * Pending batch for the upload editor, taken from sticky events or built by
     * startBatchPhotoUpload; its size is subtracted from the free slots and sets where new item
     * names start counting.
     */
    private BatchPhotoUploads photoUploadList;
    /**
     * Dialog labels; their order must match the positions handled in onUploadOptionSelected (0
     * Facebook, 1 camera, 2 multi-picker, 3 single gallery pick).
     */
    private List<String> uploadOptions;
    /**
     * The single photo in progress: the camera file name and URI, the source label sent with the
     * upload, and the bitmap for the caption dialog. It is saved in and restored from instance
     * state.
     */
    private PhotoItem photoData = new PhotoItem();

    /**
     * Created in connectFacebook; login results reach it through onActivityResult.
     */
    private CallbackManager facebookCallbackManager;
    /**
     * Facebook id from the fetched profile, passed to the albums screen.
     */
    private String facebookUserId;

    /**
     * Leaves photo management to ManagePhotosActivity; the in-screen options dialog is reached
     * only through addPhoto.
     */
    @OnClick
    void onAddPhotoClicked(View view) {
        ManagePhotosActivity.start(this);
    }

    @OnClick
    void onEditProfileClicked(View view) {
        AnalyticsTracker2.trackAction("_MyProfileScreen_EditProfileClicked");
        // Opens the editor for the session user, not for profileId.
        EditProfileActivity.Companion.launch(this, UserSession.getUserId());
    }




    /**
     * Picks the first step of adding a photo by the number of cameras. Any camera, or a match on
     * one manufacturer, opens the options dialog; with no camera the multi-picker opens directly.
     * Example: a device reporting 0 cameras with another maker skips the first branch, and num ==
     * 0 sends it to chooseMultiPhoto.
     */
    private void addPhoto() {
        AppLogger.debug(TAG, "addPhoto");
        // Any exception from the camera query or the pickers is only printed, and no picker opens.
        try {

            int num = Camera.getNumberOfCameras();
            // Upper-casing the manufacturer makes that comparison case-insensitive; the else
            // branch is reached only when no camera is reported.
            if (TextUtils.equals(Build.MANUFACTURER.toUpperCase(), "HTC")  || num > 0) {
                showPhotoOptions();
            } else if (TextUtils.equals(Build.MODEL, "Kindle Fire") || num == 0) {
                chooseMultiPhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-image pick through ACTION_PICK; request code 53 brings the chosen URI back to
     * onActivityResult, where it becomes a one-item batch of type 3.
     */
    private void startGalleryPicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 53);
    }

    /**
     * Without camera permission this asks for it and stops; the PermissionResultEvent handler
     * calls it again when request code 1 or 2 is granted.
     */
    private void launchCamera() {
        if (!hasCameraPermission()) {
            requestCameraPermission();
            return;
        }
        // A timestamped name keeps each capture in its own file; onActivityResult rebuilds the
        // path from this name after the camera returns.
        photoData.setName("match_user_profile_"+System.currentTimeMillis()+".jpg");

        AppLogger.debug(TAG, "launchCamera - PhotoName: " + photoData.getName());

        // photoData keeps a plain file URI, while the camera app receives a FileProvider content
        // URI for the same file; the authority string must match a provider declared in the
        // manifest.
        final File dir = new File(Environment.getExternalStorageDirectory(), photoData.getName());
        photoData.setUri(Uri.fromFile(dir));

        final Uri outputFileUri = FileProvider.getUriForFile(this,"com.zentafen.android.matchmobile.provider",dir);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        AppLogger.debug(TAG,"URI - " + photoData.getUri());
        // Request code 50 marks the camera branch in onActivityResult.
        startActivityForResult(intent, 50);
    }

    /**
     * Sticky, so a permission result posted before this activity registered is still delivered.
     * Only the first grant result is checked, and the event is removed only after a granted code
     * 1, 2 or 4 is handled; denied results and other codes stay sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(PermissionResultEvent permissionEvent) {

        if (permissionEvent.getGrantResults().length > 0 && permissionEvent.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {
            int requestCode = permissionEvent.getRequestCode();
            // request code 4 comes from launchMultiPicker
            switch( requestCode ) {
                case 1:
                case 2:
                    launchCamera();
                    eventBus.removeStickyEvent(permissionEvent);
                    break;
                case 4:{
                    chooseMultiPhoto();
                    eventBus.removeStickyEvent(permissionEvent);
                    break;
                }
            }
        }
    }

    /**
     * Kept as a separate step from the dialog it opens.
     */
    private void showPhotoOptions() {
        showPhotoUploadDialog();
    }


    /**
     * Builds the upload options dialog from photo_upload_dialog; the cancel button closes it and a
     * list tap goes to onUploadOptionSelected with the tapped position.
     */
    private void showPhotoUploadDialog() {

        LayoutInflater inflater = this.getLayoutInflater();

        final Dialog dialog = new Dialog(this);
        View view = inflater.inflate(R.layout.photo_upload_dialog, null, false);

        Button cancel = (Button) view.findViewById(R.id.cancel_button);
        // Click listeners are installed through an instrumentation helper instead of on the views
        // directly, so taps are both recorded and handled.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(cancel, v -> {
            dismissDialog(dialog, v);
        });

        ListView uploadList = (ListView) view.findViewById(R.id.uploadList);

        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnItemClickListenerCalled(uploadList, (parent, v, position, id) -> {
            onUploadOptionSelected(dialog, parent, v, position, id);
        });

        // The adapter shows uploadOptions, so list positions follow that list's order.
        uploadList.setAdapter(new UploadOptionAdapter( this,R.layout.upload_list_item, uploadOptions));

        dialog.setContentView(view);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        // Looks up the platform title divider by resource name; it may not exist, hence the null
        // check before recoloring it.
        View dividerView = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }


        dialog.show();
    }

    /**
     * Closes the dialog when cancel is tapped.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Maps the tapped row to a source label and a chooser: row 0 marks the photo as "facebook",
     * the others as "default". The dialog closes after the chooser starts, and taps beyond row 3
     * do nothing.
     */
    private void onUploadOptionSelected(Dialog dialog, AdapterView<?> parent, View v, int position, long id) {

        if (position == 0) {
            AnalyticsTracker2.trackAction("_PHOTOUPLOAD_FB_OPTION_SELECT");
            photoData.setSource("facebook");
            chooseFacebookPhoto();
            dialog.dismiss();
        } else if (position == 1) {
            AnalyticsTracker2.trackAction("_PHOTOUPLOAD_CAMERA_OPTION_SELECT");
            photoData.setSource("default");
            chooseCameraPhoto();
            dialog.dismiss();
        } else if (position == 2) {
            AnalyticsTracker2.trackAction("_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
            photoData.setSource("default");
            chooseMultiPhoto();
            dialog.dismiss();
        } else if (position == 3) {
            AnalyticsTracker2.trackAction("_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
            photoData.setSource("default");
            chooseGalleryPhoto();
            dialog.dismiss();
        }

    }

    /**
     * Clears any cached Facebook token so each login starts fresh, then registers the login
     * callback. The login itself is started later by chooseFacebookPhoto, and its result reaches
     * this callback through onActivityResult. Success stores the token and fetches the profile,
     * cancel only logs, and an error shows a Snackbar.
     */
    private void connectFacebook() {

        AccessToken.setCurrentAccessToken(null); //nullify facebook access token cache

        facebookCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AppLogger.debug(TAG, "facebook LoginManager onSuccess: " + loginResult.getAccessToken().toString() + " perms granted: " + loginResult.getRecentlyGrantedPermissions());

                if (loginResult.getAccessToken() != null) {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }

                fetchFacebookProfile(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                AppLogger.debug(TAG, "facebook LoginManager onCancel: " + MyProfileActivity.this.getString(R.string.facebook_connect_error_canceled));
            }

            @Override
            public void onError(FacebookException error) {

                AppLogger.warn(TAG, "facebook LoginManager onError: ", error);

                Snackbar.make(mCoordinatorLayoutView, MyProfileActivity.this.getString(R.string.facebook_connect_error), Snackbar.LENGTH_LONG).show();
            }

        });

    }


    /**
     * Fetches the Graph profile for the token and, on success, opens the albums screen with the
     * copied fields. A JSONException while copying is logged, and the albums screen still opens
     * with whatever fields were copied before it.
     */
    private void fetchFacebookProfile(AccessToken accessToken) {
        if (accessToken == null) {
            AppLogger.debug(TAG, "Error accessToken returned as null from facebook.");
            return;
        }

        FacebookGraphRequest.fetchProfile(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject object) {

                if (object.optString("id") == null) {
                    return;
                }
                Bundle outputBundle = new Bundle();
                try {
                    putProfileParams(outputBundle, object);
                } catch (JSONException e) {
                    AppLogger.error(TAG, "JSONException caught while loading facebook profile params", e);
                }
                startFacebookAlbums(outputBundle);
            }

            @Override
            public void onFailure(FacebookException error) {
                AppLogger.error(TAG, error.toString());
                Snackbar.make(mCoordinatorLayoutView, MyProfileActivity.this.getString(R.string.facebook_connect_error_profile), Snackbar.LENGTH_LONG).show();
            }
        }, null);
    }

    /**
     * Copies only the listed keys that the JSON object holds, each as a string.
     */
    private void putProfileParams(Bundle outputBundle, JSONObject object) throws JSONException {
        for (String profile_field : FACEBOOK_PROFILE_FIELDS) {
            if (object.has(profile_field)) {
                outputBundle.putString(profile_field, object.getString(profile_field));
            }
        }
    }

    /**
     * Opens the albums screen with the Facebook id and the free slot count as the maximum.
     * Example: 20 photos on the profile and 3 pending give 26 - 23 = 3. Request code 2110 brings
     * the choice back.
     */
    private void startFacebookAlbums(Bundle outputBundle) {
        facebookUserId = outputBundle.getString("id");

        Intent facebookAlbumIntent = new Intent(this, FacebookPhotoAlbumsActivity.class);
        facebookAlbumIntent.putExtra("userId", facebookUserId);

        facebookAlbumIntent.putExtra("max_photos_key", remainingSlots(photos));

        startActivityForResult(facebookAlbumIntent, 2110);
    }

    /**
     * Dispatches on request code: crop results first, whatever their result code, then camera
     * (50), gallery (53), Facebook login, albums (2110) and the multi-picker (13). Except for
     * login, each branch acts only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        AppLogger.debug(TAG,"onActivityResult: requestCode=" + requestCode+", resultCode=" + resultCode + ", data=" + data);

        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
            return;
        }

        // The path is rebuilt from photoData's name, which survives recreation through saved
        // instance state.
        if (requestCode == 50 && resultCode == RESULT_OK) { // Camera
            //CAMERA UPLOAD

            String photo = Environment.getExternalStorageDirectory()+ File.separator +photoData.getName();

            Uri uri = null;

            AppLogger.debug(TAG, "From camera: " + photo);

            File file = new File(photo);

            // When the camera wrote no file, the thumbnail bitmap in the "data" extra is saved as
            // a full-quality JPEG at the same path. With no extras the whole screen finishes, and
            // with no bitmap nothing happens.
            if (!file.exists()) { // capture from camera didn't work
                if (data != null && data.getExtras() != null) {
                    Bitmap bmp = (Bitmap)data.getExtras().get("data");
                    if (bmp == null) {
                        return;
                    }
                    AppLogger.debug(TAG, "image: " + bmp + " " + bmp.getWidth() + "x" + bmp.getHeight());

                    try (FileOutputStream out = new FileOutputStream(photo)) {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e) {
                        AppLogger.error(TAG, "Camera create bitmap from data exception: " + e);
                    }


                    file = new File(photo);
                    AppLogger.debug(TAG, "retry exists: " + file.exists());
                } else {
                    finish();
                    return;
                }
            }


            // The captured file goes to the batch editor as a one-item list of type 2.
            uri = Uri.fromFile(file);

            if(uri != null){
                ArrayList<Uri> imageUriLists = new ArrayList<>();
                imageUriLists.add(uri);
                startBatchPhotoUpload(imageUriLists, 2);
            }

        } else if (requestCode == 53 && resultCode == RESULT_OK) { // Gallery
            //ANDROID GALLERY UPLOAD
            photoData.setUri(data.getData());
            // The picked URI is kept in photoData and sent as a one-item batch of type 3.
            ArrayList<Uri> imageUriLists = new ArrayList<>();
            imageUriLists.add(photoData.getUri());
            startBatchPhotoUpload(imageUriLists, 3);

        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            // Hands the login result to the callback manager, which calls the callback registered
            // in connectFacebook.
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2110 && resultCode == RESULT_OK) {

            AppLogger.debug(TAG, "MyProfileActivity#onActivityResult FACEBOOK_ALBUM_REQUEST result received: "+requestCode);

            String photoId;
            String photoUrl;

            Bundle outputBundle = data.getExtras();
            // With fb_photo_multi set to 1, each selected Photo's source URL becomes a URI in a
            // type 1 batch, so the items get the "facebook" source. Otherwise one photo URL is
            // loaded through Picasso, then cropped, then captioned.
            if (outputBundle.getInt("fb_photo_multi", 0) == 1) {
                ArrayList<Photo> listResult =  (ArrayList<Photo>) outputBundle.getSerializable("fb_photo_list");

                ArrayList<Uri> imageList = new ArrayList<>();
                for(Photo l : listResult) {
                    Uri u = Uri.parse(l.getSource());
                    imageList.add(u);
                }
                startBatchPhotoUpload(imageList, 1);

            } else {
                photoId = outputBundle.getString("photoId");
                photoUrl = outputBundle.getString("photoUrl");
                loadFacebookPhoto(photoUrl);
            }

        } else if(requestCode ==  13 && resultCode == RESULT_OK) {
            // URIs from the multi-picker arrive under image_uris and go to the editor as a type 0
            // batch.
            ArrayList<Uri> imageUriLists = data.getParcelableArrayListExtra("image_uris");
            startBatchPhotoUpload(imageUriLists, 0);
        }
    }

    /**
     * On success, decodes the cropped file and moves on to the caption dialog; on
     * Crop.RESULT_ERROR, shows the error message. Any other result code, such as a cancel, is
     * ignored.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri imageUri = Crop.getOutput(result);
            AppLogger.debug(TAG, "handleCrop: successful: " + imageUri.getPath());
            handleBitmapCreated(BitmapLoader.decodeFile(new File(imageUri.getPath())));
        } else if (resultCode == Crop.RESULT_ERROR) {
            AppLogger.debug(TAG, "handleCrop: failed: " + Crop.getError(result).getMessage());
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Downloads the chosen Facebook photo into profilePhotoTarget, which starts the crop.
     */
    private void loadFacebookPhoto(final String photoUrl) {

        AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: piccasso fetching url: "+photoUrl);
        Picasso.get()
                .load(photoUrl)
                .into(profilePhotoTarget);

    }

    /**
     * Kept in a field because Picasso holds targets only weakly; a local Target could be collected
     * before the bitmap arrives.
     */
    private Target profilePhotoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: onBitmapLoaded");
            cropBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            AppLogger.debug(TAG, String.valueOf(errorDrawable));
            Toast.makeText(MyProfileActivity.this, getString(R.string.facebook_photo_fetch_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Saves the bitmap uncropped, then crops it square into a "cropped" file in the cache
     * directory; the result comes back under Crop.REQUEST_CROP to handleCrop.
     */
    private void cropBitmap(Bitmap bitmap) {

        AppLogger.debug(TAG, "cropBitmap");

        Uri source = Uri.fromFile(ProfilePhotoStorage.saveUncroppedBitmap(this, bitmap));
        Uri cropped = Uri.fromFile(new File(getCacheDir(), "cropped"));

        Crop.of(source, cropped).asSquare().start(this);
    }

    /**
     * Stores the cropped bitmap as profile.jpg, reloads it into photoData for the upload, and asks
     * for a caption.
     */
    protected void handleBitmapCreated(final Bitmap bitmap) {

        AppLogger.debug(TAG, "handleBitmapCreated: width = "+bitmap.getWidth()+", height="+bitmap.getHeight());

        ProfilePhotoStorage.saveBitmap(this, bitmap, "profile.jpg");
        photoData.setBitmap(ProfilePhotoStorage.loadProfileBitmap(this));
        showCaptionDialog();
    }

    /**
     * Posts the dialog to a later main-thread message, so it opens only after the current callback
     * (handleCrop inside onActivityResult) has returned.
     */
    private void showCaptionDialog() {
        AppLogger.debug(TAG, "showUploadPhotoWithCaptionDialog");


        Handler h = new Handler();
        h.post(()->{showUploadCaptionDialog();});

    }

    /**
     * Passing this as the callback routes the submitted caption to onCaptionSubmitted.
     */
    private void showUploadCaptionDialog() {

        FragmentManager fm = getSupportFragmentManager();
        UploadPhotoWithCaptionDialogFragment uploadPhotoDialog = new UploadPhotoWithCaptionDialogFragment();
        uploadPhotoDialog.setPhotoAndCallback(this, photoData.getBitmap());
        uploadPhotoDialog.show(fm, UploadPhotoWithCaptionDialogFragment.class.getSimpleName());

    }


    /**
     * Builds the intent for the batch upload editor with the profile, profileId and photo type.
     * Each URI becomes a PhotoItem named gallery_photo_N, where N carries on after the pending
     * batch, and the new items are added to photoUploadList, which is sent in full. Example: 2
     * pending and 3 new URIs give gallery_photo_3 to gallery_photo_5, and 5 items are sent.
     */
    private void startBatchPhotoUpload(ArrayList<Uri> uriList, int photoType) {
        AppLogger.debug(TAG, "startBatchPhotoUploadEditor");


        Intent batchUploadIntent = new Intent(getApplicationContext(), BatchPhotoUploadEditorActivity.class);
        batchUploadIntent.putExtra("PROFILE", profile);
        batchUploadIntent.putExtra("PROFILE_ID", profileId);
        batchUploadIntent.putExtra("PHOTO_TYPE", photoType);

        if(uriList != null){

            List<PhotoItem> list = new ArrayList<PhotoItem>();
            int count = 1;
            if(photoUploadList != null) {
                count = photoUploadList.getPhotos().size() + 1;
            }

            for(Uri item : uriList){
                PhotoItem photoItem = new PhotoItem();
                photoItem.setName("gallery_photo_"+(count++));
                photoItem.setUri(item);

                // Type 1 marks Facebook picks; every other type gets the "default" source.
                if(photoType ==1 )
                    photoItem.setSource("facebook");
                else
                    photoItem.setSource("default");

                list.add(photoItem);
            }

            if(photoUploadList == null){
                photoUploadList = new BatchPhotoUploads(list);
            }else{
                for(PhotoItem item : list) {
                    photoUploadList.addPhoto(item);
                }
            }

            // An empty URI list with no pending batch sends no photo list, only the header extras.
            if (photoUploadList != null && photoUploadList.getPhotos().size() > 0) {
                batchUploadIntent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", (ArrayList<? extends Parcelable>) photoUploadList.getPhotos());
            }
        }

        // Counts the pending items after the new ones were added. Example: 20 profile photos and 5
        // pending give 26 - 25 = 1.
        batchUploadIntent.putExtra("KEY_MAX_PHOTOS", remainingPhotoSlots(photos.size()));

        // No result is read from the editor here; onResume is where this screen picks up sticky
        // batch and refresh events.
        startActivity(batchUploadIntent);
    }


    /**
     * Called by the caption dialog with the text the member entered.
     */
    @Override
    public void onCaptionSubmitted(String caption) {
        uploadPhoto(caption);
    }

    /**
     * Re-encodes photoData's bitmap as a quality-50 JPEG into profile.jpg in the cache directory
     * and posts a PhotoUploadRequestEvent with its source, profileId, caption and path. The
     * spinner it shows is cleared by the PhotoUploadResponseEvent handler or, on an IOException,
     * right here.
     */
    public void uploadPhoto(String caption) {
        AppLogger.debug(TAG, "uploadPhoto: " + caption);
        if (photoData.getBitmap() != null) {
            showLoading(true);

            try {
                Bitmap bitmap = photoData.getBitmap();

                File f = new File(getCacheDir(), "profile.jpg");
                // A false result only means the file already exists or could not be created; the
                // stream below overwrites it either way, so this only logs.
                if (!f.createNewFile()) {
                    AppLogger.warn(TAG, "Failed to create file for photo upload");
                }

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                byte[] bitmapData = byteArrayOutputStream.toByteArray();

                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(bitmapData);
                    out.flush();
                    out.close();
                }

                String filePath = f.getPath();

                AppLogger.debug(TAG, "uploadPhoto: " + profileId + ", " + filePath + ", " + caption);

                PhotoUploadRequestEvent photoRequest = new PhotoUploadRequestEvent(photoData.getSource(), profileId, caption, filePath);
                EventBus.getDefault().post(photoRequest);

            } catch (IOException e) {
                showLoading(false);
                Snackbar.make(mCoordinatorLayoutView, getString(R.string.myprofile_upload_failed), Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();

            }
        } else {
            Snackbar.make(mCoordinatorLayoutView, getString(R.string.myprofile_upload_select), Snackbar.LENGTH_SHORT).show();
            AppLogger.warn(TAG, "uploadPhoto: No bitmap to upload");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_my_profile);

        AnalyticsTracker2.trackScreen("_MyProfileScreen");


        // Auto-measure lets the list size itself to its content inside the nested scroll view.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        mOwnWordsRecyclerViewPager.setLayoutManager(layoutManager);


        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        profileId = intent.getIntExtra("PROFILE_ID", 0);

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            arrowDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_left);
            getSupportActionBar().setHomeAsUpIndicator(arrowDrawable);

            mToolbar.setBackgroundResource(R.drawable.gradient_toolbar);
        }
        // The arrow starts white to match the transparent toolbar over the photos.
        setToolbarIconTint(true);

        // listens before it asks: the reply may come before onStart, where the base starts listening
        eventBus.register(this);
        // A fresh start requests the profile. A restore reuses the saved profile, or requests it
        // when none was saved, and restores photos when the bundle holds them or requests them
        // otherwise.
        if (savedInstanceState == null) {
            loadProfile();
        } else {
            profile = (Profile)savedInstanceState.getSerializable("PROFILE");
            if (profile == null) {
                loadProfile();
            } else {
                bindProfile();
                if (savedInstanceState.containsKey("PHOTOS")) {
                    photos = (ArrayList<ProfilePhoto>) savedInstanceState.getSerializable("PHOTOS");
                    showPhotos();
                } else {
                    // Resetting the sticky refresh flag to false keeps onResume from sending a
                    // second photo request right after this one.
                    EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
                    eventBus.post(new PhotosRequestEvent(profile.getUserId()));
                }
            }
        }


        // Built in the same order that onUploadOptionSelected reads positions from.
        uploadOptions = new ArrayList<>();
        uploadOptions.add(getString(R.string.FACEBOOK));
        uploadOptions.add(getString(R.string.CAMERA));
        uploadOptions.add(getString(R.string.GALLERY));
        uploadOptions.add(getString(R.string.ALL_PHOTOS));

// [out: initTabs]         initTabs();

        mProfileNestedScrollView.setOnScrollChangeListener(scrollListener);

        // Registers the login callback before any login can start.
        connectFacebook();

        // An ADD_PHOTO launch opens the photo flow at once; slot counts here use whatever photos
        // holds, which is empty while a fresh profile request is still in flight.
        if (getIntent().getBooleanExtra("ADD_PHOTO", false)) {
            addPhoto();
        }

    }

    /**
     * Handles three sticky events that may have been posted while another screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests photos only when the flag asks for it and the profile is loaded, resetting
        // the flag first.
        PhotosRefreshEvent refreshEvent = EventBus.getDefault().getStickyEvent(PhotosRefreshEvent.class);
        if (refreshEvent != null && refreshEvent.shouldRefresh() && profile != null) {
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
            eventBus.post(new PhotosRequestEvent(profile.getUserId()));
        }

        // A picker choice made elsewhere: it is removed so it acts once, its batch becomes the
        // pending list, and its index picks the chooser. This index order (0 multi-picker, 1
        // Facebook, 2 camera, 3 gallery) differs from the dialog positions.
        PhotoPickerResultEvent photoResult = EventBus.getDefault().getStickyEvent(PhotoPickerResultEvent.class);
        if (photoResult != null) {
            EventBus.getDefault().removeStickyEvent(photoResult);
            int pickerType = photoResult.getOptionIndex();
            photoUploadList = photoResult.getBatchUploads();

            if (pickerType == 0) {
                chooseMultiPhoto();
            } else if (pickerType == 1) {
                chooseFacebookPhoto();
            } else if (pickerType == 2) {
                chooseCameraPhoto();
            } else if (pickerType == 3) {
                chooseGalleryPhoto();
            }

        }

        // Replaces the pending batch so later slot counts include it, then drops the event.
        BatchUploadsEvent uploadsEvent = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
        if (uploadsEvent != null) {
            photoUploadList = uploadsEvent.getBatchUploads();
            EventBus.getDefault().removeStickyEvent(uploadsEvent);
        }

    }

    @Override
    protected void onDestroy() {
        // Ends the analytics screen opened in onCreate before teardown.
        AnalyticsTracker2.endScreen();
        super.onDestroy();
    }

    /**
     * true gives a white arrow, false a near-black one; mutate keeps the tint off other users of
     * the same drawable resource.
     */
    private void setToolbarIconTint(boolean isTransparent) {
        if (isTransparent) {
            DrawableCompat.setTint(arrowDrawable.mutate(), getResources().getColor(R.color.style_guide_white));
        } else {
            DrawableCompat.setTint(arrowDrawable.mutate(), getResources().getColor(R.color.style_guide_almost_black));
        }
    }


    /**
     * With free slots, opens the multi-picker. With none, exactly 26 profile photos shows the
     * limit message; otherwise a pending batch fills the slots and the editor opens with it.
     * Example: 24 photos and 2 pending give 0 slots, and since 24 is not 26 the editor opens with
     * type 0.
     */
    private void chooseMultiPhoto() {
        if( remainingSlots(photos) > 0) {
            launchMultiPicker();
        } else {
            if(photos.size() == 26) {
                showMaxPhotosError();
            }else{
                startBatchPhotoUpload(new ArrayList<Uri>(), 0);
            }
        }
    }

    /**
     * Same slot check as chooseMultiPhoto, but opens the single-image gallery picker.
     */
    private void chooseGalleryPhoto() {
        if( remainingSlots(photos) > 0) {
            startGalleryPicker();
        } else {
            if(photos.size() == 26) {
                showMaxPhotosError();
            }else{
                startBatchPhotoUpload(new ArrayList<Uri>(), 0);
            }
        }
    }


    /**
     * Same slot check; with free slots the Facebook login starts, and its result continues in the
     * login callback. With none, the editor opens with type 1.
     */
    private void chooseFacebookPhoto() {
        if( remainingSlots(photos) > 0) {
            LoginManager.getInstance().logInWithReadPermissions(this, FACEBOOK_PERMISSIONS);
        } else {
            if(photos.size() == 26) {
                showMaxPhotosError();
            }else{
                startBatchPhotoUpload(new ArrayList<Uri>(), 1);
            }
        }
    }


    /**
     * Same slot check; with free slots the camera opens, subject to permission. With none, the
     * editor opens with type 2.
     */
    protected void chooseCameraPhoto() {
        if( remainingSlots(photos) > 0) {
            launchCamera();
        } else {
            if(photos.size() == 26) {
                showMaxPhotosError();
            }else{
                startBatchPhotoUpload(new ArrayList<Uri>(), 2);
            }
        }
    }

    private void showMaxPhotosError() {
        Toast.makeText(this, getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
    }


    /**
     * The toolbar home arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Photos are saved only when non-empty, so onCreate's containsKey check decides between
     * restoring them and requesting them. photoData is saved every time, so the camera file name
     * survives while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (profile != null) {
            outState.putSerializable("PROFILE", profile);
        }

        if (!photos.isEmpty()) {
            outState.putSerializable("PHOTOS", photos);
        }

        outState.putParcelable("sPhotoData", photoData);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate and replaces the fresh PhotoItem with the saved one.
        photoData = savedInstanceState.getParcelable("sPhotoData");
    }

    /**
     * The spinner stops for any photos reply, but photos are replaced only for this profile's user
     * and a non-null result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotosResponseEvent event) {
        showLoading(false);
        if (profile != null && TextUtils.equals(event.getUserId(), profile.getUserId())
                && event.getResult() != null) {
            photos = event.getPhotos();
            showPhotos();
        }
    }

    /**
     * Replies for another profileId are ignored. The first profile in the list becomes the
     * screen's profile, the refresh flag is reset, photos are requested and the views are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        if (event.getProfileId() != profileId) {
            return;
        }

        ProfileListResponse result = (ProfileListResponse) event.getResult();
        if (result != null && !event.getProfiles().isEmpty()) {
            profile = result.getProfiles().get(0);
// [out: ProfileMetadata]             profile.setMetadata((ProfileMetadata) null);

            EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
            eventBus.post(new PhotosRequestEvent(profile.getUserId()));
            bindProfile();
        }
    }

    /**
     * Finds the tapped photo by URL and opens the gallery at that index with all photos; a URL not
     * in the list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoTappedEvent event) {
        int index = indexOfPhoto(event.getPhotoUrl());
        if (index != -1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PROFILE", new GalleryProfile(profile.getHandle(), profile.getUserId(), false));
            bundle.putSerializable("PHOTOS", photos);
            bundle.putInt("SELECTED_INDEX", index);

            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    /**
     * On success, shows a toast and reloads. loadProfile posts a request only while profile is
     * null, so with a loaded profile the photo request below is what refreshes the page. A failure
     * only stops the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoUploadResponseEvent event) {
        showLoading(false);
        AppLogger.debug(TAG, "onEvent: PhotoUploadResponseEvent");
        if (event.isSuccess()) {
            Toast.makeText(this, getString(R.string.myprofile_upload_success), Toast.LENGTH_SHORT).show();
            loadProfile();
            eventBus.post(new PhotosRequestEvent(profile.getUserId()));
        }
    }

    /**
     * Linear search by exact URL; returns the first match, or -1 when none matches.
     */
    private int indexOfPhoto(String url) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * The spinner shown here is cleared by the PhotosResponseEvent handler, reached after the
     * profile reply requests photos.
     */
    protected void loadProfile() {
        if (profile == null) {
            showLoading(true);
            ProfileRequestEvent event = new ProfileRequestEvent(profileId);
            eventBus.post(event);
        }
    }

    /** The own profile page, as the deep links and the Me dashboard open it. */
    public static void openForProfile(Context context, int profileId) {
        launch(context, profileId);
    }

    /** The own profile page, opening the photo upload when addPhoto is set. */
    public static void openForProfileWithAddPhoto(Context context, int profileId, boolean addPhoto) {
        launch(context, profileId, addPhoto);
    }

    /**
     * Same as the three-argument launch with addPhoto false.
     */
    public static void launch(Context context, int profileId) {
		launch(context, profileId, false);
	}
    /**
     * Starts MyProfileG4Activity with the session user id under ENCRYPTED_PROFILE_ID and the
     * addPhoto flag under ADD_PHOTO.
     */
    public static void launch(Context context, int profileId, boolean addPhoto) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, MyProfileG4Activity.class);
		bundle.putString("ENCRYPTED_PROFILE_ID", UserSession.getUserId());
		bundle.putBoolean("ADD_PHOTO", addPhoto);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}



    /**
     * Renders each upload option into the text1 view of upload_list_item, reusing convertView when
     * the list supplies one.
     */
    private class UploadOptionAdapter extends ArrayAdapter<String>{

        public UploadOptionAdapter(Context context, int textViewResourceId, List<String> objects){
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // assign the view we are converting to a local variable
            View v = convertView;
            // first check to see if the view is null. if so, we have to inflate it.
            if (v == null) {

                LayoutInflater inflater = LayoutInflater.from(getContext());
                v = inflater.inflate(R.layout.upload_list_item, null);

            }

            String item = getItem(position);

            if(item != null){
                TextView optionTextView = (TextView) v.findViewById(R.id.text1);

                if(optionTextView !=  null){
                    optionTextView.setText(item);
                }
            }

            return v;

        }

    }

    /**
     * Free slots under the cap of 26 after profile photos and pending items, never below 0.
     * Example: 20 photos and 4 pending give 2; 25 and 3 give 0.
     */
    private int remainingSlots(ArrayList<ProfilePhoto> photos) {

        int uploadCount = 0;

        if( photoUploadList != null && photoUploadList.getPhotos().size() > 0) {
            uploadCount = photoUploadList.getPhotos().size();
        }

        if ((photos.size() + uploadCount)< 26) {
            return 26 - (photos.size() + uploadCount);
        } else {
            return 0;
        }
    }

    /**
     * Takes a photo count (photos.size() at its one call) and gives the same result as
     * remainingSlots: the count plus pending items, subtracted from 26 and floored at 0.
     */
    private int remainingPhotoSlots( int remainingSlots) {

        if( photoUploadList != null && photoUploadList.getPhotos().size() > 0) {
            remainingSlots += photoUploadList.getPhotos().size();
        }

        if (remainingSlots < 26) {
            return 26 - remainingSlots;
        } else {
            return 0;
        }
    }



    /**
     * Without storage permission this asks for it under request code 4 and stops; a granted code 4
     * calls chooseMultiPhoto again. The picker's config is static, so it is set just before
     * starting: at most the free slot count, at least 1, camera off. Request code 13 brings the
     * URIs back.
     */
    private void launchMultiPicker() {
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4,
                    getString(R.string.write_external_storage_permission_message));
            return;
        }

        Config builder = new Config();
        builder.setToolbarTitleRes(R.string.picker_toolbar_title);
        builder.setSelectedTitleRes(R.string.custom_selected_title);
        builder.setNoImageRes(R.string.custom_no_image);
        builder.setSelectionLimit(remainingSlots(photos));
        builder.setGridHorizontalSpacingRes(R.dimen.my_picker_grid_horizontal_spacing);
        builder.setGridVerticalSpacingRes(R.dimen.my_picker_grid_vertical_spacing);
        builder.setShowSelected(true);
        builder.setSelectedCloseImage(R.drawable.close_circle);
        builder.setCameraEnabled(false);
        builder.setSelectedCloseImageWidthRes(R.dimen.my_picker_close_image_width);
        builder.setSelectedCloseImageHeightRes(R.dimen.my_picker_close_image_height);
        builder.setSelectedCloseImageMarginRes(R.dimen.my_picker_close_image_margin);
        builder.setShowMaxCountMessage(true);
        builder.setMaxCountMessageRes(R.string.custom_max_count_msg);
        builder.setSelectionMin(1);
        builder.setMinCountMessageRes(R.string.multi_no_photo_error);

        ImagePickerActivity.setConfig(builder);

        Intent intent = new Intent(this, ImagePickerActivity.class);

        AnalyticsTracker2.trackScreen("_MultiPhoto_PickerScreen");

        startActivityForResult(intent, 13);
    }




    /**
     * Hides the photo area when there are no photos; otherwise rebuilds the pager and sets the
     * indicator from the current page. The first primary photo's URL is also written into the
     * saved member profile as both photo and thumbnail.
     */
    private void showPhotos() {
        if (photos == null || photos.size() == 0) {
            findViewById(R.id.profile_photos_container).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.profile_photos_container).setVisibility(View.VISIBLE);
        mPhotosViewPager.setAdapter(new ProfilePhotoPagerAdapter(this, photos, false));
        mPhotosViewPager.addOnPageChangeListener(pageChangeListener);
        if (photos.size() > 0) {
            mPhotoIndicatorContainer.setVisibility(View.VISIBLE);
            mIndicator.setText(String.format("%d/%d", mPhotosViewPager.getCurrentItem() + 1, photos.size()));
        } else {
            mPhotoIndicatorContainer.setVisibility(View.GONE);
        }

        for (ProfilePhoto item : photos) {
            if (item.isPrimary()) {
                MemberProfile myProfile = UserPreferences.getMemberProfile();
                if (myProfile != null) {
                    myProfile.setPrimaryPhotoUrl(item.getUrl());
                    myProfile.setPrimaryThumbnailUrl(item.getUrl());
                    UserPreferences.saveMemberProfile(myProfile);
                }
                break;
            }
        }
    }



    /**
     * Shows the own-words list only when the profile yields at least one pair; otherwise its
     * visibility is left as it was.
     */
    private void showOwnWords() {
        ArrayList<Pair<String, String>> ownWordQuestionAnswers = ProfileDetailsBuilder.getOwnWords(profile, this);
        if (!ownWordQuestionAnswers.isEmpty()) {
            mOwnWordsRecyclerViewPager.setVisibility(View.VISIBLE);
            mOwnWordsRecyclerViewPager.setAdapter(new OwnWordsRecyclerAdapter(ownWordQuestionAnswers));
        }
    }

    /**
     * Fills the section views, the essay, handle, age and city line, essay title, online status
     * and header thumbnail from profile, which must be non-null here.
     */
    private void bindProfile() {
        mProfileAboutMeView.setProfile(this, profile);
        mProfileBucketListView.setProfile(this, profile);
        mProfileInterestsView.setProfile(this, profile, getSupportFragmentManager(), true);
        mProfileAboutMyDateView.setProfile(this, profile);
        showOwnWords();



        String description = profile.getEssay();
        // A literal "null" essay string is treated as empty and not shown.
        if (!TextUtils.isEmpty(description) && !"null".equalsIgnoreCase(description)) {
            mDescription.setText(description);
        }


        String handle = profile.getHandle();
        if (!TextUtils.isEmpty(handle)) {
            mHeaderHandleTextView.setText(handle);
            mProfileHandle.setText(handle);
        }

        // Example: age 29 and city Springfield give "29 • Springfield", and a location detail of
        // North gives "29 • Springfield, North".
        if (TextUtils.isEmpty(profile.getLocationDetail())) {
            mProfileAgeCity.setText(String.format("%d \u2022 %s", profile.getAge(), profile.getCity()));
        } else {
            mProfileAgeCity.setText(String.format("%d \u2022 %s, %s", profile.getAge(), profile.getCity(), profile.getLocationDetail()));
        }
        mProfileAgeHandleContainer.setVisibility(View.VISIBLE);

        // The title is "my summary" for the session user's own profile; otherwise a "Male" gender
        // gives the his-summary title and anything else the her-summary one. An empty essay is
        // only tracked.
        if (!TextUtils.isEmpty(description)) {
            if (TextUtils.equals(profile.getUserId(), UserSession.getUserId())) {
                mProfileEssayTitle.setText(getString(R.string.my_summary));
            } else {
                if ("Male".equals(profile.getGender()))
                    mProfileEssayTitle.setText(getString(R.string.his_summary));
                else
                    mProfileEssayTitle.setText(getString(R.string.her_summary));
            }
            mEssayContainer.setVisibility(View.VISIBLE);
        } else {
            AnalyticsTracker2.trackEvent("_SelfProfile_NULLESSAY_viewed");
        }

        updateOnlineStatus(mProfileOnlineStatusIcon, profile.getOnlineStatus());
        ImageLoader.INSTANCE.loadThumbnail(profile.getPrimaryPhotoUrl(), mProfileHeaderThumbnail);

    }

    /**
     * Online members get the online icon; the four exact "Active within" strings give the
     * was-active icon. Any other text, including a different case, hides the icon.
     */
    private void updateOnlineStatus(ImageView onlineStatusIcon, String loginStatus) {

        if (profile.isOnline()) {
            // Profile is online now
            onlineStatusIcon.setVisibility(View.VISIBLE);
            onlineStatusIcon.setImageResource(R.drawable.ic_generic_online);

        } else if ("Active within 1 hour".equals(loginStatus)
                || "Active within 24 hours".equals(loginStatus)
                || "Active within 3 days".equals(loginStatus)
                || "Active within 5 days".equals(loginStatus)) {
            onlineStatusIcon.setVisibility(View.VISIBLE);
            onlineStatusIcon.setImageResource(R.drawable.ic_generic_was_active);
        } else {
            // hide in any other case
            onlineStatusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Example: page index 2 of a 5-photo adapter shows "3/5".
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            PagerAdapter adapter = mPhotosViewPager.getAdapter();
            if (adapter != null) {
                mIndicator.setText(String.format("%d/%d", position+1, adapter.getCount()));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Reused on every scroll event so measuring allocates nothing.
     */
    private Rect visibleRect = new Rect();
    /**
     * When the pager's visible bottom reaches the toolbar height or less, the header shows, the
     * toolbar turns white and the arrow near-black; otherwise the gradient and a white arrow
     * return. Example: a 56px toolbar and a visible bottom of 40 give the white toolbar.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            mPhotosViewPager.getGlobalVisibleRect(visibleRect);
            boolean isTransparent = visibleRect.bottom <= mToolbar.getHeight();

            mMyProfileHeaderContainer.setVisibility(isTransparent ? View.VISIBLE : View.INVISIBLE);
            mToolbar.setBackgroundResource(isTransparent ? R.color.style_guide_white : R.drawable.gradient_toolbar);
            setToolbarIconTint(!isTransparent);


        }
    };
}
