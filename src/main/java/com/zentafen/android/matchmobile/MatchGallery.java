package com.zentafen.android.matchmobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The photo viewer's gallery: a swipe moves one photo, however fast the fling.
 */
@SuppressWarnings("deprecation")
public class MatchGallery extends Gallery {

    public MatchGallery(Context context) {
        super(context);
    }

    public MatchGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
