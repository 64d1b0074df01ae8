/*
 * Inflates the add-on layout straight into this frame, attached so no extra parent is added, and
 * binds its scroll view and inner linear layout.
 */
package com.zentafen.matchlocal.flows.profile.addon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zentafen.android.matchmobile.R;

/**
 * The row of add-on cards (phone, private mode...) under a member's profile.
 */
public class ProfileG4AddOnView extends FrameLayout {

    HorizontalScrollView mHorizontalScrollView;
    LinearLayout mLinearLayout;

    public ProfileG4AddOnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_profile_g4_add_on, this, true);
        // Binding must follow the inflate, because the views it looks up exist only once the
        // layout is attached.
        ButterKnife.bind(this);
    }
}
