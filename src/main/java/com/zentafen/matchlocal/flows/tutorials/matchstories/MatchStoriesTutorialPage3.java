/*
 * Acts as the final tutorial page, with two exits. The got-it button opens the video editor for a
 * result on the host activity, which finishes the tutorial on success. The later button finishes
 * the tutorial directly.
 */
package com.zentafen.matchlocal.flows.tutorials.matchstories;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.matchstories.VideoEditorActivity;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

public class MatchStoriesTutorialPage3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.match_stories_tutorial_page3, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick
    void onGotItClicked() {
        AnalyticsTracker2.trackViewEvent("_MS_TUTORIALP3_CLICKED");
        openVideoEditor();
    }

    @OnClick
    void onAddStoryLaterClicked() {
        AnalyticsTracker2.trackViewEvent("_MS_TUTORIALP3_LATERCTA_CLICKED");
        // When another activity hosts this page, the later button only logs.
        if (getActivity() instanceof MatchStoriesTutorialActivity) {
            ((MatchStoriesTutorialActivity) getActivity()).finishTutorial();
        }
    }

    private void openVideoEditor() {
        Intent intent = new Intent(getActivity(), VideoEditorActivity.class);
        // Started from the activity rather than the fragment, so the result reaches the activity's
        // onActivityResult with VideoEditorActivity.REQUEST_CODE.
        getActivity().startActivityForResult(intent, VideoEditorActivity.REQUEST_CODE);
    }
}
