/*
 * Acts as the first tutorial page: it plays an intro video and moves the pager forward when its
 * next button is tapped. The video source is set once the view exists, and playback starts then
 * only if the page is already visible. After that, setUserVisibleHint starts or pauses playback as
 * the pager shows or hides the page. Opening full screen is logged through the player's listener
 * callback.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.UserAgent;
import com.zentafen.android.videoplayer.MatchVideoView;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class MatchStoriesTutorialIntro extends Fragment implements MatchVideoView.FullScreenListener {
    @BindView(R.id.videoPlayer)
    public MatchVideoView videoPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.match_stories_tutorial_intro, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPlayer.setSource("https://player.vimeo.com/external/226939541.m3u8?s=VIMEO_SIGNATURE_PLACEHOLDER",
                UserAgent.getUserAgent(getContext()),
                false, this, getActivity());
        // Covers a visibility hint that arrived before the player was bound, when
        // setUserVisibleHint had to skip playback.
        if (getUserVisibleHint()) {
            videoPlayer.startPlayback();
        }
    }

    @OnClick
    void onNextClicked() {
        AnalyticsTracker2.trackViewEvent("_MS_INTERSTITIALVIDEO_CLICKED");

        // The cast relies on the pager being this view's direct parent. From page 0 this selects
        // page 1.
        ViewPager viewPager = (ViewPager) getView().getParent();
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onFullScreenOpened() {
        AnalyticsTracker2.trackViewEvent("_MS_VIDEO_VIEWED_FULLSCREEN");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are ignored until videoPlayer is bound, and also while getActivity() is null or
        // finishing.
        if (videoPlayer != null && getActivity() != null && !getActivity().isFinishing()) {
            if (isVisibleToUser) {
                videoPlayer.startPlayback();
            } else {
                videoPlayer.pausePlayback();
            }
        }
    }
}
