/*
 * A LinearLayout subclass that adds no behaviour; each of its three constructors forwards its
 * arguments unchanged to the matching LinearLayout constructor.
 */
package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProfileCardLayout extends LinearLayout {

    public ProfileCardLayout(Context context) {
        super(context);
    }

    public ProfileCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
