package com.zentafen.matchlocal.flows.missedconnection.feed;

import android.view.View;

import com.zentafen.android.matchmobile.R;

/**
 * The feed's empty state: shown in place of the list when nobody's path crossed the member's.
 */
class EssayItem {
    private final View emptyView;

    EssayItem(View root) {
        emptyView = root.findViewById(R.id.mc_empty_state);
    }

    void show() {
        emptyView.setVisibility(View.VISIBLE);
    }

    void hide() {
        emptyView.setVisibility(View.GONE);
    }
}
