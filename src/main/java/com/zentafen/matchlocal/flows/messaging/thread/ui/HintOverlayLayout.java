/*
 * Overlay view with no logic of its own: each constructor inflates the messaging_hint_overlay
 * layout into itself, so the view shows that layout whether it is placed in XML or created in
 * code.
 */
package com.zentafen.matchlocal.flows.messaging.thread.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zentafen.android.matchmobile.R;

public class HintOverlayLayout extends RelativeLayout {

    public HintOverlayLayout(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HintOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public HintOverlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * The four-argument View constructor exists only from API 21, and the TargetApi annotation
     * marks this for lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HintOverlayLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.messaging_hint_overlay, this);
    }
}
