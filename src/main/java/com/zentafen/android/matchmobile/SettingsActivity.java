/*
 * Account settings screen that sends a page-view event on each start and routes taps to
 * sub-screens or back to the caller. Sign-out finishes with result 100; the logo, or any child
 * that returns result 1, finishes with result 1. Auto sign-in, text alerts and subscribe are
 * started for results with request codes 30, 31 and 21. The subscribe entry is hidden and loses
 * its click listener when mGenetics reports a basic subscription, both at creation and after a
 * child returns 120 from any request other than 31.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;
import com.zentafen.android.matchmobile.widget.WidgetConfigureActivity;

public class SettingsActivity extends Activity implements Constants, OnClickListener{

	private ImageView mMatchDotCom;
	private Button mSignOut;
	private TextView mAutoSignIn;
	private TextView mTextAlerts;
	private TextView mSubscribe;
	private TextView mWidget;
	
	private Genetics mGenetics;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		mGenetics = new Genetics(getApplication());
		
		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mMatchDotCom.setOnClickListener(this);
		mSignOut = (Button) findViewById(R.id.buttonSignOut);
		mSignOut.setOnClickListener(this);
		mAutoSignIn = (TextView) findViewById(R.id.textAutoSignIn);
		mAutoSignIn.setOnClickListener(this);
		mAutoSignIn.setFocusable(true);
		mTextAlerts = (TextView) findViewById(R.id.textTextAlerts);
		mTextAlerts.setOnClickListener(this);
		mTextAlerts.setFocusable(true);
		mSubscribe = (TextView) findViewById(R.id.textSubscribe);
		mSubscribe.setOnClickListener(this);
		mSubscribe.setFocusable(true);
		mWidget = (TextView) findViewById(R.id.textWidget);
		
		mWidget.setVisibility(View.GONE);
		
		if (mGenetics.getBasicSub()) {
			// On release "1.5" the row is made invisible with zero height instead of GONE; in both
			// cases its listener is removed so it can't be tapped.
			if ("1.5".equals(android.os.Build.VERSION.RELEASE)) {
				mSubscribe.setHeight(0);
				mSubscribe.setVisibility(View.INVISIBLE);
			} else {
				mSubscribe.setVisibility(View.GONE);
			}
			mSubscribe.setOnClickListener(null);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.ACCOUNT_DASHBOARD_PAGE_VIEW], mGenetics);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child finishing with result 1 makes this screen finish with result 1 too, so a stack
		// of settings screens unwinds to the caller.
		if (resultCode == 1) {
			goHome();
		} else if (requestCode != 31 && resultCode == 120) {
			if (mGenetics.getBasicSub()) {
				if ("1.5".equals(android.os.Build.VERSION.RELEASE)) {
					mSubscribe.setHeight(0);
					mSubscribe.setVisibility(View.INVISIBLE);
				} else {
					mSubscribe.setVisibility(View.GONE);
				}
				mSubscribe.setOnClickListener(null);
			}
		}
	}
	
	public void goHome() {
		setResult(1);
		finish();
	}
	
	private void userSignOut() {
		// Sends the LOG_OFF event before finishing with result 100.
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.LOG_OFF], mGenetics);
		setResult(100);
		finish();
	}
	
	private void launchAutoSignIn() {
		Intent auto = new Intent(this, SettingsAutoSignInActivity.class);
		startActivityForResult(auto, 30);
	}
	
	private void launchTextAlerts() {
		Intent alerts = new Intent(this, SettingsTextAlertsActivity.class);
		startActivityForResult(alerts, 31);
	}

	private void launchSubscribe() {
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.ACCOUNT_SUBSCRIBE_ACTION], mGenetics);
		Intent subscribe = new Intent(this, SubscriptionActivity.class);
		// Content type 2 is passed to SubscriptionActivity as an extra.
		subscribe.putExtra("com.zentafen.content.type", 2);
		startActivityForResult(subscribe, 21);
	}
	
	private void launchWidget() {
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.ACCOUNT_WIDGET_ACTION], mGenetics);
		Intent widget = new Intent(this, WidgetConfigureActivity.class);
		startActivityForResult(widget, 33);		
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.matchcom:
			goHome();
			break;
		case R.id.buttonSignOut:
			userSignOut();
			break;
		case R.id.textAutoSignIn:
			launchAutoSignIn();
			break;
		case R.id.textTextAlerts:
			launchTextAlerts();
			break;
		case R.id.textSubscribe:
			launchSubscribe();
			break;
		case R.id.textWidget:
			launchWidget();
			break;
		}
	}
}
