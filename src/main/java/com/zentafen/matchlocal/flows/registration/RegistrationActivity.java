/*
 * Runs registration as a four-page pager. The first page depends on the configured registration
 * flow and is followed by email, birthday and username pages. On create it marks the user as
 * registering and requests an anonymous session, whose token is installed on the API client when
 * it arrives. It also asks for location permission and stores any cached postal code in the
 * onboarding profile. Registration errors arrive as events and are routed by keyword to the page
 * that owns the field. A/B test results are saved unless a local experiment override already holds
 * one.
 */
package com.zentafen.matchlocal.flows.registration;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.client.ApiClient;
import com.zentafen.android.networklib.config.AccountConfig;
import com.zentafen.android.networklib.model.MatchLocation;
import com.zentafen.android.networklib.model.OnboardingProfile;
import com.zentafen.matchlocal.cache.AbTestFlags;
import com.zentafen.matchlocal.events.ABTestResponseEvent;
import com.zentafen.matchlocal.events.AuthAnonymousRequestEvent;
import com.zentafen.matchlocal.events.AuthAnonymousResponseEvent;
import com.zentafen.matchlocal.events.LocationPermissionEvent;
import com.zentafen.matchlocal.events.RegisterResponseEvent;
import com.zentafen.matchlocal.flows.newonboarding.CustomViewPager;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingPagerAdapter;
import com.zentafen.matchlocal.flows.smartlock.SmartLockActivity;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.membership.account.MatchLocationCache;
import com.zentafen.matchlocal.membership.account.OnboardingProfileRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistrationActivity extends SmartLockActivity {

	private static final String TAG = RegistrationActivity.class.getSimpleName();

	@BindView(R.id.coordinatorLayout)
	CoordinatorLayout mCoordinatorLayout;

	@BindView(R.id.view_pager)
	CustomViewPager mViewPager;

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int value) {}

		@Override
		public void onPageScrollStateChanged(int value) {}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserPreferences.setInRegistration(true);

		setContentLayout(R.layout.activity_registration_redesign);

		// listens before it asks: the reply may come before onStart, where the base starts listening
		eventBus.register(this);
		EventBus.getDefault().post(new AuthAnonymousRequestEvent());
		setupViewPager();
		requestLocationPermission();
		saveLocationPostalCode();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void trackForeground() {

	}

	@Override
	public void onBackPressed() {
		// Back steps one page back through the pager and leaves the activity only from the first
		// page.
		if (mViewPager.getCurrentItem() != 0) {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The visitor's session signs the registration.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(AuthAnonymousResponseEvent event) {
		// A failed reply or an empty token leaves the client's current token unchanged.
		if (event.isSuccessful() && !TextUtils.isEmpty(event.getToken())) {
			ApiClient.getInstance().setAuthToken(event.getToken());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RegisterResponseEvent event) {
		handleUserError(event.getErrorMessage());
	}

	public void handleUserError(String message) {
		OnboardingPagerAdapter onboardingFlowAdapter = (OnboardingPagerAdapter) mViewPager.getAdapter();
		AppLogger.debug(TAG, "handleUserError: " + message);

		// The checks run in this order and the first match wins, so a message containing both
		// "zip" and "email" goes to the first page. Page indices follow setupViewPager: 0 is
		// region or gender, 1 is email, 2 is birthday and 3 is username. Password errors are
		// therefore shown by the birthday page. For example, "Please enter a valid email" fails
		// the zip test and lands on page 1.
		if (isZipError(message)) {
			showFirstPageError(message, onboardingFlowAdapter.getItem(0));
		} else if (isEmailError(message)) {
			showSecondPageError(message, onboardingFlowAdapter.getItem(1));
		} else if (isUsernameError(message)) {
			showFourthPageError(message, onboardingFlowAdapter.getItem(3));
		} else if (isPasswordError(message)) {
			showThirdPageError(message, onboardingFlowAdapter.getItem(2));
		} else if (isBirthdayError(message)) {
			showThirdPageMessage(message, onboardingFlowAdapter.getItem(2));
		} else if (message.equals(getString(R.string.profile_hidden))) {
			// In this case we do nothing.
		} else if (message.equals("ERROR")) {
			// Treated as an unsupported region.
			mViewPager.setCurrentItem(0);
			showSnackbar(getString(R.string.registration_failed_region_support));
		} else {
			showSnackbar(message);
		}
	}

	public void goToNextPage() {
		// ViewPager clamps the index, so on the last page this keeps the current page.
		mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
	}

	public void showSnackbar(String message) {
		// Empty or null messages show nothing, which also covers error events that carry no text.
		if (!TextUtils.isEmpty(message)) {
			Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
		}
	}

	private void setupViewPager() {
		List<Fragment> fragments = new ArrayList<>();
		// Flow 1 starts with the gender page; any other value starts with the region page. Indices
		// are given explicitly because handleUserError and the page helpers rely on them.
		if (AccountConfig.getRegistrationFlow() != 1) {
			fragments.add(0, RegionFragment.newInstance());
		} else {
			fragments.add(0, GenderFragment.newInstance());
		}

		fragments.add(1, EmailFragment.newInstance());
		fragments.add(2, BirthdayFragment.newInstance());
		fragments.add(3, UsernameFragment.newInstance());

		OnboardingPagerAdapter onboardingPagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager());
		onboardingPagerAdapter.setFragments(fragments);

		mViewPager.setAdapter(onboardingPagerAdapter);
		// A limit equal to the page count keeps every page alive, so error routing can reach a
		// page the user is not currently on.
		mViewPager.setOffscreenPageLimit(fragments.size());
		mViewPager.setPagingEnabled(false);
	}

	private void requestLocationPermission() {
		// When permission is already granted, the location event is posted now; otherwise the
		// request carries code 3 and the deny-warning string.
		if (hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
			eventBus.post(new LocationPermissionEvent());
		} else {
			requestPermission("android.permission.ACCESS_FINE_LOCATION", 3, getString(R.string.location_deny_permission_warning_message));
		}
	}

	private void saveLocationPostalCode() {
		MatchLocation currentLocation = MatchLocationCache.getMatchLocation(getRealm());
		// Without a cached location nothing is written and the Realm is not closed here.
		if (currentLocation != null) {
			String postalCode = currentLocation.getPostalCode();

			OnboardingProfile onboardingProfile = OnboardingProfileRepository.getOrCreateProfile(getRealm());
			// The postal code change must happen inside a Realm write transaction, which is
			// committed before the Realm is closed.
			getRealm().beginTransaction();
			onboardingProfile.setPostalCode(postalCode);
			getRealm().commitTransaction();
			getRealm().close();
		}
	}


	private boolean isZipError(String message) {
		return message.contains("zip");
	}

	private boolean isEmailError(String message) {
		return message.contains("email") || message.contains("e-mail") || message.contains("correo");
	}

	private boolean isUsernameError(String message) {
		// A message matches if it contains the literal "Username", the localized username label in
		// any case, or "apodo".
		return message.contains("Username") || message.toLowerCase().contains(getString(R.string.username).toLowerCase()) || message.contains("apodo");
	}

	private boolean isPasswordError(String message) {
		return message.contains("Password") || message.toLowerCase().contains(getString(R.string.password).toLowerCase());
	}

	private boolean isBirthdayError(String message) {
		return message.contains("birthday") || message.contains(getString(R.string.minimum_age_error_message_snippet)) || message.contains("edad");
	}

	private void showFirstPageError(String message, Fragment page) {
		mViewPager.setCurrentItem(0);
		// Page 0 is a GenderFragment only in flow 1; when it is the region page, the error falls
		// back to a snackbar.
		if(page instanceof GenderFragment) {
			((GenderFragment) page).showError(message);
		} else {
			showSnackbar(message);
		}
	}


	private void showSecondPageError(String message, Fragment page) {
		mViewPager.setCurrentItem(1);
		if(page instanceof EmailFragment) {
			((EmailFragment) page).showError(message);
		}
	}

	private void showFourthPageError(String message, Fragment page) {
		mViewPager.setCurrentItem(3);
		if(page instanceof UsernameFragment) {
			((UsernameFragment) page).showError(message);
		}
	}


	private void showThirdPageError(String message, Fragment page) {
		mViewPager.setCurrentItem(2);
		if(page instanceof BirthdayFragment) {
			((BirthdayFragment) page).showError(message);
		}
	}

	private void showThirdPageMessage(String message, Fragment page) {
		mViewPager.setCurrentItem(2);
		// Birthday-related messages go through onFormSubmitted rather than showError.
		if(page instanceof BirthdayFragment) {
			((BirthdayFragment) page).onFormSubmitted(message);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ABTestResponseEvent event) {

		// A failed request only logs; a successful reply with no tests is logged and nothing is
		// saved.
		if (!event.isSuccessful()) {
			AppLogger.info(TAG, "ABTestResponseEvent failed - animateBranding");
			return;
		}

		if (event.getAbTests().size() > 0) {
			try {
				// Server results are saved unless the experiment flag is set and a stored result
				// already exists, so a local override survives. Any exception while reading or
				// saving is printed and dropped.
				if (!AbTestFlags.readExperimentFlag(this) || AbTestFlags.loadAbTestResult(getRealm()) == null) {
					AbTestFlags.saveAbTests(event.getAbTestResult());
				} else {
					AppLogger.warn(TAG, "Ignored AbTest results from server. Experiment enabled ");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AppLogger.info(TAG, "ABTestCallback: success ---> ignore saving to ABTestProvider since we have no results");
		}
	}
}
