/*
 * Hosts a tabbed phonebook screen: a ViewPager of contacts, voicemail and pending pages behind a
 * TabLayout, with a toolbar label that prompts phone verification. onCreate sends the user to
 * branding when there is no session, then builds the pager, opens the tab asked for by the intent
 * and fills the tab badges from InteractionCounts stored in Realm. Event-bus handlers later
 * refresh the badges from interaction-count responses, store phone-verification status and react
 * to navigation events. The resumed flag, set in onResume and cleared in onPause, controls when
 * the verify label may be updated; clicking the label leads to add-on purchase, subscription or
 * phone verification.
 */
package com.zentafen.matchlocal.flows.matchtalk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.interactions.InteractionCounts;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.appbase.MatchApplication;
import com.zentafen.matchlocal.bus.EventPoster;
import com.zentafen.matchlocal.data.session.FeatureFlags;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.InteractionsCountResponseEvent;
import com.zentafen.matchlocal.events.ProfileRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusRequestEvent;
import com.zentafen.matchlocal.events.matchtalk.UserPhoneStatusResponseEvent;
import com.zentafen.matchlocal.flows.branding.BrandingActivity;
import com.zentafen.matchlocal.flows.landing.NavigationEvent;
import com.zentafen.matchlocal.flows.profile.addon.AddOnStatus.AddOnFeature;
import com.zentafen.matchlocal.flows.subscription.MatchTalkPurchaseActivity;
import com.zentafen.matchlocal.flows.subscription.SubscriptionNavigator;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchTalkActivity extends BaseActivity {

    public static final String LOG_TAG = MatchTalkActivity.class.getSimpleName();
    /**
     * Never null after onCreate: a missing "source" intent extra becomes the empty string, so
     * callers of getSource need not check for null.
     */
    private String source = "";

    @BindView(R.id.landingViewPager)
    ViewPager mLandingViewPager;

    @BindView(R.id.match_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.verify_phone_toolbar)
    TextView mPhoneVerifyIcon;

    private MTalkPagerAdapter pagerAdapter;

    private int initialTab = 0;
    /**
     * Only true between onResume and onPause; updatePhoneVerifyIcon changes the label only while
     * it is true.
     */
    boolean resumed = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker2.onScreenCreated();

        // With no session the screen is not built at all: it opens branding, finishes and returns
        // before any view is bound.
        if(UserSession.getSession() == null){
            Intent intent = new Intent(MatchApplication.getAppContext(),
                    BrandingActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentLayout(R.layout.activity_matchtalk);
        bindViews();
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setTitle(R.string.match_phonebook);
        }

        this.pagerAdapter = new MTalkPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        mLandingViewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not tear fragments down.
        mLandingViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabLayout.setupWithViewPager(mLandingViewPager);

        Intent intent = getIntent();
        this.source = intent.getStringExtra("source");
        if (this.source == null)
            this.source = "";

        // The default of 2 only applies when the extra exists but is not an int; with no extra the
        // pager stays on tab 0.
        if (intent.hasExtra("TAB_SELECTION")) {
            this.initialTab = intent.getIntExtra("TAB_SELECTION", 2);
        }
        mLandingViewPager.setCurrentItem(initialTab);

        // Each tab gets its custom badged view and a hidden badge before any counts arrive.
        resetAllTabBadges();

        // try-with-resources closes the Realm instance; findFirst returns null when no counts are
        // stored, which updateBadgeCounts ignores.
        try (Realm realm = Realm.getDefaultInstance()) {
            updateBadgeCounts(realm.where(InteractionCounts.class).findFirst());
        }

        updatePhoneVerifyIcon();
    }

    @Override
    protected void onDestroy() {
        AnalyticsTracker2.onScreenDestroyed();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){
            // 313 is the request code that onVerifyPhoneIconClicked passes when a non-subscriber
            // without the add-on taps the label.
            case 313:
                // returning from the upgrade started in onVerifyPhoneIconClicked
                if(resultCode == Activity.RESULT_OK){
                    MatchTalkPurchaseActivity.start(this);
                }
                break;
            // On success this asks for the user's profile and phone status again; the phone-status
            // response is then handled by the UserPhoneStatusResponseEvent handler, which
            // refreshes the label.
            case 721:
                AppLogger.debug(LOG_TAG,"onActivityResult ProfileRequestEvent "+resultCode);
                if(resultCode == Activity.RESULT_OK){
                    AppLogger.debug(LOG_TAG,"onActivityResult ProfileRequestEvent");
                    EventBus.getDefault().post(new ProfileRequestEvent(UserSession.getUserId()));

                    EventPoster.post(new UserPhoneStatusRequestEvent());
                }
                break;
        }
    }

    /**
     * The custom view is created once per tab and reused. The label follows the index: 0 is
     * contacts, 1 voicemail, any other value pending. The text must be an integer string: "3"
     * shows the badge with 3, "0" or a negative value hides it.
     */
    void updateTabBadge(int tabIndex, String text) {
        TabLayout.Tab tab = mTabLayout.getTabAt(tabIndex);
        if (tab != null) {
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.badged_tab);
            }

            ((TextView) tab.getCustomView().findViewById(R.id.tabLabel))
                    .setText(tabIndex == 0 ? getString(R.string.mtalk_tab_contacts)
                            : tabIndex == 1 ? getString(R.string.mtalk_tab_voicemail) : getString(R.string.mtalk_tab_pending));
            TextView badge = (TextView) tab.getCustomView().findViewById(R.id.badge);

            if (badge != null) {
                badge.setText(text);

                if(Integer.parseInt(text) > 0){
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Same lookup and label as updateTabBadge, but empties and hides the badge without reading a
     * count.
     */
    private void resetTabBadge(int tabIndex) {
        TabLayout.Tab tab = mTabLayout.getTabAt(tabIndex);
        if (tab != null) {
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.badged_tab);
            }

            ((TextView) tab.getCustomView().findViewById(R.id.tabLabel))
                    .setText(tabIndex == 0 ? getString(R.string.mtalk_tab_contacts)
                            : tabIndex == 1 ? getString(R.string.mtalk_tab_voicemail) : getString(R.string.mtalk_tab_pending));
            TextView badge = (TextView) tab.getCustomView().findViewById(R.id.badge);

            if (badge != null) {
                badge.setText("");
                badge.setVisibility(View.GONE);
            }
        }
    }

    void setTabBadgeCount(int tabIndex, Integer count) {
        updateTabBadge(tabIndex, count.toString());
    }

    public String getSource() {
        return this.source;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, page 1 of the adapter is treated as the voicemail
        // fragment and told to reload its voicemails.
        MTalkVoicemailFragment mTalkVoicemailFragment = (MTalkVoicemailFragment) pagerAdapter.getItem(1);
        mTalkVoicemailFragment.loadVoicemails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InteractionsCountResponseEvent event) {
        // A failed count request leaves the badges as they are.
        if (event.isSuccess()) {
            updateBadgeCounts(event.getResponse().body());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserPhoneStatusResponseEvent userPhoneStatusResponseEvent) {

        if (userPhoneStatusResponseEvent != null && userPhoneStatusResponseEvent.getPhoneStatus() != null) {
            userPhoneStatusResponseEvent.getPhoneStatus().isVerified();
            // The verified flag is saved before the label refresh, because updatePhoneVerifyIcon
            // reads it from UserPreferences.
            UserPreferences.setPhoneVerified(userPhoneStatusResponseEvent.getPhoneStatus().isVerified());
            // Skipping the refresh once the activity is destroyed avoids touching its views after
            // teardown.
            if(!this.isDestroyed()) {
                updatePhoneVerifyIcon();
            }
        }
    }

    protected void updateBadgeCounts(final InteractionCounts interactionCounts) {
        if (interactionCounts != null) {
            setTabBadgeCount(0, interactionCounts.getMatchtalkInvite().getNewReceivedCount());
            setTabBadgeCount(1, interactionCounts.getMatchtalkVoiceMail().getNewReceivedCount());
            // The pending tab always gets 0, which keeps its badge hidden.
            setTabBadgeCount(2, 0);
        }
    }
    private void resetAllTabBadges() {
        resetTabBadge(0);
        resetTabBadge(1);
        resetTabBadge(2);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavigationEvent navigationEvent) {
        if (navigationEvent.getDestination().equals("DISCOVER_SEARCH")) {
            // The handler is created on the main thread, so the runnable runs there 300 ms after
            // this screen finishes. A static method reference keeps the runnable from holding on
            // to the finishing activity while it re-posts the same destination.
            Handler handler = new Handler();
            handler.postDelayed(MatchTalkActivity::postDiscoverSearchEvent, 300L);
            this.finish();
        }
    }

    private static void postDiscoverSearchEvent() {
        EventBus.getDefault().post(new NavigationEvent("DISCOVER_SEARCH"));
    }

    @OnClick(R.id.verify_phone_toolbar)
    void onVerifyPhoneIconClicked() {
        final MemberProfile mMemberProfile = UserPreferences.getMemberProfile();
        AnalyticsTracker2.trackEvent("_MP_VERIFY_CLICKED");
        // With no stored profile the tap does nothing beyond the analytics event.
        if (mMemberProfile != null) {
            //navigation code for AO
            if (AddOnFeature.DOESNOTHAVEFEATURE.getValue().equals(mMemberProfile.getMatchTalkAddOnStatus())) {
                if(UserSession.isSubscriber()){
                    SubscriptionNavigator.launchAddOnPurchase(this);
                } else {
                    // A non-subscriber goes through subscription first; a RESULT_OK for 313 in
                    // onActivityResult then opens the MatchTalk purchase screen.
                    startSubscriptionActivityForResult(313);
                }
            } else {
                PhoneVerificationActivity.start(getApplicationContext());
            }
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Set before the refresh so the label can update now that the screen is visible.
        resumed = true;
        updatePhoneVerifyIcon();
    }

    @Override
    protected void onPause () {
        resumed = false;
        super.onPause();
    }
    /**
     * The label is visible only when phone verification is enabled, a phone status is stored and
     * the phone is not verified; in every other case it is hidden. Any exception while reading
     * these settings is logged, and the label is left as it was.
     */
    public void updatePhoneVerifyIcon() {
        if ((null != mPhoneVerifyIcon) && (resumed)){
            try {
                if(FeatureFlags.isPhoneVerificationEnabled() && UserPreferences.hasPhoneStatus()) {
                    if (UserPreferences.isPhoneVerified()) {
                        mPhoneVerifyIcon.setText(R.string.mtalk_toolbar_veried);
                        mPhoneVerifyIcon.setVisibility(View.GONE);
                    } else {
                        mPhoneVerifyIcon.setText(R.string.mtalk_toolbar_verify);
                        mPhoneVerifyIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPhoneVerifyIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, "Error attempting to set phone verification status on toolbar: " + e.getMessage());
            }
        }
    }
}
