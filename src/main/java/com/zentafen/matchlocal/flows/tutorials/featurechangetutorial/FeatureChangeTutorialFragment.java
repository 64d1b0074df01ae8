package com.zentafen.matchlocal.flows.tutorials.featurechangetutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.CirclePageIndicator;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.flows.tutorials.newlookmatch.NewLookTutorialPagerAdapter;

/**
 * The feature-change tutorial (written from its view binding): the pages of what changed in a
 * pager with page dots; the close button and "Let's go" both take the tutorial away. The pages
 * are the app's "what's new" pages ({@link NewLookTutorialPagerAdapter}).
 */
public class FeatureChangeTutorialFragment extends Fragment {

    public static final String TAG = FeatureChangeTutorialFragment.class.getSimpleName();

    // Assigned by FeatureChangeTutorialFragment_ViewBinding, so not private.
    ViewPager mTutorialViewPager;
    CirclePageIndicator mCirclePageIndicator;
    ImageView mCloseButton;
    Button mLetsGoButton;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feature_change_tutorial, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTutorialViewPager.setAdapter(new NewLookTutorialPagerAdapter(getChildFragmentManager()));
        mCirclePageIndicator.setViewPager(mTutorialViewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    void onCloseButtonClicked$mobile_domesticRelease() {
        close();
    }

    void onGotItClicked$mobile_domesticRelease() {
        close();
    }

    private void close() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }
}
