package com.zentafen.matchlocal.flows.likes;

import android.os.Bundle;

import com.zentafen.matchlocal.flows.localnotification.FragmentInteractionResult;

/**
 * The likes the member sent: the interaction result list of the "likes" kind. Its host, the
 * "You Like" page, gives the interaction type (1, sent) in the arguments.
 */
public class SentLikesFragment extends FragmentInteractionResult {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requireArguments().putString("showType", "likes");
        super.onCreate(savedInstanceState);
    }
}
