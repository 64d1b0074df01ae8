package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The member's interests on the one-page profile.
 */
public class ProfileInterestsViewG4 extends LinearLayout {

    public ProfileInterestsViewG4(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
