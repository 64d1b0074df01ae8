/*
 * Hosts the batch photo editor. onCreate reads the photos, profile, type, source and photo limit
 * from the launch Intent, builds a BatchPhotoUploads and prepares a hidden progress dialog;
 * createFragment supplies one BatchPhotoPresenter. cropPhoto loads a photo with Picasso or from a
 * local file, saves it to the cache and starts a square crop. onActivityResult then writes the
 * cropped URI into the presenter's batch. uploadPhotos passes the batch and profile id to
 * PhotoUploadService, and EventBus events show the progress dialog or finish the activity.
 */
package com.zentafen.matchlocal.flows.photoupload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.BatchUploadsEvent;
import com.zentafen.matchlocal.events.FinishActivityEvent;
import com.zentafen.matchlocal.events.LoadingStateEvent;
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity;
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.services.PhotoUploadService;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.util.FilePathResolver;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatchPhotoUploadEditorActivity extends SingleFragmentActivity implements PhotoEditorListener {
    private static final String TAG = BatchPhotoUploadEditorActivity.class.getSimpleName();
    /**
     * Created hidden in onCreate, then shown or dismissed by LoadingStateEvent.
     */
    Dialog progressDialog;
    private List<PhotoItem> photos;
    private BatchPhotoUploads photoBatch;
    private int photoType;
    private int maxPhotos;
    private int profileId;
    private int requestSource;
    private BatchPhotoPresenter presenter;
    /**
     * Stays -1 until a crop starts, and handleCropResult ignores results while it is negative.
     * Only one crop is tracked: a later cropBitmap overwrites the earlier position.
     */
    private int cropPosition = -1;
    private MemberProfile profile;
    /**
     * Kept in a field because Picasso holds Target objects only weakly, and a local Target could
     * be collected before the bitmap arrives.
     */
    private Target photoTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null if the extra is missing, in which case an empty batch is built below.
        photos = getIntent().getParcelableArrayListExtra("KEY_PHOTO_DATA_LIST");
        profile = (MemberProfile) getIntent().getSerializableExtra("PROFILE");
        photoType = getIntent().getIntExtra("PHOTO_TYPE", 0);
        requestSource = getIntent().getIntExtra("KEY_REQUEST_SOURCE", 0);

        // The profile's own id takes priority; if there is no profile, the PROFILE_ID extra is
        // used, defaulting to 0.
        if (profile != null) {
            profileId = profile.getProfileId();
        } else {
            profileId = getIntent().getIntExtra("PROFILE_ID", 0);
        }

        maxPhotos = getIntent().getIntExtra("KEY_MAX_PHOTOS", 0);

        if (photos != null && photos.size() > 0) {
            photoBatch = new BatchPhotoUploads(photos);
        } else {
            photoBatch = new BatchPhotoUploads();
        }

				// Pressing back while the dialog is up closes it and also finishes the activity.
				progressDialog =
                new Dialog(this) {
                    @Override
                    public void onBackPressed() {
                        super.onBackPressed();
                        // back button dismiss gallery screen
                        finish();
                    }
                };

				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				progressDialog.setContentView(R.layout.progress_dialog_lottie_animation);

				progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				// Back can cancel the dialog, but a touch outside it cannot.
				progressDialog.setCancelable(true);

				progressDialog.setCanceledOnTouchOutside(false);

				// The dialog starts hidden until a LoadingStateEvent asks for it.
				progressDialog.hide();
    }

    /**
     * Returns the batch from onCreate, or the one most recently stored by handleCropResult or
     * uploadPhotos.
     */
    public BatchPhotoUploads addFragment() {
        return photoBatch;
    }

    public int getPhotoType() {
        return photoType;
    }

    public int getMaxPhotos() {
        return maxPhotos;
    }

    public int getRequestSource() {
        return requestSource;
    }

    @Override
    protected BaseFragment createFragment() {
        // Created once, so getPresenter and later calls all get the same fragment instance.
        if (presenter == null) {
            presenter = new BatchPhotoPresenter();
        }
        return presenter;
    }

    private BatchPhotoPresenter getPresenter() {
        return (BatchPhotoPresenter) createFragment();
    }

    @Override
    public void cropPhoto(final int position, final PhotoItem photo) {
        // http and content URIs are fetched asynchronously through Picasso. Any other URI is
        // treated as a local file path below.
        if (photo.getUri().toString().startsWith("http") || photo.getUri().toString().startsWith("content")) {
            photoTarget = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    AppLogger.debug(TAG, "MyProfileActivity#updateProfilePhotoFromFacebook: onBitmapLoaded");
                    cropBitmap(bitmap, photo, position);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    AppLogger.debug(TAG, String.valueOf(errorDrawable));
                    // On a failed load, only a toast is shown; no crop starts and cropPosition
                    // stays unchanged.
                    Toast.makeText(BatchPhotoUploadEditorActivity.this, BatchPhotoUploadEditorActivity.this.getString(R.string.facebook_photo_fetch_error), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.get().load(photo.getUri()).into(photoTarget);
        } else {
            String path;
            // A file: URI gives its path part; any other string is used as a path as-is, so
            // "/sdcard/a.jpg" becomes a file URI for that path.
            if (photo.getUri().toString().startsWith("file:")) {
                path = photo.getUri().getPath();
            } else {
                path = photo.getUri().toString();
            }
            Uri mFileTemp = Uri.fromFile(new File(path));
            // Stays 0 if the path does not resolve or reading EXIF fails. The bitmap is then
            // loaded with that value.
            int exifOrientation = 0;
            try {
                String resolvedPath = FilePathResolver.resolvePath(this, mFileTemp);
                if (!TextUtils.isEmpty(resolvedPath)) {
                    ExifInterface exif = new ExifInterface(resolvedPath);
                    exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            AppLogger.debug(TAG, "cropPhoto: , exifOrientation: " + exifOrientation + " uri.getPath(): " + mFileTemp.getPath());
            Bitmap bitmap = BitmapLoader.loadBitmap(this, mFileTemp, exifOrientation, false);
            // A null bitmap means no crop starts and the user gets no message.
            if (bitmap != null) {
                cropBitmap(bitmap, photo, position);
            }
        }
    }

    public void updatePhoto(int position, PhotoItem photo) {
        getPresenter().updatePhoto(position, photo);
    }

    private void cropBitmap(Bitmap bitmap, PhotoItem photo, int position) {
        AppLogger.debug(TAG, "cropBitmap");

        // The file names use seconds plus the position: at time 100, position 2 gives
        // uncropped_100_2.jpg and cropped_100_2.jpg. Two crops of the same position within one
        // second reuse the same names.
        long time = System.currentTimeMillis() / 1000;
        String mFileTempString = "uncropped_" + time + "_" + position + ".jpg";
        String mCroppedFileTempString = "cropped_" + time + "_" + position + ".jpg";

        Uri mFileTemp = Uri.fromFile(ProfilePhotoStorage.saveBitmapToCache(this, bitmap, mFileTempString));
        Uri mFileTo = Uri.fromFile(new File(getCacheDir(), mCroppedFileTempString));

        // Recorded before the crop screen starts, so handleCropResult knows which list entry the
        // result belongs to.
        cropPosition = position;
        // asSquare forces a 1:1 crop. The result comes back through onActivityResult with
        // Crop.REQUEST_CROP.
        Crop.of(mFileTemp, mFileTo).asSquare().start(BatchPhotoUploadEditorActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        AppLogger.debug(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + result);

        // Only crop results are handled; any other request code is ignored.
        switch (requestCode) {
            case Crop.REQUEST_CROP:
                handleCropResult(resultCode, result);
                break;
        }
    }

    private void handleCropResult(int resultCode, Intent result) {
        // The batch is read from the presenter so the cropped URI is written into the list it
        // holds, at the recorded index.
        if (resultCode == Activity.RESULT_OK && cropPosition >= 0) {
            photoBatch = getPresenter().getPhotoBatch();
            Uri mCroppedPhotoUri = Crop.getOutput(result);
            AppLogger.debug(TAG, "updateCroppedPhoto: successful: " + mCroppedPhotoUri.getPath());
            photoBatch.getPhotos().get(cropPosition).setUri(mCroppedPhotoUri);
            updatePhoto(cropPosition, photoBatch.getPhotos().get(cropPosition));
        } else if (resultCode == Crop.RESULT_ERROR) {
            AppLogger.debug(TAG, "updateCroppedPhoto: failed: " + Crop.getError(result).getMessage());
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void uploadPhotos(BatchPhotoUploads batch) {
        AnalyticsTracker2.trackEvent("_MultiPhoto_UploadClicked");
        // The batch passed in replaces the stored one before it is sent with profileId in the
        // service Intent.
        photoBatch = batch;
        Intent intent = new Intent(this, PhotoUploadService.class);
        intent.putExtra("photos", photoBatch);
        intent.putExtra("profileId", profileId);
        startService(intent);
    }

    public void postUploadStarted(BatchPhotoUploads photoBatch) {
        // Posted sticky so a subscriber that registers later still receives the latest batch. The
        // FinishActivityEvent that follows is what closes this activity.
        EventBus.getDefault().postSticky(new BatchUploadsEvent(photoBatch, false));
        EventBus.getDefault().post(new FinishActivityEvent());
    }

    public void postBatchUpdate(BatchPhotoUploads photoBatch) {
        // Updates the sticky batch without finishing the activity.
        EventBus.getDefault().postSticky(new BatchUploadsEvent(photoBatch, false));
    }

    /**
     * photos must be non-null here. When the batch has shrunk, the limit rises by the number
     * removed: 5 photos down to 3 raises maxPhotos by 2.
     */
    public void updatePhotoList(BatchPhotoUploads photoBatch) {
        if (photoBatch.getPhotos().size() < photos.size()) {
            maxPhotos += photos.size() - photoBatch.getPhotos().size();
        }
        this.photos = photoBatch.getPhotos();
    }

    @SuppressWarnings("unused") //EventBus sub method
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadingStateEvent event) {
			// true shows the progress dialog. false dismisses it and closes the editor.
			if (event.isLoading()) {
					progressDialog.show();
			} else {
					progressDialog.hide();
					progressDialog.dismiss();
					finish();
			}
    }

    @SuppressWarnings("unused") //EventBus sub method
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishActivityEvent event) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Both the home button and back delegate to presenter.navigateBack, so the
                // presenter must already exist when either is used.
                presenter.navigateBack();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        presenter.navigateBack();
    }
}
