/*
 * Reserves room to the left of the adapter's first item and paints a drawable there.
 * getItemOffsets widens that item's left inset by the drawable's intrinsic width, and onDraw
 * places the drawable in exactly that gap, so both must use the same width; onDraw paints beneath
 * the items.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable in front of the first item of a horizontal list, which is moved aside for it.
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable header;

    public HeaderItemDecoration(Drawable header) {
        this.header = header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every other item keeps a zero inset, since RecyclerView clears outRect before asking.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = header.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                int right = child.getLeft();
                // Example: with an intrinsic width of 48 and the first child's left edge at 60,
                // the bounds run from 12 to 60 and match the child's height; once the first item
                // scrolls out and is detached, no child matches and nothing is drawn.
                header.setBounds(right - header.getIntrinsicWidth(), child.getTop(), right, child.getBottom());
                header.draw(canvas);
            }
        }
    }
}
