/*
 * Shows the add-on rate card for another member's profile in a web view and reports back once the
 * member moves on. start passes the profile through the intent. onCreate reads it back and builds
 * the rate card URL from the current user's site and mobile token. The nested web client hides the
 * loading view, tracks page views, and finishes with RESULT_OK when the mymatch page starts.
 */
package com.zentafen.matchlocal.flows.subscription.matchme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.Profile;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.MatchActivity;
import com.zentafen.matchlocal.cache.CurrentUserCache;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.widget.MatchWebView;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

public class MatchMePurchaseActivity extends MatchActivity
{
	//region FIELDS
	private static final String TAG = MatchMePurchaseActivity.class.getSimpleName();
	@BindView(R.id.rateWebView)
	MatchWebView mWebView;
	@BindView(R.id.progressWebView)
	ViewGroup mLoading;
	/**
	 * Null until onCreate reads it from the intent; the URL build dereferences it, so the activity
	 * needs the profile extra.
	 */
	private Profile mProfile = null;

	//endregion

	//region MANAGEMENT
	public static void start(Context context, Profile user)
	{
		// The context is cast to MatchActivity, so callers must pass one; the result comes back
		// under request code 720.
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.zentafen.intent.extra.user.PROFILE", user);
		Intent intent = new Intent(context, MatchMePurchaseActivity.class);
		intent.putExtras(bundle);
		( (MatchActivity) context ).startActivityForResult(intent, 720);
	}

	private void trackBackground()
	{
		Intent intent = getIntent();
		if ( intent != null )
		{
			Bundle bundle = intent.getExtras();
			if ( bundle != null )
			{
				mProfile = (Profile) bundle.getSerializable("com.zentafen.intent.extra.user.PROFILE");
			}
		}
	}
	//endregion

	//region ACTIVITY_LISTENERS
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		trackBackground();
		setContentLayout(R.layout.activity_subscription);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MatchMeWebClient());
		CurrentUser user = CurrentUserCache.getCurrentUser();
		// the rate card is on the member's site, as the other add-ons'; arguments are positional: its scheme, its host
		// (and port), other user id, mobile token
		Uri site = Uri.parse(user.getSiteUrl());
		// Any path on the site URL is dropped, while a port survives as part of the authority.
		String path = String.format("%1$s://%2$s/subscribe/addon/index/matchMe/?otherUserId=%3$s&mobileToken=%4$s", site.getScheme(),
			site.getEncodedAuthority(), mProfile.getUserId(), user.getMobileToken());
		// the mobile token is left out of the log
		AppLogger.debug(TAG, "Start URL-->" + path.substring(0, path.indexOf("&mobileToken=")));
		mLoading.setVisibility(View.VISIBLE);
		showProgressBar(true);
		mWebView.loadUrl(path);
	}
	//endregion

	private class MatchMeWebClient extends MatchWebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			mLoading.setVisibility(View.GONE);
			showProgressBar(false);
			// The view event fires only for the rate card page itself, not for the pages it leads
			// to.
			if ( url.contains("/subscribe/addon/index") )
			{
				AnalyticsTracker2.trackNewViewEvent("_baseprofileview_MatchMeRC_Viewed");
			}
		}

		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
		{
			// the mobile token is left out of the log
			int tokenIndex = url.indexOf("mobileToken=");
			// When the URL has no token, indexOf gives -1 and the whole URL is logged.
			AppLogger.debug(TAG, "Page Start URL --->" + ( tokenIndex < 0 ? url : url.substring(0, tokenIndex) ));
			// A URL containing both the confirmation path and mymatch.aspx does not finish the
			// activity; any other mymatch.aspx page sets RESULT_OK and closes it.
			if ( !url.contains("/addonconfirmation") )
			{
				if ( url.contains("/mymatch.aspx") )
				{
					AnalyticsTracker2.trackNewViewEvent("_MM_baseprofileview_MatchMeConfirmationPage_ContinueTapped");
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}
}
