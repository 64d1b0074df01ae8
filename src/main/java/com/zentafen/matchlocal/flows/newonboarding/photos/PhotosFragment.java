/*
 * A tap on upload runs openGallery, which either asks for the storage permission and remembers
 * that it asked, or opens the picker limited to the free photo slots. Picked images come back in
 * onActivityResult, are turned into file paths and uploaded one by one through PhotosViewModel,
 * whose list of uploaded photos redraws the row of thumbnails. The grant itself reaches the page
 * through the activity's OnboardingPhotosViewModel, and only a grant the page is waiting for
 * reopens the gallery.
 */
package com.zentafen.matchlocal.flows.newonboarding.photos;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseOnboardingFragment;
import com.zentafen.matchlocal.util.BitmapLoader;
import com.zentafen.matchlocal.util.FilePathResolver;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

/**
 * The wizard's photos page: photos picked from the gallery are uploaded to the member's profile and
 * shown on the page; continue moves on to the photo guide. The gallery is opened once the storage
 * permission is granted (asked under request code 2; NewOnboardingActivity hands the answer to
 * OnboardingPhotosViewModel).
 */
public class PhotosFragment extends BaseOnboardingFragment {

    static final int REQUEST_STORAGE_PERMISSION = 2;
    static final int REQUEST_PICK_PHOTOS = 13;
    /**
     * The total a member may hold; the picker's limit is whatever is left of it.
     */
    private static final int PHOTO_SLOTS = 12;

    private PhotosViewModel viewModel;
    private LinearLayout photosContainer;
    private boolean awaitingStoragePermission;

    public static PhotosFragment newInstance(int position) {
        PhotosFragment fragment = new PhotosFragment();
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newonboarding_photos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photosContainer = view.findViewById(R.id.photos_container);
        view.findViewById(R.id.upload_photo).setOnClickListener(v -> openGallery());
        view.findViewById(R.id.continue_button).setOnClickListener(v -> goToNext());

        // Scoped to this page, so the uploaded list outlives a rotation; the permission model
        // below is the activity's, as the activity receives the answer.
        viewModel = new ViewModelProvider(this).get(PhotosViewModel.class);
        viewModel.getUploadedPhotos().observe(getViewLifecycleOwner(), this::showPhotos);
        viewModel.getUploadError().observe(getViewLifecycleOwner(), message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show());
        new ViewModelProvider(requireActivity()).get(OnboardingPhotosViewModel.class).getStoragePermissionGranted()
                .observe(getViewLifecycleOwner(), granted -> {
                    // LiveData hands its current value to each new observer, so a grant from an
                    // earlier ask arrives again when the view is rebuilt; the flag keeps that from
                    // opening the gallery unasked.
                    if (granted && awaitingStoragePermission) {
                        openGallery();
                    }
                });
    }

    private void openGallery() {
        BaseActivity activity = (BaseActivity) requireActivity();
        // Cleared whenever the permission is already there, so a grant opens the gallery only
        // after an ask made here.
        awaitingStoragePermission = !activity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (awaitingStoragePermission) {
            activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE_PERMISSION,
                    getString(R.string.write_external_storage_permission_message));
            return;
        }
        // For example, with 9 photos uploaded the picker allows 3 more; with 12, the toast shows
        // instead and no picker opens.
        int remaining = PHOTO_SLOTS - viewModel.getUploadedPhotos().getValue().size();
        if (remaining <= 0) {
            Toast.makeText(requireContext(), R.string.max_photos_upload_msg, Toast.LENGTH_LONG).show();
            return;
        }
        Config config = new Config();
        config.setToolbarTitleRes(R.string.picker_toolbar_title);
        config.setSelectionLimit(remaining);
        ImagePickerActivity.setConfig(config);
        startActivityForResult(new Intent(requireContext(), ImagePickerActivity.class), REQUEST_PICK_PHOTOS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without data are ignored.
        if (requestCode != REQUEST_PICK_PHOTOS || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> picked = data.getParcelableArrayListExtra(ImagePickerActivity.EXTRA_IMAGE_URIS);
        for (Uri uri : picked) {
            String path = FilePathResolver.resolvePath(requireContext(), uri);
            // A path that cannot be resolved costs only that image, with a toast; the other picks
            // are still uploaded.
            if (path == null) {
                Toast.makeText(requireContext(), R.string.myprofile_upload_failed, Toast.LENGTH_LONG).show();
            } else {
                viewModel.uploadPhoto(path);
            }
        }
    }

    private void showPhotos(List<String> photos) {
        // Rebuilt from scratch on each new list: square, centre-cropped images of the dimension's
        // size, in list order.
        photosContainer.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.onboarding_photo_size);
        for (String photo : photos) {
            ImageView image = new ImageView(requireContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(BitmapLoader.load(new File(photo)));
            photosContainer.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }
}
