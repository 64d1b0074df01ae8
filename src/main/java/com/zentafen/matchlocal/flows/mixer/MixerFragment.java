/*
 * Fragment hosting the mixer card stack. When its view is created, it posts
 * OnePushRequestEvent(50) and sets the card view to screen 102. The reply arrives as an
 * OnePushResponseEvent, which toggles the "that's it for now" label and the swipe hint and hands
 * the profiles to MixerAdapterView. InterestedInYouCtaState decides whether the call-to-action
 * fragment is shown, how many cards are visible, and whether the screen closes on resume or on a
 * user response.
 */
package com.zentafen.matchlocal.flows.mixer;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.search.SearchProfile2;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.events.onepush.OnePushRequestEvent;
import com.zentafen.matchlocal.events.onepush.OnePushResponseEvent;
import com.zentafen.matchlocal.flows.landing.LandingDestination;
import com.zentafen.matchlocal.flows.topspot.TopSpotBannerHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MixerFragment extends MatchFragment {

    Fragment interestedInYouFragment;

    @BindView(R.id.mixerView)
    MixerAdapterView mMixerAdapterView;

    @BindView(R.id.thats_it_for_now_label)
    TextView mThatsItForNow;

    @BindView(R.id.hint)
    TextView mSwipeHint;

    @BindView(R.id.topspot_banner)
    View mTopSpotBanner;

    @BindView(R.id.interested_in_you_cta_container)
    View mInterestedInYouCTAContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflateAndBind(inflater, container, R.layout.fragment_mixer_new);

        // Three cards are visible unless isLargeDensity returns false, in which case two are.
        mMixerAdapterView.setMaxVisible(isLargeDensity() ? 3 : 2);
        setupTopSpotBanner(mTopSpotBanner, TopSpotBannerHandler.TopSpotBannerId.Mixer_Page);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The CTA fragment is created only here, and refreshInterestedInYou acts only once it
        // exists.
        if (InterestedInYouCTAFragment.InterestedInYouCtaState.isEnabled()) {
            interestedInYouFragment = new InterestedInYouCTAFragment();
            showFragment(mInterestedInYouCTAContainer, interestedInYouFragment);
        }

        onUpdate();
        // Makes profile taps log under the MixerScreen event name.
        mMixerAdapterView.setScreen(102);

        // Runs after the last card leaves the stack; the same label and hint states are applied
        // when a response holds no profiles.
        mMixerAdapterView.setEmptyListener(() -> {
            // Show "that's it for now" and hide the swipe hint.
            mThatsItForNow.setVisibility(View.VISIBLE);
            mSwipeHint.setVisibility(View.GONE);
        });
    }

    // Whenever a user response event arrives, refresh interested in you fragment visibility
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserResponseEvent event) {
        refreshInterestedInYou();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshInterestedInYou();
    }

    private void refreshInterestedInYou() {
        if (interestedInYouFragment != null) {
            // Once the CTA has been shown and is no longer enabled, the screen closes. A sticky
            // LandingDestination is posted, so a subscriber that registers later still receives
            // it.
            if (!InterestedInYouCTAFragment.InterestedInYouCtaState.isEnabled()) {
                InterestedInYouCTAFragment.InterestedInYouCtaState.dismiss();
                getActivity().finish();
                EventBus.getDefault().postSticky(new LandingDestination("NOTIFICATIONS_ALL"));
            }
        }
    }

    @Override
    public void onUpdate() {
        // The reply is handled by onMessageEvent(OnePushResponseEvent).
        EventBus.getDefault().post(new OnePushRequestEvent(50));
    }

    // False only on low-density screens while the interested in you CTA is shown
    private boolean isLargeDensity() {
        // DENSITY_HIGH, 240 dpi, and below count as low density; for example, a 240 dpi screen
        // with the CTA enabled gives false.
        if (InterestedInYouCTAFragment.InterestedInYouCtaState.isEnabled()
                && getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            return false;
        }

        return true;
    }

    /* Once the profiles are received, set items */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnePushResponseEvent event) {
        List<SearchProfile2> mixerItems = event.getProfiles();

        // An empty reply shows the label, and setMixerItems below then hides the card view.
        if (mixerItems == null || mixerItems.isEmpty()) {
            mThatsItForNow.setVisibility(View.VISIBLE);
            mSwipeHint.setVisibility(View.GONE);
        } else {
            // Show "that's it for now" message only when the cards are empty.
            mThatsItForNow.setVisibility(View.GONE);

            // On low-density screens with the CTA shown, the hint keeps its current visibility.
            if (isLargeDensity()) {
                mSwipeHint.setVisibility(View.VISIBLE);
            }
        }

        // Handlers run with ThreadMode.MAIN, so runOnUiThread performs the update immediately.
        getActivity().runOnUiThread(() -> mMixerAdapterView.setMixerItems(event.getProfiles()));
    }
}
