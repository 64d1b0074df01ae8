/*
 * Single-method listener that receives a RecyclerView view holder through onItemViewRecycled.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderListener {
    void onItemViewRecycled(RecyclerView.ViewHolder viewHolder);
}
