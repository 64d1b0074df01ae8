package com.zentafen.matchlocal.flows.matchstories.gallery;

import java.util.LinkedHashMap;

/**
 * A picker page told by its pager what the editor has picked and where to show: the picked media
 * by URI, the scroll position to show, a path (an album id) to open, and the next tap.
 */
public interface MediaSelectionCallback {
    void onSelectionChanged(LinkedHashMap<String, Media> mediaMap);

    void onNextClicked();

    void onPathSelected(String path);

    void onPositionSelected(int position);
}
