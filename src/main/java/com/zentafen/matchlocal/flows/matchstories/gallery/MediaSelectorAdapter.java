/*
 * Keeps the story's slide list and the index of the highlighted slide, and binds each slide to a
 * numbered thumbnail with a voice badge. The voice badge shows only when the playback listener's
 * playlist has an enabled clip at that slide's index. Taps and list changes are passed on as
 * EventBus events (highlight, playback toggle, delete audio, new media list). Drag moves go to the
 * range listener instead. A swipe removes the slide but keeps the strip's length by appending an
 * empty slot.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.DeleteAudioEvent;
import com.zentafen.matchlocal.events.matchstories.HighlightSlideEvent;
import com.zentafen.matchlocal.events.matchstories.MediaListEvent;
import com.zentafen.matchlocal.events.matchstories.PlaybackToggleEvent;
import com.zentafen.matchlocal.flows.matchstories.StoryPlaybackListener;
import com.zentafen.matchlocal.flows.matchstories.gallery.touch.GalleryHolderCallbacks;
import com.zentafen.matchlocal.flows.matchstories.gallery.touch.ViewHolderListener;
import com.zentafen.matchlocal.video.playlist.VideoPlaylist;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The editor's strip of slides (picked media, then empty slots up to five). Tapping a slide
 * highlights it in the editor, tapping the highlighted one again plays or pauses its voice clip,
 * the voice badge asks to delete the clip; slides are dragged to reorder (the editor is told
 * through the range listener) and swiped away.
 */
public class MediaSelectorAdapter extends RecyclerView.Adapter<MediaSelectorAdapter.MediaSelectorViewHolder> {
    private final ArrayList<Media> media;
    private final ViewHolderListener holderListener;
    private final StoryPlaybackListener playbackListener;
    private final MediaSelectorFragment.OnRangeChangedListener rangeListener;
    /**
     * Index of the highlighted slide; it starts at the first slide and changes only through
     * updateCurrentPosition.
     */
    private int currentPosition = 0;

    public MediaSelectorAdapter(ArrayList<Media> media, ViewHolderListener holderListener,
                                StoryPlaybackListener playbackListener,
                                MediaSelectorFragment.OnRangeChangedListener rangeListener) {
        // A null list becomes an empty strip, so getItemCount and getMedia never see null.
        this.media = media != null ? media : new ArrayList<>();
        this.holderListener = holderListener;
        this.playbackListener = playbackListener;
        this.rangeListener = rangeListener;
    }

    public Media getMedia(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        return position >= 0 && position < media.size() ? media.get(position) : null;
    }

    /** Highlights the slide at this position and shows it in the editor. */
    public void updateCurrentPosition(int position) {
        currentPosition = position;
        // Every cell is rebound so the old highlight is cleared and the new one set in one pass.
        notifyDataSetChanged();
        EventBus.getDefault().post(new HighlightSlideEvent(position));
    }

    public void moveMedia(int from, int to) {
        // The two entries trade places, and the range listener gets the same from and to pair.
        Collections.swap(media, from, to);
        notifyItemMoved(from, to);
        rangeListener.onRangeChanged(from, to);
    }

    /** A swiped-away slide leaves the story; an empty slot keeps the strip at its length. */
    public void onItemDismiss(int position) {
        media.remove(position);
        // The empty slot goes at the end; its last argument is the size after the removal, which
        // is the index the slot takes (removing one of five leaves 4, the new slot's index).
        media.add(new Media(null, Media.Type.EMPTY, 0, 0, media.size()));
        notifyDataSetChanged();
        // The event carries the adapter's own list object with the new order and the appended
        // slot.
        EventBus.getDefault().post(new MediaListEvent(media, true));
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

    @Override
    public MediaSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaSelectorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stories_media_selector_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaSelectorViewHolder holder, int position) {
        Media item = media.get(position);
        // The selected state draws the highlight; only the cell at currentPosition gets it.
        holder.itemView.setSelected(position == currentPosition);
        // Slot numbers are 1-based: position 0 shows "1".
        holder.slot.setText(String.valueOf(position + 1));
        if (item.getType() == Media.Type.EMPTY) {
            // Empty slots clear the image, because a recycled holder could still show an earlier
            // slide's picture.
            holder.thumbnail.setImageDrawable(null);
        } else if (item.getType() == Media.Type.FACEBOOK_IMAGE) {
            Picasso.get().load(item.getUri()).fit().centerCrop().into(holder.thumbnail);
        } else {
            Picasso.get().load(new File(item.getUri().getPath())).fit().centerCrop().into(holder.thumbnail);
        }
        VideoPlaylist playlist = playbackListener.getVideoPlayer();
        // A slide counts as voiced only if it is not empty, a player exists, the playlist has a
        // clip at this index and that clip's source is enabled; a slide past the last clip is
        // never voiced.
        boolean voiced = item.getType() != Media.Type.EMPTY && playlist != null
                && position < playlist.getClips().size() && playlist.getClip(position).isSourceEnabled();
        holder.audioBadge.setVisibility(voiced ? View.VISIBLE : View.GONE);
        // The position is read at tap time, because moves use notifyItemMoved and the cell is not
        // rebound, so the bind-time position can be stale.
        holder.audioBadge.setOnClickListener(v -> EventBus.getDefault().post(new DeleteAudioEvent(holder.getAdapterPosition())));
        holder.thumbnail.setOnClickListener(v -> {
            int tapped = holder.getAdapterPosition();
            // voiced is taken at bind time. Tapping the highlighted, voiced slide while nothing
            // plays posts a playback toggle. In every other case, including a tap while playing,
            // the tapped slide becomes highlighted again: with slide 2 highlighted and playing,
            // tapping slide 2 calls updateCurrentPosition(2).
            if (tapped == currentPosition && voiced && !playbackListener.isPlaying()) {
                EventBus.getDefault().post(new PlaybackToggleEvent());
            } else {
                updateCurrentPosition(tapped);
            }
        });
    }

    @Override
    public void onViewRecycled(MediaSelectorViewHolder holder) {
        // Each recycled holder is passed to the holder listener.
        holderListener.onItemViewRecycled(holder);
    }

    public static class MediaSelectorViewHolder extends RecyclerView.ViewHolder implements GalleryHolderCallbacks {
        public final ImageView thumbnail;
        final ImageView audioBadge;
        final TextView slot;

        MediaSelectorViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.slideThumbnail);
            audioBadge = itemView.findViewById(R.id.slideAudioBadge);
            slot = itemView.findViewById(R.id.slideNumber);
        }

        @Override
        public void onSwipeStart() {
            // The cell grows to 110% while a swipe is in progress; onSwipeEnd puts it back to full
            // size.
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
        }

        @Override
        public void onSwipeEnd() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
        }
    }
}
