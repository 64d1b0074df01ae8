/*
 * Screen for turning automatic sign-in on or off. onCreate reads the current value from mGenetics
 * and shows it through toogleAutoSignIn. The on and off buttons change only the local flag and the
 * button styling. save writes the flag back through mGenetics and finishes with result 116, while
 * the logo finishes with result 1 without saving, which discards any change.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

public class SettingsAutoSignInActivity extends Activity implements Constants, OnClickListener {

	private ImageView mMatchDotCom;
	private Button mSave;
	private Button mAutoSignInOn;
	private Button mAutoSignInOff;
	/**
	 * The pending choice, stored through mGenetics only when save runs.
	 */
	private boolean mAutoSignIn;
	
	private Genetics mGenetics;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGenetics = new Genetics(getApplication());
		setContentView(R.layout.settings_auto_sign_in);
		
		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mMatchDotCom.setOnClickListener(this);
		mSave = (Button) findViewById(R.id.buttonSave);
		mSave.setOnClickListener(this);
		mAutoSignInOn = (Button) findViewById(R.id.buttonAutoSignInOn);
		mAutoSignInOn.setOnClickListener(this);
		mAutoSignInOff = (Button) findViewById(R.id.buttonAutoSignInOff);
		mAutoSignInOff.setOnClickListener(this);
		
		mAutoSignIn = mGenetics.autoSignIn();
		toogleAutoSignIn(mAutoSignIn);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSave:
			save();
			break;
		case R.id.matchcom:
			goHome();
			break;
		case R.id.buttonAutoSignInOn:
			toogleAutoSignIn(true);
			break;
		case R.id.buttonAutoSignInOff:
			toogleAutoSignIn(false);
			break;
		}
	}
	
	public void goHome() {
		setResult(1);
		finish();
	}
	
	public void save() {
		// Logs the save event, stores the choice, then finishes with result 116 and an Intent
		// without extras.
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.ACCOUNT_AUTO_LOGIN_SAVE], mGenetics);
		
		mGenetics.setAutoSignIn(mAutoSignIn);
		Intent result = new Intent();
		setResult(116, result);
		finish();
	}
	
	private void toogleAutoSignIn(boolean use) {
		// The selected button gets the blue background and white text, and the other gets a
		// transparent background and dark blue text.
		mAutoSignIn = use;
		if (mAutoSignIn) {
			mAutoSignInOn.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
			mAutoSignInOn.setTextColor(getResources().getColor(R.drawable.white));
			mAutoSignInOff.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
			mAutoSignInOff.setTextColor(getResources().getColor(R.drawable.dark_blue));
		} else {
			mAutoSignInOn.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
			mAutoSignInOn.setTextColor(getResources().getColor(R.drawable.dark_blue));
			mAutoSignInOff.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
			mAutoSignInOff.setTextColor(getResources().getColor(R.drawable.white));
		}
	}
}
