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
// [out: ImagePickerActivity] import com.gun0912.tedpicker.ImagePickerActivity;
// [out: ImagePickerActivity] import com.gun0912.tedpicker.b_2;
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
// [out: BatchUploadsEvent] import com.zentafen.matchlocal.events.BatchUploadsEvent;
// [out: PhotoPickerResultEvent] import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
// [out: FacebookPhotoAlbumsActivity] import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingUtils;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile;
// [out: UploadPhotoWithCaptionDialogFragment] import com.zentafen.matchlocal.flows.photogallery.UploadPhotoWithCaptionDialogFragment;
// [out: BatchPhotoUploadEditorActivity] import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity;
// [out: BatchPhotoUploads] import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
// [out: PhotoItem] import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.flows.profile.OnlineStatusImageView;
import com.zentafen.matchlocal.flows.profile.OwnWordsRecyclerAdapter;
import com.zentafen.matchlocal.flows.profile.PhotoTappedEvent;
// [out: ProfileAboutMeView] import com.zentafen.matchlocal.flows.profile.ProfileAboutMeView;
import com.zentafen.matchlocal.flows.profile.ProfileAboutMyDateView;
import com.zentafen.matchlocal.flows.profile.ProfileBucketListView;
// [out: ProfileInterestsView] import com.zentafen.matchlocal.flows.profile.ProfileInterestsView;
// [out: ProfilePhotoPagerAdapter] import com.zentafen.matchlocal.flows.profile.ProfilePhotoPagerAdapter;
// [out: FacebookGraphHelper] import com.zentafen.matchlocal.facebook.FacebookGraphHelper;
// [out: FacebookAlbumPhoto] import com.zentafen.matchlocal.facebook.model.FacebookAlbumPhoto;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.data.session.UserSession;
// [out: UserPreferences] import com.zentafen.matchlocal.prefs.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.AnswerListHelper;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.matchlocal.widget.ExpandableTextView;
// [out: Crop] import com.soundcloud.android.crop.Crop;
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
// [out: UploadPhotoWithCaptionDialogFragment]         implements UploadPhotoWithCaptionDialogFragment.OnCaptionSubmitListener
{

    @BindView(R.id.snackbar_position)
    CoordinatorLayout mCoordinatorLayoutView;

    @BindView(R.id.profilePhotosViewPager)
    ViewPager mPhotosViewPager;

    @BindView(R.id.txtProfileHandle)
    TextView mProfileHandle;

    @BindView(R.id.txtProfileAgeCity)
    TextView mProfileAgeCity;

    @BindView(R.id.profileAgeHandleContainer)
    ViewGroup mProfileAgeHandleContainer;

    @BindView(R.id.photosViewPagerIndicator)
    TextView mIndicator;

    @BindView(R.id.photoIndicatorContainer)
    ViewGroup mPhotoIndicatorContainer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.essayContainer)
    ViewGroup mEssayContainer;

    @BindView(R.id.myProfileHeaderContainer)
    ViewGroup mMyProfileHeaderContainer;

    @BindView(R.id.profileHeaderThumbnail)
    ImageView mProfileHeaderThumbnail;

    @BindView(R.id.profileHandleText)
    TextView mHeaderHandleTextView;

    @BindView(R.id.description)
    ExpandableTextView mDescription;

// [out: ProfileAboutMeView]     @BindView(R.id.profile_about_me_view)
// [out: ProfileAboutMeView]     ProfileAboutMeView mProfileAboutMeView;

    @BindView(R.id.profile_about_my_date_view)
    ProfileAboutMyDateView mProfileAboutMyDateView;

    @BindView(R.id.profile_bucket_list_view)
    ProfileBucketListView mProfileBucketListView;

// [out: ProfileInterestsView]     @BindView(R.id.profile_interests_view)
// [out: ProfileInterestsView]     ProfileInterestsView mProfileInterestsView;

    @BindView(R.id.profile_essay_title)
    TextView mProfileEssayTitle;

    @BindView(R.id.report_remove_block_layout_bottom_space)
    View mReportRemoveBlockLayoutBottomSpace;
    @BindView(R.id.profileOnlineIcon)
    OnlineStatusImageView mProfileOnlineStatusIcon;
    @BindView(R.id.profile_nested_scrollview)
    NestedScrollView mProfileNestedScrollView;
    @BindView(R.id.ownWordsRecyclerView)
    RecyclerView mOwnWordsRecyclerViewPager;

    private static final String TAG = MyProfileActivity.class.getSimpleName();

    private static final String[] FACEBOOK_PROFILE_FIELDS = {"first_name", "last_name", "name", "email", "gender", "id", "birthday", "user_birthday"};
    private static List<String> FACEBOOK_PERMISSIONS = new ArrayList<>(Arrays.asList("public_profile", "email", "user_photos"));


    private Profile profile;
    private int profileId;

    private ArrayList<ProfilePhoto> photos = new ArrayList<>();
    private Drawable arrowDrawable;
// [out: BatchPhotoUploads]     private BatchPhotoUploads photoUploadList;
    private List<String> uploadOptions;
// [out: PhotoItem]     private PhotoItem photoData = new PhotoItem();

    private CallbackManager facebookCallbackManager;
    private String facebookUserId;

    @OnClick
    void onAddPhotoClicked(View view) {
        ManagePhotosActivity.start(this);
    }

    @OnClick
    void onEditProfileClicked(View view) {
        AnalyticsTracker2.trackAction("_MyProfileScreen_EditProfileClicked");
        EditProfileActivity.Companion.launch(this, UserSession.getUserId());
    }




    private void addPhoto() {
        AppLogger.debug(TAG, "addPhoto");
        try {

            int num = Camera.getNumberOfCameras();
            if (TextUtils.equals(Build.MANUFACTURER.toUpperCase(), "HTC")  || num > 0) {
                showPhotoOptions();
            } else if (TextUtils.equals(Build.MODEL, "Kindle Fire") || num == 0) {
                chooseMultiPhoto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startGalleryPicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 53);
    }

    private void launchCamera() {
        if (!hasCameraPermission()) {
            requestCameraPermission();
            return;
        }
// [out: PhotoItem]         photoData.setName("match_user_profile_"+System.currentTimeMillis()+".jpg");

// [out: PhotoItem]         AppLogger.debug(TAG, "launchCamera - PhotoName: " + photoData.getName());

// [out: PhotoItem]         final File dir = new File(Environment.getExternalStorageDirectory(), photoData.getName());
// [out: PhotoItem]         photoData.setUri(Uri.fromFile(dir));

// [out: PhotoItem]         final Uri outputFileUri = FileProvider.getUriForFile(this,"com.zentafen.android.matchmobile.provider",dir);
// [out: PhotoItem]         final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
// [out: PhotoItem]         intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
// [out: PhotoItem]         AppLogger.debug(TAG,"URI - " + photoData.getUri());
// [out: PhotoItem]         startActivityForResult(intent, 50);
    }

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

    private void showPhotoOptions() {
        showPhotoUploadDialog();
    }


    private void showPhotoUploadDialog() {

        LayoutInflater inflater = this.getLayoutInflater();

        final Dialog dialog = new Dialog(this);
        View view = inflater.inflate(R.layout.photo_upload_dialog, null, false);

        Button cancel = (Button) view.findViewById(R.id.cancel_button);
        com.appdynamics.eumagent.runtime.c_2.a(cancel, v -> {
            dismissDialog(dialog, v);
        });

        ListView uploadList = (ListView) view.findViewById(R.id.uploadList);

        com.appdynamics.eumagent.runtime.c_2.a(uploadList, (parent, v, position, id) -> {
            onUploadOptionSelected(dialog, parent, v, position, id);
        });

        uploadList.setAdapter(new UploadOptionAdapter( this,R.layout.upload_list_item, uploadOptions));

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        View dividerView = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        }


        dialog.show();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onUploadOptionSelected(Dialog dialog, AdapterView<?> parent, View v, int position, long id) {

        if (position == 0) {
            AnalyticsTracker2.trackAction("_PHOTOUPLOAD_FB_OPTION_SELECT");
// [out: PhotoItem]             photoData.setSource("facebook");
            chooseFacebookPhoto();
            dialog.dismiss();
        } else if (position == 1) {
            AnalyticsTracker2.trackAction("_PHOTOUPLOAD_CAMERA_OPTION_SELECT");
// [out: PhotoItem]             photoData.setSource("default");
            chooseCameraPhoto();
            dialog.dismiss();
        } else if (position == 2) {
            AnalyticsTracker2.trackAction("_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
// [out: PhotoItem]             photoData.setSource("default");
            chooseMultiPhoto();
            dialog.dismiss();
        } else if (position == 3) {
            AnalyticsTracker2.trackAction("_PHOTOUPLOAD_GALLERY_OPTION_SELECT");
// [out: PhotoItem]             photoData.setSource("default");
            chooseGalleryPhoto();
            dialog.dismiss();
        }

    }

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


    private void fetchFacebookProfile(AccessToken accessToken) {
        if (accessToken == null) {
            AppLogger.debug(TAG, "Error accessToken returned as null from facebook.");
            return;
        }

// [out: FacebookGraphHelper]         FacebookGraphHelper.fetchUserInfo(accessToken.d(), new Utility.GraphMeRequestWithCacheCallback() {
// [out: FacebookGraphHelper]             @Override
// [out: FacebookGraphHelper]             public void onSuccess(JSONObject object) {

// [out: FacebookGraphHelper]                 if (object.optString("id") == null) {
// [out: FacebookGraphHelper]                     return;
// [out: FacebookGraphHelper]                 }
// [out: FacebookGraphHelper]                 Bundle outputBundle = new Bundle();
// [out: FacebookGraphHelper]                 try {
// [out: FacebookGraphHelper]                     putProfileParams(outputBundle, object);
// [out: FacebookGraphHelper]                 } catch (JSONException e) {
// [out: FacebookGraphHelper]                     AppLogger.error(TAG, "JSONException caught while loading facebook profile params", e);
// [out: FacebookGraphHelper]                 }
// [out: FacebookGraphHelper]                 startFacebookAlbums(outputBundle);
// [out: FacebookGraphHelper]             }

// [out: FacebookGraphHelper]             @Override
// [out: FacebookGraphHelper]             public void onFailure(FacebookException error) {
// [out: FacebookGraphHelper]                 AppLogger.error(TAG, error.toString());
// [out: FacebookGraphHelper]                 Snackbar.make(mCoordinatorLayoutView, MyProfileActivity.this.getString(R.string.facebook_connect_error_profile), Snackbar.LENGTH_LONG).show();
// [out: FacebookGraphHelper]             }
// [out: FacebookGraphHelper]         }, null);
    }

    private void putProfileParams(Bundle outputBundle, JSONObject object) throws JSONException {
        for (String profile_field : FACEBOOK_PROFILE_FIELDS) {
            if (object.has(profile_field)) {
                outputBundle.putString(profile_field, object.getString(profile_field));
            }
        }
    }

    private void startFacebookAlbums(Bundle outputBundle) {
        facebookUserId = outputBundle.getString("id");

// [out: FacebookPhotoAlbumsActivity]         Intent facebookAlbumIntent = new Intent(this, FacebookPhotoAlbumsActivity.class);
// [out: FacebookPhotoAlbumsActivity]         facebookAlbumIntent.putExtra("userId", facebookUserId);

// [out: FacebookPhotoAlbumsActivity]         facebookAlbumIntent.putExtra("max_photos_key", remainingSlots(photos));

// [out: FacebookPhotoAlbumsActivity]         startActivityForResult(facebookAlbumIntent, 2110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);

        AppLogger.debug(TAG,"onActivityResult: requestCode=" + requestCode+", resultCode=" + resultCode + ", data=" + data);

// [out: Crop]         if (requestCode == Crop.REQUEST_CROP) {
// [out: Crop]             handleCrop(resultCode, data);
// [out: Crop]             return;
// [out: Crop]         }

        if (requestCode == 50 && resultCode == RESULT_OK) { // Camera
            //CAMERA UPLOAD

// [out: PhotoItem]             String photo = Environment.getExternalStorageDirectory()+ File.separator +photoData.getName();

// [out: PhotoItem]             Uri uri = null;

// [out: PhotoItem]             AppLogger.debug(TAG, "From camera: " + photo);

// [out: PhotoItem]             File file = new File(photo);

// [out: PhotoItem]             if (!file.exists()) { // capture from camera didn't work
// [out: PhotoItem]                 if (data != null && data.getExtras() != null) {
// [out: PhotoItem]                     Bitmap bmp = (Bitmap)data.getExtras().get("data");
// [out: PhotoItem]                     AppLogger.debug(TAG, "image: " + bmp + " " + bmp.getWidth() + "x" + bmp.getHeight());

// [out: PhotoItem]                     try {
// [out: PhotoItem]                         FileOutputStream out = new FileOutputStream(photo);
// [out: PhotoItem]                         bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
// [out: PhotoItem]                     } catch (Exception e) {
// [out: PhotoItem]                         AppLogger.error(TAG, "Camera create bitmap from data exception: " + e);
// [out: PhotoItem]                     }


// [out: PhotoItem]                     file = new File(photo);
// [out: PhotoItem]                     AppLogger.debug(TAG, "retry exists: " + file.exists());
// [out: PhotoItem]                 } else {
// [out: PhotoItem]                     finish();
// [out: PhotoItem]                 }
// [out: PhotoItem]             }


// [out: PhotoItem]             uri = Uri.fromFile(file);

// [out: PhotoItem]             if(uri != null){
// [out: PhotoItem]                 ArrayList<Uri> imageUriLists = new ArrayList<>();
// [out: PhotoItem]                 imageUriLists.add(uri);
// [out: PhotoItem]                 startBatchPhotoUpload(imageUriLists, 2);
// [out: PhotoItem]             }

        } else if (requestCode == 53 && resultCode == RESULT_OK) { // Gallery
            //ANDROID GALLERY UPLOAD
// [out: PhotoItem]             photoData.setUri(data.getData());
// [out: PhotoItem]             ArrayList<Uri> imageUriLists = new ArrayList<>();
// [out: PhotoItem]             imageUriLists.add(photoData.getUri());
// [out: PhotoItem]             startBatchPhotoUpload(imageUriLists, 3);

        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 2110 && resultCode == RESULT_OK) {

            AppLogger.debug(TAG, "MyProfileActivity#onActivityResult FACEBOOK_ALBUM_REQUEST result received: "+requestCode);

            String photoId;
            String photoUrl;

            Bundle outputBundle = data.getExtras();
// [out: FacebookAlbumPhoto]             if (outputBundle.getInt("fb_photo_multi", 0) == 1) {
// [out: FacebookAlbumPhoto]                 ArrayList<FacebookAlbumPhoto> listResult =  (ArrayList<FacebookAlbumPhoto>) outputBundle.getSerializable("fb_photo_list");

// [out: FacebookAlbumPhoto]                 ArrayList<Uri> imageList = new ArrayList<>();
// [out: FacebookAlbumPhoto]                 for(FacebookAlbumPhoto l : listResult) {
// [out: FacebookAlbumPhoto]                     Uri u = Uri.parse(l.getUrl());
// [out: FacebookAlbumPhoto]                     imageList.add(u);
// [out: FacebookAlbumPhoto]                 }
// [out: FacebookAlbumPhoto]                 startBatchPhotoUpload(imageList, 1);

// [out: FacebookAlbumPhoto]             } else {
// [out: FacebookAlbumPhoto]                 photoId = outputBundle.getString("photoId");
// [out: FacebookAlbumPhoto]                 photoUrl = outputBundle.getString("photoUrl");
// [out: FacebookAlbumPhoto]                 loadFacebookPhoto(photoUrl);
// [out: FacebookAlbumPhoto]             }

        } else if(requestCode ==  13 && resultCode == RESULT_OK) {
            ArrayList<Uri> imageUriLists = data.getParcelableArrayListExtra("image_uris");
            startBatchPhotoUpload(imageUriLists, 0);
        }
    }

    private void handleCrop(int resultCode, Intent result) {
// [out: Crop]         if (resultCode == RESULT_OK) {
// [out: Crop]             Uri imageUri = Crop.getOutput(result);
// [out: Crop]             AppLogger.debug(TAG, "handleCrop: successful: " + imageUri.getPath());
// [out: Crop]             handleBitmapCreated(BitmapLoader.decodeFile(new File(imageUri.getPath())));
// [out: Crop]         } else if (resultCode == Crop.RESULT_ERROR) {
// [out: Crop]             AppLogger.debug(TAG, "handleCrop: failed: " + Crop.getError(result).getMessage());
// [out: Crop]             Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
// [out: Crop]         }
    }


    private void loadFacebookPhoto(final String photoUrl) {

        AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: piccasso fetching url: "+photoUrl);
        Picasso.get()
                .load(photoUrl)
                .into(profilePhotoTarget);

    }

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

    private void cropBitmap(Bitmap bitmap) {

        AppLogger.debug(TAG, "cropBitmap");

// [out: Crop]         Uri source = Uri.fromFile(OnboardingUtils.saveBitmapToFile(this, bitmap));
// [out: Crop]         Uri cropped = Uri.fromFile(new File(getCacheDir(), "cropped"));

// [out: Crop]         Crop.of(source, cropped).asSquare().start(this);
    }

    protected void handleBitmapCreated(final Bitmap bitmap) {

        AppLogger.debug(TAG, "handleBitmapCreated: width = "+bitmap.getWidth()+", height="+bitmap.getHeight());

// [out: Crop]         BitmapLoader.saveBitmap(this, bitmap);
// [out: PhotoItem]         photoData.setBitmap(OnboardingUtils.loadSavedBitmap(this));
        showCaptionDialog();
    }

    private void showCaptionDialog() {
        AppLogger.debug(TAG, "showUploadPhotoWithCaptionDialog");


        Handler h = new Handler();
        h.post(()->{showUploadCaptionDialog();});

    }

    private void showUploadCaptionDialog() {

        FragmentManager fm = getSupportFragmentManager();
// [out: UploadPhotoWithCaptionDialogFragment]         UploadPhotoWithCaptionDialogFragment uploadPhotoDialog = new UploadPhotoWithCaptionDialogFragment();
// [out: UploadPhotoWithCaptionDialogFragment]         uploadPhotoDialog.init(this, photoData.getBitmap());
// [out: UploadPhotoWithCaptionDialogFragment]         uploadPhotoDialog.show(fm, UploadPhotoWithCaptionDialogFragment.class.getSimpleName());

    }


    private void startBatchPhotoUpload(ArrayList<Uri> uriList, int photoType) {
        AppLogger.debug(TAG, "startBatchPhotoUploadEditor");


// [out: BatchPhotoUploadEditorActivity]         Intent batchUploadIntent = new Intent(getApplicationContext(), BatchPhotoUploadEditorActivity.class);
// [out: BatchPhotoUploadEditorActivity]         batchUploadIntent.putExtra("PROFILE", profile);
// [out: BatchPhotoUploadEditorActivity]         batchUploadIntent.putExtra("PROFILE_ID", profileId);
// [out: BatchPhotoUploadEditorActivity]         batchUploadIntent.putExtra("PHOTO_TYPE", photoType);

// [out: BatchPhotoUploadEditorActivity]         if(uriList != null){

// [out: BatchPhotoUploadEditorActivity]             List<PhotoItem> list = new ArrayList<PhotoItem>();
// [out: BatchPhotoUploadEditorActivity]             int count = 1;
// [out: BatchPhotoUploadEditorActivity]             if(photoUploadList != null) {
// [out: BatchPhotoUploadEditorActivity]                 count = photoUploadList.getPhotos().size() + 1;
// [out: BatchPhotoUploadEditorActivity]             }

// [out: BatchPhotoUploadEditorActivity]             for(Uri item : uriList){
// [out: BatchPhotoUploadEditorActivity]                 PhotoItem photoItem = new PhotoItem();
// [out: BatchPhotoUploadEditorActivity]                 photoItem.setName("gallery_photo_"+(count++));
// [out: BatchPhotoUploadEditorActivity]                 photoItem.setUri(item);

// [out: BatchPhotoUploadEditorActivity]                 if(photoType ==1 )
// [out: BatchPhotoUploadEditorActivity]                     photoItem.setSource("facebook");
// [out: BatchPhotoUploadEditorActivity]                 else
// [out: BatchPhotoUploadEditorActivity]                     photoItem.setSource("default");

// [out: BatchPhotoUploadEditorActivity]                 list.add(photoItem);
// [out: BatchPhotoUploadEditorActivity]             }

// [out: BatchPhotoUploadEditorActivity]             if(photoUploadList == null){
// [out: BatchPhotoUploadEditorActivity]                 photoUploadList = new BatchPhotoUploads(list);
// [out: BatchPhotoUploadEditorActivity]             }else{
// [out: BatchPhotoUploadEditorActivity]                 for(PhotoItem item : list) {
// [out: BatchPhotoUploadEditorActivity]                     photoUploadList.addPhoto(item);
// [out: BatchPhotoUploadEditorActivity]                 }
// [out: BatchPhotoUploadEditorActivity]             }

// [out: BatchPhotoUploadEditorActivity]             if (photoUploadList != null && photoUploadList.getPhotos().size() > 0) {
// [out: BatchPhotoUploadEditorActivity]                 batchUploadIntent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", (ArrayList<? extends Parcelable>) photoUploadList.getPhotos());
// [out: BatchPhotoUploadEditorActivity]             }
// [out: BatchPhotoUploadEditorActivity]         }

// [out: BatchPhotoUploadEditorActivity]         batchUploadIntent.putExtra("KEY_MAX_PHOTOS", remainingPhotoSlots(photos.size()));

// [out: BatchPhotoUploadEditorActivity]         startActivity(batchUploadIntent);
    }


// [out: UploadPhotoWithCaptionDialogFragment]     @Override
    public void onCaptionSubmitted(String caption) {
        uploadPhoto(caption);
    }

    public void uploadPhoto(String caption) {
        AppLogger.debug(TAG, "uploadPhoto: " + caption);
// [out: PhotoItem]         if (photoData.getBitmap() != null) {
// [out: PhotoItem]             showLoading(true);

// [out: PhotoItem]             try {
// [out: PhotoItem]                 Bitmap bitmap = photoData.getBitmap();

// [out: PhotoItem]                 File f = new File(getCacheDir(), "profile.jpg");
// [out: PhotoItem]                 if (!f.createNewFile()) {
// [out: PhotoItem]                     AppLogger.warn(TAG, "Failed to create file for photo upload");
// [out: PhotoItem]                 }

// [out: PhotoItem]                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
// [out: PhotoItem]                 bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
// [out: PhotoItem]                 byte[] bitmapData = byteArrayOutputStream.toByteArray();

// [out: PhotoItem]                 FileOutputStream out = new FileOutputStream(f);
// [out: PhotoItem]                 out.write(bitmapData);
// [out: PhotoItem]                 out.flush();
// [out: PhotoItem]                 out.close();

// [out: PhotoItem]                 String filePath = f.getPath();

// [out: PhotoItem]                 AppLogger.debug(TAG, "uploadPhoto: " + profileId + ", " + filePath + ", " + caption);

// [out: PhotoItem]                 PhotoUploadRequestEvent photoRequest = new PhotoUploadRequestEvent(photoData.getSource(), profileId, caption, filePath);
// [out: PhotoItem]                 EventBus.getDefault().post(photoRequest);

// [out: PhotoItem]             } catch (IOException e) {
// [out: PhotoItem]                 showLoading(false);
// [out: PhotoItem]                 Snackbar.make(mCoordinatorLayoutView, getString(R.string.myprofile_upload_failed), Snackbar.LENGTH_SHORT).show();
// [out: PhotoItem]                 e.printStackTrace();

// [out: PhotoItem]             }
// [out: PhotoItem]         } else {
// [out: PhotoItem]             Snackbar.make(mCoordinatorLayoutView, getString(R.string.myprofile_upload_select), Snackbar.LENGTH_SHORT).show();
// [out: PhotoItem]             AppLogger.warn(TAG, "uploadPhoto: No bitmap to upload");
// [out: PhotoItem]         }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_my_profile);

        AnalyticsTracker2.trackScreen("_MyProfileScreen");


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        mOwnWordsRecyclerViewPager.setLayoutManager(layoutManager);


        Intent intent = getIntent();
        profileId = intent.getIntExtra("PROFILE_ID", 0);

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            arrowDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_left);
            getSupportActionBar().setHomeAsUpIndicator(arrowDrawable);

            mToolbar.setBackgroundResource(R.drawable.gradient_toolbar);
        }
        setToolbarIconTint(true);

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
                    EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
                    eventBus.post(new PhotosRequestEvent(profile.getUserId()));
                }
            }
        }


        uploadOptions = new ArrayList<>();
        uploadOptions.add(getString(R.string.FACEBOOK));
        uploadOptions.add(getString(R.string.CAMERA));
        uploadOptions.add(getString(R.string.GALLERY));
        uploadOptions.add(getString(R.string.ALL_PHOTOS));

// [out: initTabs]         initTabs();

        mProfileNestedScrollView.setOnScrollChangeListener(scrollListener);

        connectFacebook();

        if (getIntent().getBooleanExtra("ADD_PHOTO", false)) {
            addPhoto();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        PhotosRefreshEvent refreshEvent = EventBus.getDefault().getStickyEvent(PhotosRefreshEvent.class);
        if (refreshEvent != null && refreshEvent.shouldRefresh() && profile != null) {
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
            eventBus.post(new PhotosRequestEvent(profile.getUserId()));
        }

// [out: PhotoPickerResultEvent]         PhotoPickerResultEvent photoResult = EventBus.getDefault().getStickyEvent(PhotoPickerResultEvent.class);
// [out: PhotoPickerResultEvent]         if (photoResult != null) {
// [out: PhotoPickerResultEvent]             EventBus.getDefault().removeStickyEvent(photoResult);
// [out: PhotoPickerResultEvent]             int pickerType = photoResult.getPickerType();
// [out: PhotoPickerResultEvent]             photoUploadList = photoResult.getPhotoUploads();

// [out: PhotoPickerResultEvent]             if (pickerType == 0) {
// [out: PhotoPickerResultEvent]                 chooseMultiPhoto();
// [out: PhotoPickerResultEvent]             } else if (pickerType == 1) {
// [out: PhotoPickerResultEvent]                 chooseFacebookPhoto();
// [out: PhotoPickerResultEvent]             } else if (pickerType == 2) {
// [out: PhotoPickerResultEvent]                 chooseCameraPhoto();
// [out: PhotoPickerResultEvent]             } else if (pickerType == 3) {
// [out: PhotoPickerResultEvent]                 chooseGalleryPhoto();
// [out: PhotoPickerResultEvent]             }

// [out: PhotoPickerResultEvent]         }

// [out: BatchUploadsEvent]         BatchUploadsEvent uploadsEvent = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
// [out: BatchUploadsEvent]         if (uploadsEvent != null) {
// [out: BatchUploadsEvent]             photoUploadList = uploadsEvent.getPhotoUploads();
// [out: BatchUploadsEvent]             EventBus.getDefault().removeStickyEvent(uploadsEvent);
// [out: BatchUploadsEvent]         }

    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker2.endScreen();
        super.onDestroy();
    }

    private void setToolbarIconTint(boolean isTransparent) {
        if (isTransparent) {
            DrawableCompat.setTint(arrowDrawable.mutate(), getResources().getColor(R.color.style_guide_white));
        } else {
            DrawableCompat.setTint(arrowDrawable.mutate(), getResources().getColor(R.color.style_guide_almost_black));
        }
    }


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


    private void chooseFacebookPhoto() {
        if( remainingSlots(photos) > 0) {
// [out: FacebookPhotoAlbumsActivity]             LoginManager.getInstance().a(this, FACEBOOK_PERMISSIONS);
        } else {
            if(photos.size() == 26) {
                showMaxPhotosError();
            }else{
                startBatchPhotoUpload(new ArrayList<Uri>(), 1);
            }
        }
    }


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


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (profile != null) {
            outState.putSerializable("PROFILE", profile);
        }

        if (!photos.isEmpty()) {
            outState.putSerializable("PHOTOS", photos);
        }

// [out: PhotoItem]         outState.putParcelable("sPhotoData", photoData);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
// [out: PhotoItem]         photoData = savedInstanceState.getParcelable("sPhotoData");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotosResponseEvent event) {
        showLoading(false);
        if (profile != null && TextUtils.equals(event.getUserId(), profile.getUserId())
                && event.getResult() != null) {
            photos = event.getPhotos();
            showPhotos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileResponseEvent event) {
        if (event.getProfileId() != profileId) {
            return;
        }

        ProfileListResponse result = (ProfileListResponse) event.getResult();
        if (result != null) {
            profile = (Profile) result.getProfiles().get(0);
// [out: ProfileMetadata]             profile.setMetadata((ProfileMetadata) null);

            EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
            eventBus.post(new PhotosRequestEvent(profile.getUserId()));
            bindProfile();
        }
    }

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

    private int indexOfPhoto(String url) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return -1;
    }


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

    public static void launch(Context context, int profileId) {
		launch(context, profileId, false);
	}
    public static void launch(Context context, int profileId, boolean addPhoto) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, MyProfileG4Activity.class);
		bundle.putString("ENCRYPTED_PROFILE_ID", UserSession.getUserId());
		bundle.putBoolean("ADD_PHOTO", addPhoto);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}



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

    private int remainingSlots(ArrayList<ProfilePhoto> photos) {

        int uploadCount = 0;

// [out: BatchPhotoUploads]         if( photoUploadList != null && photoUploadList.getPhotos().size() > 0) {
// [out: BatchPhotoUploads]             uploadCount = photoUploadList.getPhotos().size();
// [out: BatchPhotoUploads]         }

        if ((photos.size() + uploadCount)< 26) {
            return 26 - (photos.size() + uploadCount);
        } else {
            return 0;
        }
    }

    private int remainingPhotoSlots( int remainingSlots) {

// [out: BatchPhotoUploads]         if( photoUploadList != null && photoUploadList.getPhotos().size() > 0) {
// [out: BatchPhotoUploads]             remainingSlots += photoUploadList.getPhotos().size();
// [out: BatchPhotoUploads]         }

        if (remainingSlots < 26) {
            return 26 - remainingSlots;
        } else {
            return 0;
        }
    }



    private void launchMultiPicker() {
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4,
                    getString(R.string.write_external_storage_permission_message));
            return;
        }

// [out: ImagePickerActivity]         b_2 builder = new b_2();
// [out: ImagePickerActivity]         builder.c(R.string.picker_toolbar_title);
// [out: ImagePickerActivity]         builder.d(R.string.custom_selected_title);
// [out: ImagePickerActivity]         builder.e(R.string.custom_no_image);
// [out: ImagePickerActivity]         builder.f(remainingSlots(photos));
// [out: ImagePickerActivity]         builder.a(R.dimen.my_picker_grid_horizontal_spacing);
// [out: ImagePickerActivity]         builder.b(R.dimen.my_picker_grid_vertical_spacing);
// [out: ImagePickerActivity]         builder.b(true);
// [out: ImagePickerActivity]         builder.h(R.drawable.close_circle);
// [out: ImagePickerActivity]         builder.a(false);
// [out: ImagePickerActivity]         builder.j(R.dimen.my_picker_close_image_width);
// [out: ImagePickerActivity]         builder.i(R.dimen.my_picker_close_image_height);
// [out: ImagePickerActivity]         builder.k(R.dimen.my_picker_close_image_margin);
// [out: ImagePickerActivity]         builder.c(true);
// [out: ImagePickerActivity]         builder.l(R.string.custom_max_count_msg);
// [out: ImagePickerActivity]         builder.g(1);
// [out: ImagePickerActivity]         builder.m(R.string.multi_no_photo_error);

// [out: ImagePickerActivity]         ImagePickerActivity.a(builder);

// [out: ImagePickerActivity]         Intent intent = new Intent(this, ImagePickerActivity.class);

// [out: ImagePickerActivity]         AnalyticsTracker.trackScreen("_MultiPhoto_PickerScreen");

// [out: ImagePickerActivity]         startActivityForResult(intent, 13);
    }




    private void showPhotos() {
        if (photos == null || photos.size() == 0) {
            findViewById(R.id.profile_photos_container).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.profile_photos_container).setVisibility(View.VISIBLE);
// [out: ProfilePhotoPagerAdapter]         mPhotosViewPager.setAdapter(new ProfilePhotoPagerAdapter(this, photos, false));
        mPhotosViewPager.addOnPageChangeListener(pageChangeListener);
        if (photos.size() > 0) {
            mPhotoIndicatorContainer.setVisibility(View.VISIBLE);
            mIndicator.setText(String.format("%d/%d", mPhotosViewPager.getCurrentItem() + 1, photos.size()));
        } else {
            mPhotoIndicatorContainer.setVisibility(View.GONE);
        }

        for (ProfilePhoto item : photos) {
            if (item.isPrimary()) {
// [out: UserPreferences]                 MemberProfile myProfile = UserPreferences.getMyProfile();
// [out: UserPreferences]                 if (myProfile != null) {
// [out: UserPreferences]                     myProfile.setPhotoUrl(item.getUrl());
// [out: UserPreferences]                     myProfile.setThumbnailUrl(item.getUrl());
// [out: UserPreferences]                     UserPreferences.saveMyProfile(myProfile);
// [out: UserPreferences]                 }
                break;
            }
        }
    }



    private void showOwnWords() {
        ArrayList<Pair<String, String>> ownWordQuestionAnswers = ProfileDetailsBuilder.getOwnWords(profile, this);
        if (!ownWordQuestionAnswers.isEmpty()) {
            mOwnWordsRecyclerViewPager.setVisibility(View.VISIBLE);
            mOwnWordsRecyclerViewPager.setAdapter(new OwnWordsRecyclerAdapter(ownWordQuestionAnswers));
        }
    }

    private void bindProfile() {
// [out: ProfileAboutMeView]         mProfileAboutMeView.setProfile(this, profile);
        mProfileBucketListView.setProfile(this, profile);
// [out: ProfileInterestsView]         mProfileInterestsView.setProfile(this, profile, getSupportFragmentManager(), true);
        mProfileAboutMyDateView.setProfile(this, profile);
        showOwnWords();



        String description = profile.getEssay();
        if (!TextUtils.isEmpty(description) && !"null".equalsIgnoreCase(description)) {
            mDescription.setText(description);
        }


        String handle = profile.getHandle();
        if (!TextUtils.isEmpty(handle)) {
            mHeaderHandleTextView.setText(handle);
            mProfileHandle.setText(handle);
        }

        if (TextUtils.isEmpty(profile.getLocationDetail())) {
            mProfileAgeCity.setText(String.format("%d \u2022 %s", profile.getAge(), profile.getCity()));
        } else {
            mProfileAgeCity.setText(String.format("%d \u2022 %s, %s", profile.getAge(), profile.getCity(), profile.getLocationDetail()));
        }
        mProfileAgeHandleContainer.setVisibility(View.VISIBLE);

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

    private Rect visibleRect = new Rect();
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
