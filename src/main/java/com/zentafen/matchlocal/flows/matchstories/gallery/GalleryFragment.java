/*
 * Shows the device's images from MediaStore in a three-column grid, newest first, optionally led
 * by a camera-launcher tile. The image list is reloaded on each onResume into a list that the
 * GalleryAdapter holds by reference, then the whole grid is redrawn. Selection state arrives
 * through MediaSelectionCallback as a shared map of media, passed to the adapter once both exist.
 * The first visible position is reported to the host activity when scrolling settles and restored
 * when the view is rebuilt. EventBus delivery is active only between onStart and onStop.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.FragmentChangedEvent;
import com.zentafen.matchlocal.events.matchstories.NextButtonEvent;
import com.zentafen.matchlocal.flows.matchstories.StoryPlaybackListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryFragment extends Fragment implements MediaSelectionCallback {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The adapter is given this same instance, so it is refilled in place with clear and addAll
     * rather than reassigned.
     */
    private List<Media> media = new ArrayList<>();
    /**
     * May arrive before the view exists; onSelectionChanged stores it and onCreateView forwards it
     * once the adapter is built.
     */
    private LinkedHashMap<String, Media> mediaMap;

    /**
     * Set by onPositionSelected from outside and by updateScrollPosition, and applied in
     * onCreateView.
     */
    private int scrollPosition = 0;
    private boolean showCameraLauncher = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_gallery, container, false);

        recyclerView = v.findViewById(R.id.photos_recycler_view);
        recyclerView.setHasFixedSize(true);

        int numberColumns = 3;

        layoutManager = new GridLayoutManager(getContext(), numberColumns);
        adapter = new GalleryAdapter(media, 5);
        // Stable ids let RecyclerView match items by getItemId across the full
        // notifyDataSetChanged that follows each reload in onResume.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Records the position only when scrolling stops, so the host gets one update per
                // settled scroll rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Restores the saved position; the list may still be empty here, since images are loaded
        // in onResume, which runs later.
        layoutManager.scrollToPosition(scrollPosition);

        // Forwards a map that arrived before the adapter existed.
        if (mediaMap != null) {
            onSelectionChanged(mediaMap);
        }

        // Posts a disabling NextButtonEvent when there is no map or fewer than two entries, for
        // example one selected item; with two or more entries nothing is posted here.
        if (mediaMap == null || mediaMap.size() < 2) {
            NextButtonEvent event = new NextButtonEvent("next_button", false);
            EventBus.getDefault().post(event);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared and reloaded on each resume so the grid reflects the current store contents.
        media.clear();
        List<Media> images = loadImages(getContext());
        media.addAll(images);

        if (showCameraLauncher) {
            // Inserted at index 0 after loading, so every image shifts one adapter position down
            // while keeping the index it was given in loadImages; the tile has no uri and id 0.
            Media m = new Media(null, Media.Type.CAMERA_LAUNCHER, 0, 0, 0);
            media.add(0, m);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    /**
     * Queries external images sorted by DATE_ADDED descending. Each row becomes an IMAGE Media
     * holding its DATA path parsed as a Uri, its added date, its row id and a running index 0, 1,
     * 2 and so on, in sorted order.
     */
    private List<Media> loadImages(Context _context) {
        Cursor cursor = null;
        List<Media> uris = new ArrayList<>();

        try {
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media._ID};

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = _context.getApplicationContext().getContentResolver()
                    .query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

            int i = 0;
            // A null cursor or any read error lands in the catch below, so the method returns what
            // it has collected so far, possibly an empty list.
            while (cursor.moveToNext()) {
                Uri path = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                int date = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                Media m = new Media(path, Media.Type.IMAGE, date, id, i++);
                uris.add(m);
            }

        } catch (Exception e) {
            // return the images read so far
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return uris;
    }


    /**
     * The cast holds because a always builds a GridLayoutManager. The object returned by getActivity() must
     * implement StoryPlaybackListener, or this throws.
     */
    public void updateScrollPosition() {
        scrollPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        ((StoryPlaybackListener) getActivity()).setCurrentPage(scrollPosition);
    }

    @Override
    public void onSelectionChanged(LinkedHashMap<String, Media> mediaMap) {
        // Stores the caller's map, not a copy, so later changes to it show through here and in the
        // adapter.
        this.mediaMap = mediaMap;

        if (adapter != null) {
            ((GalleryAdapter) adapter).setSelectedMedia(this.mediaMap);
        }
    }

    @Override
    public void onNextClicked() {
        // nop
    }

    @Override
    public void onPathSelected(String path) {
        // nop
    }

    @Override
    public void onPositionSelected(int position) {
        // Only updates the field; it takes effect the next time onCreateView runs.
        scrollPosition = position;
    }

    public void setShowCameraLauncher(boolean b) {
        showCameraLauncher = b;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentChangedEvent event) {
        // Refreshes every row when the event names FacebookUserPhotosFragment, the sibling page
        // that GalleryPagerAdapter seeds with the same selection map.
        if (event.getFragmentClass().equals(FacebookUserPhotosFragment.class)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
