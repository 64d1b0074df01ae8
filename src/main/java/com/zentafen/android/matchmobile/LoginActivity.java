/*
 * Runs the sign-in screen. On creation it records device analytics, picks the server environment
 * and loads stored credentials. It then either opens the spotlight screen for a user who has never
 * logged in, or runs the location check and an automatic sign-in. Credentials from the form, from
 * a child screen's result or from storage go to attemptLogin, which starts the network login with
 * install-referrer tracking values and arms a 45-second timeout. Replies arrive as messages to
 * LoginHandler, which stores the account and opens the home screen on code 200, or shows a message
 * or upgrade dialog on code 201.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentafen.android.matchmobile.network.NetworkConnection;

public class LoginActivity extends Activity implements Constants, View.OnClickListener  {

    private static final String SAVE_USERNAME = "SaveUsername";
    private static final String SAVE_PASSWORD = "SavePassword";
    /**
     * onSaveInstanceState always writes true under this key, so a recreated activity skips
     * launchSplash even for a user who has never logged in.
     */
    private static final String STAY_PUT = "StayPut";
    /**
     * These and SHOW_UI are message codes for LoginHandler, alongside the literal 200, 201 and
     * 250; each value must stay distinct from the others.
     */
    public static final int INPUT_USER = 88;
    public static final int INPUT_PASSWORD = 89;
    private static final int SHOW_UI = 99;

    /**
     * A failed login whose "Number" field parses to this value shows the upgrade dialog instead of
     * a toast.
     */
    private static final int FORCE_UPGRADE_RESPONSE_NUMBER = 99999;

    private EditText mEditUserId;
    private EditText mEditPassword;
    /**
     * Comes from the form, from a child screen's "Handle" extra or from storage, and is handed to
     * HomeActivity as "Username".
     */
    private String mUserId;
    private String mAuthToken;
    private Button mSignIn;
    private Button mSignUp;
    private TextView mTextUserId;
    private TextView mTextPassword;
    private TextView mTextVersion;
    private ProgressBar mProgressBar;
    private Genetics mGenetics;
    private ImageView mImagePeople;
    /**
     * Static and reassigned on every getCarrierId call, so all instances share the last lookup.
     */
    private static TelephonyManager mTelephony;
    private String mPassword;
    private String mBannerId;
    private String mTrackingId;
    private String mCpv;
    /**
     * Static: setupLocationManager sets it when a provider is allowed, and nothing here clears it,
     * so every later successful login sends a location update.
     */
    private static boolean mSendLocationUpdate = false;

    /**
     * The three response fields are filled by loginFailed; mResponseDetails must still hold the
     * upgrade address when the dialog's OK button reaches launchUpgrade.
     */
    private String mResponseMessage;
    private String mResponseDetails;
    private String mResponseNumber;
    private AlertDialog.Builder mUpdateBuilder;

    /**
     * Turned on only by the special sign-in input in onClick; onCreate resets it, so each new
     * instance starts with switching off.
     */
    private boolean mEnvironmentSwitching = false;

    /**
     * Only the positive button opens the upgrade; any other dismissal leaves the screen as it is.
     */
    private DialogInterface.OnClickListener mUpdateOnClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if(which == DialogInterface.BUTTON_POSITIVE) {
                launchUpgrade();
            }
        }
    };



    /**
     * Posted by attemptLogin and removed by any message LoginHandler handles. It sends messages
     * instead of calling methods directly, so the progress bar and form are restored through
     * handleMessage on the handler's thread.
     */
    private final Runnable NetworkTimeoutTask = new Runnable() {
        public void run() {
            showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
            Message msg = Message.obtain();
            msg.what = 250;
            LoginHandler.sendMessage(msg);
            msg = Message.obtain();
            msg.what = SHOW_UI;
            LoginHandler.sendMessage(msg);
        }
    };

    public final Handler LoginHandler = new Handler() {
    	@Override
        public void handleMessage(Message msg) {
            // Every message cancels the pending timeout, so any reply posted to this handler, not
            // just a login result, stops the 45-second error.
            removeCallbacks(NetworkTimeoutTask);
            hideProgressBar();
            switch (msg.what) {
                case 200:
                    loginSuccesful(msg.getData());
                    break;

                case 201:
                    loginFailed(msg.getData());
                    break;

                case INPUT_USER:
                    mGenetics.showToast(getString(R.string.PLEASE_ENTER_A_USERNAME));
                    break;

                case INPUT_PASSWORD:
                    mGenetics.showToast(getString(R.string.PLEASE_ENTER_A_PASSWORD));
                    break;
                
                case 250:
                    hideProgressBar();
                    break;
                
                // Restores the form after a timeout, since hideUI may have hidden it for an
                // automatic sign-in.
                case SHOW_UI:
                    showUI();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Device id, OS release, app version and model are recorded before the analytics request
        // at the end of this method.
        mGenetics = new Genetics(getApplication());
        mGenetics.updateAnalyticsData("com.zentafen.MobileId", getMobileId(this));
        mGenetics.updateAnalyticsData("com.zentafen.DeviceOs", Build.VERSION.RELEASE);
        mGenetics.updateAnalyticsData("com.zentafen.AppVersion", mGenetics.getVersion());
        mGenetics.updateAnalyticsData("com.zentafen.DeviceName", android.os.Build.MODEL);
        mEnvironmentSwitching = false;
        // The environment is set before any network call in this method; with switching off, the
        // stored choice is read in non-switching mode.
        NetworkConnection.setEnvironment(mGenetics.getServerEnvironment(mEnvironmentSwitching));
        mUserId = mGenetics.getUsername();
        mPassword = mGenetics.getPassword();
        mAuthToken = mGenetics.getAuthToken();
        // loadUI must run before the saved-state restore below, which writes into the edit fields
        // it looks up.
        loadUI();
        // A caller can start this screen with this extra to show the authentication-failed message
        // once.
        if((getIntent() != null) && getIntent().hasExtra("com.zentafen.authentication.failed")){
        	Toast.makeText(this, R.string.AUTHENTICATION_FAILED_ERROR_MSG, Toast.LENGTH_LONG).show();
        }

        boolean stayPut = false;
        if (savedInstanceState != null) {
            stayPut = savedInstanceState.getBoolean(STAY_PUT);
            mEditUserId.setText(savedInstanceState.getString(SAVE_USERNAME));
            mEditPassword.setText(savedInstanceState.getString(SAVE_PASSWORD));
        }

        // A fresh start by a user who has never logged in opens the spotlight screen; its result
        // returns with request code 34 and continues in onActivityResult.
        if (!mGenetics.getEverLoggedIn() && !stayPut) {
            launchSplash();
        } else {
            setupGps();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.APPLICATION_OPEN], mGenetics);
        // Version info is requested with LoginHandler, so its reply also passes through
        // handleMessage.
        NetworkConnection.getVersionInfo(LoginHandler);
    }


    @Override
    public void onStart() {
        super.onStart();

    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginHandler.removeCallbacks(NetworkTimeoutTask);
        // Clearing queued messages as well keeps handleMessage from touching views after the
        // activity is gone.
        LoginHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STAY_PUT, true);
        outState.putString(SAVE_USERNAME, mEditUserId.getText().toString());
        outState.putString(SAVE_PASSWORD, mEditPassword.getText().toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Handle the back button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            // Until a first login succeeds, Back reopens the spotlight screen instead of leaving;
            // the event is always consumed.
            if(!mGenetics.getEverLoggedIn()){
                launchSplash();
            }else{
                finish();
            }
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is checked before the request code, so any child returning 108 starts a
        // login with its "Handle" and "Password" extras and no auth token.
        if (resultCode == 108) {
            hideUI();
            mUserId = data.getStringExtra("Handle");
            mPassword = data.getStringExtra("Password");
            attemptLogin(mUserId, mPassword, null);
            mGenetics.setfirstLoginAfterRegistration(true);
        } else if (requestCode == 25) {
            setupLocationManager();
            autoLogin();
        } else if (requestCode == 34) {
            // Spotlight results: 19 opens registration with flow value 191, cancel closes this
            // screen, and any other result continues as onCreate does for returning users.
            if (resultCode == 19) {
                launchSignUp(191);
            }else if(resultCode == RESULT_CANCELED){
                //spotlight was cancelled
                finish();
            }else{
                setupGps();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }else if(requestCode == 1){
            if(resultCode == 110){
                finish();
            }else{
                mEditUserId.setText("");
                mEditPassword.setText("");
                defaultLocationSearchSettings();
                showUI();
            }
        }
    }

    /**
     * Disabling both buttons during a request blocks a second login or sign-up until
     * hideProgressBar re-enables them.
     */
    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mSignIn.setClickable(false);
        mSignUp.setClickable(false);
    }

    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mSignIn.setClickable(true);
        mSignUp.setClickable(true);
    }

    private void launchSplash() {
        Intent login = new Intent(this, SpotlightActivity.class);
        startActivityForResult(login, 34);
    }

    private void autoLogin() {
        // Signs in automatically only with a stored user id and auto sign-in enabled. The saved
        // "usecurrentlocation" value restores the location choice; anything but "true", including
        // null, turns it off. Otherwise it counts a login page view and resets location defaults
        // from the device providers.
        if (mUserId != null && mGenetics.autoSignIn()) {
            if("true".equals(mGenetics.getSearchParameters().getString("usecurrentlocation"))){
                mGenetics.setUseLocation(true);
            }else{
                mGenetics.setUseLocation(false);
            }
            hideUI();
            attemptLogin(mUserId, mPassword, mAuthToken);
        } else {
            NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.LOGIN_PAGE_VIEW],
                    mGenetics);
            defaultLocationSearchSettings();
        }
    }

    private void defaultLocationSearchSettings() {
        // The flag and the saved search parameter are written together, so both reflect whether a
        // provider is allowed right now.
        Bundle searchData = mGenetics.getSearchParameters();
        if (accessLocationManager()) {
            mGenetics.setUseLocation(true);
            searchData.putString("usecurrentlocation", "true");
        } else {
            mGenetics.setUseLocation(false);
            searchData.putString("usecurrentlocation", "false");
        }
        mGenetics.saveSearchParameters(searchData);
    }


    private void loadUI() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mEditUserId = (EditText) findViewById(R.id.editUsername);
        mEditPassword = (EditText) findViewById(R.id.editPassword);
        mSignIn = (Button) findViewById(R.id.buttonSignIn);
        mSignIn.setOnClickListener(this);
        mSignUp = (Button) findViewById(R.id.buttonSignUp);
        mSignUp.setOnClickListener(this);
        mTextUserId = (TextView) findViewById(R.id.textUsername);
        mTextPassword = (TextView) findViewById(R.id.textPassword);
        mTextVersion = (TextView) findViewById(R.id.textVersion);
        mImagePeople = (ImageView) findViewById(R.id.imagePeople);
        mImagePeople.setOnClickListener(this);
        showVersionText();
        // Hiding the progress bar here also makes both buttons clickable on first display.
        hideProgressBar();
    }


    private void showVersionText() {
        // Stays -1 if the package lookup fails, so the label reads as "<version> -1"; while
        // switching, the environment name is appended.
        int revNumber = -1;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getComponentName().getPackageName(),
                    PackageManager.GET_META_DATA);
            revNumber = (Integer) ai.metaData.get("com.zentafen.revision.number");
        } catch (PackageManager.NameNotFoundException e) {
        }

        if(mEnvironmentSwitching){
            mTextVersion.setText(mGenetics.getVersion() + " " + revNumber + " " + NetworkConnection.getEnvironmentName
                    (mGenetics.getServerEnvironment(mEnvironmentSwitching)));
        }else{
            mTextVersion.setText(mGenetics.getVersion() + " " + revNumber);
        }
    }

    @SuppressWarnings("deprecation")
    private void hideUI() {

        // On release "1.5", heights are zeroed and views made invisible instead of gone; showUI
        // restores visibility only, not these heights.
        if("1.5".equals(Build.VERSION.RELEASE)){
            mTextUserId.setHeight(0);
            mTextUserId.setVisibility(View.INVISIBLE);
            mTextPassword.setHeight(0);
            mTextPassword.setVisibility(View.INVISIBLE);
            mEditUserId.setHeight(0);
            mEditUserId.setVisibility(View.INVISIBLE);
            mEditPassword.setHeight(0);
            mEditPassword.setVisibility(View.INVISIBLE);
            mSignIn.setHeight(0);
            mSignIn.setVisibility(View.INVISIBLE);
            mSignUp.setHeight(0);
            mSignUp.setVisibility(View.INVISIBLE);
        }else{
            mTextUserId.setVisibility(View.GONE);
            mTextPassword.setVisibility(View.GONE);
            mEditUserId.setVisibility(View.GONE);
            mEditPassword.setVisibility(View.GONE);
            mSignIn.setVisibility(View.GONE);
            mSignUp.setVisibility(View.GONE);
        }
    }

    private void showUI() {
        mTextUserId.setVisibility(View.VISIBLE);
        mTextPassword.setVisibility(View.VISIBLE);
        mEditUserId.setVisibility(View.VISIBLE);
        mEditPassword.setVisibility(View.VISIBLE);
        mSignIn.setVisibility(View.VISIBLE);
        mSignUp.setVisibility(View.VISIBLE);
        showVersionText();
        hideProgressBar();
    }

    private String getCarrierId() {
        mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String phoneCarrier = mTelephony.getNetworkOperatorName();
        // A null operator name is reported as "unknown".
        if (phoneCarrier == null)
            phoneCarrier = "unknown";
        return phoneCarrier;
    }

    public static String getMobileId(Context context) {
    	String mobileId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty covers both null and "", and either becomes "unknown".
        if (TextUtils.isEmpty(mobileId))
        	mobileId = "unknown";
        return mobileId;
    }

    private void launchSignUp(int result) {
        Intent signup = new Intent(this, RegisterActivity.class);
        // The flow value travels as an extra; results come back under request code 19.
        signup.putExtra("com.registration.screen.flow", result);
        startActivityForResult(signup, 19);
    }

    

    private void attemptLogin(String username, String password, String authtoken) {
        String referrer = InstallReceiver.getReferrer(getApplicationContext());
        // Banner, tracking and cpv values are parsed from the stored install referrer. When none
        // is stored, a default referrer is saved and its matching fixed ids are used with an empty
        // cpv, so later logins read the stored one.
        if (referrer != null) {
            mBannerId = InstallReceiver.parseReferrer(referrer, "utm_medium=");
            mTrackingId = InstallReceiver.parseReferrer(referrer, "utm_campaign=");
            mCpv = InstallReceiver.parseReferrer(referrer, "utm_content=");
        } else {
            //no install referrer stored, store and use the default one
           InstallReceiver.setReferrer(getApplicationContext(),"referrer=" 
                + "utm_source=" + "Match%20Direct%20Domain" + "&"
                + "utm_medium=" + 671501  + "&"
                + "utm_campaign=" + 525952);
           mBannerId = "671501";
           mTrackingId = "525952";
           mCpv = "";
        }
        // authtoken is null for form and child-screen logins; only autoLogin passes the stored
        // token.
        NetworkConnection.login(LoginHandler, username, password, authtoken,
                    mBannerId, mTrackingId, mCpv, getMobileId(this), getCarrierId(), android.os.Build.MODEL,
                    android.os.Build.VERSION.RELEASE, mGenetics.getVersion());
        // The timeout is armed after the request is sent, and the next message on LoginHandler
        // cancels it.
        LoginHandler.postDelayed(NetworkTimeoutTask, 45000);
        showProgressBar();
        
    }

    private void loginSuccesful(Bundle bundle) {
        // The success event is chosen by the auto sign-in setting, not by how this login was
        // started.
        if (mGenetics.autoSignIn()) {
            NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.AUTO_LOGIN_SUCCESS], mGenetics);
        } else {
            NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.LOGIN_SUCCESS], mGenetics);
        }
        
        if(mSendLocationUpdate){
            // The update uses the auth token currently stored, as it stands when the success
            // message is handled.
            NetworkConnection.updateLocation(LoginHandler, mGenetics.getAuthToken(), mGenetics.getLastKnownLocation(this));
        }
        
        // The stored username comes from the response's "Handle", while the intent below carries
        // mUserId as typed or loaded, plus the whole response bundle.
        mGenetics.setUsername(bundle.getString("Handle"));
        mGenetics.setPassword(mPassword);
        mGenetics.setUserid(bundle.getInt("UserId"));
        mGenetics.setEverLoggedIn(true);
        mGenetics.setAskOnceUseLocation(true);
        //launch the home screen
        Intent response = new Intent(this, HomeActivity.class); 
        response.putExtra("Username", mUserId);
        response.putExtra("Password", mPassword);
        response.putExtras(bundle);
        // The home screen's result returns with request code 1 and is handled in onActivityResult.
        startActivityForResult(response, 1);
    }

    private void loginFailed(Bundle bundle) {
        if (mGenetics.autoSignIn()) {
            NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.AUTO_LOGIN_FAILED],
                    mGenetics);
        } else {
            NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.LOGIN_FAILED], mGenetics);
        }
        mResponseMessage = bundle.getString("Message");
        mResponseDetails = bundle.getString("Details");
        mResponseNumber = bundle.getString("Number");
        // A missing "Number" becomes "0" so the parse below yields an ordinary failure; for
        // example "99999" shows the dialog and "0" shows a toast.
        if (mResponseNumber == null) {
            mResponseNumber = "0";
        }
        if (Integer.parseInt(mResponseNumber) == FORCE_UPGRADE_RESPONSE_NUMBER) {
            showUpdateDialog(mResponseMessage);
        } else {
            if(mResponseMessage == null){
                showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
            } else {
                mGenetics.showToast(mResponseMessage);
                // Only messages containing "password" clear the password field; the username is
                // always kept.
                if(mResponseMessage.contains("password")){
                    mEditPassword.setText("");
                }
            }
        }
        // The form is shown after both the dialog and toast paths, undoing hideUI from an
        // automatic sign-in.
        showUI();
    }

    private void showUpdateDialog(String message) {
        mUpdateBuilder = new AlertDialog.Builder(this);
        mUpdateBuilder.setTitle("");
        mUpdateBuilder.setMessage(message);
        mUpdateBuilder.setPositiveButton(getString(R.string.OK), mUpdateOnClickListener);
        mUpdateBuilder.show();
    }

    private void launchUpgrade() {
        // mResponseDetails from the last failed response is opened as a URI with ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mResponseDetails)));
    }
    
    private void hideKeyboard(){
    	Configuration config =getResources().getConfiguration();
    	// Acts only while the hardware keyboard is hidden; any exception, such as when no view has
    	// focus, is ignored.
    	if(config.keyboardHidden ==Configuration.KEYBOARDHIDDEN_YES){
    		InputMethodManager imm = (InputMethodManager) this.getApplicationContext()
	        .getSystemService(Context.INPUT_METHOD_SERVICE);
    		
    		try{
    			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    		}catch(Exception err){
    		}
    	}
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSignIn:
                mUserId = mEditUserId.getText().toString();
                mPassword = mEditPassword.getText().toString();
                // Empty fields are reported through handler messages instead of toasts shown here,
                // and the progress bar stays hidden.
                if (mUserId.length() == 0) {
                    Message msg = LoginHandler.obtainMessage();
                    msg.what = INPUT_USER;
                    LoginHandler.sendMessage(msg);
                } else if(mPassword.length() == 0){
                    // The username "#.match.#" with an empty password turns on environment
                    // switching instead of prompting. No login is sent, and the label changes on
                    // the next tap of the image.
                    if("#.match.#".equals(mUserId)){
                        mEnvironmentSwitching = true;
                    }else{
                        Message msg = LoginHandler.obtainMessage();
                        msg.what = INPUT_PASSWORD;
                        LoginHandler.sendMessage(msg);
                    }
                } else {
                    // Exceptions from hiding the keyboard or starting the login are ignored,
                    // leaving the form as it was.
                    try { //hide the keyboard and log in
                    	hideKeyboard();
                    	attemptLogin(mUserId, mPassword, null);
                    } catch (Exception err) {
                    }
                }
                break;

            case R.id.buttonSignUp:
                launchSignUp(191);
                break;

            case R.id.imagePeople:
                if(mEnvironmentSwitching){
                    // Cycles through environments 0 to 12: from 12 the next value is 13, which
                    // wraps to 0. Each step is stored and applied at once.
                    int env = NetworkConnection.getEnvironment() + 1;
                    if(env >= 13){
                        env = 0;
                    }
                    mGenetics.setServerEnvironment(env, mEnvironmentSwitching);
                    NetworkConnection.setEnvironment(env);
                    showVersionText();
                }
                break;
        }
    }

    private void showToast(String msg) {
        // The toast is skipped when another window, such as a dialog, has focus, so a timeout or
        // failure can pass silently.
        if (this.hasWindowFocus()) {
        	mGenetics.showToast(msg);
        }
    }

    private boolean accessLocationManager() {
        boolean allowTrack = false;
        String allowedLocationProviders =
                Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        
        // The allowed-providers setting is a comma-separated string; a substring match on the GPS
        // or network provider name counts as allowed.
        if(allowedLocationProviders != null && (allowedLocationProviders.contains(LocationManager.GPS_PROVIDER) ||
                allowedLocationProviders.contains(LocationManager.NETWORK_PROVIDER))){
            allowTrack = true;
        }
        return allowTrack;
    }

    /**
     * Returns whether a provider is allowed; as a side effect it can only set mSendLocationUpdate,
     * never clear it.
     */
    private boolean setupLocationManager() {
    	boolean boolSupported = true;
        if(accessLocationManager()){
            mSendLocationUpdate = true;
        }else{
        	boolSupported = false;
        }
        return boolSupported;
    }

    private DialogInterface.OnClickListener mDialogClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Both buttons mark the question as asked. Allow opens settings and resumes in
            // onActivityResult under request 25; Deny signs in at once with location off.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                openNativeSecuritySettings();
                mGenetics.setAskOnceUseLocation(true);
                mGenetics.setUseLocation(true);
            } else if(which ==DialogInterface.BUTTON_NEGATIVE){
                mGenetics.setAskOnceUseLocation(true);
                mGenetics.setUseLocation(false);
                autoLogin();
            }
        }
    };

    private void setupGps() {
        // Order: an allowed provider signs in at once; release "1.5" signs in with location off; a
        // user not yet asked gets the dialog, which continues from its buttons; otherwise location
        // stays off.
        if (setupLocationManager()) {
            autoLogin();
        } else if("1.5".equals(Build.VERSION.RELEASE)){
            mGenetics.setUseLocation(false);
            autoLogin();
        }else if (mGenetics.getAskOnceUseLocation() == false) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.ENABLE_GPS);
            alert.setPositiveButton(getResources().getString(R.string.ALLOW), mDialogClickListener);
            alert.setNegativeButton(getResources().getString(R.string.DENY), mDialogClickListener);
            alert.show();
        } else {
            mGenetics.setUseLocation(false);
            autoLogin();
        }
    }

    //opens the system security settings so the user can enable location
    private void openNativeSecuritySettings() {
        // Targets the system security settings by explicit component. If starting it throws, for
        // example because no such activity exists, a toast is shown and sign-in continues without
        // waiting for a result.
        try {
            Intent i = new Intent();
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.SecuritySettings");
            i.setComponent(comp);
            startActivityForResult(i, 25);
        } catch (Exception ex) {
            mGenetics.showToast("Please enable My Location in your system settings");
            autoLogin();
        }
    }
}
