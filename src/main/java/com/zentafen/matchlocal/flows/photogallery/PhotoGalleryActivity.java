/*
 * Loads the photos of the profile passed in the launching intent and opens the gallery at the
 * requested photo. initialize reads the extras, registers on the event bus and posts a
 * PhotosRequestEvent. The matching PhotosResponseEvent fills the inherited photos list, sets the
 * start position and calls setupGallery. onRetry sends the same request again.
 */
package com.zentafen.matchlocal.flows.photogallery;

import android.os.Bundle;

import com.zentafen.matchlocal.events.PhotosRequestEvent;
import com.zentafen.matchlocal.events.PhotosResponseEvent;
import com.zentafen.matchlocal.util.AnswerUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a profile's photos in the gallery
 */
public class PhotoGalleryActivity extends BaseGalleryActivity {
	private static final String TAG = PhotoGalleryActivity.class.getSimpleName();
	private String selectedPhotoId;
	private boolean superLikeClicked;

	@Override
	void initialize(Bundle extras) {
		profile = (GalleryProfile) getIntent().getSerializableExtra("PROFILE");
		selectedPhotoId = getIntent().getStringExtra("KEY_SELECTED_PHOTO");
		superLikeClicked = getIntent().getBooleanExtra("KEY_SUPERLIKE_CLICKED", false);
		// listens before it asks: the reply may come before onStart, where the base starts listening
		eventBus.register(this);
		loadPhotos();
	}

	private void loadPhotos() {
		if (profile != null) {
			eventBus.post(new PhotosRequestEvent(profile.getUserId()));
		}
	}

	protected void onRetry() {
		loadPhotos();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PhotosResponseEvent event) {
		// Replies for a different user id are ignored, and a missing response or body leaves the
		// gallery unchanged.
		if (profile != null && AnswerUtils.equalsNullSafe(event.getUserId(), profile.getUserId())) {
			if (event.getResponse() != null && event.getResponse().body() != null) {
				photos = event.getResponse().body().getPhotos();
				currentPosition = findSelectedPhotoIndex();
				setupGallery();
				invalidateOptionsMenu();
			}
		}
	}

	/**
	 * Matches by substring, first match wins. If selectedPhotoId is "p/abc.jpg", a photo whose url
	 * is "abc.jpg" is selected. Returns 0 when nothing matches or the list is empty.
	 */
	private int findSelectedPhotoIndex() {
		for (int i = 0; i < photos.size(); i++) {
			if (selectedPhotoId.contains(photos.get(i).getUrl())) {
				return i;
			}
		}
		return 0;
	}
}
