package com.zentafen.matchlocal.flows.matchstories.gallery.touch;

import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;

import com.zentafen.matchlocal.flows.matchstories.gallery.Media;
import com.zentafen.matchlocal.flows.matchstories.gallery.MediaSelectorAdapter;

/**
 * Handles swipe and drag of gallery items, passing moves and dismissals to the media adapter.
 */
public class SwipeTouchCallback extends android.support.v7.widget.a.a.a_2 {

    private final MediaSelectorAdapter mediaAdapter;

    public SwipeTouchCallback(MediaSelectorAdapter mediaAdapter) {
        super();
        this.mediaAdapter = mediaAdapter;
    }

    @Override
    public int a(RecyclerView recycler, RecyclerView.x viewHolder) {
        // A null media keeps drag flags at 48; only an EMPTY item gets 0, so it cannot be dragged.
        Media media = mediaAdapter.getMedia(viewHolder.e());
        int dragFlags = (media != null
                && media.getType() == Media.Type.EMPTY) ? 0 : 48;
        int swipeFlags = 3;
        return b(dragFlags, swipeFlags);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.x viewHolder, RecyclerView.x target) {
        // Holders whose h values differ are never swapped.
        if(viewHolder.h() != target.h()) {
            return false;
        }

        // Dropping onto an EMPTY slot is refused, and the dragged holder is reset through d, which
        // restores alpha and ends the swipe.
        if(mediaAdapter.getMedia(target.e()).getType() == Media.Type.EMPTY) {
            d(recyclerView, viewHolder);
            return false;
        }

        mediaAdapter.moveMedia(viewHolder.e(), target.e());

        return true;
    }

    @Override
    public void a(RecyclerView.x viewHolder, int position) {
        mediaAdapter.onItemDismiss(viewHolder.e());
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView,
                            RecyclerView.x viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        if (actionState == 1) {
            // Alpha falls linearly with horizontal offset. With a width of 400 and dX of 100,
            // alpha is 0.75; at a full-width offset it reaches 0.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.a_5.getWidth();
            viewHolder.a_5.setAlpha(alpha);

            // fade out swipes
            viewHolder.a_5.setTranslationX(dX);
        } else {
            super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void b(RecyclerView.x viewHolder, int actionState) {
        // onSwipeStart fires for any nonzero action state, not only 1.
        if (actionState != 0
                && viewHolder instanceof GalleryHolderCallbacks) {
            ((GalleryHolderCallbacks)viewHolder).onSwipeStart();
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public void d(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        super.d(recyclerView, viewHolder);

        // Restores the alpha lowered during the swipe so a reused holder is not left faded.
        viewHolder.a_5.setAlpha(1.0f);

        if (viewHolder instanceof GalleryHolderCallbacks) {
            ((GalleryHolderCallbacks)viewHolder).onSwipeEnd();
        }
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
	public boolean b() {
        return true;
    }
}
