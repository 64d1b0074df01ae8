/*
 * Shows the add-on purchase rate card in a WebView and moves on after the purchase by watching
 * page loads. onCreate builds the start address from the session site's scheme and host plus the
 * mobile token and loads it. The inner web client hides the spinner when a page finishes and
 * checks each starting URL. A completion path arms confirmationPending, and the next page start
 * runs continueToPhoneVerification, which resets status, posts events and opens
 * PhoneVerificationActivity. An error-status URL or a delivered UserResponseEvent finishes with
 * RESULT_OK, and a ReceiptResponseEvent shows a receipt dialog whose dismissal also continues to
 * phone verification.
 */
package com.zentafen.matchlocal.flows.subscription;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.android.networklib.model.MemberProfile;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.android.networklib.model.response.PurchaseReceipt;
import com.zentafen.android.networklib.util.DateParser;
import com.zentafen.android.networklib.util.SharedPrefsManager;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.events.MatchTalkStatusEvent;
import com.zentafen.matchlocal.events.ReceiptResponseEvent;
import com.zentafen.matchlocal.events.UserRequestEvent;
import com.zentafen.matchlocal.events.UserResponseEvent;
import com.zentafen.matchlocal.flows.matchtalk.PhoneVerificationActivity;
import com.zentafen.matchlocal.flows.profile.addon.AddOnStatus;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.UserPreferences;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchTalkPurchaseActivity extends BaseActivity {
	private static final String LOG_TAG = MatchTalkPurchaseActivity.class.getSimpleName();
	/**
	 * Matched with a case-sensitive contains, so either fragment anywhere in the URL, query string
	 * included, counts as a completed purchase.
	 */
	private static final String[] COMPLETION_PATHS = new String[]{"/addonconfirmation", "/mymatch.aspx"};

	@BindView(R.id.progressWebView)
	ViewGroup mLoading;
	@BindView(R.id.rateWebView)
	MatchWebView mWebView;

	/**
	 * Shared between the web client and the activity. A completion page starting sets it to true;
	 * the page start after that sets it back to false and triggers continueToPhoneVerification.
	 */
	boolean confirmationPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_subscription);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MatchTalkWebClient());

		CurrentUser mobileSession = UserSession.getSession();
		try {
			// Only the protocol and host of the site URL are used, so any port or path it carries
			// is dropped from the loaded address.
			URL url = new URL(mobileSession.getSiteUrl());
			mLoading.setVisibility(View.VISIBLE);
			showLoading(true);
			com.appdynamics.eumagent.runtime.InstrumentationCallbacks.loadUrlCalled(mWebView);
			// The mobile token goes into the query string; the verbose log on the next line
			// repeats the address without the token.
			mWebView.loadUrl(url.getProtocol() + "://" + url.getHost() + String.format("/subscribe/addon/index/matchPhone?mobileToken=%s", mobileSession.getMobileToken()));
			AppLogger.verbose(LOG_TAG, url.getProtocol() + "://" + url.getHost() + "/subscribe/addon/index/matchPhone");
			// Tracked only if the site URL parsed; onDestroy ends this page view.
			AnalyticsTracker2.trackPageView("_MPratecard_Viewed");
		} catch (MalformedURLException e) {
		}
	}

	@Override
	protected void onDestroy() {
		AnalyticsTracker2.endPageView();
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(UserResponseEvent event) {
		AppLogger.debug(LOG_TAG, "UserResponseEvent");
		setResult(Activity.RESULT_OK);
		finish();
	}

	private class MatchTalkWebClient extends MatchWebViewClient {

		@Override
		public void onPageFinished(WebView webView, String s) {
			com.appdynamics.eumagent.runtime.InstrumentationCallbacks.onPageFinishedCalled(this, webView, s);
			AppLogger.info(LOG_TAG, "onPageFinished()");
			mLoading.setVisibility(View.GONE);
			showLoading(false);
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favIcon) {
			AppLogger.info(LOG_TAG, "onPageStarted(): " + url);
			// The first page to start after a completion page hands off to phone verification
			// instead of going through the normal checks, and the spinner is not shown again on
			// this branch.
			if (confirmationPending) {
				confirmationPending = false;
				continueToPhoneVerification();
			} else {
				mLoading.setVisibility(View.VISIBLE);
				// The loop stops at the first matching fragment, since either one means the same
				// thing.
				for (String path : COMPLETION_PATHS) {
					if (url.contains(path)) {
						confirmationPending = true;
						break;
					}
				}

				// Checked even when a completion path just matched, and it finishes with RESULT_OK
				// whether or not a confirmation is pending.
				if (url.contains("/SubscriptionStatus.aspx?ER")) {
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
		}
	}

	private void continueToPhoneVerification() {
		try {
			// The stored status flag is reset and listeners are notified before the cached profile
			// is touched; a failure anywhere in this block skips only the rest of the block.
			SharedPrefsManager.getInstance(this).putBoolean("MTALK_STATUS", false);
			EventBus.getDefault().post(new MatchTalkStatusEvent());

			MemberProfile profile = UserPreferences.getMemberProfile();
			// With no cached profile, only the flag and the event above take effect.
			if(profile != null){
				profile.setMatchTalkStatus(AddOnStatus.NOCONNECTION.getValue());
				UserPreferences.saveMemberProfile(profile);
			}

		} catch (Exception e) {
			// If we can't update profile, then still continue.
		}

		// Reached whether or not the status update above failed.
		AnalyticsTracker2.trackEvent("_MPpurchaseconfirmation_ClickedContinue");
		EventBus.getDefault().post(new UserRequestEvent());
		// The purchase screen finishes right after starting verification, so it does not stay in
		// the back stack.
		startActivity(new Intent(this, PhoneVerificationActivity.class));
		finish();
	}

	private void showReceiptDialog(AttributesResult result) {
		// The result must be a PurchaseReceipt; any other AttributesResult subtype throws
		// ClassCastException here.
		PurchaseReceipt purchaseReceipt = (PurchaseReceipt) result;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		String transactionDate = getString(R.string.transaction_date) + " ";
		// Formats the parsed transaction date as two-digit month, two-digit day and four-digit
		// year, separated by slashes.
		SimpleDateFormat transactionDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		String formattedDate = transactionDateFormat.format(DateParser.parseDate(purchaseReceipt.getReceipt().getTransactionDate()));

		builder.setPositiveButton(getString(R.string.ok), null);
		builder.setMessage(purchaseReceipt.getReceipt().getMessage() + "\n\n" + transactionDate + " " + formattedDate);
		AlertDialog alertDialog = builder.create();
		// Any dismissal, through OK or otherwise, continues to phone verification.
		alertDialog.setOnDismissListener(this::onReceiptDismissed);
		alertDialog.show();
	}

	private void onReceiptDismissed(DialogInterface dialogInterface) {
		continueToPhoneVerification();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ReceiptResponseEvent event) {
		showReceiptDialog(event.getResult());
	}

	/**
	 * Used only by launch, which is what returns results to the caller.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	private static final int REQUEST_CODE = 721;

	/**
	 * Plain start: the caller gets no result back.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, MatchTalkPurchaseActivity.class));
	}

	/**
	 * The context must be a BaseActivity or the cast throws; the RESULT_OK set by this activity
	 * reaches that caller under REQUEST_CODE.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, MatchTalkPurchaseActivity.class);
		((BaseActivity) context).startActivityForResult(intent, REQUEST_CODE);
	}
}
