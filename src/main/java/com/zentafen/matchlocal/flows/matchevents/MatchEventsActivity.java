/*
 * Shows event pages in a web view with JavaScript enabled. start() passes an optional event name
 * as an intent extra, and onCreate builds either a single-event URL or an events-list URL from
 * string resources and the session's user id. An inner web view client shows the progress bar and
 * loading state while pages load. The toolbar home button steps back through web history before it
 * leaves the activity.
 */
package com.zentafen.matchlocal.flows.matchevents;

import com.zentafen.android.matchmobile.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;


import com.zentafen.matchlocal.analytics.AnalyticsTracker2;

import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.widget.MatchWebViewClient;

import com.zentafen.matchlocal.log.AppLogger;

public class MatchEventsActivity extends BaseActivity {
	
	private static final String logTag = "MatchEventsActivity";
	
	private ActivityMatchEventsBinding binding;
	
	/**
	 * The name may be null, in which case onCreate loads the events list instead of one event.
	 */
	public static void start(final Activity activity, final String name) {
		Intent intent = new Intent(activity, MatchEventsActivity.class);
		intent.putExtra("KEY_EVENT_NAME", name);
		activity.startActivity(intent);
	}
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityMatchEventsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setupViews();
		AnalyticsTracker2.trackScreenView("_EventsPage_Viewed");
		setSupportActionBar(IncludeToolbarBinding.bind(binding.getRoot()).toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		setTitle(getResources().getString(R.string.menu_match_events));
		binding.webView.getSettings().setJavaScriptEnabled(true);
		binding.webView.setWebViewClient(new MatchEventsWebViewClient());
		String event = getIntent().getStringExtra("KEY_EVENT_NAME");
		// Any exception thrown while building or loading the URL is only logged, so the screen
		// stays open with nothing loaded.
		try {
			if (event != null) {
				// The event URL resource takes two format arguments in this order: the event name,
				// then the user id.
				String url = String.format(getResources().getString(R.string.match_event_URL), event, UserSession.getSession().getUserId());
				AppLogger.debug(logTag, "MatchEventsActivity -> event -> " + url);
				binding.webView.loadUrl(url);
			} else {
				String url = String.format(getResources().getString(R.string.match_events_URL), UserSession.getSession().getUserId());
				AppLogger.debug(logTag, "MatchEventsActivity -> events -> " + url);
				binding.webView.loadUrl(url);
			}
		} catch (Exception e) {
			AppLogger.error(logTag, "MatchEventsActivity -> unable to load events page", e);
		}
	}
	
	private void setupViews() {
		// the toolbar and the web view are set up in onCreate, after this call
	}
	
	@Override
	protected void onDestroy() {
		AnalyticsTracker2.flush();
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Home acts as in-page back while web history exists, and closes the activity only on
			// the first page.
			if (binding.webView.canGoBack()) {
				binding.webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
		// Reached for every item, including home after it has been handled above.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private class MatchEventsWebViewClient extends MatchWebViewClient {
		@Override
		public void onPageFinished(final WebView view, final String url) {
			binding.progressBar.setVisibility(View.GONE);
			MatchEventsActivity.this.setLoading(false);
		}
		
		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			// Each page start shows the progress bar and sets loading, and onPageFinished reverses
			// both, so the two methods must stay in step.
			binding.progressBar.setVisibility(View.VISIBLE);
			MatchEventsActivity.this.setLoading(true);
		}
	}
}
