package com.zentafen.matchlocal.flows.photoupload;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zentafen.matchlocal.util.FilePathResolver;

/**
 * Picks one photo for a page: opens the device's gallery from the page and hands the picked
 * photo's file to the page (the page forwards its onActivityResult here).
 */
public class PhotoUploader {

    static final int REQUEST_SELECT_PHOTO = 2121;

    /** Receives the file path of the photo picked. */
    public interface OnPhotoSelectedListener {
        void onPhotoSelected(String path);
    }

    private final Fragment fragment;
    private OnPhotoSelectedListener listener;

    public PhotoUploader(Fragment fragment) {
        this.fragment = fragment;
    }

    public void selectPhoto(OnPhotoSelectedListener listener) {
        this.listener = listener;
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_SELECT_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_PHOTO || resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        String path = FilePathResolver.resolvePath(fragment.requireContext(), data.getData());
        if (path != null) {
            listener.onPhotoSelected(path);
        }
    }
}
