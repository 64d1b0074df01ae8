/*
 * Connects RecyclerView drag and swipe gestures to the media adapter. Dragging reorders media
 * through moveMedia, and swiping removes an item through onItemDismiss. Holders that implement
 * GalleryHolderCallbacks are told when a gesture starts and ends. During a swipe the item fades by
 * its horizontal offset, and clearView brings it back to full opacity.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery.touch;

import android.graphics.Canvas;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.flows.matchstories.gallery.MediaSelectorAdapter;

public class SwipeTouchCallback extends ItemTouchHelper.Callback {

    /**
     * The adapter is read to choose movement flags and is changed on every accepted move and
     * dismiss.
     */
    private final MediaSelectorAdapter mediaAdapter;

    public SwipeTouchCallback(MediaSelectorAdapter mediaAdapter) {
        super();
        this.mediaAdapter = mediaAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recycler, RecyclerView.ViewHolder viewHolder) {
        // EMPTY placeholder media get drag flags of 0, so they can't be picked up. Any other item
        // gets 48, which is START|END, and every item gets 3, which is UP|DOWN swipe.
        Media media = mediaAdapter.getMedia(viewHolder.getAdapterPosition());
        int dragFlags = (media != null
                && media.getType() == Media.Type.EMPTY) ? 0 : 48;
        int swipeFlags = 3;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moves between holders of different view types are refused.
        if(viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // A drop onto an EMPTY slot is refused, and clearView resets the dragged item's alpha and
        // sends onSwipeEnd.
        if(mediaAdapter.getMedia(target.getAdapterPosition()).getType() == Media.Type.EMPTY) {
            clearView(recyclerView, viewHolder);
            return false;
        }

        mediaAdapter.moveMedia(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        // Dismisses by the holder's current adapter position rather than by the second argument.
        mediaAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // State 1 is ItemTouchHelper's swipe state, and every other state uses the default
        // drawing.
        if (actionState == 1) {
            // Opacity falls linearly with the horizontal offset: a width of 400 and a dX of 100
            // give 1 − 100/400 = 0.75.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);

            // fade out swipes
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, swipe or drag, signals onSwipeStart before the default selection
        // handling runs.
        if (actionState != 0
                && viewHolder instanceof GalleryHolderCallbacks) {
            ((GalleryHolderCallbacks)viewHolder).onSwipeStart();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Restores the opacity lowered in onChildDraw, so the item isn't left faded once the
        // gesture ends.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof GalleryHolderCallbacks) {
            ((GalleryHolderCallbacks)viewHolder).onSwipeEnd();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press starts a drag, with no separate drag handle needed.
        return true;
    }

    @Override
	public boolean isItemViewSwipeEnabled() {
        // Swipes can start anywhere on the item view.
        return true;
    }
}
