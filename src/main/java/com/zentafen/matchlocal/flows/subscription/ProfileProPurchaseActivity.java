/*
 * Shows the Profile Pro offer page in a WebView, records where the purchase was started from, and
 * closes once the confirmation page has been passed. onCreate reads an origin code from the
 * launching intent, then loads the offer URL built from the site's scheme and host, a return path
 * to the confirmation page and the mobile token. The web client watches page starts. A
 * confirmation URL sets purchaseConfirmed, posts ProfileProPurchasesStatusRequestEvent and tracks
 * the origin, and the next page start finishes the activity.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.ProfileProPurchasesStatusRequestEvent;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class ProfileProPurchaseActivity extends BaseActivity {
	private static final String LOG_TAG = ProfileProPurchaseActivity.class.getSimpleName();

	@BindView(R.id.progressWebView)
	ViewGroup mLoading;

	@BindView(R.id.rateWebView)
	MatchWebView mWebView;

	/**
	 * A two-step flag: set when a confirmation page starts and cleared by the page start after it,
	 * which then closes the screen.
	 */
	boolean purchaseConfirmed = false;
	private int navigateFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_subscription);
		AnalyticsTracker2.trackPageView("_ProfileProScreen");

		// Without the extra the code defaults to 0, which trackPurchaseSource only logs as an
		// unknown path.
		navigateFrom = getIntent().getIntExtra("PROFILE_PRO_NAVIGATE_FROM", 0);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new ProfileProWebClient());

		CurrentUser mobileSession = UserSession.getSession();
		try {
			URL url = new URL(mobileSession.getSiteUrl());
			mLoading.setVisibility(View.VISIBLE);
			showLoading(true);
			com.appdynamics.eumagent.runtime.InstrumentationCallbacks.loadUrlCalled(mWebView);
			mWebView.loadUrl(url.getProtocol() + "://" + url.getHost() +
					String.format("/subscribe/offers/profilepromobile/?mobiret=/subscribe/purchaseconfirm.aspx&MobileToken=%s", mobileSession.getMobileToken()));
			AppLogger.verbose(LOG_TAG, url.getProtocol() + "://" + url.getHost() +
					"/subscribe/offers/profilepromobile/?mobiret=/subscribe/purchaseconfirm.aspx");
		} catch (MalformedURLException e) {
		}
	}

	@Override
	protected void onDestroy() {
		AnalyticsTracker2.endPageView();
		super.onDestroy();
	}

	private class ProfileProWebClient extends MatchWebViewClient {

		@Override
		public void onPageFinished(WebView webView, String s) {
			com.appdynamics.eumagent.runtime.InstrumentationCallbacks.onPageFinishedCalled(this, webView, s);
			mLoading.setVisibility(View.GONE);
			showLoading(false);
		}

		@Override
		public void onPageStarted(WebView webView, String s, Bitmap favIcon) {
			// The page after the confirmation page closes the activity; no result is set before
			// finishing.
			if (purchaseConfirmed) {
				purchaseConfirmed = false;
				finish();
			} else {
				// A plain contains check, so the confirmation path anywhere in the URL counts.
				if(s.contains("subscribe/purchaseconfirm.aspx")) {
					purchaseConfirmed = true;
					EventBus.getDefault().post(new ProfileProPurchasesStatusRequestEvent());
					trackPurchaseSource();
				}
			}
		}
	}

	private void trackPurchaseSource() {
		// Codes 1 to 6 each send one analytics event; 0 and any other value are only logged. For
		// example, 2 sends the dashboard event, while 7 falls to default and logs the value 7.
		switch (navigateFrom){
			case 0:
				AppLogger.debug(LOG_TAG, "Profile Pro purchased from unknown path");
				break;
			case 1:
				AnalyticsTracker2.trackEvent("_ProfilePro_Purchased_From_NavDrawer");
				break;
			case 2:
				AnalyticsTracker2.trackEvent("_ProfilePro_Purchased_From_MeDashboard");
				break;
			case 3:
				AnalyticsTracker2.trackEvent("_ProfilePro_Purchased_From_Home");
				break;
			case 4:
				AnalyticsTracker2.trackEvent("_ProfilePro_Purchased_From_MeDashboard_MoreAboutYou");
				break;
			case 5:
				AnalyticsTracker2.trackEvent("_ProfilePro_Purchased_From_Coaching");
				break;
			case 6:
				AnalyticsTracker2.trackEvent("_PPL_CTA_PURCHASED");
				break;
			default:
				AppLogger.debug(LOG_TAG, "Profile Pro purchased from undefined path: "+ navigateFrom);
		}
	}

}
