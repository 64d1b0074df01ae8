/*
 * Runs the onboarding screen where the user picks a primary profile photo from the camera or the
 * gallery, crops it square, previews it and uploads it. A tap leads to the source dialog, then to
 * launchCamera or openGallery. onActivityResult passes the image to handleSelectedUri, which loads
 * an orientation-corrected bitmap and starts the crop, and the crop result reaches
 * onPhotoSelected, which sets profileBitmap and stores the URI in the Realm onboarding profile. A
 * later press of the upload button writes that bitmap as a JPEG in the cache and posts a
 * PhotoUploadRequestEvent on EventBus. The PhotoUploadResponseEvent handler then sets the uploaded
 * flag and moves the flow on. uploadState (NONE, PRIMARY_SELECTED, PRIMARY_UPLOADED) and the
 * camera file name are kept across fragment recreation.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.SubmitProfileRequestEvent;
import com.zentafen.matchlocal.events.LoadingStateEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.FilePathResolver;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.widget.CircleImageView;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DialogInterface.OnClickListener so both buttons of the source dialog arrive in
 * onClick and go on to handleDialogChoice.
 */
public class PrimaryPhotoUploadFragment extends BaseOnboardingFragment implements DialogInterface.OnClickListener {

    /**
     * Holds the source tag sent with the upload and the crop URI, from which onPhotoSelected takes
     * profileBitmap.
     */
    protected PhotoItem photoHelper = new PhotoItem();

    private static final String TAG = PrimaryPhotoUploadFragment.class.getSimpleName();

    private static final String KEY_PRIMARY_UPLOAD_STATE = "KEY_PRIMARY_UPLOAD_STATE";

    private static final String KEY_PHOTO_NAME = "KEY_PHOTO_NAME";

    /**
     * Moves from NONE to PRIMARY_SELECTED when a cropped photo is shown, and to PRIMARY_UPLOADED
     * after a successful upload or when refreshProfilePhoto finds the Realm uploaded flag set.
     */
    public enum UploadState {
        NONE,
        PRIMARY_SELECTED,
        PRIMARY_UPLOADED
    }
    /**
     * Restored in onCreate from saved state, so a recreated fragment does not fall back to NONE.
     */
    private UploadState uploadState = UploadState.NONE;

    // bitmaps contain the rotated and cropped bitamps
    private Bitmap profileBitmap;

    @BindView(R.id.profile_photo)
    public CircleImageView mProfilePhoto;

    @BindView(R.id.upload_photo)
    public Button mUploadPhoto;

    @BindView(R.id.profilePlaceHolder)
    View profilePlaceHolder;

    private View rootView;

    /**
     * Name of the camera output file in the external storage directory, set by createCameraIntent.
     * It is kept in saved state because onActivityResult rebuilds the file path from it, even
     * after a recreation while the camera was open.
     */
    private String photoName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null){
            if (savedInstanceState.containsKey(KEY_PRIMARY_UPLOAD_STATE)) {
                // The enum was stored with putSerializable, so it comes back through get and a
                // cast.
                uploadState = (UploadState) savedInstanceState.get(KEY_PRIMARY_UPLOAD_STATE);
            }
            // Passing the current value as the default leaves photoName unchanged when the key is
            // missing.
            photoName = savedInstanceState.getString(KEY_PHOTO_NAME, photoName);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uploadState != null) {
            outState.putSerializable(KEY_PRIMARY_UPLOAD_STATE, uploadState);
        }
        outState.putString(KEY_PHOTO_NAME, photoName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateLayout(inflater, container, R.layout.fragment_newonboarding_primary_photo_upload);
        // Refreshing right after inflation makes a rebuilt view show the photo that was picked
        // earlier or stored earlier.
        refreshProfilePhoto();
        return rootView;
    }

    /**
     * Bound to the profile photo view. It always opens the source picker, even after an upload.
     */
    @OnClick
    void onPhotoUploadButtonClicked() {
        pickPhotoSource();
    }

    /**
     * Bound to the upload button. The first press picks a photo and a press with a bitmap present
     * uploads it.
     */
    @OnClick
    void onPhotoUpload() {
        uploadOrSelectPhoto();
    }

    @OnClick
    void onSkipClicked() {
        goToNext();
    }

    /**
     * Does nothing without a host activity or once the photo is uploaded, so a second upload
     * cannot start from this button.
     */
    protected void uploadOrSelectPhoto() {
        if (getOnboardingActivity() == null) {
            return;
        }

        if (isPrimaryUploaded()) {
            return;
        }

        if (profileBitmap == null) {
            pickPhotoSource();
        } else {
            // Uploads as the primary photo (not an ID photo) with an empty special message.
            uploadPhoto(false, "");
        }
    }

    protected void pickPhotoSource() {
        try {
            // HTC devices and devices with any camera get the camera-or-gallery dialog, and
            // devices with no camera go straight to the gallery. An exception here is only
            // printed, and no picker is shown.
            int numberOfCameras = Camera.getNumberOfCameras();
            if (TextUtils.equals(Build.MANUFACTURER.toUpperCase(), "HTC") || numberOfCameras > 0) {
                chooseSource();
            } else if (TextUtils.equals(Build.MODEL, "Kindle Fire") || numberOfCameras == 0) {
                openGallery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one activity can take the intent as a default action.
     */
    private boolean canHandleIntent(Intent intent) {
        List<ResolveInfo> lst = requireActivity().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return lst.size() > 0;
    }

    protected void openGallery() {
        // Request code 53 sends the result to the gallery branch of onActivityResult.
        Intent photoGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (canHandleIntent(photoGalleryIntent)) {
            startActivityForResult(photoGalleryIntent, 53);
        } else {
            // for Getting files
            Intent ourIntent = new Intent();
            ourIntent.setType("image/*");
            ourIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(ourIntent, 53);
        }
    }

    protected void chooseSource() {
        showSourceDialog();
    }

    private static void onSourceDialogCancelled(DialogInterface dialog) {
        // nothing to do.
    }

    /**
     * Positive means gallery and negative means camera. handleDialogChoice relies on this mapping,
     * and cancelling the dialog does nothing.
     */
    private void showSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("");
        builder.setMessage(getString(R.string.UPLOAD_PHOTO_QUESTION));
        builder.setPositiveButton(getString(R.string.GALLERY), this);
        builder.setNegativeButton(getString(R.string.CAMERA), this);
        builder.setOnCancelListener(PrimaryPhotoUploadFragment::onSourceDialogCancelled);
        builder.show();
    }

    /** The photo sources as a list (camera, gallery); pages that add a source put it in getUploadListItems. */
    protected void showUploadListDialog() {
        // Each row tap dismisses the dialog first and then passes the row position on.
        final Dialog dialog = new Dialog(requireActivity());
        View contentView = getLayoutInflater().inflate(R.layout.photo_upload_dialog, null, false);
        contentView.findViewById(R.id.cancel_button).setOnClickListener(v -> dialog.dismiss());
        ListView uploadList = contentView.findViewById(R.id.uploadList);
        uploadList.setAdapter(new StringListAdapter(requireActivity(), R.layout.upload_list_item, getUploadListItems()));
        uploadList.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            onUploadListItemSelected(position);
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * onUploadListItemSelected compares labels, not positions, so a subclass can reorder or extend
     * this list.
     */
    protected List<String> getUploadListItems() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.CAMERA));
        items.add(getString(R.string.GALLERY));
        return items;
    }

    /** The entry at the position is the camera or the gallery, as the source dialog's two buttons. */
    protected void onUploadListItemSelected(int position) {
        // Example: a row whose label equals the CAMERA string maps to BUTTON_NEGATIVE and so to
        // launchCamera. Any other label maps to BUTTON_POSITIVE, which opens the gallery.
        boolean camera = getString(R.string.CAMERA).equals(getUploadListItems().get(position));
        handleDialogChoice(camera ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * With a bitmap and a view, the state is recomputed: PRIMARY_UPLOADED if already uploaded or
     * if the Realm profile says so, otherwise PRIMARY_SELECTED. With no bitmap but a stored
     * profile bitmap, it goes through onPhotoSelected, which sets profileBitmap and calls back
     * here.
     */
    protected void refreshProfilePhoto() {
        if (getOnboardingActivity() == null) {
            return;
        }

        if (profileBitmap != null && getProfilePhoto() != null){
            // The Realm flag lets a recreated fragment, whose uploadState may have been lost,
            // still treat the photo as uploaded.
            uploadState = isPrimaryUploaded() || OnboardingProfileRepository.getOrCreateProfile(getRealm()).isPrimaryPhotoUploaded()
                    ? UploadState.PRIMARY_UPLOADED : UploadState.PRIMARY_SELECTED;
            getProfilePhoto().setImageBitmap(profileBitmap);
            profilePlaceHolder.setVisibility(View.GONE);
        } else if (profileBitmap == null && ProfilePhotoStorage.loadProfileBitmap(requireActivity()) != null) {
            onPhotoSelected(ProfilePhotoStorage.getProfileUri(requireActivity()));
        }
    }

    protected CircleImageView getProfilePhoto() {
        return mProfilePhoto;
    }

    protected boolean isPrimaryUploaded() {
        return uploadState == UploadState.PRIMARY_UPLOADED;
    }

    /**
     * Without camera permission it requests it with code 1. The PermissionResultEvent handler
     * calls this method again when the grant arrives. Request code 50 sends the capture result to
     * the camera branch of onActivityResult.
     */
    protected void launchCamera() {
        BaseActivity activity = (BaseActivity) requireActivity();
        if (!activity.hasCameraPermission()) {
            activity.requestCameraPermission(1);
        } else {
            Intent cameraIntent = createCameraIntent();
            startActivityForResult(cameraIntent, 50);
        }
    }

    private Intent createCameraIntent() {
        // Each launch makes a new timestamped name and replaces photoName. onActivityResult uses
        // the latest one.
        photoName = "match_" + System.currentTimeMillis() + ".jpg";

        AppLogger.d(TAG, "launchCamera - sPhotoName: " + photoName);
        File imageFile = new File(Environment.getExternalStorageDirectory(), photoName);
        Uri fileUri = Uri.fromFile(imageFile);
        // The camera app receives this FileProvider content URI as EXTRA_OUTPUT. The file URI is
        // only logged.
        Uri uri = FileProvider.getUriForFile(requireActivity(), "com.zentafen.android.matchmobile.provider", imageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        AppLogger.d(TAG, "URI - " + fileUri);
        return intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handleDialogChoice(which);
    }

    /**
     * Both choices log the same analytics action and set the source to "default". Any other button
     * value is ignored.
     */
    protected void handleDialogChoice(int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE: // camera
                AnalyticsTracker2.trackUserAction("_New_Onboarding_Seek_PhotoUpload_UploadFromDevice");
                photoHelper.setSource("default");
                launchCamera();
                break;
            case DialogInterface.BUTTON_POSITIVE: // gallery
                AnalyticsTracker2.trackUserAction("_New_Onboarding_Seek_PhotoUpload_UploadFromDevice");
                photoHelper.setSource("default");
                openGallery();
                break;
        }
    }

    /**
     * The crop URI is set on photoHelper before profileBitmap is read from it, so the bitmap
     * follows the newly chosen image.
     */
    protected void onPhotoSelected(Uri uri) {
        AppLogger.d(TAG, "handleRotatedAndCroppedBitmap: uri: " + uri.getPath());
        photoHelper.setCropUri(uri);

        profileBitmap = photoHelper.getBitmap();

        OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
        // Realm writes need an open transaction, so the URI is stored between begin and commit.
        getRealm().beginTransaction();
        profile.setPrimaryOnboardingUri(uri.toString());
        getRealm().commitTransaction();
        refreshProfilePhoto();
        // This assignment comes after refreshProfilePhoto, so the state is always PRIMARY_SELECTED
        // when this method returns, whatever the refresh computed.
        uploadState = UploadState.PRIMARY_SELECTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.d(TAG, " onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // The crop result is checked first whatever its result code, and handleCropResult decides
        // what to do with it.
        if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        } else if ((requestCode == 50 || requestCode == 55) && resultCode == BaseActivity.RESULT_OK) {
            photoHelper.setSource("default");
            String cameraImageFilename = Environment.getExternalStorageDirectory() + File.separator + getPhotoName();
            AppLogger.d(TAG, "From camera: " + cameraImageFilename);
            File imageFile = new File(cameraImageFilename);
            // When no file exists at the expected path, the Bitmap in the "data" extra is written
            // there as a JPEG at quality 100, so the code below can always work from a file URI.
            if (!imageFile.exists()) {
                // Camera - create bitmap from data
                if (data != null && data.getExtras() != null) {
                    Bitmap image = (Bitmap) data.getExtras().get("data");
                    if (image == null) {
                        return;
                    }
                    AppLogger.d(TAG, "image: " + image + " " + image.getWidth() + "x" + image.getHeight());

                    try (FileOutputStream out = new FileOutputStream(cameraImageFilename)) {
                        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (Exception e) {
                        AppLogger.e(TAG, "Camera create bitmap from data exception: " + e);
                    }
                    imageFile = new File(cameraImageFilename);
                    AppLogger.d(TAG, "retry exists: " + imageFile.exists());
                } else {
                    // No extras at all means nothing to recover, so the host activity is finished.
                    requireActivity().finish();
                }
            }

            // From Camera
            Uri imageUri = Uri.fromFile(imageFile);
            handleSelectedUri(imageUri, true); // true = fromCamera

        } else if (requestCode == 53 && resultCode == BaseActivity.RESULT_OK) {
            photoHelper.setSource("default");
            Uri selectedImageUri = data.getData();
            // From Gallery
            handleSelectedUri(selectedImageUri, false); // false = fromCamera
        }
    }


    /**
     * Grants its own package read access to the URI. It reads the EXIF orientation from the
     * resolved file path, defaulting to 0 when the path can't be resolved or reading fails, and to
     * ORIENTATION_NORMAL when the tag is absent. It then loads a bitmap with that orientation and
     * starts the crop. A null bitmap stops silently.
     */
    protected void handleSelectedUri(Uri imageUri, boolean fromCamera) {

        if (imageUri != null) {
            // grant the fully qualified resourced URI permission to access the content
            requireActivity().grantUriPermission(requireActivity().getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        int exifOrientation = 0;
        try{
            String filePath = FilePathResolver.resolvePath(requireActivity(), imageUri);
            if (filePath != null && !filePath.isEmpty()){
                ExifInterface exif = new ExifInterface(filePath);
                exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        AppLogger.d(TAG, "handleUriFromCameraOrGallery: fromCamera=" + fromCamera + ", exifOrientation=" + exifOrientation + ", " + (imageUri != null ? imageUri.getPath() : null));

        if (fromCamera) {
            Bitmap bitmap = BitmapLoader.loadBitmap(requireActivity(), imageUri, exifOrientation, fromCamera);
            if (bitmap != null){
                startCrop(bitmap);
            }
        } else {
            Bitmap bitmap = BitmapLoader.loadBitmap(requireActivity(), imageUri, exifOrientation, fromCamera);
            if (bitmap != null) {
                startCrop(bitmap);
            }
        }
    }

    /**
     * The uncropped bitmap is saved to a file as the crop input. The output always goes to the
     * fixed "cropped" file in the cache dir, so each crop replaces the last one. asSquare forces a
     * 1:1 crop, and the result comes back with Crop.REQUEST_CROP.
     */
    protected void startCrop(Bitmap bitmap) {
        AppLogger.d(TAG, "cropBitmapAfterRotation");
        File mainImageFile = ProfilePhotoStorage.saveUncroppedBitmap(requireActivity(), bitmap);
        Uri outputUri = Uri.fromFile(new File(requireActivity().getCacheDir(), "cropped"));
        Crop crop = Crop.of(Uri.fromFile(mainImageFile), outputUri);
        crop = crop.asSquare();
        startActivityForResult(crop.getIntent(requireActivity()), Crop.REQUEST_CROP);
    }

    /**
     * A successful crop makes the output URI the selected photo. A crop error is shown as a toast.
     * Any other result code, such as a cancel, leaves everything unchanged.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == BaseActivity.RESULT_OK) {
            final Uri resultUri = Crop.getOutput(result);
            AppLogger.d(TAG, "handleCrop: successful: " + resultUri.getPath());
            onPhotoSelected(resultUri);
        } else if (resultCode == Crop.RESULT_ERROR) {
            AppLogger.d(TAG, "handleCrop: failed: " + Crop.getError(result).getMessage());
            Toast.makeText(requireActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void disableProfilePhotoClick(){
        mProfilePhoto.setClickable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoUploadResponseEvent photoUploadEvent) {
        // The request travels inside the response, which shows whether this was an ID card upload.
        PhotoUploadRequestEvent photoUploadRequestEvent = (PhotoUploadRequestEvent) photoUploadEvent.getRequest();

        // upload events from other flows are ignored here
        if (photoUploadRequestEvent.isIdCardPhoto()) {
            // Returns before the loading indicator is turned off, so ID card responses leave it to
            // their own handler.
            return;
        }

        // close the progress bars from any flow
        EventBus.getDefault().post(new LoadingStateEvent(false));

        AppLogger.d(TAG, "onEvent: PhotoUploadResponseEvent");

        // check for success
        if (photoUploadEvent.isSuccess()) {

            Toast.makeText(getContext(), getString(R.string.myprofile_upload_success), Toast.LENGTH_SHORT).show();
            uploadState = UploadState.PRIMARY_UPLOADED;

            // update the DB
            OnboardingProfile profile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
            getRealm().beginTransaction();
            profile.setPrimaryPhotoUploaded(true);
            getRealm().commitTransaction();

            // advance the flow
            advanceAfterUpload();

        } else if (photoUploadEvent.getResponse() != null && photoUploadEvent.getError() != null) {
            if (photoUploadEvent.getError().getDetail() != null && photoUploadEvent.getError().getDetail().contains("duplicate")) {
                AppLogger.w(TAG, "Ignoring duplicate message");
                Toast.makeText(getContext(), getString(R.string.myprofile_upload_success), Toast.LENGTH_SHORT).show();
                advanceAfterUpload();
            } else {
                showError(photoUploadEvent.getError().getMessage());
            }

        } else if (photoUploadEvent.getFailure() != null && photoUploadEvent.getFailure().getMessage() != null) {
            showError(photoUploadEvent.getFailure().getMessage());
        } else {

            if (photoUploadEvent.getResponse() != null && photoUploadEvent.getError() != null && photoUploadEvent.getError().getDetail() != null) {
                AppLogger.e(TAG, "unknown photo upload error: " + photoUploadEvent.getError().getDetail());
            }

            showError(getString(R.string.myprofile_upload_failed_other));
        }
    }

    protected void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Hook for the step after an upload, which is goToNext here.
     */
    protected void advanceAfterUpload() {
        goToNext();
    }

    /**
     * Without a bitmap it only shows an error and posts nothing. Otherwise it turns on the loading
     * indicator, writes the JPEG and posts the request with the session user id parsed as an int.
     * An IOException turns the indicator off again and shows an upload error.
     */
    public void uploadPhoto(boolean isIdPhoto, String specialMessage) {
        if (profileBitmap == null) {
            showError(getString(R.string.myprofile_upload_select));
            AppLogger.w(TAG, "uploadPhoto: No bitmap to upload");
        } else {
            // open the progress bar from any flow
            EventBus.getDefault().post(new LoadingStateEvent(true));

            // compress bitmap to file before uploading
            try {
                File bitmapFile = writeBitmapToCache(isIdPhoto, profileBitmap);

                int mPhotoUserId = Integer.parseInt(UserSession.getSession().getUserId());
                String photoPath = bitmapFile.getPath();
                // A missing source falls back to "default" so the request always carries one.
                if (photoHelper.getSource() == null) {
                    photoHelper.setSource("default");
                }
                PhotoUploadRequestEvent requestEvent = new PhotoUploadRequestEvent(photoHelper.getSource(), isIdPhoto, mPhotoUserId, specialMessage, photoPath);
                AppLogger.d(TAG, " isIdVerification uploadPhoto: " + mPhotoUserId + ", " + photoPath + ", " + specialMessage);
                EventBus.getDefault().post(requestEvent);

            } catch (IOException e) {
                EventBus.getDefault().post(new LoadingStateEvent(false));
                showError(getString(R.string.myprofile_upload_failed));
                e.printStackTrace();
            }
        }
    }

    /**
     * The file name is fixed per kind (ID or profile), so each upload overwrites the previous
     * file. createNewFile returns false when the file already exists, which is only logged, and
     * the write below still replaces its contents. JPEG quality is 50.
     */
    private File writeBitmapToCache(boolean isIdVerification, Bitmap bitmap) throws IOException {
        File file = new File(requireActivity().getCacheDir(), getUploadFileName(isIdVerification));

        if(!file.createNewFile()){
            AppLogger.w(TAG, "Failed to create file for photo upload");
        }

        //Convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50 , bos);
        byte[] bitmapdata = bos.toByteArray();

        //write the bytes in file
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        }

        return file;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionResultEvent permissionResultEvent) {
        // A first grant result of 0 equals PackageManager.PERMISSION_GRANTED. Codes 1 and 2 both
        // relaunch the camera.
        if (permissionResultEvent.getGrantResults().length > 0 && permissionResultEvent.getGrantResults()[0] == 0) {
            int type = permissionResultEvent.getRequestCode();
            if ( type == 1  || type == 2) {
                launchCamera();
            }
            // Remove the sticky after being handled.
            EventBus.getDefault().removeStickyEvent(permissionResultEvent);
        }
    }

    public String getPhotoName() {
        return photoName;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        if (visible){
            AnalyticsTracker2.trackPageView("_New_Onboarding_Seek_PhotoUpload_Viewed");
            EventBus.getDefault().post(new SubmitProfileRequestEvent(false));
        }
    }

    protected void setProfileBitmap(Bitmap bitmap) {
        profileBitmap = bitmap;
    }

    /**
     * Returns "id_card_profile.jpg" for ID verification uploads and "profile.jpg" otherwise.
     * writeBitmapToCache uses it as the cache file name.
     */
    private String getUploadFileName(boolean isIdVerification){
        String fileName = "";
        if (isIdVerification){
            fileName = "id_card_profile.jpg";
        } else {
            fileName = "profile.jpg";
        }
        return fileName;
    }
}
