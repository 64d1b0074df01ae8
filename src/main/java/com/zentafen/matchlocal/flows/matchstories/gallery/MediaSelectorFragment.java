/*
 * Shows a list of media as a horizontal strip that can be reordered by drag, and drives which item
 * is opened. The list comes from the fragment arguments and is handed to a MediaSelectorAdapter;
 * reorder swaps go on to the host when it is a VideoEditorActivity. MediaListEvent replaces the
 * list and MediaPositionEvent jumps to an item. Both defer work through a main-thread Handler so
 * the RecyclerView has laid out before holders are looked up and clicked. Playback queries from
 * the adapter are forwarded to the host activity when it implements StoryPlaybackListener, with
 * fixed fallbacks otherwise.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.ClearSelectionEvent;
import com.zentafen.matchlocal.events.matchstories.CloseEvent;
import com.zentafen.matchlocal.events.matchstories.MediaListEvent;
import com.zentafen.matchlocal.events.matchstories.MediaPositionEvent;
import com.zentafen.matchlocal.flows.matchstories.StoryPlaybackListener;
import com.zentafen.matchlocal.flows.matchstories.VideoEditorActivity;
import com.zentafen.matchlocal.flows.matchstories.gallery.touch.SwipeTouchCallback;
import com.zentafen.matchlocal.flows.matchstories.gallery.touch.ViewHolderListener;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.video.playlist.VideoPlaylist;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaSelectorFragment extends Fragment implements ViewHolderListener, StoryPlaybackListener
{
    private static String TAG = MediaSelectorFragment.class.getSimpleName();

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Passed to the adapter by reference; while it is non-null, list updates refill this same
     * instance.
     */
    private ArrayList<Media> selectedMedia;
    private ItemTouchHelper itemTouchHelper;

    public static MediaSelectorFragment newInstance(ArrayList<Media> selectedMedia) {
        MediaSelectorFragment f = new MediaSelectorFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putParcelableArrayList("selectedMedia", selectedMedia);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker2.trackNewViewEvent("_MS_ADDMEDIA_VIEWED");

        if (getArguments() != null) {
            // Without arguments the list stays null.
            selectedMedia = getArguments().getParcelableArrayList("selectedMedia");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Fully transparent, so the shared gallery layout shows whatever is behind it.
        v.setBackgroundColor(Color.TRANSPARENT);
        recyclerView = (RecyclerView) v.findViewById(R.id.photos_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // Reorder callbacks reach the host only when it is a VideoEditorActivity; for any other
        // host the lambda does nothing.
        adapter = new MediaSelectorAdapter(this.selectedMedia, this, this, (from, to) -> {

            FragmentActivity activity = getActivity();
            if (activity instanceof VideoEditorActivity) {
                ((VideoEditorActivity) activity).swapMedia(from, to);
            }
        });

        recyclerView.setAdapter(adapter);
        ((MediaSelectorAdapter) adapter).notifyDataSetChanged();

        // Must run after the adapter is created, because SwipeTouchCallback is built from it.
        setupDragAndDrop();

        // if we have preselected media, then open the first item
        if (selectedMedia != null && selectedMedia.size() > 0) {
            // Posted so it runs after the first layout pass, since
            // findViewHolderForAdapterPosition(0) returns null before views are laid out; the
            // click opens the first item as if it had been tapped.
            new Handler().post(() -> {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);

                if (holder != null && ((MediaSelectorAdapter.MediaSelectorViewHolder) holder).thumbnail != null) {
                    ((MediaSelectorAdapter.MediaSelectorViewHolder) holder).thumbnail.performClick();
                }
            });
        }

        return v;
    }

    private void setupDragAndDrop() {
        SwipeTouchCallback reorderListener = new SwipeTouchCallback((MediaSelectorAdapter) adapter);
        itemTouchHelper = new ItemTouchHelper(reorderListener);
        itemTouchHelper.attachToRecyclerView(recyclerView);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MediaListEvent event) {
        // The list the adapter holds is refilled in place, and the clear and position update are
        // deferred until after this handler returns.
        ArrayList<Media> media = event.getMedia();
        // When either list is null, the incoming reference is adopted directly. When both exist
        // and differ, the held list is refilled so the adapter's reference stays valid. When they
        // are the same object, nothing is copied, because clearing it first would empty both.
        if (selectedMedia == null || media == null) {
            selectedMedia = media;
        } else if (media != selectedMedia) {
            selectedMedia.clear();
            selectedMedia.addAll(media);
        }
        adapter.notifyDataSetChanged();

        // clear all selections
        new Handler().post(() -> {
            EventBus.getDefault().post(new ClearSelectionEvent());
            ((MediaSelectorAdapter) adapter).updateCurrentPosition(event.getPosition());
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MediaPositionEvent event) {
        // A negative position means the end of the list and posts CloseEvent; zero or above opens
        // that item.
        int p = event.getPosition();

        // The outer 150 ms delay lets pending layout settle before scrolling; the inner 150 ms
        // gives the scroll time to bring the target holder into view before it is looked up.
        new Handler().postDelayed(() -> {
            if (p >= 0) { // moving to a specific position
                // With isScrollToPrevious the strip scrolls to the item before the target, yet
                // still clicks the target, so p = 4 scrolls to 3 and clicks 4; p = 0 has no
                // earlier item and scrolls to 0.
                if(p == 0 || !event.isScrollToPrevious()) {
                    recyclerView.scrollToPosition(p);
                } else {
                    recyclerView.scrollToPosition(p - 1);
                }

                new Handler().postDelayed(() -> {
                    // Still null if the target is not laid out after the delay; that case is only
                    // logged and nothing is opened.
                    MediaSelectorAdapter.MediaSelectorViewHolder v = (MediaSelectorAdapter.MediaSelectorViewHolder) recyclerView.findViewHolderForAdapterPosition(p);

                    if (v != null) {
                        v.thumbnail.performClick();
                        AppLogger.debug(TAG, "v is not null: position: " + p);
                    } else {
                        AppLogger.debug(TAG, "v is null: position: " + p);
                    }

                }, 150);
            }
            else { // end
                EventBus.getDefault().post(new CloseEvent());
            }
        }, 150);
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(int startRange, int endRange);
    }

    @Override
    public VideoPlaylist getVideoPlayer() {
        // Yields null when detached, since getActivity() is then null and fails instanceof, or
        // when the host does not implement StoryPlaybackListener.
        FragmentActivity a = getActivity();

        if (a instanceof StoryPlaybackListener) {
            return ((StoryPlaybackListener) a).getVideoPlayer();
        }
        return null;
    }

    @Override
    public boolean isMuted() {
        // Falls back to false in the same two cases, as isPlaying does below.
        FragmentActivity a = getActivity();

        if (a instanceof StoryPlaybackListener) {
            return ((StoryPlaybackListener) a).isMuted();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        FragmentActivity a = getActivity();

        if (a instanceof StoryPlaybackListener) {
            return ((StoryPlaybackListener) a).isPlaying();
        }
        return false;
    }

    @Override
    public void setTabIndex(int position) {
        // ignore
    }

    @Override
    public void setCurrentPage(int currentPage) {
        // ignore
    }

    @Override
    public void onItemViewRecycled(RecyclerView.ViewHolder holder) {
        // Tells the ItemTouchHelper that the recycled row's view is leaving, so any drag or
        // recover animation bound to that view ends before it is reused.
        itemTouchHelper.onChildViewDetachedFromWindow(holder.itemView);
    }
}
