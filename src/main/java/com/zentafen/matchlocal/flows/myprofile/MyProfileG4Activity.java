/*
 * Shows the signed-in user's own profile and runs the flows that add photos to it. onCreate sets
 * up the toolbar, the Facebook login callback and the view model, then observes the profile
 * LiveData so that every load rebinds the header, the BaseProfileView and the `photos` list. A
 * photo source chosen on another screen arrives as a sticky PhotoPickerResultEvent in onResume and
 * is routed to the multi-image picker, Facebook login, camera or system picker. Their results
 * return through onActivityResult, keyed by request code, and most are handed to
 * BatchPhotoUploadEditorActivity together with the shared photoUploadQueue. A single Facebook
 * photo instead goes through crop, a caption dialog and a PhotoUploadRequestEvent, and a
 * successful PhotoUploadResponseEvent reloads the profile.
 */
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
import com.gun0912.tedpicker.ImagePickerActivity;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.util.ProfileUtils;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.Photo;
import com.zentafen.android.networklib.model.response.ProfileResponse;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.PhotosRefreshEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.events.ProfileG4ResponseEvent;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.flows.edit.EditProfileActivity;
import com.zentafen.matchlocal.flows.edit.photos.ManagePhotosActivity;
import com.zentafen.matchlocal.flows.facebook.FacebookPhotoAlbumsActivity;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity;
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile;
import com.zentafen.matchlocal.flows.photogallery.UploadPhotoWithCaptionDialogFragment;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.flows.profile.BaseProfileView;
import com.zentafen.matchlocal.flows.profile.PhotoTappedEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.util.ImageLoader;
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

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the caption listener so the dialog opened by showCaptionDialogNow reports its caption
 * back to onCaptionSubmitted, which starts the single-photo upload.
 */
public class MyProfileG4Activity extends BaseActivity
        implements UploadPhotoWithCaptionDialogFragment.OnCaptionSubmitListener
{

    /**
     * Filled by AndroidInjection.inject at the top of onCreate; the ViewModelProvider call later
     * in onCreate needs it to be set already.
     */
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

    /**
     * Keys copied from the Graph profile JSON into a Bundle by copyFacebookFields; of these, only
     * "id" is read afterwards, in openFacebookAlbums.
     */
    private static final String[] FACEBOOK_PROFILE_FIELDS = new String[]{"first_name", "last_name", "name", "email", "gender", "id", "birthday", "user_birthday"};

    /**
     * Read from the "IS_RFF" intent extra in onCreate and passed unchanged to
     * BaseProfileView.bind.
     */
    private boolean isRff = false;
    /**
     * Assigned in onCreate only when a support action bar exists; updateToolbarIconTint mutates
     * and tints it, both in onCreate and on every scroll change.
     */
    private Drawable backArrowDrawable;
    private List<String> photoOptions;
    /**
     * The single photo being worked on: the camera file name and uri, the system-picker uri and
     * the crop uri. It is saved and restored with instance state, so the camera file name is still
     * known if the activity is recreated while the camera app is in front.
     */
    private PhotoItem photoData = new PhotoItem();
    /**
     * Batch of photos waiting for the upload editor. onResume replaces it from sticky events,
     * startBatchPhotoUpload creates or extends it, and remainingSlots counts it against the photo
     * cap.
     */
    private BatchPhotoUploads photoUploadQueue;
    /**
     * Created in initFacebookLogin; onActivityResult forwards Facebook login results to it so the
     * registered login callback runs.
     */
    private CallbackManager callbackManager;
    private static List<String> FACEBOOK_PERMISSIONS = new ArrayList<>(Arrays.asList("public_profile", "email", "user_photos"));

    /**
     * Set from the Graph profile "id" just before the album picker is opened.
     */
    private String facebookUserId;
    private MyProfileViewModel viewModel;

    /**
     * Replaced on every refreshProfileView with the profile's photo list; used for slot counts,
     * for finding a tapped photo's index, and saved in onSaveInstanceState when non-empty.
     */
    private ArrayList<Photo> photos = new ArrayList<>();

    /**
     * Kept in a field because Picasso holds a Target only weakly, so an anonymous Target passed
     * straight to into() could be collected before the download finishes.
     */
    private Target facebookPhotoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: onBitmapLoaded");
            // The downloaded bitmap goes to the crop screen, whose result returns through
            // onActivityResult as Crop.REQUEST_CROP and then handleCropResult.
            cropBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e1, Drawable drawable) {

            AppLogger.debug(TAG, String.valueOf(drawable));
            // On a failed download the user only gets a toast; nothing is queued or uploaded.
            Toast.makeText(MyProfileG4Activity.this, getString(R.string.facebook_photo_fetch_error), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }
    };

    @OnClick(R.id.add_photo_btn)
    void onAddPhotoClicked(View v) {
        // Same screen that openManagePhotos opens, reached here from the add-photo button.
        ManagePhotosActivity.start(this);
    }

    @OnClick(R.id.primary_button)
    void onEditProfileClicked(View v) {
        AnalyticsTracker2.trackEvent("_MyProfileScreen_EditProfileClicked");
        // The editor is opened for the session user's id, not for the id of the loaded profile.
        EditProfileActivity.Companion.start(this, UserSession.getUserId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, the order dagger-android expects, so
        // viewModelFactory is ready when the view model is created below.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        // The @BindView fields are read from here on, starting with mToolbar.
        setContentLayout(R.layout.activity_my_profileg4);
        AnalyticsTracker2.trackScreen("_MyProfileScreen");

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The arrow drawable is kept in a field so its tint can be switched later as the page
            // scrolls.
            backArrowDrawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_left);
            getSupportActionBar().setHomeAsUpIndicator(backArrowDrawable);
            mToolbar.setBackgroundResource(R.drawable.gradient_toolbar);
        }

        // Icons start white to match the gradient toolbar that sits over the photo pager before
        // any scrolling.
        updateToolbarIconTint(true);
        isRff = getIntent().getBooleanExtra("IS_RFF", false);

        // Four labels in a fixed order; this order is not the same as the option-index mapping
        // used in onResume.
        photoOptions = new ArrayList<>();

        photoOptions.add(getString(R.string.FACEBOOK));
        photoOptions.add(getString(R.string.CAMERA));
        photoOptions.add(getString(R.string.GALLERY));
        photoOptions.add(getString(R.string.ALL_PHOTOS));

        initViews();

        // Setup scroll listener.
        nestedScrollView.setOnScrollChangeListener(scrollListener);

        // initFacebookLogin clears the current access token first, so the token set by its success
        // callback comes from the new login rather than an earlier stored one.
        initFacebookLogin();

        // With the "ADD_PHOTO" extra the manage-photos screen opens at once, before the profile
        // has been loaded.
        if (getIntent().getBooleanExtra("ADD_PHOTO", false))
            openManagePhotos();

        // Created after the injected factory is available; getProfile returns null until this
        // assignment has run.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MyProfileViewModel.class);
        // The observer is registered before the load is requested; if the view model already holds
        // a profile, for example after recreation, the observer receives it and
        // ensureProfileLoaded skips the reload.
        observeProfile();
        ensureProfileLoaded();
    }

    //region - Scroll Listener
    private Rect visibleRect = new Rect();
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The pager's on-screen bounds decide whether the header is shown.
            profilePhotosViewPager.getGlobalVisibleRect(visibleRect);

            // Example: with a toolbar height of 168 px, a pager bottom at 150 counts as scrolled,
            // so the header appears, the toolbar turns white and the icons turn dark; a pager
            // bottom at 400 keeps the gradient toolbar and white icons.
            boolean isScrolled = visibleRect.bottom <= mToolbar.getHeight();

            mMyProfileHeaderContainer.setVisibility(isScrolled ? View.VISIBLE : View.INVISIBLE);
            mToolbar.setBackgroundResource(isScrolled ? R.color.style_guide_white : R.drawable.gradient_toolbar);
            updateToolbarIconTint(!isScrolled);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The sticky refresh flag is consumed by replacing it with a false one, so one request
        // causes one reload. It is acted on only once a profile exists; before that the flag stays
        // set and ensureProfileLoaded covers the first load.
        PhotosRefreshEvent event = EventBus.getDefault().getStickyEvent(PhotosRefreshEvent.class);
        if (event != null && event.shouldRefresh() && getProfile() != null) {
            EventBus.getDefault().postSticky(new PhotosRefreshEvent(false));
            viewModel.loadProfile(UserSession.getUserId());
        }

        PhotoPickerResultEvent photoPickerResultEvent = EventBus.getDefault().getStickyEvent(PhotoPickerResultEvent.class);
        if (photoPickerResultEvent != null) {
            // Removed before acting on it so the same pick is not replayed on the next resume. The
            // queue taken from the event feeds the slot counts inside the start flows.
            EventBus.getDefault().removeStickyEvent(photoPickerResultEvent);
            int optionIndex = photoPickerResultEvent.getOptionIndex();
            photoUploadQueue = photoPickerResultEvent.getBatchUploads();

            // Option index 0 is the multi-image picker, 1 Facebook, 2 the camera and 3 the system
            // picker; each start method checks free slots before launching.
            if (optionIndex == 0) { //Gallery Selected
                startMultiImagePicker();
            } else if (optionIndex == 1) { //Facebook Selected

                startFacebookFlow();

            } else if (optionIndex == 2) {  //Camera Selected

                startCameraFlow();

            } else if (optionIndex == 3) { // View all photos

                startSystemPicker();

            }
        }

        // Checked after the picker event, so when both events are present the queue from this
        // event replaces the one just taken from the picker event, after the chosen flow has
        // already counted slots.
        BatchUploadsEvent batchPhotoUploadsData = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
        if (batchPhotoUploadsData != null) {
            photoUploadQueue = batchPhotoUploadsData.getBatchUploads();
            EventBus.getDefault().removeStickyEvent(batchPhotoUploadsData);
        }
    }
    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow simply closes this screen.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Screen tracking is cleared before the base class tears down.
        AnalyticsTracker2.clearScreen();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);

        // Result of the crop started by cropBitmap, for the single Facebook photo.
        if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);

        } else if (requestCode == 50 && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            String fileName = Environment.getExternalStorageDirectory() + File.separator + photoData.getName();
            AppLogger.debug(TAG, "From camera: " + fileName);
            File file = new File(fileName);
            // When the camera left no file at the expected path, the thumbnail bitmap in the
            // "data" extra is written there as a JPEG at quality 100; with no extras at all the
            // activity finishes.
            if (!file.exists()) {
                if (data != null && data.getExtras() != null) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    if (bitmap == null) {
                        return;
                    }
                    AppLogger.debug(TAG, "image: " + bitmap + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    try (FileOutputStream out = new FileOutputStream(fileName)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e1) {
                        // A write failure is only logged; the file is then checked again and the
                        // flow continues.
                        AppLogger.error(TAG, "Camera create bitmap from data exception: " + e1);
                    }

                    file = new File(fileName);

                    AppLogger.debug(TAG, "retry exists: " + file.exists());
                } else {
                    finish();
                    return;
                }
            }

            Uri selectedImage = Uri.fromFile(file);
            if (selectedImage != null) {
                ArrayList<Uri> cameraPhotos = new ArrayList<>();
                cameraPhotos.add(Uri.fromFile(file));

                // Photo type 2 marks camera photos; types 0 to 3 match the option indexes handled
                // in onResume.
                startBatchPhotoUpload(cameraPhotos, 2);
            }

        } else if (requestCode == 53 && resultCode == Activity.RESULT_OK) {
            photoData.setUri(data.getData());

            ArrayList<Uri> galleryPhotos = new ArrayList<>();
            galleryPhotos.add(photoData.getUri());

            startBatchPhotoUpload(galleryPhotos, 3);

        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == 2110 && resultCode == Activity.RESULT_OK) {
            AppLogger.debug(TAG, "MyProfileActivity#onActivityResult FACEBOOK_ALBUM_REQUEST result received: " + requestCode);

            // after album chosen
            Bundle bundle = data.getExtras();
            int batchSelect = bundle.getInt("fb_photo_multi", 0);

            if (batchSelect == 1) {
                // Each chosen Facebook photo's source string is parsed into a Uri, so the batch
                // editor receives remote addresses rather than local files.
                ArrayList<com.zentafen.matchlocal.facebook.model.Photo> facebookPhotos = (ArrayList<com.zentafen.matchlocal.facebook.model.Photo>) bundle.getSerializable("fb_photo_list");
                ArrayList<Uri> facebookAlbumPhotos = new ArrayList<>();
                for (com.zentafen.matchlocal.facebook.model.Photo photo : facebookPhotos) {
                    facebookAlbumPhotos.add(Uri.parse(photo.getSource()));
                }

                startBatchPhotoUpload(facebookAlbumPhotos, 1);

            } else {
                String photoId = bundle.getString("photoId");
                String photoUrl = bundle.getString("photoUrl");

                // download the photo
                loadFacebookPhoto(photoUrl);
            }
        } else if (requestCode == 13 && resultCode == Activity.RESULT_OK) {

            ArrayList<Uri> selectedImages = data.getParcelableArrayListExtra("image_uris");

            startBatchPhotoUpload(selectedImages, 0);

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // photos is stored only when non-empty, while photoData is always stored.
        if (!photos.isEmpty()) {
            outState.putSerializable("PHOTOS", photos);
        }

        outState.putParcelable("sPhotoData", photoData);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only photoData is read back here; photos is refilled by refreshProfileView when the
        // profile arrives.
        photoData = savedInstanceState.getParcelable("sPhotoData");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoTappedEvent event) {
        // The tapped photo's id is looked up in the current list; an id that isn't there gives -1
        // and nothing opens.
        int index = indexOfPhoto(event.getPhotoId());
        if (index != -1) {
            Bundle args = new Bundle();
            // The profile is read again here; a tapped photo from the current list means a profile
            // has already been loaded.
            Profile details = getProfile();
            args.putSerializable("PROFILE", new GalleryProfile(details.getHandle(),
                    details.getUserId(),
                    false));
            // The whole list plus the tapped index lets the gallery open on that photo.
            args.putSerializable("PHOTOS", photos);
            args.putInt("SELECTED_INDEX", index);

            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoUploadResponseEvent event) {
        // Loading is cleared for every response, but the profile is reloaded only after a
        // successful upload.
        setLoading(false);
        AppLogger.debug(TAG, "onEvent: PhotoUploadResponseEvent");
        if (event.isSuccess()) {
            Toast.makeText(MyProfileG4Activity.this, getString(R.string.myprofile_upload_success), Toast.LENGTH_SHORT).show();
            viewModel.loadProfile(UserSession.getUserId());
        }
    }

    /**
     * Sticky, so a permission result posted while this activity isn't subscribed is still
     * delivered once it subscribes. Only a granted first result is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(PermissionResultEvent event) {
        if (event.getGrantResults().length > 0 && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {

            switch (event.getRequestCode()) {

                // Codes 1 and 2 re-enter launchCamera, which now passes its permission check and
                // starts the camera.
                case 1:
                case 2:
                    launchCamera();
                    eventBus.removeStickyEvent(event);
                    break;
                // Code 4 is the storage request made in launchImagePicker; startMultiImagePicker
                // checks the slot count again before opening the picker.
                case 4:
                    startMultiImagePicker();
                    eventBus.removeStickyEvent(event);
                    break;
                // Unhandled codes and denied results leave the sticky event in place.
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProfileG4ResponseEvent response) {
        // Before any profile is loaded the own id is null, so a response for any user is accepted.
        String ownProfileId = ProfileUtils.getProfileId(getProfile());

        if (ownProfileId != null && !ownProfileId.equals(response.getUserId())) {
            AppLogger.warn(TAG, "this Profile G4 response event is for another user.");
            return;
        }

        // A missing response or an empty body is skipped and the current profile is left as it is.
        ProfileResponse profileResponse = response.getResponse() == null ? null : response.getResponse().body();
        if (profileResponse != null) {
            Profile g4 = profileResponse.getProfile();
            // Setting the LiveData value runs onProfileLoaded through the observer; this handler
            // runs on the main thread, which setValue requires.
            viewModel.getProfile().setValue(g4);
        }
    }

    private void observeProfile() {
        // Tied to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.getProfile().observe(this, this::onProfileLoaded);
    }

    /**
     * The passed profile isn't used directly; refreshProfileView reads the same value back through
     * getProfile.
     */
    private void onProfileLoaded(Profile g4) {
        setLoading(false);

        refreshProfileView();
    }

    private void openManagePhotos() {
        ManagePhotosActivity.start(this);
    }

    //region - Smart Gallery Functions
    private void launchSystemPicker() {

        // A pick intent over internal image storage limited to image MIME types; the result
        // returns as request 53.
        Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        startActivityForResult(gallery, 53);
    }
    //endregion

    //region - Camera Functions
    private void launchCamera() {
        // Without permission only the request is made; the PermissionResultEvent handler calls
        // launchCamera again for request codes 1 and 2.
        if (!hasCameraPermission()) {
            requestCameraPermission();
        } else {
            // A timestamped name gives each capture its own file; onActivityResult rebuilds the
            // same path from this name.
            photoData.setName("match_user_profile_" + System.currentTimeMillis() + ".jpg");
            AppLogger.debug(TAG, "launchCamera - PhotoName: " + photoData.getName());

            File photo = new File(android.os.Environment.getExternalStorageDirectory(), photoData.getName());

            photoData.setUri(Uri.fromFile(photo));

            // FileProvider throws IllegalArgumentException when no provider with this authority is
            // configured to cover the file's directory.
            Uri authorityUri = FileProvider.getUriForFile(this, "com.zentafen.android.matchmobile.provider", photo);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, authorityUri);

            AppLogger.debug(TAG, "URI - " + photoData.getUri());

            // The result comes back to onActivityResult as request 50.
            startActivityForResult(cameraIntent, 50);

        }
    }
    //endregion

    //region - Facebook Functions
    private void initFacebookLogin() {
        // Clearing the current token first means the login callback below supplies the token used
        // for the Graph request.
        AccessToken.setCurrentAccessToken(null);
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AppLogger.debug(TAG, "facebook LoginManager onSuccess: " + loginResult.getAccessToken().toString()
                        + " perms granted: " + loginResult.getRecentlyGrantedPermissions());
                if (loginResult.getAccessToken() != null) {
                    // The new token is made current only when present; loadFacebookProfile handles
                    // a null token separately.
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }
                loadFacebookProfile(loginResult.getAccessToken());
            }


            @Override
            public void onCancel() {
                // A cancelled login is only logged; the user sees no message.
                AppLogger.debug(TAG, "facebook LoginManager onCancel: "
                        + getString(R.string.facebook_connect_error_canceled));
            }

            @Override
            public void onError(FacebookException exception) {
                AppLogger.warn(TAG, "facebook LoginManager onError: ", exception);
                Snackbar.make(mCoordinatorLayoutView, getString(R.string.facebook_connect_error),
                        Snackbar.LENGTH_LONG).show();
            }
        });
    }

    private void loadFacebookProfile(AccessToken accessToken) {
        if (accessToken == null) {
            AppLogger.debug(TAG, "Error accessToken returned as null from facebook.");
            return;
        }

        // On success the profile fields are copied into a Bundle and the album picker opens; on
        // failure a snackbar is shown and nothing opens.
        Utility.GraphMeRequestWithCacheCallback callback = new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.optString("id") == null) {
                    return;
                }
                Bundle params = new Bundle();
                try {
                    copyFacebookFields(params, object);
                } catch (JSONException e) {
                    // A JSON error is only logged, and the albums still open with whatever fields
                    // were copied before it.
                    AppLogger.error(TAG, "JSONException caught while loading facebook profile params", e);
                }

                MyProfileG4Activity.this.openFacebookAlbums(params);
            }

            @Override
            public void onFailure(FacebookException error) {
                AppLogger.error(TAG, error.toString());
                Snackbar.make(mCoordinatorLayoutView, getString(R.string.facebook_connect_error_profile), Snackbar.LENGTH_LONG).show();
            }
        };

        FacebookGraphRequest.fetchProfile(accessToken.getToken(), callback, null);
    }

    private void copyFacebookFields(Bundle params, JSONObject jsonObject) throws JSONException {
        // Only fields present in the response are copied; missing ones leave their keys absent
        // from the Bundle.
        for (String field : FACEBOOK_PROFILE_FIELDS) {
            if (jsonObject.has(field)) {
                params.putString(field, jsonObject.getString(field));
            }
        }
    }

    private void openFacebookAlbums(Bundle userParams) {
        facebookUserId = userParams.getString("id");
        Intent facebookAlbumIntent = new Intent(this, FacebookPhotoAlbumsActivity.class);
        facebookAlbumIntent.putExtra("userId", facebookUserId);
        // The album picker gets the same free-slot count, covering both loaded photos and queued
        // uploads, that the other flows check.
        facebookAlbumIntent.putExtra("max_photos_key", remainingSlots(photos));   // pass how many slots we have available for more photos

        startActivityForResult(facebookAlbumIntent, 2110);
    }
    //endregion

    private void handleCropResult(int resultCode, Intent result) {
        // A successful crop loads the bitmap from the output file and passes it on; RESULT_ERROR
        // shows the crop error, and any other result, such as cancel, does nothing.
        if (resultCode == Activity.RESULT_OK) {
            final Uri resultUri = Crop.getOutput(result);
            AppLogger.debug(TAG, "handleCrop: successful: " + resultUri.getPath());
            Bitmap bitmap = BitmapLoader.load(new File(resultUri.getPath()));

            handleBitmapCreated(bitmap);
        } else if (resultCode == Crop.RESULT_ERROR) {
            AppLogger.debug(TAG, "handleCrop: failed: " + Crop.getError(result).getMessage());
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadFacebookPhoto(String photoUrl) {
        AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: piccasso fetching url: " + photoUrl);
        // The download is asynchronous; the result arrives in facebookPhotoTarget.
        Picasso.get().load(photoUrl).into(facebookPhotoTarget);
    }

    private void cropBitmap(Bitmap bitmap) {
        AppLogger.debug(TAG, "cropBitmap");
        // The uncropped bitmap is saved first because Crop works on file uris; the square crop is
        // written to a "cropped" file in the cache directory and returns as Crop.REQUEST_CROP.
        Crop.of(Uri.fromFile(ProfilePhotoStorage.saveUncroppedBitmap(this, bitmap)),
                Uri.fromFile(new File(getCacheDir(), "cropped")))
                .asSquare()
                .start(this);
    }

    protected void handleBitmapCreated(Bitmap bitmap) {
        AppLogger.debug(TAG, "handleBitmapCreated: width = " + bitmap.getWidth() + ", height=" + bitmap.getHeight());
        // The cropped bitmap is stored as profile.jpg and its uri kept in photoData before the
        // caption dialog opens.
        ProfilePhotoStorage.saveBitmap(this, bitmap, "profile.jpg");
        photoData.setCropUri(ProfilePhotoStorage.getProfileUri(this));
        showCaptionDialog();
    }

    private void showCaptionDialog() {
        AppLogger.debug(TAG, "showUploadPhotoWithCaptionDialog");

        // Posting defers the dialog to a later main-thread message instead of showing it inside
        // the current callback.
        new Handler().post(this::showCaptionDialogNow);
    }

    private void showCaptionDialogNow() {
        FragmentManager fm = getSupportFragmentManager();
        UploadPhotoWithCaptionDialogFragment alertDialog = new UploadPhotoWithCaptionDialogFragment();
        // The dialog gets this activity as its callback and photoData's bitmap to show; submitting
        // calls onCaptionSubmitted.
        alertDialog.setPhotoAndCallback(this, photoData.getBitmap());
        alertDialog.show(fm, UploadPhotoWithCaptionDialogFragment.class.getSimpleName());
    }

    private void startBatchPhotoUpload(ArrayList<Uri> photoList, int photoType) {

        AppLogger.debug(TAG, "startBatchPhotoUploadEditor");

        Intent batchUploadIntent = new Intent(getApplicationContext(), BatchPhotoUploadEditorActivity.class);
        batchUploadIntent.putExtra("PROFILE_ID", UserSession.getUserId());
        batchUploadIntent.putExtra("PHOTO_TYPE", photoType);

        // Names continue after photos already queued: with 3 in the queue, two new uris become
        // gallery_photo_4 and gallery_photo_5.
        int counter = 1;
        if (photoList != null) {

            List<PhotoItem> photoDataList = new ArrayList<>();
            if (photoUploadQueue != null) {
                counter = photoUploadQueue.getPhotos().size() + 1;
            }
            for (Uri uri : photoList) {
                PhotoItem photo = new PhotoItem();
                photo.setName("gallery_photo_" + counter++);
                photo.setUri(uri);

                // Type 1 marks Facebook photos; every other type is recorded with the "default"
                // source.
                if (photoType == 1) {
                    photo.setSource("facebook");
                } else {
                    photo.setSource("default");
                }
                photoDataList.add(photo);
            }

            if (photoUploadQueue == null) {
                // If queue not yet created (ie. first pass) create the queue
                photoUploadQueue = new BatchPhotoUploads(photoDataList);
            } else {
                // Subsequent passes - update the new photos
                for (PhotoItem photo : photoDataList) {
                    photoUploadQueue.addPhoto(photo);
                }
            }

            // Only attach the queued photos when there are any
            if (photoUploadQueue != null && photoUploadQueue.getPhotos().size() > 0) {
                // The cast assumes the queue hands back an ArrayList.
                batchUploadIntent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", (ArrayList<PhotoItem>) photoUploadQueue.getPhotos());
            }
        }
        // Counted after the new items were added to the queue: 20 loaded and 3 queued leave 3 more
        // allowed.
        batchUploadIntent.putExtra("KEY_MAX_PHOTOS", remainingSlotsFor(photos.size()));
        startActivity(batchUploadIntent);
    }

    @Override
    public void onCaptionSubmitted(String caption) {
        // The caption from the dialog starts the upload of the photo prepared in photoData.
        uploadPhoto(caption);
    }

    public void uploadPhoto(String caption) {
        AppLogger.debug(TAG, "uploadPhoto: " + caption);
        // Without a bitmap in photoData nothing is written or posted; only a snackbar is shown.
        Bitmap bitmap = photoData.getBitmap();
        if (bitmap != null) {
            setLoading(true);
            try {
                File file = new File(getCacheDir(), "profile.jpg");
                // createNewFile returns false when the file already exists; that is only logged,
                // and the stream below overwrites the file.
                if (!file.createNewFile()) {
                    AppLogger.warn(TAG, "Failed to create file for photo upload");
                }
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The upload copy is recompressed as JPEG at quality 50, separately from the
                // profile.jpg saved in handleBitmapCreated.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                byte[] bitmapData = bos.toByteArray();

                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(bitmapData);
                    fos.flush();
                    fos.close();
                }

                String path = file.getPath();

                String guid = ProfileUtils.getProfileId(getProfile());

                AppLogger.debug(TAG, "uploadPhoto: " + guid + ", " + path + ", " + caption);
                // The request carries the source, 0, the caption and the file path; loading stays
                // on until a PhotoUploadResponseEvent arrives or an IOException below clears it.
                PhotoUploadRequestEvent uploadRequest = new PhotoUploadRequestEvent(photoData.getSource(), 0, caption, path);
                EventBus.getDefault().post(uploadRequest);
            } catch (IOException e) {
                setLoading(false);
                Snackbar.make(mCoordinatorLayoutView, getString(R.string.myprofile_upload_failed), Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Snackbar.make(mCoordinatorLayoutView, getString(R.string.myprofile_upload_select), Snackbar.LENGTH_SHORT).show();
            AppLogger.warn(TAG, "uploadPhoto: No bitmap to upload");
        }
    }

    /**
     * White suits the gradient toolbar and almost black suits the white toolbar shown after
     * scrolling.
     */
    private void updateToolbarIconTint(boolean isWhite) {
        int tintColor;
        if (isWhite) {
            tintColor = getResources().getColor(R.color.style_guide_white);
        } else {
            tintColor = getResources().getColor(R.color.style_guide_almost_black);
        }

        // mutate gives this drawable its own state, so the tint doesn't spread to other uses of
        // the same drawable resource.
        DrawableCompat.setTint(backArrowDrawable.mutate(), tintColor);
    }

    //region -- Multi Image Picker Setup ---

    private void startMultiImagePicker() {
        // Three cases: free slots open the picker; exactly 26 loaded photos shows the limit
        // message; otherwise the slots are taken by queued photos, so the batch editor reopens
        // with the queue.
        if (remainingSlots(photos) > 0) {
            launchImagePicker();
        } else if (photos.size() == 26) {
            showMaxPhotosMessage();
        } else {
            startBatchPhotoUpload(new ArrayList<>(), 0);
        }
    }

    private void startSystemPicker() {
        if (remainingSlots(photos) > 0) {
            launchSystemPicker();
        } else if (photos.size() == 26) {
            showMaxPhotosMessage();
        } else {
            startBatchPhotoUpload(new ArrayList<>(), 0);
        }
    }

    /**
     * Login success leads to loadFacebookProfile and then to the album picker, whose result
     * returns as request 2110.
     */
    private void startFacebookFlow() {
        if (remainingSlots(photos) > 0) {
            LoginManager.getInstance().logInWithReadPermissions(this, FACEBOOK_PERMISSIONS);
        } else if (photos.size() == 26) {
            showMaxPhotosMessage();
        } else {
            startBatchPhotoUpload(new ArrayList<>(), 1);
        }

    }

    /**
     * Follows the same three slot cases as startMultiImagePicker, with type 2 when the editor is
     * reopened.
     */
    protected void startCameraFlow() {
        if (remainingSlots(photos) > 0) {
            launchCamera();
        } else if (photos.size() == 26) {
            showMaxPhotosMessage();
        } else {
            startBatchPhotoUpload(new ArrayList<>(), 2);
        }
    }

    private void showMaxPhotosMessage() {
        Toast.makeText(this, getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
    }

    private void launchImagePicker() {
        // Storage permission is requested with code 4; the PermissionResultEvent handler then
        // calls startMultiImagePicker again.
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    4,
                    getString(R.string.write_external_storage_permission_message));
        } else {
            com.gun0912.tedpicker.Config builder = new com.gun0912.tedpicker.Config();

            builder.setToolbarTitleRes(R.string.picker_toolbar_title);
            builder.setSelectedTitleRes(R.string.custom_selected_title);
            builder.setNoImageRes(R.string.custom_no_image);
            // The picker can select at most the free slots and at least one photo, with messages
            // shown for both limits.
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

            // The picker reads its configuration from this static setting, so it must be set
            // before the activity is started.
            ImagePickerActivity.setConfig(builder);

            Intent intent = new Intent(this, ImagePickerActivity.class);
            AnalyticsTracker2.trackScreen("_MultiPhoto_PickerScreen");

            // The chosen uris come back as request 13 in the "image_uris" extra.
            startActivityForResult(intent, 13);
        }

    }

    /**
     * Free slots under the cap of 26 after loaded and queued photos: 20 loaded plus 4 queued gives
     * 2; 24 plus 2 or more gives 0, never a negative value.
     */
    private int remainingSlots(ArrayList<Photo> photos) {
        int photoQueueCount = 0;
        if (photoUploadQueue != null && photoUploadQueue.getPhotos().size() > 0) {
            photoQueueCount = photoUploadQueue.getPhotos().size();
        }

        if (photos.size() + photoQueueCount < 26)
            return (26 - (photos.size() + photoQueueCount));
        else
            return (0);
    }

    /**
     * Same count as remainingSlots, taking the loaded-photo count as a number;
     * startBatchPhotoUpload calls it with photos.size().
     */
    private int remainingSlotsFor(int photos) {
        int photoQueueCount = 0;
        if (photoUploadQueue != null && photoUploadQueue.getPhotos().size() > 0) {
            photoQueueCount = photoUploadQueue.getPhotos().size();
        }

        if (photos + photoQueueCount < 26)
            return (26 - (photos + photoQueueCount));
        else
            return (0);
    }

    //endregion -- Multi Image Picker Setup ---

    private void refreshProfileView() {
        bindHeader();

        // photos is swapped for the freshly loaded list, so slot counts and tap lookups follow the
        // latest profile.
        photos = getProfile().getPhotos();

        mBaseProfileView.bind(BaseProfileView.Type.MY_PROFILE, getProfile(),
                getSupportFragmentManager(), isRff,false, false, null, null, false);

        // Set after each bind, so the profile view's callback opens the manage-photos screen.
        mBaseProfileView.setProfileViewCallback(() -> this.openManagePhotos());
    }

    private void bindHeader() {
        // Header Thumbnail and Handle
        String photoUrl = null;
        if (getProfile() != null) {
            photoUrl = getProfile().getPhotoUrl();
        }
        // Called even when the URL is null, which happens before a profile exists.
        ImageLoader.INSTANCE.loadThumbnail(photoUrl, mHeaderThumbnailImageView);

        Profile g4 = getProfile();
        if (g4 != null) {
            String handle = g4.getHandle();
            // An empty handle leaves whatever text the header already shows.
            if (!TextUtils.isEmpty(handle)) {
                mHeaderHandleTextView.setText(handle);
            }
        }
    }

    private int indexOfPhoto(String photoUuid) {
        for (int i = 0; i < photos.size(); i++) {
            // The first photo whose image id equals the given id wins.
            if (photos.get(i).getPhotoImageId().equals(photoUuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Loading is shown only while no profile is held; a load starts only once the view model
     * exists and a user id is known.
     */
    protected void ensureProfileLoaded() {

        if (getProfile() == null) {

            setLoading(true);

            if (viewModel != null && UserSession.getUserId() != null) {
                // If we have no profile model, reload.
                viewModel.loadProfile(UserSession.getUserId());
            }
        }
    }

    /**
     * Null until the view model is created in onCreate and until a profile value has been set.
     */
    private Profile getProfile() {
        return (viewModel != null ? viewModel.getProfile().getValue() : null);
    }
}
