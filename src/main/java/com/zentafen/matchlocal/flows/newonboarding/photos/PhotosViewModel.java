package com.zentafen.matchlocal.flows.newonboarding.photos;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zentafen.matchlocal.events.PhotoUploadRequestEvent;
import com.zentafen.matchlocal.events.PhotoUploadResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wizard's photos page: each photo picked is uploaded to the member's photos
 * (PhotoUploadRequestEvent); the page shows those the server took, or why one was refused.
 */
public class PhotosViewModel extends ViewModel {

    private final MutableLiveData<List<String>> uploadedPhotos = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<String> uploadError = new MutableLiveData<>();
    private final Map<PhotoUploadRequestEvent, String> pendingUploads = new HashMap<>();

    public PhotosViewModel() {
        EventBus.getDefault().register(this);
    }

    public LiveData<List<String>> getUploadedPhotos() {
        return uploadedPhotos;
    }

    public LiveData<String> getUploadError() {
        return uploadError;
    }

    /** Uploads the photo file; once the server takes it, the page shows it. */
    public void uploadPhoto(String path) {
        PhotoUploadRequestEvent request = new PhotoUploadRequestEvent("default", uploadedPhotos.getValue().size(), "", path);
        pendingUploads.put(request, path);
        EventBus.getDefault().post(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoUploadResponseEvent event) {
        String path = pendingUploads.remove(event.getRequest());
        if (path == null) {
            return; // another screen's upload
        }
        if (event.isSuccess()) {
            List<String> photos = new ArrayList<>(uploadedPhotos.getValue());
            photos.add(path);
            uploadedPhotos.setValue(photos);
        } else {
            uploadError.setValue(event.getErrorMessage());
        }
    }

    @Override
    protected void onCleared() {
        EventBus.getDefault().unregister(this);
    }
}
