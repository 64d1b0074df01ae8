/*
 * Hosts a ViewPager of interaction pages with sent and received radio buttons, built by
 * InteractionPagerAdapter from the showType argument. The buttons move the pager one page forward
 * or back from the current page. When a LandingDestination named NOTIFICATIONS_LIKES arrives on
 * the main thread, it requests the first 50 received likes, checks the received button and moves
 * to page 0.
 */
package com.zentafen.matchlocal.flows.localnotification;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.MatchFragment;
import com.zentafen.matchlocal.events.NotificationRequestEvent;
import com.zentafen.matchlocal.flows.landing.LandingDestination;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentInteraction extends MatchFragment {

    @BindView(R.id.rd_sent)
    RadioButton mRadioButtonSent;
    @BindView(R.id.rd_received)
    RadioButton mRadioButtonReceived;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    /**
     * Empty until onCreateView reads the argument; it has to be set before setupPager, because the
     * adapter receives it at construction.
     */
    private String showType = "";

    public FragmentInteraction() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateAndBind(inflater, container, R.layout.fragment_interactions);

        Bundle arguments = getArguments();
        if (arguments != null) {
            showType = arguments.getString("showType");
        }
        setupPager();

        return view;
    }

    private void setupPager() {
        InteractionPagerAdapter pagerAdapter
                = new InteractionPagerAdapter(getContext(), getChildFragmentManager(), showType);

        // Keeps every page of the adapter created, so switching pages doesn't recreate their
        // fragments.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @OnClick
    public void onSentClicked() {
        // Moves one page right; setCurrentItem clamps the index to the adapter's range, so a tap
        // on the last page leaves it there.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
    }

    @OnClick
    public void onReceivedClicked() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LandingDestination landingDestination) {

        // The request matches a received-likes tab (interaction type 2, showType likes, request
        // type 101), so only a BaseFragmentInteraction child whose arguments and getRequestType
        // match will show the response.
        if ("NOTIFICATIONS_LIKES".equals(landingDestination.getName())) {
            NotificationRequestEvent event = new NotificationRequestEvent(
                    0, 50, NotificationRequestEvent.receivedTypesLite);
            event.setRequestType(101);
            event.setInteractionType(2);
            event.setShowType("likes");
            EventBus.getDefault().post(event);

            // The buttons are checked by hand to match page 0, the received page.
            mRadioButtonSent.setChecked(false);
            mRadioButtonReceived.setChecked(true);
            mViewPager.setCurrentItem(0, true);
        }
    }

    /**
     * Added to the pager in setupPager; all three callbacks are empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
