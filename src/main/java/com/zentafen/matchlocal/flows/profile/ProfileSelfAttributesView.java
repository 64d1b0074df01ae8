package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A list of the member's own attributes on the one-page profile (top and extended parts).
 */
public class ProfileSelfAttributesView extends LinearLayout {

    public ProfileSelfAttributesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
