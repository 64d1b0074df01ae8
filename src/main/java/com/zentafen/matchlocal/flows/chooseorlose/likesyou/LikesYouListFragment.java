package com.zentafen.matchlocal.flows.chooseorlose.likesyou;

import android.os.Bundle;

import com.zentafen.matchlocal.flows.localnotification.FragmentInteractionResult;

/**
 * The likes the member received as a plain list (the Likes You tab when the card grid is off):
 * the interaction result list of the "likes" kind, received (interaction type 2).
 */
public class LikesYouListFragment extends FragmentInteractionResult {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = new Bundle();
        arguments.putInt("interactionType", 2);
        arguments.putString("showType", "likes");
        setArguments(arguments);
        super.onCreate(savedInstanceState);
    }
}
