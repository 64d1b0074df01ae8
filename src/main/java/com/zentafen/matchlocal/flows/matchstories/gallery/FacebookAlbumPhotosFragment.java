/*
 * Loads the photos of one Facebook album batch by batch and shows them as a selectable
 * three-column grid. The album id arrives through onPathSelected, and onNextClicked resets state
 * and starts the fetch. graphCallback parses each response into photos, and photosCallback then
 * calls showPhotos. A null layoutManager marks a reset: the next batch builds the grid, adapter
 * and endless-scroll listener, while later batches are appended to mediaList. The first visible
 * position is kept in lastPosition, saved with instance state and reported to the host activity
 * whenever scrolling stops.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.FragmentChangedEvent;
import com.zentafen.matchlocal.events.matchstories.NextButtonEvent;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Photo;
import com.zentafen.matchlocal.flows.matchstories.StoryPlaybackListener;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.widget.EndlessScrollListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FacebookAlbumPhotosFragment extends Fragment implements MediaSelectionCallback {

	private static final String TAG = FacebookAlbumPhotosFragment.class.getSimpleName();

	private RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private EndlessScrollListener scrollListener;
	private List<Media> mediaList;
	private LinkedHashMap<String, Media> mediaMap;
	/**
	 * Holds only the latest fetched batch, because fetchPhotos clears it before every request.
	 */
	private List<Photo> photos = new ArrayList<>();
	private CallbackManager callbackManager;
	/**
	 * First visible grid item, restored by scrollToPosition when the grid is next built.
	 */
	private int lastPosition = 0;

	private String albumId;
	/**
	 * Carries paging state across requests; while its next page is null, scrolling to the end
	 * loads nothing more.
	 */
	private FacebookGraphRequest.PhotoRequestHolder photoRequestHolder = new FacebookGraphRequest.PhotoRequestHolder();

	public FacebookAlbumPhotosFragment() { }

	/**
	 * The callback that gets called when photos are received.
	 */
	private com.facebook.internal.Utility.GraphMeRequestWithCacheCallback graphCallback = new com.facebook.internal.Utility.GraphMeRequestWithCacheCallback() {
		@Override
		public void onSuccess(final JSONObject jsonObject) {
			// Parses the response into the shared photos list, the same list passed to
			// PhotoRequest, which showPhotos later reads.
			Photo.parsePhotos(jsonObject, photos);

			AppLogger.debug(TAG, "photos length: " + photos.size());
			AppLogger.debug(TAG, "photos response: " + jsonObject.toString());
		}

		@Override
		public void onFailure(final FacebookException e) {
			AppLogger.info(TAG, e.toString());
		}
	};

	/** Show the photos after they are fetched. */
	private FacebookGraphRequest.AlbumsListener<List<Photo>> photosCallback = newPhotos -> showPhotos();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			lastPosition = savedInstanceState.getInt("LAST_POSITION", 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_gallery, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.photos_recycler_view);
		recyclerView.setHasFixedSize(true);
		// Null so that the first fetched batch builds a new grid instead of appending.
		layoutManager = null;

		if (savedInstanceState != null) {
			lastPosition = savedInstanceState.getInt("LAST_POSITION", 0);
		}

		// Without an album id nothing is fetched until onPathSelected and onNextClicked supply
		// one.
		if (albumId != null) {
			fetchPhotos();
		}
		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void saveLastPosition() {
		// GridLayoutManager extends LinearLayoutManager, so this cast holds once the grid is
		// built. getActivity() must implement StoryPlaybackListener or the cast below throws.
		lastPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
		((StoryPlaybackListener)getActivity()).setCurrentPage(lastPosition);
	}

	@Override
	public void onSelectionChanged(LinkedHashMap<String, Media> map) {
		// Stored even before the adapter exists, so showPhotos can apply it once the grid is
		// built.
		mediaMap = map;

		if (adapter != null) {
			((GalleryAdapter) adapter).setSelectedMedia(mediaMap);
		}
	}

	@Override
	public void onPathSelected(String path) {
		albumId = path;
	}

	@Override
	public void onPositionSelected(int position) {
		// Only used the next time the grid is built; it does not scroll an existing grid.
		lastPosition = position;

	}

	@Override
	public void onNextClicked() {
		// Resets everything tied to the previous album (photos, mediaList, the paging cursor and
		// layoutManager) so that showPhotos builds a fresh grid, which stays hidden until then.
		if (albumId != null) {
			photos.clear();

			if (mediaList != null) {
				mediaList.clear();
			}

			photoRequestHolder.setNextPage(null);
			layoutManager = null;
			recyclerView.setVisibility(View.INVISIBLE);
			fetchPhotos();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode
			+ ", data=" + data);
		// Only login results are forwarded to callbackManager; other request codes are just
		// logged.
		if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved before the grid exists. Once it does, LAST_POSITION is read back in
		// onCreate and in onCreateView.
		if (outState != null && layoutManager != null) {
			lastPosition = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
			outState.putInt("LAST_POSITION", lastPosition);
		}
	}

	/**
	 * Fetch the album's photos from Facebook; photosCallback displays them
	 * when they are fetched.
	 */
	private void fetchPhotos() {
		Bundle parameters = new Bundle();
		// Clearing first means each response yields one batch, which appendMedia adds without
		// repeating earlier batches.
		photos.clear();
		parameters.putString("id", albumId);

		FacebookGraphRequest.PhotoRequest task = new FacebookGraphRequest.PhotoRequest(graphCallback,
			parameters, photos, photosCallback);

		// The same photoRequestHolder goes with every call, including onLoadMore fetches, whose
		// getNextPage check decides whether more are requested.
		new FacebookGraphRequest.PhotosLoadTask(null, photoRequestHolder).execute(task);
	}

	/**
	 * Make the photos appear onscreen when they are fetched.
	 */
	private void showPhotos() {
		// A null layoutManager means this is the first batch since creation or onNextClicked;
		// otherwise the batch is appended.
		if (layoutManager == null) {
			mediaList = toMediaList(photos);
			layoutManager = new GridLayoutManager(getContext(), 3);
			adapter = new GalleryAdapter(mediaList, 5);
			adapter.setHasStableIds(true);
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setVisibility(View.VISIBLE);
			// Removing the old listener stops it from triggering loads or position saves on the
			// new grid.
			if (scrollListener != null) {
				recyclerView.removeOnScrollListener(scrollListener);
			}
			scrollListener = new EndlessScrollListener((GridLayoutManager) layoutManager, 22) {
				@Override
				public void onLoadMore(final int page) {
					if (photoRequestHolder.getNextPage() != null) {
						fetchPhotos();
					}
				}

				@Override
				public void onScrollStateChanged(final RecyclerView view, final int newState) {
					super.onScrollStateChanged(view, newState);

					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						// Each time scrolling stops, the first visible position is stored and sent
						// to the host activity.
						saveLastPosition();
					}
				}

				@Override
				public void onScrolled(final RecyclerView view, final int dx, final int dy) {
					super.onScrolled(view, dx, dy);
				}
			};
			recyclerView.addOnScrollListener(scrollListener);
			// Restores the position read from instance state or set by onPositionSelected.
			layoutManager.scrollToPosition(lastPosition);

			if (mediaMap != null) {
				onSelectionChanged(mediaMap);
			}

			// Next is disabled when fewer than two items are selected; for example, one selected
			// photo posts false. Nothing is posted otherwise.
			if (mediaMap == null || mediaMap.size() < 2) {
				NextButtonEvent event = new NextButtonEvent("next_button", false);
				EventBus.getDefault().post(event);
			}
		} else {
			appendMedia(photos);
			adapter.notifyDataSetChanged();
		}
	}

	private List<Media> toMediaList(List<Photo> fbPhotos) {
		List<Media> medias = new ArrayList<>();
		int index = 0;

		for (Photo photo : fbPhotos) {
			// Indexes run 0, 1, 2 in response order; a non-numeric photo id makes Long.parseLong
			// throw NumberFormatException.
			medias.add(new Media(Uri.parse(photo.getSource()), Media.Type.FACEBOOK_IMAGE, 0, Long.parseLong(photo.getId()), index++));
		}

		return medias;
	}

	private void appendMedia(List<Photo> fbPhotos) {
		List<Media> medias = new ArrayList<>();
		int index = 0;

		for (Photo photo : fbPhotos) {
			// Indexes restart at 0 for every batch, so a second batch of 25 photos also gets
			// indexes 0 to 24.
			medias.add(new Media(Uri.parse(photo.getSource()), Media.Type.FACEBOOK_IMAGE, 0, Long.parseLong(photo.getId()), index++));
		}

		mediaList.addAll(medias);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(FragmentChangedEvent event) {
		// Only events naming GalleryFragment refresh this grid.
		if (!event.getFragmentClass().equals(GalleryFragment.class)) {
			return;
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
