/*
 * Turns a member's presence status into the dot's icon and visibility. Callers pass each new
 * status to setOnlineStatus, which sets the icon and the visibility together.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.presence.PresenceStatus;

/**
 * The presence dot beside a member: the online icon, the was-active icon for both recent states,
 * hidden when offline.
 */
public class OnlineStatusImageView extends AppCompatImageView {

    public OnlineStatusImageView(Context context) {
        super(context);
    }

    public OnlineStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnlineStatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any status other than the three named ones, null included, hides the view with GONE, so it
     * takes no room in the layout. A later online or recent status shows it again, because each of
     * those branches sets VISIBLE.
     */
    public void setOnlineStatus(PresenceStatus status) {
        if (status == PresenceStatus.ONLINE) {
            setImageResource(R.drawable.ic_generic_online);
            setVisibility(View.VISIBLE);
        } else if (status == PresenceStatus.RECENTLY_ACTIVE || status == PresenceStatus.RECENTLY_ACTIVE_LONG) {
            setImageResource(R.drawable.ic_generic_was_active);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
