/*
 * Collects sign-up details from a form, sends them as a Bundle through
 * NetworkConnection.newUserRequest, and returns the outcome to the activity that started it. The
 * choice buttons flip boolean fields through the toggle methods, which also restyle each button
 * pair. The date picker writes mYear, mMonth and mDay, and updateBirth mirrors them into the
 * birthday field. Pressing Continue builds the request in newUser, posts a 45-second timeout on
 * RegisterHandler and shows progress dialog 1. RegisterHandler then cancels the timeout and either
 * finishes with result 108 or dismisses the dialog and shows an error toast; the analytics events
 * are chosen by the flow value from the launching intent.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

public class RegisterActivity extends Activity implements Constants, OnClickListener {

	/**
	 * The order matters: newUser sends COUNTRIES[pos] using the spinner's selected position, so
	 * the adapter filled from this array must keep the same order.
	 */
	private static final String[] COUNTRIES = new String[] { "United States",
			"Canada" };
	/**
	 * Dialog id for the birthday picker; id 1 is the progress dialog shown during the request, and
	 * onCreateDialog builds both.
	 */
	private static final int DATE_DIALOG_ID = 0;

	/**
	 * Set in onCreate and read by newUser to send the network operator name as the carrier.
	 */
	private static TelephonyManager mTelephony;
	private EditText mEmail;
	private EditText mUsername;
	private EditText mPassword;
	private EditText mPhone;
	private EditText mBirthday;
	/**
	 * mMonth is zero-based, as DatePicker reports it; updateBirth and newUser add one when
	 * formatting, so January is stored as 0 and shown as 1.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private Button mIamMale;
	private Button mIamFemale;
	private Button mSeekMale;
	private Button mSeekFemale;
	private EditText mPostal;
	private Spinner mCountry;
	private Button mOffersYes;
	private Button mOffersNo;
	private Button mAlertsYes;
	private Button mAlertsNo;
	private Button mContinue;
	private TextView mLegal;
	private Button mExisting;
	/**
	 * Selection flags kept in step with the button styling by the toggle methods and read by
	 * newUser when it encodes the request.
	 */
	private boolean mAmMale;
	private boolean mSeekingMale;
	private boolean mOffers;
	private boolean mAlerts;
	/**
	 * Flow value from the launching intent, 0 when absent; 190 and 192 select specific analytics
	 * events, and any other value selects the default ones.
	 */
	private int mFlow;
	/**
	 * Reply data from a successful request with the typed password added; it becomes the extras of
	 * the result Intent.
	 */
	private Bundle mRegistrationData;

	private Genetics mGenetics;

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Stores the picked date and refreshes the field, so the next opening of the picker starts
		// from this date.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateBirth();
		}
	};

	private final Runnable NetworkTimeoutTask = new Runnable() {
		// Posted by newUser 45 seconds after the request is sent; if no reply cancels it first, it
		// dismisses the progress dialog and shows the generic network error, leaving the form open
		// for another try.
		public void run() {
			removeDialog(1);
			mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
		}
	};

	public final Handler RegisterHandler = new Handler() {

		// Receives NetworkConnection replies: what 217 is handled as success and 218 as failure,
		// while any other value only cancels the timeout.
		@Override
		public void handleMessage(Message msg) {
			Bundle data;

			// Every reply cancels the pending timeout, so its error toast cannot appear after the
			// result has been handled.
			removeCallbacks(NetworkTimeoutTask);

			switch (msg.what) {
			case 217: {
				mRegistrationData = msg.getData();
				// Adds the trimmed password from the field to the reply data, so the caller
				// receives it alongside the server's values.
				mRegistrationData.putString("Password", mPassword.getText()
						.toString().trim());

				registerSucces();
			}
				break;

			case 218: {
				removeDialog(1);
				data = msg.getData();
				// Shows the reply's "Message" text when present, and the generic network error
				// when the bundle has none.
				String networkmsg = data.getString("Message");
				if (networkmsg == null) {
					mGenetics
							.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
				} else {
					mGenetics.showToast(networkmsg);
				}

				// The failure event is chosen by flow: 190 and 192 have their own events, and
				// every other value logs the default failure.
				if (mFlow == 190) {
					NetworkConnection.sendAnalytics(
							Analytics.PAGE_REQUESTS[Analytics.REG_FAIL_FROM_SPOTLIGHT_PROFILE], mGenetics);
				} else if (mFlow == 192) {
					NetworkConnection.sendAnalytics(
							Analytics.PAGE_REQUESTS[Analytics.REG_FAIL_FROM_SPOTLIGHT_START_NOW], mGenetics);
				} else {
					NetworkConnection.sendAnalytics(
							Analytics.PAGE_REQUESTS[Analytics.DEFAULT_REGISTRATION_FAILED], mGenetics);
				}
			}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		mGenetics = new Genetics(getApplication());
		mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		mEmail = (EditText) findViewById(R.id.editEmail);
		mUsername = (EditText) findViewById(R.id.editUsername);
		mPassword = (EditText) findViewById(R.id.editPassword);
		mPhone = (EditText) findViewById(R.id.editPhone);
		mBirthday = (EditText) findViewById(R.id.editBirthday);
		mIamMale = (Button) findViewById(R.id.buttonRegAmMale);
		mIamFemale = (Button) findViewById(R.id.buttonRegAmFemale);
		mSeekMale = (Button) findViewById(R.id.buttonRegSeekMale);
		mSeekFemale = (Button) findViewById(R.id.buttonRegSeekFemale);
		mPostal = (EditText) findViewById(R.id.editPostal);
		mCountry = (Spinner) findViewById(R.id.spinnerCountry);

		// Filled in COUNTRIES order, so spinner position 0 is the first array entry, and so on.
		ArrayAdapter<CharSequence> adapterCountries = new ArrayAdapter<CharSequence>(
				getApplicationContext(),
				android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < COUNTRIES.length; i++) {
			adapterCountries.add(COUNTRIES[i]);
		}
		mCountry.setAdapter(adapterCountries);

		mOffersYes = (Button) findViewById(R.id.buttonOffersYes);
		mOffersNo = (Button) findViewById(R.id.buttonOffersNo);
		mAlertsYes = (Button) findViewById(R.id.buttonAlertsYes);
		mAlertsNo = (Button) findViewById(R.id.buttonAlertsNo);
		mContinue = (Button) findViewById(R.id.buttonContinue);
		mExisting = (Button) findViewById(R.id.buttonExisting);

		mBirthday.setOnClickListener(this);
		mBirthday.setFocusable(false); // stops keyboard from popping up
		mIamMale.setOnClickListener(this);
		mIamFemale.setOnClickListener(this);
		mSeekMale.setOnClickListener(this);
		mSeekFemale.setOnClickListener(this);
		mOffersYes.setOnClickListener(this);
		mOffersNo.setOnClickListener(this);
		mAlertsYes.setOnClickListener(this);
		mAlertsNo.setOnClickListener(this);
		mContinue.setOnClickListener(this);
		mExisting.setOnClickListener(this);

		mLegal = (TextView) findViewById(R.id.textLegal);
		mLegal.setMovementMethod(LinkMovementMethod.getInstance());
		mLegal
				.setText(
						Html
								.fromHtml("By choosing \"Continue\", I certify I have read &#38; agree to the Datewell <a href='http://www.datewell.example/registration/privacystatement.aspx'>privacy policy</a> &#38; <a href='http://www.datewell.example/registration/membagr.aspx'>terms of use.</a>"),
						TextView.BufferType.SPANNABLE);

		// default date: 1-1-1970
		mYear = 1970;
		mMonth = 0;
		mDay = 1;
		updateBirth();

		TelephonyManager telephonyMgr = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null; the phone field is pre-filled only when a number is
		// known.
		String number = telephonyMgr.getLine1Number();
		if (number != null) {
			mPhone.setText(number);
		}

		// Defaults that newUser sends if the user never presses a choice button: male, not seeking
		// male, offers on, alerts on.
		mAmMale = true;
		mSeekingMale = false;
		mOffers = true;
		mAlerts = true;

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mFlow = getIntent().getIntExtra("com.registration.screen.flow", 0);
	}

	@Override
	public void onStart() {
		super.onStart();

		// onStart runs each time the activity becomes visible, so the page-view event is sent
		// again after returning from another screen, not just once.
		if (mFlow == 190) {
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.REG_PAGE_VIEW_FROM_SPOTLIGHT_PROFILE],
					mGenetics);
		} else if (mFlow == 192) {
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.REG_PAGE_VIEW_FROM_SPOTLIGHT_START_NOW],
					mGenetics);
		} else {
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.DEFAULT_REGISTRATION_PAGE_VIEW],
					mGenetics);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops the pending timeout and any queued replies, so neither runs against a destroyed
		// activity.
		RegisterHandler.removeCallbacks(NetworkTimeoutTask);
		RegisterHandler.removeCallbacksAndMessages(null);
	}

	private void updateBirth() {
		// For example, mMonth 0, mDay 1 and mYear 1970 give "1-1-1970".
		mBirthday.setText(new StringBuilder().append(mMonth + 1).append("-")
				.append(mDay).append("-").append(mYear));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids fall through and return null.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;

		case 1: {
			ProgressDialog progressDialog = new ProgressDialog(this);
			// Not cancelable, so the dialog stays up until a reply or the 45-second timeout
			// removes it.
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getResources().getString(R.string.LOADING));
			dialog = progressDialog;
		}
			break;
		}
		return dialog;
	}

	private void openDatePicker() {
		showDialog(DATE_DIALOG_ID);
	}

	private void newUser() {
		// Text fields are trimmed except the phone number. Gender and seeking are sent as "1" for
		// male and "2" otherwise, and the offers and alerts flags as "1" or "0".
		Bundle data = new Bundle();

		String value = mUsername.getText().toString().trim();
		data.putString("Handle", value);

		value = mPassword.getText().toString().trim();
		data.putString("Password", value);

		value = mEmail.getText().toString().trim();
		data.putString("Email", value);

		value = mPhone.getText().toString();
		data.putString("Mobile", value);

		if (mAmMale) {
			value = "1";
		} else {
			value = "2";
		}
		data.putString("Gender", value);

		if (mSeekingMale) {
			value = "1";
		} else {
			value = "2";
		}
		data.putString("Seeking", value);

		// Same month-day-year format as the field; for example, March 15, 1990 becomes
		// "3-15-1990".
		value = mMonth + 1 + "-" + mDay + "-" + mYear;
		data.putString("Bday", value);

		int pos = mCountry.getSelectedItemPosition();
		data.putString("Country", COUNTRIES[pos]);

		value = mPostal.getText().toString().trim();
		data.putString("Postal", value);

		data.putString("Carrier", mTelephony.getNetworkOperatorName());

		if (mOffers) {
			value = "1";
		} else {
			value = "0";
		}
		data.putString("MailMe", value);

		data.putString("BrandId", "1024636");
		data.putString("UrlCode", "1");

		if (mAlerts) {
			value = "1";
		} else {
			value = "0";
		}
		data.putString("SmsAlerts", value);
		// The single alerts choice is sent for both SMS and email alerts.
		data.putString("EmailAlerts", value);

		/* Get Install Referrer Data */
		String referrer = InstallReceiver.getReferrer(getApplicationContext());
		// With a stored referrer, the three values are parsed out by their utm keys. Without one,
		// a fixed referrer is stored so later calls find it, and its matching ids are sent with an
		// empty Cpv.
		if (referrer != null) {
			data.putString("BannerId", InstallReceiver.parseReferrer(referrer,
					"utm_medium="));
			data.putString("TrackingId", InstallReceiver.parseReferrer(
					referrer, "utm_campaign="));
			data.putString("Cpv", InstallReceiver.parseReferrer(referrer,
					"utm_content="));
		} else {
			// No referrer recorded: store and send the default one
			InstallReceiver
					.setReferrer(
							getApplicationContext(),
							"referrer=utm_source=Datewell%20Direct%20Domain&utm_medium=671501&utm_campaign=525952");
			data.putString("BannerId", "671501");
			data.putString("TrackingId", "525952");
			data.putString("Cpv", "");
		}

		data.putString("DeviceModelNumber", Build.MODEL);
		data.putString("ClientOs", Build.VERSION.RELEASE);
		data.putString("ClientAppVersion", mGenetics.getVersion());

		data.putString("MobileId", LoginActivity.getMobileId(this));

		// The request is sent first, then the timeout is armed, then the progress dialog is shown;
		// the reply arrives later through RegisterHandler.
		NetworkConnection.newUserRequest(RegisterHandler, mGenetics
				.getAuthToken(), data);
		RegisterHandler.postDelayed(NetworkTimeoutTask,
				45000L);
		showDialog(1);
	}

	private void existingUser() {
		// Finishes with result 107 without sending anything, so the caller can switch to signing
		// in.
		setResult(107);
		finish();
	}

	private void registerSucces() {
		// Sends an analytics event chosen by flow, then dismisses the progress dialog and returns
		// mRegistrationData as the extras of result 108.
		if (mFlow == 190) {
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.REG_PAGE_VIEW_FROM_SPOTLIGHT_PROFILE],
					mGenetics);
		} else if (mFlow == 192) {
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.REG_SUCCESS_FROM_SPOTLIGHT_START_NOW],
					mGenetics);
		} else {
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.DEFAULT_REGISTRATION_SUCCESS],
					mGenetics);
		}

		removeDialog(1);
		mGenetics.showToast("Welcome to Datewell");
		Intent success = new Intent();
		success.putExtras(mRegistrationData);
		setResult(108, success);
		finish();
	}

	private void toggleIAm(boolean use) {
		// The chosen button gets the blue background and white text, and the other gets a
		// transparent background and dark blue text; the other three toggles follow the same
		// pattern.
		mAmMale = use;
		if (mAmMale) {
			mIamMale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_button));
			mIamMale.setTextColor(getResources().getColor(R.drawable.white));
			mIamFemale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.transparent));
			mIamFemale.setTextColor(getResources()
					.getColor(R.drawable.dark_blue));
		} else {
			mIamMale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.transparent));
			mIamMale.setTextColor(getResources().getColor(R.drawable.dark_blue));
			mIamFemale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_button));
			mIamFemale.setTextColor(getResources().getColor(R.drawable.white));
		}
	}

	private void toggleSeeking(boolean use) {
		mSeekingMale = use;
		if (mSeekingMale) {
			mSeekMale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_button));
			mSeekMale.setTextColor(getResources().getColor(R.drawable.white));
			mSeekFemale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.transparent));
			mSeekFemale.setTextColor(getResources().getColor(
					R.drawable.dark_blue));
		} else {
			mSeekMale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.transparent));
			mSeekMale.setTextColor(getResources().getColor(R.drawable.dark_blue));
			mSeekFemale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_button));
			mSeekFemale.setTextColor(getResources().getColor(R.drawable.white));
		}
	}

	private void toggleOffers(boolean use) {
		mOffers = use;
		if (mOffers) {
			mOffersYes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_button));
			mOffersYes.setTextColor(getResources().getColor(R.drawable.white));
			mOffersNo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.transparent));
			mOffersNo.setTextColor(getResources().getColor(R.drawable.dark_blue));
		} else {
			mOffersYes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.transparent));
			mOffersYes.setTextColor(getResources()
					.getColor(R.drawable.dark_blue));
			mOffersNo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_button));
			mOffersNo.setTextColor(getResources().getColor(R.drawable.white));
		}
	}

	private void toggleAlerts(boolean use) {
		mAlerts = use;
		if (mAlerts) {
			mAlertsYes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_button));
			mAlertsYes.setTextColor(getResources().getColor(R.drawable.white));
			mAlertsNo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.transparent));
			mAlertsNo.setTextColor(getResources()
					.getColor(R.drawable.dark_blue));
		} else {
			mAlertsYes.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.transparent));
			mAlertsYes.setTextColor(getResources().getColor(R.drawable.dark_blue));
			mAlertsNo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.blue_button));
			mAlertsNo.setTextColor(getResources().getColor(R.drawable.white));
		}
	}

	private void hideKeyboard() {
		// Acts only when the configuration reports the keyboard as not hidden. getCurrentFocus can
		// return null, and the catch absorbs the resulting exception.
		Configuration config = getResources().getConfiguration();
		if (config.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
			InputMethodManager imm = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			try {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			} catch (Exception e) {
				// Doesn't matter
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editBirthday:
			openDatePicker();
			break;
		case R.id.buttonRegAmMale:
			toggleIAm(true);
			break;
		case R.id.buttonRegAmFemale:
			toggleIAm(false);
			break;
		case R.id.buttonRegSeekMale:
			toggleSeeking(true);
			break;
		case R.id.buttonRegSeekFemale:
			toggleSeeking(false);
			break;
		case R.id.buttonOffersYes:
			toggleOffers(true);
			break;
		case R.id.buttonOffersNo:
			toggleOffers(false);
			break;
		case R.id.buttonAlertsYes:
			toggleAlerts(true);
			break;
		case R.id.buttonAlertsNo:
			toggleAlerts(false);
			break;
		case R.id.buttonContinue:
			// The keyboard is hidden before newUser shows the progress dialog.
			hideKeyboard();
			newUser();
			break;
		case R.id.buttonExisting:
			existingUser();
			break;
		}
	}
}
