package com.zentafen.matchlocal.flows.likes;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.zentafen.matchlocal.flows.localnotification.InteractionPagerAdapter;

/** The likes tabs: the received and the sent likes, each an interaction list of the "likes" kind. */
public class LikesPagerAdapter extends InteractionPagerAdapter {

    public LikesPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm, "likes");
    }
}
