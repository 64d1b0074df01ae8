/*
 * Shows a chosen ID card image as an onboarding page, lets the user pick another one, and submits
 * it for upload. The image path arrives through newInstance and is kept in both a field and the
 * arguments bundle. It is loaded into the bitmap field, which setIdBitmap also puts on screen.
 * Submitting compresses that bitmap to a JPEG in the cache directory and posts a loading event and
 * a PhotoUploadRequestEvent on the EventBus. The result comes back as a PhotoUploadResponseEvent,
 * which either calls goToNext or shows a toast; the bitmap is recycled in onDestroy.
 */
package com.zentafen.matchlocal.flows.newonboarding.idverification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;
import com.zentafen.matchlocal.events.LoadingStateEvent;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.flows.photoupload.PhotoUploader;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.util.BitmapLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdVerificationConfirmFragment extends BaseOnboardingFragment {
    private static final String TAG = IdVerificationConfirmFragment.class.getSimpleName();
    /**
     * Key under which the image path is stored in the arguments bundle, so the path can be
     * recovered when the fragment is recreated without its field set.
     */
    private static final String ARG_IMAGE_PATH = "image_path";
    @BindView(R.id.photo)
    ImageView mIdView;
    private PhotoUploader photoUploader;
    private String imagePath;
    /**
     * Bitmap that is both shown and uploaded. It is null until an image is loaded and is reset to
     * null after recycling.
     */
    private Bitmap bitmap;

    public static IdVerificationConfirmFragment newInstance(int pagePosition, String imagePath) {
        IdVerificationConfirmFragment fragment = new IdVerificationConfirmFragment();
        fragment.setPosition(pagePosition);
        fragment.imagePath = imagePath;
        // Reuses an existing arguments bundle, so values already in it are kept, and adds the path
        // to it.
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString(ARG_IMAGE_PATH, imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup)inflater
                .inflate(R.layout.default_id_verification_confirm,
                        container, false);
        ButterKnife.bind(this, view);
        photoUploader = new PhotoUploader(this);
        // The field is set only when the fragment is built through newInstance in this process;
        // otherwise the path is read back from the arguments.
        if (imagePath == null && getArguments() != null) {
            imagePath = getArguments().getString(ARG_IMAGE_PATH);
        }
        setIdBitmap(BitmapLoader.load(new File(imagePath)));
        return view;
    }

    protected void setIdBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        mIdView.setImageBitmap(bitmap);
    }

    @OnClick(R.id.upload_photo_button)
    public void onTryUpload() {
        // The uploader opens the picker and later hands the chosen path to onPhotoSelected, using
        // results forwarded from onActivityResult below.
        photoUploader.selectPhoto(this::onPhotoSelected);
    }

    @OnClick(R.id.submit_photo_button)
    public void onSubmitIdcard() {
        // Submits as an ID card photo (true), with no original photo path.
        uploadPhoto(true, null);
    }

    /**
     * Replaces both the stored path and the displayed bitmap, so a later submit uploads the new
     * image.
     */
    protected void onPhotoSelected(final String unscaledPath) {
        this.imagePath = unscaledPath;
        final Bitmap scaledBitmap = BitmapLoader.load(new File(unscaledPath));
        setIdBitmap(scaledBitmap);
    }

    public void uploadPhoto(boolean isIdential, final String photoPath) {
        // Nothing is sent while no bitmap is loaded; the user is asked to select a photo instead.
        if (bitmap == null) {
            showError(
                    getString(R.string.myprofile_upload_select));
        } else {
            // Loading is switched on before any work. It is switched off in the IOException branch
            // here, or when the response event arrives.
            EventBus.getDefault().post(new LoadingStateEvent(true));
            try {
                // The file name depends only on the flag, so each submission of the same kind
                // rewrites the same cache file.
                String lastScaledPic = saveBitmapToFile(isIdential, bitmap).getPath();

                // The session user id must parse as an int; a NumberFormatException is not caught
                // by the IOException handler.
                PhotoUploadRequestEvent photoUploadRequestEvent = new
                        PhotoUploadRequestEvent(isIdential, Integer.parseInt(UserSession.getSession()
                        .getUserId()), photoPath, lastScaledPic);
                EventBus.getDefault().post(photoUploadRequestEvent);

            } catch (IOException e) {
                EventBus.getDefault().post(new LoadingStateEvent(false));
                showError(getString(R.string.myprofile_upload_failed));
                e.printStackTrace();
            }
        }
    }

    private File saveBitmapToFile(boolean isIdential, Bitmap bitmap) throws IOException {
        // The file is written to the activity's cache directory, and requireActivity needs the
        // fragment to be attached.
        File destination = new File(requireActivity().getCacheDir(), getFileName(isIdential));
        // createNewFile returns false when the file already exists. That is only logged, because
        // the FileOutputStream below truncates and rewrites the file anyway.
        if (!destination.createNewFile()) {
            AppLogger.warn(TAG, "Failed to create file for photo upload");
            // return destination anyway
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The image is compressed to JPEG at quality 50 in memory and then written in a single
        // call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = new FileOutputStream(destination);
        try {
            fos.write(bitmapdata);

            fos.flush();
        } finally {
            fos.close();
        }
        return destination;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoUploadResponseEvent photoUploadResponseEvent) {

        // Each response is cast back to its request, and responses that are not for ID card photos
        // return early, so only ID card uploads switch loading off or move this page.
        PhotoUploadRequestEvent requestEvent = (PhotoUploadRequestEvent) photoUploadResponseEvent
                .getRequest();
        if (!requestEvent.isIdCardPhoto()) {
            return;
        }

        EventBus.getDefault().post(new LoadingStateEvent(false));
        AppLogger.debug(TAG, "onEvent: PhotoUploadResponseEvent");
        if (photoUploadResponseEvent.isSuccess()) {
            Toast.makeText(getContext(), getString(R.string.myprofile_upload_success),
                    Toast.LENGTH_SHORT).show();
            finishUpload();
        } else {
            // A server error whose detail contains "duplicate" is handled like success: the same
            // short toast is shown and finishUpload is called.
            if (photoUploadResponseEvent.getResponse() != null && photoUploadResponseEvent.getError() != null) {
                if (photoUploadResponseEvent.getError().getDetail() != null && photoUploadResponseEvent.getError().getDetail().contains("duplicate")) {
                    AppLogger.warn(TAG, "Ignoring duplicate message");
                    Toast.makeText(getContext(), getString(R.string.myprofile_upload_success),
                            Toast.LENGTH_SHORT).show();
                    finishUpload();
                } else {
                    showError(photoUploadResponseEvent
                            .getError().getMessage());
                }
            } else if (photoUploadResponseEvent.getErrorMessage() != null) {
                // Reached when the response or the error object is missing; a plain error message
                // takes priority over the generic failure text.
                showError(photoUploadResponseEvent
                        .getErrorMessage());
            } else {
                if (photoUploadResponseEvent.getResponse() != null &&
                        photoUploadResponseEvent.getError() != null &&
                        photoUploadResponseEvent.getError().getDetail() != null) {
                    AppLogger.error(TAG, "unknown photo upload error: " +
                            photoUploadResponseEvent.getError().getDetail());
                }
                // Falls back to the generic failure string when no message is available.
                showError(getString(R.string.myprofile_upload_failed_other));
            }
        }

    }

    protected void finishUpload() {
        // Protected, so a subclass can replace what follows a successful upload; here it moves on
        // with goToNext.
        goToNext();
    }

    private void showError(String message) {
        // Errors use a long toast, while success messages use a short one.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the uploader, which started the picker.
        photoUploader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBitmap();
    }

    private void recycleBitmap() {
        // Guards against null and against recycling twice, and clears the field so a later
        // uploadPhoto sees no bitmap.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }
    /**
     * Used for temporary local filenames
     */
    private String getFileName(boolean isIdentical) {
        // ID card uploads and other uploads use two fixed names, so the two kinds never overwrite
        // each other but repeats of the same kind do.
        return isIdentical ? "id_card_profile.jpg" : "profile.jpg";
    }
}
