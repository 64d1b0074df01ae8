/*
 * Lets a view holder react when a drag or swipe gesture begins and ends.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery.touch;

public interface GalleryHolderCallbacks {

    void onSwipeStart();
    void onSwipeEnd();
}
