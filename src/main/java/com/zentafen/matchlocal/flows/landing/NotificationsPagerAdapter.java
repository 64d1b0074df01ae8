/*
 * Adds nothing to NotiPagerAdapter; the constructor only forwards the context and fragment manager
 * to it.
 */
package com.zentafen.matchlocal.flows.landing;

import android.content.Context;
import androidx.fragment.app.FragmentManager;

import com.zentafen.matchlocal.flows.localnotification.NotiPagerAdapter;

public class NotificationsPagerAdapter extends NotiPagerAdapter{

    public NotificationsPagerAdapter(Context context, FragmentManager fragManager) {
        super(context, fragManager);
    }

}
