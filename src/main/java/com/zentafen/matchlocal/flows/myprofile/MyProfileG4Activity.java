package com.zentafen.matchlocal.flows.myprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import dagger.android.AndroidInjection;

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
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.ProfileUtils;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.UserSession;
// [out: BatchUploadsEvent] import com.zentafen.matchlocal.events.BatchUploadsEvent;
// [out: PhotoPickerResultEvent] import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.PhotosRefreshEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
// [out: FacebookGraphHelper] import com.zentafen.matchlocal.facebook.FacebookGraphHelper;
// [out: FacebookAlbumPhoto] import com.zentafen.matchlocal.facebook.model.FacebookAlbumPhoto;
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
import com.zentafen.matchlocal.flows.profile.BaseProfileView;
import com.zentafen.matchlocal.flows.profile.PhotoTappedEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.util.ImageLoader;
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

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileG4Activity extends BaseActivity
// [out: UploadPhotoWithCaptionDialogFragment]         implements UploadPhotoWithCaptionDialogFragment.OnCaptionSubmitListener
{

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    // UI bindings
    @BindView(R.id.my_profile_header_container)
    ViewGroup mMyProfileHeaderContainer;
    @BindView(R.id.header_thumbnail_imageview)
    ImageView mHeaderThumbnailImageView;
    @BindView(R.id.header_handle_textview)
    TextView mHeaderHandleTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.base_profile_view)
    BaseProfileView mBaseProfileView;
    @BindView(R.id.empty_report_remove_block_layout_bottom_space)
    View mReportRemoveBlockLayoutBottomSpace;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayoutView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.profilePhotosViewPager)
    ViewPager profilePhotosViewPager;

    private static final String TAG = MyProfileG4Activity.class.getSimpleName();

    private static final String[] FACEBOOK_PROFILE_FIELDS = new String[]{"first_name", "last_name", "name", "email", "gender", "id", "birthday", "user_birthday"};

    private boolean isRff = false;
    private Drawable backArrowDrawable;
    private List<String> photoOptions;
// [out: PhotoItem]     private PhotoItem photoData = new PhotoItem();
// [out: BatchPhotoUploads]     private BatchPhotoUploads photoUploadQueue;
    private CallbackManager callbackManager;
    private static List<String> FACEBOOK_PERMISSIONS = new ArrayList<>(Arrays.asList("public_profile", "email", "user_photos"));

    private String facebookUserId;
    private MyProfileViewModel viewModel;

    private ArrayList<Photo> photos = new ArrayList<>();

// [out: Crop]     private Target facebookPhotoTarget = new Target() {
// [out: Crop]         @Override
// [out: Crop]         public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
// [out: Crop]             AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: onBitmapLoaded");
// [out: Crop]             cropBitmap(bitmap);
// [out: Crop]         }

// [out: Crop]         @Override
// [out: Crop]         public void onBitmapFailed(Exception e1, Drawable drawable) {

// [out: Crop]             AppLogger.debug(TAG, String.valueOf(drawable));
// [out: Crop]             Toast.makeText(MyProfileG4Activity.this, getString(R.string.facebook_photo_fetch_error), Toast.LENGTH_LONG).show();
// [out: Crop]         }

// [out: Crop]         @Override
// [out: Crop]         public void onPrepareLoad(Drawable drawable) {
// [out: Crop]         }
// [out: Crop]     };

    @OnClick(R.id.add_photo_btn)
    void onAddPhotoClicked(View v) {
        ManagePhotosActivity.start(this);
    }

    @OnClick(R.id.primary_button)
    void onEditProfileClicked(View v) {
        AnalyticsTracker2.trackEvent("_MyProfileScreen_EditProfileClicked");
        EditProfileActivity.Companion.start(this, UserSession.getUserId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_my_profileg4);
        AnalyticsTracker2.trackScreen("_MyProfileScreen");

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            backArrowDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_left);
            getSupportActionBar().setHomeAsUpIndicator(backArrowDrawable);
            mToolbar.setBackgroundResource(R.drawable.gradient_toolbar);
        }

        updateToolbarIconTint(true);
        isRff = getIntent().getBooleanExtra("IS_RFF", false);

        photoOptions = new ArrayList<>();

        photoOptions.add(getString(R.string.FACEBOOK));
        photoOptions.add(getString(R.string.CAMERA));
        photoOptions.add(getString(R.string.GALLERY));
        photoOptions.add(getString(R.string.ALL_PHOTOS));

        initViews();

        // Setup scroll listener.
        nestedScrollView.setOnScrollChangeListener(scrollListener);

// [out: FacebookGraphHelper]         initFacebookLogin();

        if (getIntent().getBooleanExtra("ADD_PHOTO", false))
            openManagePhotos();

        viewModel = new ViewModelProvider(this, viewModelFactory).get(MyProfileViewModel.class);
        observeProfile();
        ensureProfileLoaded();
    }

    //region - Scroll Listener
    private Rect visibleRect = new Rect();
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            profilePhotosViewPager.getGlobalVisibleRect(visibleRect);

            boolean isScrolled = visibleRect.bottom <= mToolbar.getHeight();

            mMyProfileHeaderContainer.setVisibility(isScrolled ? View.VISIBLE : View.INVISIBLE);
            mToolbar.setBackgroundResource(isScrolled ? R.color.style_guide_white : R.drawable.gradient_toolbar);
            updateToolbarIconTint(!isScrolled);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        PhotosRefreshEvent event = EventBus.getDefault().getStickyEvent(PhotosRefreshEvent.class);
        if (event != null && event.shouldRefresh() && getProfile() != null) {
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
            viewModel.loadProfile(UserSession.getUserId());
        }

// [out: PhotoPickerResultEvent]         PhotoPickerResultEvent photoPickerResultEvent = EventBus.getDefault().getStickyEvent(PhotoPickerResultEvent.class);
// [out: PhotoPickerResultEvent]         if (photoPickerResultEvent != null) {
// [out: PhotoPickerResultEvent]             EventBus.getDefault().removeStickyEvent(photoPickerResultEvent);
// [out: PhotoPickerResultEvent]             int optionIndex = photoPickerResultEvent.getOptionIndex();
// [out: PhotoPickerResultEvent]             photoUploadQueue = photoPickerResultEvent.getBatchUploads();

// [out: PhotoPickerResultEvent]             if (optionIndex == 0) { //Gallery Selected
// [out: PhotoPickerResultEvent]                 startMultiImagePicker();
// [out: PhotoPickerResultEvent]             } else if (optionIndex == 1) { //Facebook Selected

// [out: PhotoPickerResultEvent]                 startFacebookFlow();

// [out: PhotoPickerResultEvent]             } else if (optionIndex == 2) {  //Camera Selected

// [out: PhotoPickerResultEvent]                 startCameraFlow();

// [out: PhotoPickerResultEvent]             } else if (optionIndex == 3) { // View all photos

// [out: PhotoPickerResultEvent]                 startSystemPicker();

// [out: PhotoPickerResultEvent]             }
// [out: PhotoPickerResultEvent]         }

// [out: BatchUploadsEvent]         BatchUploadsEvent batchPhotoUploadsData = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
// [out: BatchUploadsEvent]         if (batchPhotoUploadsData != null) {
// [out: BatchUploadsEvent]             photoUploadQueue = batchPhotoUploadsData.getBatchUploads();
// [out: BatchUploadsEvent]             EventBus.getDefault().removeStickyEvent(batchPhotoUploadsData);
// [out: BatchUploadsEvent]         }
    }
    //endregion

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
    protected void onDestroy() {
        AnalyticsTracker2.clearScreen();
        super.onDestroy();
    }

// [out: BatchPhotoUploadEditorActivity]     @Override
// [out: BatchPhotoUploadEditorActivity]     public void onActivityResult(int requestCode, int resultCode, Intent data) {
// [out: BatchPhotoUploadEditorActivity]         AppLogger.debug(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);

// [out: BatchPhotoUploadEditorActivity]         if (requestCode == Crop.REQUEST_CROP) {
// [out: BatchPhotoUploadEditorActivity]             handleCropResult(resultCode, data);

// [out: BatchPhotoUploadEditorActivity]         } else if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
// [out: BatchPhotoUploadEditorActivity]             Bitmap bitmap;
// [out: BatchPhotoUploadEditorActivity]             String fileName = Environment.getExternalStorageDirectory() + File.separator + photoData.getName();
// [out: BatchPhotoUploadEditorActivity]             AppLogger.debug(TAG, "From camera: " + fileName);
// [out: BatchPhotoUploadEditorActivity]             File file = new File(fileName);
// [out: BatchPhotoUploadEditorActivity]             if (!file.exists()) {
// [out: BatchPhotoUploadEditorActivity]                 if (data != null && data.getExtras() != null) {
// [out: BatchPhotoUploadEditorActivity]                     bitmap = (Bitmap) data.getExtras().get("data");
// [out: BatchPhotoUploadEditorActivity]                     AppLogger.debug(TAG, "image: " + bitmap + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
// [out: BatchPhotoUploadEditorActivity]                     try {
// [out: BatchPhotoUploadEditorActivity]                         FileOutputStream out = new FileOutputStream(fileName);
// [out: BatchPhotoUploadEditorActivity]                         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
// [out: BatchPhotoUploadEditorActivity]                     } catch (Exception e1) {
// [out: BatchPhotoUploadEditorActivity]                         AppLogger.error(TAG, "Camera create bitmap from data exception: " + e1);
// [out: BatchPhotoUploadEditorActivity]                     }

// [out: BatchPhotoUploadEditorActivity]                     file = new File(fileName);

// [out: BatchPhotoUploadEditorActivity]                     AppLogger.debug(TAG, "retry exists: " + file.exists());
// [out: BatchPhotoUploadEditorActivity]                 } else {
// [out: BatchPhotoUploadEditorActivity]                     finish();
// [out: BatchPhotoUploadEditorActivity]                 }
// [out: BatchPhotoUploadEditorActivity]             }

// [out: BatchPhotoUploadEditorActivity]             Uri selectedImage = Uri.fromFile(file);
// [out: BatchPhotoUploadEditorActivity]             if (selectedImage != null) {
// [out: BatchPhotoUploadEditorActivity]                 ArrayList<Uri> cameraPhotos = new ArrayList<>();
// [out: BatchPhotoUploadEditorActivity]                 cameraPhotos.add(Uri.fromFile(file));

// [out: BatchPhotoUploadEditorActivity]                 startBatchPhotoUpload(cameraPhotos, 2);
// [out: BatchPhotoUploadEditorActivity]             }

// [out: BatchPhotoUploadEditorActivity]         } else if (requestCode == 53 && resultCode == Activity.RESULT_OK) {
// [out: BatchPhotoUploadEditorActivity]             photoData.setUri(data.getData());

// [out: BatchPhotoUploadEditorActivity]             ArrayList<Uri> galleryPhotos = new ArrayList<>();
// [out: BatchPhotoUploadEditorActivity]             galleryPhotos.add(photoData.getUri());

// [out: BatchPhotoUploadEditorActivity]             startBatchPhotoUpload(galleryPhotos, 3);

// [out: BatchPhotoUploadEditorActivity]         } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
// [out: BatchPhotoUploadEditorActivity]             callbackManager.onActivityResult(requestCode, resultCode, data);

// [out: BatchPhotoUploadEditorActivity]         } else if (requestCode == 2110 && resultCode == Activity.RESULT_OK) {
// [out: BatchPhotoUploadEditorActivity]             AppLogger.debug(TAG, "MyProfileActivity#onActivityResult FACEBOOK_ALBUM_REQUEST result received: " + requestCode);

// [out: BatchPhotoUploadEditorActivity]             // after album chosen
// [out: BatchPhotoUploadEditorActivity]             Bundle bundle = data.getExtras();
// [out: BatchPhotoUploadEditorActivity]             int batchSelect = bundle.getInt("fb_photo_multi", 0);

// [out: BatchPhotoUploadEditorActivity]             if (batchSelect == 1) {
// [out: BatchPhotoUploadEditorActivity]                 ArrayList<FacebookAlbumPhoto> facebookPhotos = (ArrayList<FacebookAlbumPhoto>) bundle.getSerializable("fb_photo_list");
// [out: BatchPhotoUploadEditorActivity]                 ArrayList<Uri> facebookAlbumPhotos = new ArrayList<>();
// [out: BatchPhotoUploadEditorActivity]                 for (FacebookAlbumPhoto photo : facebookPhotos) {
// [out: BatchPhotoUploadEditorActivity]                     facebookAlbumPhotos.add(Uri.parse(photo.getUrl()));
// [out: BatchPhotoUploadEditorActivity]                 }

// [out: BatchPhotoUploadEditorActivity]                 startBatchPhotoUpload(facebookAlbumPhotos, 1);

// [out: BatchPhotoUploadEditorActivity]             } else {
// [out: BatchPhotoUploadEditorActivity]                 String photoId = bundle.getString("photoId");
// [out: BatchPhotoUploadEditorActivity]                 String photoUrl = bundle.getString("photoUrl");

// [out: BatchPhotoUploadEditorActivity]                 // download the photo
// [out: BatchPhotoUploadEditorActivity]                 loadFacebookPhoto(photoUrl);
// [out: BatchPhotoUploadEditorActivity]             }
// [out: BatchPhotoUploadEditorActivity]         } else if (requestCode == 13 && resultCode == Activity.RESULT_OK) {

// [out: BatchPhotoUploadEditorActivity]             ArrayList<Uri> selectedImages = data.getParcelableArrayListExtra("image_uris");

// [out: BatchPhotoUploadEditorActivity]             startBatchPhotoUpload(selectedImages, 0);

// [out: BatchPhotoUploadEditorActivity]         }
// [out: BatchPhotoUploadEditorActivity]     }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (!photos.isEmpty()) {
            outState.putSerializable("PHOTOS", photos);
        }

// [out: PhotoItem]         outState.putParcelable("sPhotoData", photoData);

        super.onSaveInstanceState(outState);
    }

// [out: PhotoItem]     @Override
// [out: PhotoItem]     protected void onRestoreInstanceState(Bundle savedInstanceState) {
// [out: PhotoItem]         photoData = savedInstanceState.getParcelable("sPhotoData");
// [out: PhotoItem]     }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoTappedEvent event) {
        int index = indexOfPhoto(event.getPhotoId());
        if (index != -1) {
            Bundle args = new Bundle();
            Profile details = getProfile();
            args.putSerializable("PROFILE", new GalleryProfile(details.getHandle(),
                    details.getUserId(),
                    false));
            args.putSerializable("PHOTOS", photos);
            args.putInt("SELECTED_INDEX", index);

            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoUploadResponseEvent event) {
        setLoading(false);
        AppLogger.debug(TAG, "onEvent: PhotoUploadResponseEvent");
        if (event.isSuccess()) {
            Toast.makeText(MyProfileG4Activity.this, getString(R.string.myprofile_upload_success), Toast.LENGTH_SHORT).show();
            viewModel.loadProfile(UserSession.getUserId());
        }
    }

// [out: ImagePickerActivity]     @Override
// [out: ImagePickerActivity]     @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
// [out: ImagePickerActivity]     public void onMessageEvent(PermissionResultEvent event) {
// [out: ImagePickerActivity]         if (event.getGrantResults().length > 0 && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {

// [out: ImagePickerActivity]             switch (event.getRequestCode()) {

// [out: ImagePickerActivity]                 case 1:
// [out: ImagePickerActivity]                 case 2:
// [out: ImagePickerActivity]                     launchCamera();
// [out: ImagePickerActivity]                     eventBus.removeStickyEvent(event);
// [out: ImagePickerActivity]                     break;
// [out: ImagePickerActivity]                 case 4:
// [out: ImagePickerActivity]                     startMultiImagePicker();
// [out: ImagePickerActivity]                     eventBus.removeStickyEvent(event);
// [out: ImagePickerActivity]                     break;
// [out: ImagePickerActivity]                 default:
// [out: ImagePickerActivity]                     break;
// [out: ImagePickerActivity]             }
// [out: ImagePickerActivity]         }
// [out: ImagePickerActivity]     }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent response) {
        String ownProfileId = ProfileUtils.getProfileId(getProfile());

        if (ownProfileId != null && !ownProfileId.equals(response.getUserId())) {
            AppLogger.warn(TAG, "this Profile G4 response event is for another user.");
            return;
        }

        ProfileResponse profileResponse = response.getResponse() == null ? null : response.getResponse().body();
        if (profileResponse != null) {
            Profile g4 = profileResponse.getProfile();
            viewModel.getProfile().setValue(g4);
        }
    }

    private void observeProfile() {
        viewModel.getProfile().observe(this, this::onProfileLoaded);
    }

    private void onProfileLoaded(Profile g4) {
        setLoading(false);

        refreshProfileView();
    }

    private void openManagePhotos() {
        ManagePhotosActivity.start(this);
    }

    //region - Smart Gallery Functions
// [out: PhotoItem]     private void launchSystemPicker() {

// [out: PhotoItem]         Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
// [out: PhotoItem]         gallery.setType("image/*");
// [out: PhotoItem]         startActivityForResult(gallery, 53);
// [out: PhotoItem]     }
    //endregion

    //region - Camera Functions
// [out: PhotoItem]     private void launchCamera() {
// [out: PhotoItem]         if (!hasCameraPermission()) {
// [out: PhotoItem]             requestCameraPermission();
// [out: PhotoItem]         } else {
// [out: PhotoItem]             photoData.setName("match_user_profile_" + System.currentTimeMillis() + ".jpg");
// [out: PhotoItem]             AppLogger.debug(TAG, "launchCamera - PhotoName: " + photoData.getName());

// [out: PhotoItem]             File photo = new File(android.os.Environment.getExternalStorageDirectory(), photoData.getName());

// [out: PhotoItem]             photoData.setUri(Uri.fromFile(photo));

// [out: PhotoItem]             Uri authorityUri = FileProvider.getUriForFile(this, "com.zentafen.android.matchmobile.provider", photo);

// [out: PhotoItem]             Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

// [out: PhotoItem]             cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, authorityUri);

// [out: PhotoItem]             AppLogger.debug(TAG, "URI - " + photoData.getUri());

// [out: PhotoItem]             startActivityForResult(cameraIntent, 50);

// [out: PhotoItem]         }
// [out: PhotoItem]     }
    //endregion

    //region - Facebook Functions
// [out: FacebookGraphHelper]     private void initFacebookLogin() {
// [out: FacebookGraphHelper]         AccessToken.setCurrentAccessToken(null);
// [out: FacebookGraphHelper]         callbackManager = CallbackManager.Factory.create();

// [out: FacebookGraphHelper]         LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
// [out: FacebookGraphHelper]             @Override
// [out: FacebookGraphHelper]             public void onSuccess(LoginResult loginResult) {
// [out: FacebookGraphHelper]                 AppLogger.debug(TAG, "facebook LoginManager onSuccess: " + loginResult.getAccessToken().toString()
// [out: FacebookGraphHelper]                         + " perms granted: " + loginResult.b());
// [out: FacebookGraphHelper]                 if (loginResult.getAccessToken() != null) {
// [out: FacebookGraphHelper]                     AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
// [out: FacebookGraphHelper]                 }
// [out: FacebookGraphHelper]                 loadFacebookProfile(loginResult.getAccessToken());
// [out: FacebookGraphHelper]             }


// [out: FacebookGraphHelper]             @Override
// [out: FacebookGraphHelper]             public void onCancel() {
// [out: FacebookGraphHelper]                 AppLogger.debug(TAG, "facebook LoginManager onCancel: "
// [out: FacebookGraphHelper]                         + getString(R.string.facebook_connect_error_canceled));
// [out: FacebookGraphHelper]             }

// [out: FacebookGraphHelper]             @Override
// [out: FacebookGraphHelper]             public void onError(FacebookException exception) {
// [out: FacebookGraphHelper]                 AppLogger.warn(TAG, "facebook LoginManager onError: ", exception);
// [out: FacebookGraphHelper]                 Snackbar.make(mCoordinatorLayoutView, getString(R.string.facebook_connect_error),
// [out: FacebookGraphHelper]                         Snackbar.LENGTH_LONG).d();
// [out: FacebookGraphHelper]             }
// [out: FacebookGraphHelper]         });
// [out: FacebookGraphHelper]     }

// [out: FacebookGraphHelper]     private void loadFacebookProfile(AccessToken accessToken) {
// [out: FacebookGraphHelper]         if (accessToken == null) {
// [out: FacebookGraphHelper]             AppLogger.debug(TAG, "Error accessToken returned as null from facebook.");
// [out: FacebookGraphHelper]             return;
// [out: FacebookGraphHelper]         }

// [out: FacebookGraphHelper]         Utility.GraphMeRequestWithCacheCallback callback = new Utility.GraphMeRequestWithCacheCallback() {
// [out: FacebookGraphHelper]             @Override
// [out: FacebookGraphHelper]             public void onSuccess(JSONObject object) {
// [out: FacebookGraphHelper]                 if (object.optString("id") == null) {
// [out: FacebookGraphHelper]                     return;
// [out: FacebookGraphHelper]                 }
// [out: FacebookGraphHelper]                 Bundle params = new Bundle();
// [out: FacebookGraphHelper]                 try {
// [out: FacebookGraphHelper]                     copyFacebookFields(params, object);
// [out: FacebookGraphHelper]                 } catch (JSONException e) {
// [out: FacebookGraphHelper]                     AppLogger.error(TAG, "JSONException caught while loading facebook profile params", e);
// [out: FacebookGraphHelper]                 }

// [out: FacebookGraphHelper]                 MyProfileG4Activity.this.openFacebookAlbums(params);
// [out: FacebookGraphHelper]             }

// [out: FacebookGraphHelper]             @Override
// [out: FacebookGraphHelper]             public void onFailure(FacebookException error) {
// [out: FacebookGraphHelper]                 AppLogger.error(TAG, error.toString());
// [out: FacebookGraphHelper]                 Snackbar.make(mCoordinatorLayoutView, getString(R.string.facebook_connect_error_profile), Snackbar.LENGTH_LONG).d();
// [out: FacebookGraphHelper]             }
// [out: FacebookGraphHelper]         };

// [out: FacebookGraphHelper]         FacebookGraphHelper.fetchProfile(accessToken.d(), callback, null);
// [out: FacebookGraphHelper]     }

// [out: FacebookGraphHelper]     private void copyFacebookFields(Bundle params, JSONObject jsonObject) throws JSONException {
// [out: FacebookGraphHelper]         for (String field : FACEBOOK_PROFILE_FIELDS) {
// [out: FacebookGraphHelper]             if (jsonObject.has(field)) {
// [out: FacebookGraphHelper]                 params.putString(field, jsonObject.getString(field));
// [out: FacebookGraphHelper]             }
// [out: FacebookGraphHelper]         }
// [out: FacebookGraphHelper]     }

// [out: FacebookPhotoAlbumsActivity]     private void openFacebookAlbums(Bundle userParams) {
// [out: FacebookPhotoAlbumsActivity]         facebookUserId = userParams.getString("id");
// [out: FacebookPhotoAlbumsActivity]         Intent facebookAlbumIntent = new Intent(this, FacebookPhotoAlbumsActivity.class);
// [out: FacebookPhotoAlbumsActivity]         facebookAlbumIntent.putExtra("userId", facebookUserId);
// [out: FacebookPhotoAlbumsActivity]         facebookAlbumIntent.putExtra("max_photos_key", remainingSlots(photos));   // pass how many slots we have available for more photos

// [out: FacebookPhotoAlbumsActivity]         startActivityForResult(facebookAlbumIntent, 2110);
// [out: FacebookPhotoAlbumsActivity]     }
    //endregion

// [out: Crop]     private void handleCropResult(int resultCode, Intent result) {
// [out: Crop]         if (resultCode == Activity.RESULT_OK) {
// [out: Crop]             final Uri resultUri = Crop.getOutput(result);
// [out: Crop]             AppLogger.debug(TAG, "handleCrop: successful: " + resultUri.getPath());
// [out: Crop]             Bitmap bitmap = BitmapLoader.load(new File(resultUri.getPath()));

// [out: Crop]             handleBitmapCreated(bitmap);
// [out: Crop]         } else if (resultCode == Crop.RESULT_ERROR) {
// [out: Crop]             AppLogger.debug(TAG, "handleCrop: failed: " + Crop.getError(result).getMessage());
// [out: Crop]             Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
// [out: Crop]         }
// [out: Crop]     }

// [out: Crop]     private void loadFacebookPhoto(String photoUrl) {
// [out: Crop]         AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: piccasso fetching url: " + photoUrl);
// [out: Crop]         Picasso.get().load(photoUrl).into(facebookPhotoTarget);
// [out: Crop]     }

// [out: Crop]     private void cropBitmap(Bitmap bitmap) {
// [out: Crop]         AppLogger.debug(TAG, "cropBitmap");
// [out: Crop]         Crop.of(Uri.fromFile(OnboardingUtils.saveBitmapToFile(this, bitmap)),
// [out: Crop]                 Uri.fromFile(new File(getCacheDir(), "cropped")))
// [out: Crop]                 .asSquare()
// [out: Crop]                 .start(this);
// [out: Crop]     }

// [out: Crop]     protected void handleBitmapCreated(Bitmap bitmap) {
// [out: Crop]         AppLogger.debug(TAG, "handleBitmapCreated: width = " + bitmap.getWidth() + ", height=" + bitmap.getHeight());
// [out: Crop]         BitmapLoader.save(this, bitmap);
// [out: Crop]         photoData.setCropUri(OnboardingUtils.getOutputUri(this));
// [out: Crop]         showCaptionDialog();
// [out: Crop]     }

// [out: UploadPhotoWithCaptionDialogFragment]     private void showCaptionDialog() {
// [out: UploadPhotoWithCaptionDialogFragment]         AppLogger.debug(TAG, "showUploadPhotoWithCaptionDialog");

// [out: UploadPhotoWithCaptionDialogFragment]         new Handler().post(this::showCaptionDialogNow);
// [out: UploadPhotoWithCaptionDialogFragment]     }

// [out: UploadPhotoWithCaptionDialogFragment]     private void showCaptionDialogNow() {
// [out: UploadPhotoWithCaptionDialogFragment]         FragmentManager fm = getSupportFragmentManager();
// [out: UploadPhotoWithCaptionDialogFragment]         UploadPhotoWithCaptionDialogFragment alertDialog = new UploadPhotoWithCaptionDialogFragment();
// [out: UploadPhotoWithCaptionDialogFragment]         alertDialog.setup(this, photoData.getBitmap());
// [out: UploadPhotoWithCaptionDialogFragment]         alertDialog.a(fm, UploadPhotoWithCaptionDialogFragment.class.getSimpleName());
// [out: UploadPhotoWithCaptionDialogFragment]     }

// [out: BatchPhotoUploadEditorActivity]     private void startBatchPhotoUpload(ArrayList<Uri> photoList, int photoType) {

// [out: BatchPhotoUploadEditorActivity]         AppLogger.debug(TAG, "startBatchPhotoUploadEditor");

// [out: BatchPhotoUploadEditorActivity]         Intent batchUploadIntent = new Intent(getApplicationContext(), BatchPhotoUploadEditorActivity.class);
// [out: BatchPhotoUploadEditorActivity]         batchUploadIntent.putExtra("PROFILE_ID", UserSession.getUserId());
// [out: BatchPhotoUploadEditorActivity]         batchUploadIntent.putExtra("PHOTO_TYPE", photoType);

// [out: BatchPhotoUploadEditorActivity]         int counter = 1;
// [out: BatchPhotoUploadEditorActivity]         if (photoList != null) {

// [out: BatchPhotoUploadEditorActivity]             List<PhotoItem> photoDataList = new ArrayList<>();
// [out: BatchPhotoUploadEditorActivity]             if (photoUploadQueue != null) {
// [out: BatchPhotoUploadEditorActivity]                 counter = photoUploadQueue.getPhotos().size() + 1;
// [out: BatchPhotoUploadEditorActivity]             }
// [out: BatchPhotoUploadEditorActivity]             for (Uri uri : photoList) {
// [out: BatchPhotoUploadEditorActivity]                 PhotoItem photo = new PhotoItem();
// [out: BatchPhotoUploadEditorActivity]                 photo.setName("gallery_photo_" + counter++);
// [out: BatchPhotoUploadEditorActivity]                 photo.setUri(uri);

// [out: BatchPhotoUploadEditorActivity]                 if (photoType == 1) {
// [out: BatchPhotoUploadEditorActivity]                     photo.setSource("facebook");
// [out: BatchPhotoUploadEditorActivity]                 } else {
// [out: BatchPhotoUploadEditorActivity]                     photo.setSource("default");
// [out: BatchPhotoUploadEditorActivity]                 }
// [out: BatchPhotoUploadEditorActivity]                 photoDataList.add(photo);
// [out: BatchPhotoUploadEditorActivity]             }

// [out: BatchPhotoUploadEditorActivity]             if (photoUploadQueue == null) {
// [out: BatchPhotoUploadEditorActivity]                 // If queue not yet created (ie. first pass) create the queue
// [out: BatchPhotoUploadEditorActivity]                 photoUploadQueue = new BatchPhotoUploads(photoDataList);
// [out: BatchPhotoUploadEditorActivity]             } else {
// [out: BatchPhotoUploadEditorActivity]                 // Subsequent passes - update the new photos
// [out: BatchPhotoUploadEditorActivity]                 for (PhotoItem photo : photoDataList) {
// [out: BatchPhotoUploadEditorActivity]                     photoUploadQueue.addPhoto(photo);
// [out: BatchPhotoUploadEditorActivity]                 }
// [out: BatchPhotoUploadEditorActivity]             }

// [out: BatchPhotoUploadEditorActivity]             // Only attach the queued photos when there are any
// [out: BatchPhotoUploadEditorActivity]             if (photoUploadQueue != null && photoUploadQueue.getPhotos().size() > 0) {
// [out: BatchPhotoUploadEditorActivity]                 batchUploadIntent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", (ArrayList<PhotoItem>) photoUploadQueue.getPhotos());
// [out: BatchPhotoUploadEditorActivity]             }
// [out: BatchPhotoUploadEditorActivity]         }
// [out: BatchPhotoUploadEditorActivity]         batchUploadIntent.putExtra("KEY_MAX_PHOTOS", remainingSlotsFor(photos.size()));
// [out: BatchPhotoUploadEditorActivity]         startActivity(batchUploadIntent);
// [out: BatchPhotoUploadEditorActivity]     }

// [out: UploadPhotoWithCaptionDialogFragment]     @Override
// [out: UploadPhotoWithCaptionDialogFragment]     public void onCaptionSubmitted(String caption) {
// [out: UploadPhotoWithCaptionDialogFragment]         uploadPhoto(caption);
// [out: UploadPhotoWithCaptionDialogFragment]     }

// [out: PhotoUploadRequestEvent]     public void uploadPhoto(String caption) {
// [out: PhotoUploadRequestEvent]         AppLogger.debug(TAG, "uploadPhoto: " + caption);
// [out: PhotoUploadRequestEvent]         Bitmap bitmap = photoData.getBitmap();
// [out: PhotoUploadRequestEvent]         if (bitmap != null) {
// [out: PhotoUploadRequestEvent]             setLoading(true);
// [out: PhotoUploadRequestEvent]             FileOutputStream fos;
// [out: PhotoUploadRequestEvent]             try {
// [out: PhotoUploadRequestEvent]                 File file = new File(getCacheDir(), "profile.jpg");
// [out: PhotoUploadRequestEvent]                 if (!file.createNewFile()) {
// [out: PhotoUploadRequestEvent]                     AppLogger.warn(TAG, "Failed to create file for photo upload");
// [out: PhotoUploadRequestEvent]                 }
// [out: PhotoUploadRequestEvent]                 ByteArrayOutputStream bos = new ByteArrayOutputStream();
// [out: PhotoUploadRequestEvent]                 bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
// [out: PhotoUploadRequestEvent]                 byte[] bitmapData = bos.toByteArray();

// [out: PhotoUploadRequestEvent]                 fos = new FileOutputStream(file);
// [out: PhotoUploadRequestEvent]                 fos.write(bitmapData);
// [out: PhotoUploadRequestEvent]                 fos.flush();
// [out: PhotoUploadRequestEvent]                 fos.close();

// [out: PhotoUploadRequestEvent]                 String path = file.getPath();

// [out: PhotoUploadRequestEvent]                 String guid = ProfileUtils.getProfileId(getProfile());

// [out: PhotoUploadRequestEvent]                 AppLogger.debug(TAG, "uploadPhoto: " + guid + ", " + path + ", " + caption);
// [out: PhotoUploadRequestEvent]                 PhotoUploadRequestEvent uploadRequest = new PhotoUploadRequestEvent(photoData.getCropUri(), 0, caption, path);
// [out: PhotoUploadRequestEvent]                 EventBus.getDefault().post(uploadRequest);
// [out: PhotoUploadRequestEvent]             } catch (IOException e) {
// [out: PhotoUploadRequestEvent]                 setLoading(false);
// [out: PhotoUploadRequestEvent]                 Snackbar.make(mCoordinatorLayoutView, getString(R.string.myprofile_upload_failed), Snackbar.LENGTH_SHORT).d();
// [out: PhotoUploadRequestEvent]                 e.printStackTrace();
// [out: PhotoUploadRequestEvent]             }
// [out: PhotoUploadRequestEvent]         } else {
// [out: PhotoUploadRequestEvent]             Snackbar.make(mCoordinatorLayoutView, getString(R.string.myprofile_upload_select), Snackbar.LENGTH_SHORT).d();
// [out: PhotoUploadRequestEvent]             AppLogger.warn(TAG, "uploadPhoto: No bitmap to upload");
// [out: PhotoUploadRequestEvent]         }
// [out: PhotoUploadRequestEvent]     }

    private void updateToolbarIconTint(boolean isWhite) {
        int tintColor;
        if (isWhite) {
            tintColor = getResources().getColor(R.color.style_guide_white);
        } else {
            tintColor = getResources().getColor(R.color.style_guide_almost_black);
        }

        DrawableCompat.setTint(backArrowDrawable.mutate(), tintColor);
    }

    //region -- Multi Image Picker Setup ---

// [out: ImagePickerActivity]     private void startMultiImagePicker() {
// [out: ImagePickerActivity]         if (remainingSlots(photos) > 0) {
// [out: ImagePickerActivity]             launchImagePicker();
// [out: ImagePickerActivity]         } else if (photos.size() == 26) {
// [out: ImagePickerActivity]             showMaxPhotosMessage();
// [out: ImagePickerActivity]         } else {
// [out: ImagePickerActivity]             startBatchPhotoUpload(new ArrayList<>(), 0);
// [out: ImagePickerActivity]         }
// [out: ImagePickerActivity]     }

// [out: BatchPhotoUploadEditorActivity]     private void startSystemPicker() {
// [out: BatchPhotoUploadEditorActivity]         if (remainingSlots(photos) > 0) {
// [out: BatchPhotoUploadEditorActivity]             launchSystemPicker();
// [out: BatchPhotoUploadEditorActivity]         } else if (photos.size() == 26) {
// [out: BatchPhotoUploadEditorActivity]             showMaxPhotosMessage();
// [out: BatchPhotoUploadEditorActivity]         } else {
// [out: BatchPhotoUploadEditorActivity]             startBatchPhotoUpload(new ArrayList<>(), 0);
// [out: BatchPhotoUploadEditorActivity]         }
// [out: BatchPhotoUploadEditorActivity]     }

// [out: FacebookPhotoAlbumsActivity]     private void startFacebookFlow() {
// [out: FacebookPhotoAlbumsActivity]         if (remainingSlots(photos) > 0) {
// [out: FacebookPhotoAlbumsActivity]             LoginManager.getInstance().a(this, FACEBOOK_PERMISSIONS);
// [out: FacebookPhotoAlbumsActivity]         } else if (photos.size() == 26) {
// [out: FacebookPhotoAlbumsActivity]             showMaxPhotosMessage();
// [out: FacebookPhotoAlbumsActivity]         } else {
// [out: FacebookPhotoAlbumsActivity]             startBatchPhotoUpload(new ArrayList<>(), 1);
// [out: FacebookPhotoAlbumsActivity]         }

// [out: FacebookPhotoAlbumsActivity]     }

// [out: BatchPhotoUploadEditorActivity]     protected void startCameraFlow() {
// [out: BatchPhotoUploadEditorActivity]         if (remainingSlots(photos) > 0) {
// [out: BatchPhotoUploadEditorActivity]             launchCamera();
// [out: BatchPhotoUploadEditorActivity]         } else if (photos.size() == 26) {
// [out: BatchPhotoUploadEditorActivity]             showMaxPhotosMessage();
// [out: BatchPhotoUploadEditorActivity]         } else {
// [out: BatchPhotoUploadEditorActivity]             startBatchPhotoUpload(new ArrayList<>(), 2);
// [out: BatchPhotoUploadEditorActivity]         }
// [out: BatchPhotoUploadEditorActivity]     }

// [out: ImagePickerActivity]     private void showMaxPhotosMessage() {
// [out: ImagePickerActivity]         Toast.makeText(this, getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
// [out: ImagePickerActivity]     }

// [out: ImagePickerActivity]     private void launchImagePicker() {
// [out: ImagePickerActivity]         if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
// [out: ImagePickerActivity]             requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
// [out: ImagePickerActivity]                     4,
// [out: ImagePickerActivity]                     getString(R.string.write_external_storage_permission_message));
// [out: ImagePickerActivity]         } else {
// [out: ImagePickerActivity]             com.gun0912.tedpicker.b_2 builder = new com.gun0912.tedpicker.b_2();

// [out: ImagePickerActivity]             builder.c(R.string.picker_toolbar_title);
// [out: ImagePickerActivity]             builder.d(R.string.custom_selected_title);
// [out: ImagePickerActivity]             builder.e(R.string.custom_no_image);
// [out: ImagePickerActivity]             builder.f(remainingSlots(photos));
// [out: ImagePickerActivity]             builder.a(R.dimen.my_picker_grid_horizontal_spacing);
// [out: ImagePickerActivity]             builder.b(R.dimen.my_picker_grid_vertical_spacing);
// [out: ImagePickerActivity]             builder.b(true);
// [out: ImagePickerActivity]             builder.h(R.drawable.close_circle);
// [out: ImagePickerActivity]             builder.a(false);
// [out: ImagePickerActivity]             builder.j(R.dimen.my_picker_close_image_width);
// [out: ImagePickerActivity]             builder.i(R.dimen.my_picker_close_image_height);
// [out: ImagePickerActivity]             builder.k(R.dimen.my_picker_close_image_margin);
// [out: ImagePickerActivity]             builder.c(true);
// [out: ImagePickerActivity]             builder.l(R.string.custom_max_count_msg);
// [out: ImagePickerActivity]             builder.g(1);
// [out: ImagePickerActivity]             builder.m(R.string.multi_no_photo_error);

// [out: ImagePickerActivity]             ImagePickerActivity.a(builder);

// [out: ImagePickerActivity]             Intent intent = new Intent(this, ImagePickerActivity.class);
// [out: ImagePickerActivity]             AnalyticsTracker2.trackScreen("_MultiPhoto_PickerScreen");

// [out: ImagePickerActivity]             startActivityForResult(intent, 13);
// [out: ImagePickerActivity]         }

// [out: ImagePickerActivity]     }

// [out: BatchPhotoUploads]     private int remainingSlots(ArrayList<Photo> photos) {
// [out: BatchPhotoUploads]         int photoQueueCount = 0;
// [out: BatchPhotoUploads]         if (photoUploadQueue != null && photoUploadQueue.getPhotos().size() > 0) {
// [out: BatchPhotoUploads]             photoQueueCount = photoUploadQueue.getPhotos().size();
// [out: BatchPhotoUploads]         }

// [out: BatchPhotoUploads]         if (photos.size() + photoQueueCount < 26)
// [out: BatchPhotoUploads]             return (26 - (photos.size() + photoQueueCount));
// [out: BatchPhotoUploads]         else
// [out: BatchPhotoUploads]             return (0);
// [out: BatchPhotoUploads]     }

// [out: BatchPhotoUploads]     private int remainingSlotsFor(int photos) {
// [out: BatchPhotoUploads]         int photoQueueCount = 0;
// [out: BatchPhotoUploads]         if (photoUploadQueue != null && photoUploadQueue.getPhotos().size() > 0) {
// [out: BatchPhotoUploads]             photoQueueCount = photoUploadQueue.getPhotos().size();
// [out: BatchPhotoUploads]         }

// [out: BatchPhotoUploads]         if (photos + photoQueueCount < 26)
// [out: BatchPhotoUploads]             return (26 - (photos + photoQueueCount));
// [out: BatchPhotoUploads]         else
// [out: BatchPhotoUploads]             return (0);
// [out: BatchPhotoUploads]     }

    //endregion -- Multi Image Picker Setup ---

    private void refreshProfileView() {
        bindHeader();

        photos = getProfile().getPhotos();

        mBaseProfileView.bind(BaseProfileView.Type.MY_PROFILE, getProfile(),
                getSupportFragmentManager(), isRff,false, false, null, null, false);

        mBaseProfileView.setProfileViewCallback(() -> this.openManagePhotos());
    }

    private void bindHeader() {
        // Header Thumbnail and Handle
        String photoUrl = null;
        if (getProfile() != null) {
            photoUrl = getProfile().getPhotoUrl();
        }
        ImageLoader.INSTANCE.loadThumbnail(photoUrl, mHeaderThumbnailImageView);

        Profile g4 = getProfile();
        if (g4 != null) {
            String handle = g4.getHandle();
            if (!TextUtils.isEmpty(handle)) {
                mHeaderHandleTextView.setText(handle);
            }
        }
    }

    private int indexOfPhoto(String photoUuid) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getPhotoImageId().equals(photoUuid)) {
                return i;
            }
        }

        return -1;
    }

    protected void ensureProfileLoaded() {

        if (getProfile() == null) {

            setLoading(true);

            if (viewModel != null && UserSession.getUserId() != null) {
                // If we have no profile model, reload.
                viewModel.loadProfile(UserSession.getUserId());
            }
        }
    }

    private Profile getProfile() {
        return (viewModel != null ? viewModel.getProfile().getValue() : null);
    }
}
