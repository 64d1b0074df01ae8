/*
 * Runs the text-alert settings screen, which shows the session user's mobile number and an email
 * switch and a winks switch, and tracks in isModified whether the user changed anything. The
 * switch listeners, the row clicks and the number watcher all write that one flag, and Done and
 * Back both read it. Done with changes posts a TextAlertsRequestEvent on the event bus and leaves
 * the screen open. onMessageEvent then copies the returned settings into the session user inside a
 * Realm transaction and closes the screen. onCreate loads the stored values before it attaches any
 * listener, so that loading does not count as a change.
 */
package com.zentafen.matchlocal.flows.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.TextAlertSettings;
import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.events.TextAlertsRequestEvent;
import com.zentafen.matchlocal.events.TextAlertsResponseEvent;
import com.zentafen.matchlocal.data.session.UserSession;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.KeyboardUtils;
import com.zentafen.matchlocal.log.AppLogger;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextAlertsSettingsActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = TextAlertsSettingsActivity.class.getSimpleName();

	// Retrieve widgets
	@BindView(R.id.email)
	RelativeLayout mEmailContainer;

	@BindView(R.id.email_switch)
	SwitchCompat mEmailSwitch;

	@BindView(R.id.winks)
	RelativeLayout mWinksContainer;

	@BindView(R.id.winks_switch)
	SwitchCompat mWinksSwitch;

	@BindView(R.id.editMobileNumber)
	EditText mEditMobileNumber;

	@BindView(R.id.match_toolbar)
	Toolbar mMatchToolbar;

	private boolean isModified = false;


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set view
		setContentLayout(R.layout.activity_text_alerts_settings);
		initViews();

		// Analytics
		AnalyticsTracker2.trackScreenView("_TextAlertSettingsScreen");

		// Toolbar
		setSupportActionBar(mMatchToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayUseLogoEnabled(false);
		}

		CurrentUser currentUser = UserSession.getSession();
		final String mobileNumber = currentUser.getMobileNumber();
		mEditMobileNumber.setText(mobileNumber);
		// The switches are set here, before their listeners are attached further down, so these
		// setChecked calls do not run onEmailToggled or onWinksToggled and do not set isModified.
		mEmailSwitch.setChecked(currentUser.isEmailAlertsEnabled());
		mWinksSwitch.setChecked(currentUser.isWinksAlertsEnabled());
		// Puts the cursor after the last character of the loaded number.
		mEditMobileNumber.setSelection(mEditMobileNumber.getText().length());

		// Set listeners
		InstrumentationCallbacks.setOnClickListenerCalled(mEmailContainer, this);
		// A tap anywhere on either row goes to onClick, which flips the matching switch.
		InstrumentationCallbacks.setOnClickListenerCalled(mWinksContainer, this);

		mEmailSwitch.setOnCheckedChangeListener((button, isEnabled) -> onEmailToggled(button, isEnabled));
		mWinksSwitch.setOnCheckedChangeListener((button, isEnabled) -> onWinksToggled(button, isEnabled));
		mEditMobileNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// The flag is recomputed from scratch on every keystroke, so it can clear a change
			// recorded by a toggle. For example, turning email on and then off again sets the
			// flag, but typing the number back to its loaded value makes all three comparisons
			// equal and resets it to false.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// True while the text differs from the number loaded at start, with case
				// ignored, or while a switch differs from its loaded state.
				isModified = !s.toString().equalsIgnoreCase(mobileNumber)
						|| mEmailSwitch.isChecked() != currentUser.isEmailAlertsEnabled()
						|| mWinksSwitch.isChecked() != currentUser.isWinksAlertsEnabled();
				AppLogger.d(TAG, "onTextChanged ---> mIsModified = " + isModified);
			}
		});

        // Keeps the soft keyboard hidden when the screen opens, even though the number field is
        // focusable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * The flag is set on every toggle, whatever the new state, so switching on and back off still
	 * counts as a change until the number watcher recomputes it.
	 */
	private void onEmailToggled(CompoundButton button, boolean isChecked) {
		isModified = true;
		AnalyticsTracker2.trackEvent("_TextAlertSettingsScreen_EmailClicked");
	}

	private void onWinksToggled(CompoundButton button, boolean isChecked) {
		isModified = true;
		AnalyticsTracker2.trackEvent("_TextAlertSettingsScreen_WinksClicked");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.email:
				// performClick flips the switch, and that runs its checked-change listener, which
				// also sets the flag and logs the analytics event.
				mEmailSwitch.performClick();
				isModified = true;
				break;

			case R.id.winks:
				mWinksSwitch.performClick();
				isModified = true;
				break;

			default:
				AppLogger.d(TAG, "onClick: unknown view");
				break;
		}
	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 0 is the Done action, and it is matched by case 0 in onOptionsItemSelected.
		menu.add(0, 0, 1, getResources().getString(R.string.DONE))
				.setTitle(getResources().getString(R.string.DONE))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				AnalyticsTracker2.trackEvent("_TextAlertSettingsScreen_DoneClicked");
				saveTextAlerts();
				break;

			case android.R.id.home:
				onBackPressed();
				break;

			default:
				break;
		}

		// Both handled cases still pass the item on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		// When anything has changed, Back asks the user to confirm discarding instead of closing
		// right away.
		if (isModified) {
			confirmDiscardChanges();
		} else {
			closeScreen();
		}

	}

	/**
	 * Requests saving the text alert settings, or closes the screen when nothing changed
	 */
	private void saveTextAlerts() {

		KeyboardUtils.hideKeyboard(this);

		// Without a change, no request is sent and the screen closes at once. With a change, the
		// screen stays open until onMessageEvent receives the response.
		if (isModified) {

			AppLogger.d(TAG, "saveTextAlerts");
			Toast.makeText(getApplicationContext(), getString(R.string.saving_text_alerts), Toast.LENGTH_SHORT).show();

			boolean isEmail = mEmailSwitch.isChecked();
			boolean isWinks = mWinksSwitch.isChecked();
			String mobileNumber = mEditMobileNumber.getText().toString();

			// The request carries the switch states and the field text as they are at this moment,
			// whatever the session user still holds.
			eventBus.post(new TextAlertsRequestEvent(isEmail, isWinks, mobileNumber));

		} else {
			AppLogger.d(TAG, "saveTextAlerts - nothing to save");
			closeScreen();
		}
	}

	/**
	 * Response from update text alert settings call.
	 *
	 * @param event the response event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(TextAlertsResponseEvent event) {

		// A null event or a null response is only logged, so the screen stays open and the user
		// can press Done again.
		if ((event != null) && (event.getAlertsResponse() != null)) {

			TextAlertSettings textAlertSettings = event.getAlertsResponse().getTextAlertSettings();

			AppLogger.d(TAG, "TextAlertsResponseEvent success");

			AppLogger.d(TAG, "isEmail: " + textAlertSettings.isEmail());
			AppLogger.d(TAG, "isSms: " + textAlertSettings.isSms());
			AppLogger.d(TAG, "isSwarm: " + textAlertSettings.isSwarm());
			AppLogger.d(TAG, "isRecipientSubscribedToSite: " + textAlertSettings.isRecipientSubscribedToSite());
			AppLogger.d(TAG, "getMobileNumber: " + textAlertSettings.getMobileNumber());
			AppLogger.d(TAG, "getFreq: " + textAlertSettings.getFreq());

			//update text alerts settings in current user
			final CurrentUser currentUser = UserSession.getSession();
			// The default Realm instance is closed by try-with-resources. Email, SMS and mobile
			// number are written from the response; the winks state is not set here.
			try (Realm rootRealm = Realm.getDefaultInstance()) {
				rootRealm.executeTransaction((rlm) -> {
					currentUser.setEmailAlertsEnabled(textAlertSettings.isEmail());
					currentUser.setSmsAlertsEnabled(textAlertSettings.isSms());
					currentUser.setMobileNumber(textAlertSettings.getMobileNumber());
					UserSession.saveUser(currentUser);
				});
			}
			catch (Exception ex) {
				// Ignored: the screen is closed either way
			}

			// The screen closes whether or not the transaction threw, because the catch block
			// above swallows the exception.
			closeScreen();

		} else {
			AppLogger.d(TAG, "TextAlertsResponseEvent failed");
		}
	}
}
