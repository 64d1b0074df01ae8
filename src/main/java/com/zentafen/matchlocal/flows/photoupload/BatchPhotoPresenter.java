package com.zentafen.matchlocal.flows.photoupload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentafen.matchlocal.util.ImageLoader;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.events.PhotoPickerResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The batch photo editor's page: one row per picked photo (crop, remove), more photos from the
 * same source while slots are free, and the upload of the batch.
 */
public class BatchPhotoPresenter extends BaseFragment {
    private BatchPhotoUploads photoBatch;
    private ViewGroup rows;
    private View addMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_batch_photo_upload_editor, container, false);
        photoBatch = getEditor().addFragment();
        rows = view.findViewById(R.id.batch_photos_container);
        addMore = view.findViewById(R.id.add_more_button);
        addMore.setOnClickListener(v -> addMorePhotos());
        view.findViewById(R.id.upload_button).setOnClickListener(v -> upload());
        showPhotos();
        return view;
    }

    public BatchPhotoUploads getPhotoBatch() {
        return photoBatch;
    }

    /** Shows the photo at the position again (after a crop). */
    public void updatePhoto(int position, PhotoItem photo) {
        showPhotos();
    }

    /** Back or up: the Facebook flow hands the batch back; either way the editor closes. */
    public void navigateBack() {
        if (getEditor().getRequestSource() == 1) {
            getEditor().postBatchUpdate(photoBatch);
        }
        requireActivity().finish();
    }

    private void showPhotos() {
        rows.removeAllViews();
        for (int i = 0; i < photoBatch.getPhotos().size(); i++) {
            final int position = i;
            final PhotoItem photo = photoBatch.getPhotos().get(i);
            View row = getLayoutInflater().inflate(R.layout.item_batch_photo, rows, false);
            ImageLoader.INSTANCE.load(String.valueOf(photo.getUri()), (ImageView) row.findViewById(R.id.batch_photo_image));
            row.findViewById(R.id.batch_photo_crop).setOnClickListener(v -> getEditor().cropPhoto(position, photo));
            row.findViewById(R.id.batch_photo_remove).setOnClickListener(v -> removePhoto(photo));
            rows.addView(row);
        }
        addMore.setVisibility(getEditor().getMaxPhotos() > 0 ? View.VISIBLE : View.GONE);
    }

    private void removePhoto(PhotoItem photo) {
        photoBatch.getPhotos().remove(photo);
        getEditor().updatePhotoList(photoBatch);
        showPhotos();
    }

    /** The profile screen opens the same source again on its return, with this batch queued. */
    private void addMorePhotos() {
        EventBus.getDefault().postSticky(new PhotoPickerResultEvent(getEditor().getPhotoType(), photoBatch));
        requireActivity().finish();
    }

    private void upload() {
        if (getEditor().getRequestSource() == 0) {
            getEditor().uploadPhotos(photoBatch);
            getEditor().postUploadStarted(photoBatch);
        } else {
            getEditor().postBatchUpdate(photoBatch);
            requireActivity().finish();
        }
    }

    private BatchPhotoUploadEditorActivity getEditor() {
        return (BatchPhotoUploadEditorActivity) requireActivity();
    }
}
