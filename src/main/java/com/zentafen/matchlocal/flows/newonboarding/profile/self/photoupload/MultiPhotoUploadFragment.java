/*
 * Extends the primary-photo onboarding step so that, once the primary photo is uploaded, up to
 * twelve more photos can be picked from the gallery or camera, queued in a BatchPhotoUploads and
 * shown in a grid. Picked or captured images reach onActivityResult, which passes them to
 * startBatchPhotoUploadEditor; that method appends them to the shared batchPhotoUploads queue and
 * opens the editor activity. Sticky BatchUploadsEvent and PhotoPickerResultEvent results are read
 * and removed in onResume. The queue size, through getRemainingPhotoSlots, gates every picker and
 * camera launch, and onPhotoUpload either continues the primary-photo flow, hands the queue to
 * PhotoUploadService, or advances.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.self.photoupload;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gun0912.tedpicker.ImagePickerActivity;
import com.gun0912.tedpicker.Config;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.events.PhotoPickerResultEvent;
import com.zentafen.matchlocal.events.PermissionResultEvent;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploadEditorActivity;
import com.zentafen.matchlocal.flows.photoupload.BatchPhotoUploads;
import com.zentafen.matchlocal.flows.photoupload.PhotoItem;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.services.PhotoUploadService;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.zentafen.matchlocal.widget.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiPhotoUploadFragment extends PrimaryPhotoUploadFragment {


    private static final String TAG = MultiPhotoUploadFragment.class.getSimpleName();

    /**
     * Grid capacity: it sizes the PhotoGridManager, and getRemainingPhotoSlots subtracts the
     * queued photo count from it.
     */
    private static final int PHOTO_SLOTS = 12;
    protected ViewGroup rootView;

    @BindView(R.id.upload_photo)
    Button mUploadPhoto;

    @BindView(R.id.photo_message)
    TextView mPhotoMessageTextView;

    @BindView(R.id.onboarding_photo_frame)
    FrameLayout mFrameLayout;

    @BindView(R.id.profile_photo)
    CircleImageView mProfilePhoto;

    @BindView(R.id.more_photos_grid)
    LinearLayout mMorePhotosGrid;

    /**
     * Built in createCameraIntent once rootView exists; until then refreshGrid only logs a warning
     * instead of binding.
     */
    PhotoGridManager imageGrid;
    /**
     * Queue of extra photos shared by the picker, camera, editor and upload paths; it stays null
     * until a selection, restore or event sets it, so its readers null-check it.
     */
    protected BatchPhotoUploads batchPhotoUploads;

    public MultiPhotoUploadFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateLayout receives the layout id returned by showSourceDialog, so a subclass can
        // swap the layout by overriding that method.
        rootView = (ViewGroup) inflateLayout(inflater, container, showSourceDialog());

        // Must follow inflation, because it builds the grid from rootView and looks up the slot
        // views there.
        createCameraIntent();
        applyButtonColors();

        return rootView;
    }

    /** Pages that add a photo source colour their buttons here. */
    protected void applyButtonColors() {
    }

    @Override
    protected CircleImageView getProfilePhoto() {
        return mProfilePhoto;
    }

    protected void createCameraIntent() {

        refreshProfilePhoto();

        imageGrid = new PhotoGridManager(PHOTO_SLOTS, rootView);

        // Handles resuming the flow after it's been started and saved
        if (batchPhotoUploads != null && isPrimaryUploaded()) {
            // Taken when a restored queue exists and the primary photo is already uploaded; no
            // primary bitmap is reloaded on this path.
            showPhotoGrid();
        } else if (OnboardingProfileRepository.getOrCreateProfile(getRealm()).isPrimaryPhotoUploaded()) {
            // primary photo already uploaded: restores it and shows the grid
            showPhotoGrid();
            // The profile is read from Realm a second time for the stored URI; a null or empty
            // string skips the bitmap reload, but the grid still shows and the click is still
            // disabled below.
            String photoPath = OnboardingProfileRepository.getOrCreateProfile(getRealm()).getPrimaryOnboardingUri();
            AppLogger.debug(TAG, "reloading primary photo u string: " + photoPath);
            if (photoPath != null && !photoPath.isEmpty()) {
                Uri photoUri = Uri.parse(photoPath);
                AppLogger.debug(TAG, "reloading primary photo uri: " + photoUri);
                photoHelper.setCropUri(photoUri);
                setProfileBitmap(photoHelper.getBitmap());
                refreshProfilePhoto();
            }
            // Called whether or not a URI was stored, so a primary photo recorded as uploaded is
            // not picked again by tapping it.
            disableProfilePhotoClick();
        }

        // Sets the onclick listeners for the slots in the image grid
        for (ImageHolder item : imageGrid.getHolders()) {
            AppLogger.debug(TAG, "addImageId: " + item.getAddImageId());
            // A slot whose add-image view is not in this layout gets no listener, so the lookup
            // cannot fail on it.
            ImageView image = (ImageView) rootView.findViewById(item.getAddImageId());
            if (image != null) {
                // Every slot routes to the same handler, which ignores which slot was tapped.
                com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(image, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onImageViewClicked(view);
                    }
                });
            }
        }
    }

    /*
     * This handles the onClick events for the slots of the image grid.
     */
    private void onImageViewClicked(View view) {
        pickPhotoSource();
    }

    // This handles the onClick for the profile photo
    @Override
    @OnClick(R.id.profile_photo)
    void onPhotoUploadButtonClicked() {
        pickPhotoSource();
    }

    // This handles the onClick for the "Upload additional photos" button
    @Override
    @OnClick(R.id.upload_photo)
    void onPhotoUpload() {
        // Nothing happens when getOnboardingActivity returns null.
        if (getOnboardingActivity() != null) {
            if (!isPrimaryUploaded()) {
                uploadOrSelectPhoto();
            }
            else {
                // A non-empty queue is sent for upload, and uploadBatch then advances; a missing
                // or empty queue just advances.
                if (batchPhotoUploads != null && batchPhotoUploads.getPhotos() != null && batchPhotoUploads.getPhotos().size() > 0) {
                    uploadBatch(batchPhotoUploads);
                } else {
                    goToNext();
                }
            }
        }
    }

    @Override
    public void onResume() {
        AppLogger.debug(TAG, "onResume ");
        super.onResume();

        // picks up batch uploads posted as a sticky event
        BatchUploadsEvent batchUploadsEvent = EventBus.getDefault().getStickyEvent(BatchUploadsEvent.class);
        if (batchUploadsEvent != null) {
            setBatchPhotoUploads(batchUploadsEvent.getBatchUploads());
            EventBus.getDefault().removeStickyEvent(batchUploadsEvent);
        }

        if (batchPhotoUploads != null && batchPhotoUploads.getPhotos() != null && batchPhotoUploads.getPhotos().size() > 0) {
            // onResume runs after onCreateView, so with photos queued this label replaces the
            // continue text set by showPhotoGrid.
            mUploadPhoto.setText(getString(R.string.upload_additional_photos));
        }

        PhotoPickerResultEvent photoPickerResultEvent = EventBus.getDefault().getStickyEvent(PhotoPickerResultEvent.class);
        if (photoPickerResultEvent != null) {
            EventBus.getDefault().removeStickyEvent(photoPickerResultEvent);

            // The event's queue is stored before the switch, so the slot count used by the
            // launched source already includes it. Index 0 opens the gallery picker and 2 the
            // camera; any other index only stores the queue.
            int requestSource = photoPickerResultEvent.getOptionIndex();
            setBatchPhotoUploads(photoPickerResultEvent.getBatchUploads());
            switch (requestSource) {
                case 0:
                    startPhotoUpload();
                    break;
                case 2:
                    handlePhotoSelection();
                    break;
            }
        }
    }

    public void showPhotoGrid() {
        // more photo flow:
        mPhotoMessageTextView.setText(R.string.newonboarding_multi_photo_upload_description);
        // Slides the frame up by 10 dp and brings it to full opacity; the grid gets the same
        // animation once it is made visible.
        mFrameLayout.animate().translationY(DimensionUtils.dpToPx(-10)).alpha(1.0f).start();
        mUploadPhoto.setText(getString(R.string.CONTINUE));

        mMorePhotosGrid.setVisibility(View.VISIBLE);
        mMorePhotosGrid.animate().translationY(DimensionUtils.dpToPx(-10)).alpha(1.0f).start();
    }

    protected void startPhotoUpload() {
        // With 12 photos queued the count is 0 and a toast is shown instead of the picker.
        if (getRemainingPhotoSlots() > 0) {
            openImagePicker();
        } else if (getRemainingPhotoSlots() == 0) {
            Toast.makeText(requireActivity(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
        } else {
            startBatchPhotoUploadEditor(new ArrayList<Uri>(), 0);
        }
    }


    // Starts the batch photo upload editor with an ordered list of photos from the device and preserves the order from the photo picker selection
    protected void startBatchPhotoUploadEditor(ArrayList<Uri> imageUriList, int requestType) {

        AppLogger.debug(TAG, "startBatchPhotoUploadEditor");
        // starts the editor with the selected photo uris
        Intent intent = new Intent(requireActivity().getApplicationContext(), BatchPhotoUploadEditorActivity.class);
        // PROFILE_ID comes from the onboarding activity's current user, else the session user,
        // else 0; Integer.parseInt throws if the stored id is not numeric.
        if (getOnboardingActivity() != null && getOnboardingActivity().getCurrentUser() != null)
            intent.putExtra("PROFILE_ID", Integer.parseInt(getOnboardingActivity().getCurrentUser().getUserId()));
        else if (UserSession.getSession() != null)
            intent.putExtra("PROFILE_ID", Integer.parseInt(UserSession.getUserId()));
        else
            intent.putExtra("PROFILE_ID", 0);

        // The calls in this class pass 0 for gallery results and 2 for camera shots.
        intent.putExtra("PHOTO_TYPE", requestType);
        intent.putExtra("KEY_REQUEST_SOURCE", 1);

        if (imageUriList != null) {
            ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
            // Names continue after the queued photos: with 3 queued and two new URIs, the new
            // names are gallery_photo_4 and gallery_photo_5.
            int i = batchPhotoUploads != null ? batchPhotoUploads.getPhotos().size() + 1 : 1;
            for (Uri uri : imageUriList) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setName("gallery_photo_" + i++);
                photoItem.setUri(uri);
                photoItems.add(photoItem);

                // tags the photo type by the request type
                if (requestType == 1) {
                    photoItem.setSource("facebook");
                } else {
                    photoItem.setSource("default");
                }
            }

            // New items are appended to the existing queue, so the editor receives the whole queue
            // in selection order, not only the new photos.
            if (batchPhotoUploads == null) {
                batchPhotoUploads = new BatchPhotoUploads(photoItems);
            } else {
                for (PhotoItem item : photoItems) {
                    batchPhotoUploads.addPhoto(item);
                }
            }

            // if any uploads are in the queue
            if (batchPhotoUploads != null && batchPhotoUploads.getPhotos().size() > 0) {
                intent.putParcelableArrayListExtra("KEY_PHOTO_DATA_LIST", (ArrayList<? extends Parcelable>) batchPhotoUploads.getPhotos());
            }
        }
        // Read after appending, so the limit sent to the editor already counts the new photos: 3
        // queued plus 2 new leaves 7.
        int remainingSlots = getRemainingPhotoSlots();
        intent.putExtra("KEY_MAX_PHOTOS", remainingSlots);

        startActivity(intent);
    }

    protected void openImagePicker() {
        BaseActivity baseActivity = (BaseActivity) requireActivity();
        // Without storage permission this requests it with code 4 and returns; onMessageEvent
        // calls this method again when code 4 is granted.
        if (!baseActivity.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            baseActivity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 4,
                    getString(R.string.write_external_storage_permission_message));

            return;
        }

        Config selectionBuilder = new Config();
        selectionBuilder.setToolbarTitleRes(R.string.picker_toolbar_title);
        selectionBuilder.setSelectedTitleRes(R.string.custom_selected_title);
        selectionBuilder.setNoImageRes(R.string.custom_no_image);
        // The picker can select no more than the free slots, and setSelectionMin(1) below rejects
        // an empty selection with its own message.
        selectionBuilder.setSelectionLimit(getRemainingPhotoSlots());
        selectionBuilder.setGridHorizontalSpacingRes(R.dimen.my_picker_grid_horizontal_spacing);
        selectionBuilder.setGridVerticalSpacingRes(R.dimen.my_picker_grid_vertical_spacing);
        selectionBuilder.setShowSelected(true);
        selectionBuilder.setSelectedCloseImage(R.drawable.close_circle);
        // Capture inside the picker is off; camera results arrive separately in onActivityResult
        // with codes 50 and 55.
        selectionBuilder.setCameraEnabled(false);
        selectionBuilder.setSelectedCloseImageWidthRes(R.dimen.my_picker_close_image_width);
        selectionBuilder.setSelectedCloseImageHeightRes(R.dimen.my_picker_close_image_height);
        selectionBuilder.setSelectedCloseImageMarginRes(R.dimen.my_picker_close_image_margin);
        selectionBuilder.setShowMaxCountMessage(true);
        selectionBuilder.setMaxCountMessageRes(R.string.custom_max_count_msg);
        selectionBuilder.setSelectionMin(1);
        selectionBuilder.setMinCountMessageRes(R.string.multi_no_photo_error);
        ImagePickerActivity.setConfig(selectionBuilder);

        Intent pickImageIntent = new Intent(requireActivity(), ImagePickerActivity.class);
        // Code 13 is matched in onActivityResult, which hands the returned image_uris list to the
        // editor.
        startActivityForResult(pickImageIntent, 13);
    }

    protected int getRemainingPhotoSlots() {
        // checks the number of slots remaining in the grid and sets the maximum number of slots available to select
        int selectedPhotoCount = 0;

        // Example: 5 queued photos leave 7 slots; 12 or more give 0, so the result is never
        // negative.
        if (batchPhotoUploads != null && batchPhotoUploads.getPhotos().size() > 0) {
            selectedPhotoCount = batchPhotoUploads.getPhotos().size();
        }

        if (selectedPhotoCount < PHOTO_SLOTS) {
            return PHOTO_SLOTS - selectedPhotoCount;
        }

        return 0;
    }

    public void setBatchPhotoUploads(BatchPhotoUploads batchPhotoUploads) {
        this.batchPhotoUploads = batchPhotoUploads;
        // Rebinds the grid at once so the slots show the new queue; a null queue is stored but
        // only logs a warning here.
        refreshGrid();
    }

    private void refreshGrid() {
        if (imageGrid != null && batchPhotoUploads != null) {
            imageGrid.bindPhotos(batchPhotoUploads);
        } else {
            AppLogger.w(TAG, "refreshGrid - populateImageGrid failed since mImageGrid or mBatchPhotoUploads is null");
        }
    }

    @Override
    protected void launchCamera() {
        // Because this overrides launchCamera, the full-grid check applies wherever launchCamera
        // is called.
        if (getRemainingPhotoSlots() > 0) {
            super.launchCamera();
        } else {
            Toast.makeText(requireActivity(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
        }
    }

    protected void handlePhotoSelection() {
        if (getRemainingPhotoSlots() > 0) {
            launchCamera();
        } else {
            Toast.makeText(requireActivity(), getString(R.string.max_photos_upload_msg), Toast.LENGTH_LONG).show();
        }
    }

    // Restores the saved batch photo uploads
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so createCameraIntent sees a restored queue and can take its
        // first branch.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("BATCH_PHOTO_UPLOADS"))
                batchPhotoUploads = savedInstanceState.getParcelable("BATCH_PHOTO_UPLOADS");
        }
    }

    /* Handles permissions responses for some of the following cases:
    1. Camera permission request
    2. Write to the external photo storage
    * */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionResultEvent event) {
        // Only the first grant result is checked; a denied or empty result leaves the sticky event
        // in place.
        if (event.getGrantResults().length > 0 && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED) {

            int requestCode = event.getRequestCode();

            switch (requestCode) {
                // Codes 1 and 2 retry the camera path, and code 4 retries the gallery picker
                // requested in openImagePicker.
                case 1:
                case 2:
                    handlePhotoSelection();
                    break;

                case 4:
                    openImagePicker();
                    break;
            }

            EventBus.getDefault().removeStickyEvent(event);
        }
    }


    protected int showSourceDialog() {
        return R.layout.fragment_newonboarding_multi_photo_upload;
    }

    @Override
    protected void handleDialogChoice(int which) {
        // The positive choice goes to the parent flow until the primary photo is uploaded, then
        // opens the multi-photo picker.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (!isPrimaryUploaded()) {
                super.handleDialogChoice(which);
            } else {
                startPhotoUpload();
            }
        } else {
            super.handleDialogChoice(which);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 13 is the gallery picker; codes 50 and 55 are camera results.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            startBatchPhotoUploadEditor(data.getParcelableArrayListExtra("image_uris"), 0);
        } else if ((requestCode == 50 || requestCode == 55) && resultCode == Activity.RESULT_OK) {
            String pictureName = getPhotoName();
            // The camera result is looked for at getPhotoName under external storage; if no file
            // exists there, the Bitmap in the result's data extra is saved at that path as JPEG at
            // quality 100.
            String fullPath = Environment.getExternalStorageDirectory() + File.separator + pictureName;
            AppLogger.debug(TAG, "From camera: " + fullPath);
            File file = new File(fullPath);
            if (!file.exists()) {
                if (data != null && data.getExtras() != null) {

                    Bitmap bp = (Bitmap) data.getExtras().get("data");
                    if (bp == null) {
                        return;
                    }
                    AppLogger.debug(TAG, "image: " + bp + " " + bp.getWidth() + "x" + bp.getHeight());
                    try (FileOutputStream fos = new FileOutputStream(fullPath)) {
                        bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } catch (Exception e) {
                        AppLogger.error(TAG, "Camera create bitmap from data exception: " + e);
                        return;
                    }
                    file = new File(fullPath);
                    AppLogger.debug(TAG, "retry exists: " + file.exists());

                } else {
                    // With no file and no extras, the host activity is finished.
                    requireActivity().finish();
                    return;
                }
            }

            // Before the primary upload, or for code 55, the file becomes the primary photo
            // through handleSelectedUri; otherwise it joins the queue through the editor as type
            // 2.
            if (!isPrimaryUploaded() || requestCode == 55) {
                handleSelectedUri(Uri.fromFile(file), true);
            } else {
                ArrayList<Uri> imageUriList = new ArrayList<>();
                imageUriList.add(Uri.fromFile(file));
                startBatchPhotoUploadEditor(imageUriList, 2);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Starts the upload process and handles the transition to the next step of the OBM user flow
    public void uploadBatch(BatchPhotoUploads batchPhotoUploads) {
        NewOnboardingActivity activity = getOnboardingActivity();
        // The whole queue travels as an extra with the session user id, and the flow advances
        // right after the service is started, not after the upload ends.
        Intent photoUploadServiceIntent = new Intent(requireActivity(), PhotoUploadService.class);
        photoUploadServiceIntent.putExtra("photos", batchPhotoUploads);
        photoUploadServiceIntent.putExtra("profileId", Integer.parseInt(UserSession.getUserId()));
        photoUploadServiceIntent.putExtra("dont_send_progress_event", false);
        activity.startService(photoUploadServiceIntent);

        goToNext();
    }

    @Override
    protected void advanceAfterUpload() {
        // Stays on this screen: the extra-photo grid is shown and the profile photo's click is
        // disabled.
        showPhotoGrid();
        disableProfilePhotoClick();
    }
}
