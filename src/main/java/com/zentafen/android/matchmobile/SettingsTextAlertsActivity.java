/*
 * Shows a screen for editing the alerts phone number and two yes/no choices, email alerts and wink
 * alerts, seeded from the values mGenetics already holds. save() stores the two choices in
 * mGenetics, strips punctuation from the number and sends everything through
 * NetworkConnection.updateAlerts with SettingsAlertsHandler. It then shows progress dialog 1 and
 * arms a 45-second timeout. Any message reaching the handler cancels that timeout and removes the
 * dialog. Code 229 stores the returned number and closes the screen with result 115, and code 230
 * shows a toast and leaves the screen open. If the timeout fires first, it shows a generic error
 * and closes the screen.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

public class SettingsTextAlertsActivity extends Activity implements View.OnClickListener, Constants
{
	/**
	 * Every occurrence of each entry is removed from the typed number in save(), so
	 * "+1(555)123-4567" becomes "15551234567"; spaces are not in the list and survive.
	 */
	static final String[] mIllegalParams = 
	{ 	
		"(", ")", "<", ">", "@", ",", ";", ":", "\\", "[", "]", "?", "=", "&", ".", "/", "+", "-", "#", "*"
	};

	private Genetics mGenetics;
	private EditText mEditPhone;
	private Button mSave;
	private Button mEmailYes;
	private Button mEmailNo;
	private Button mWinksYes;
	private Button mWinksNo;
	private ImageView mMatchDotCom;
	private TextView mPhoneMessage;
	/**
	 * mEmail and mWinks hold the choice that save() sends; toggleEmail and toggleWinks set them
	 * together with the button highlighting, so the two stay in step.
	 */
	private boolean mEmail;
	private boolean mWinks;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_text_alerts);
        
        mGenetics = new Genetics(getApplication());
        
    	mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
    	mMatchDotCom.setOnClickListener(this);
        
    	mSave = (Button) findViewById(R.id.buttonSave);
        mSave.setOnClickListener(this);
        mEmailYes = (Button) findViewById(R.id.buttonEmailYes); 
        mEmailYes.setOnClickListener(this);
        mEmailNo = (Button) findViewById(R.id.buttonEmailNo);
        mEmailNo.setOnClickListener(this);
        mWinksYes = (Button) findViewById(R.id.buttonWinksYes); 
        mWinksYes.setOnClickListener(this);
        mWinksNo = (Button) findViewById(R.id.buttonWinksNo);
        mWinksNo.setOnClickListener(this);
        
        mPhoneMessage = (TextView) findViewById(R.id.textMobileNumber);        
        mPhoneMessage.setText(getString(R.string.MY_MOBILE_PHONE_NUMBER));
        mEditPhone = (EditText) findViewById(R.id.editMobileNumber);
        mEditPhone.setText(mGenetics.getAlertsPhoneNumber());
        
        // The stored flags only seed the fields; the toggle calls below repaint the button pairs
        // to match them.
        if (mGenetics.emailAlertsEnabled())
        {
        	mEmail = true;
        }
        else
        {
        	mEmail = false;
        }
        
        if (mGenetics.winkAlertsEnabled())
        {
        	mWinks = true;
        }
        else
        {        
        	mWinks = false;
        }

        toggleEmail(mEmail);
        toggleWinks(mWinks);
        
        // Keeps the soft keyboard closed on entry even though the screen contains an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	// be sure to clear any message and task just in case
    	SettingsAlertsHandler.removeCallbacks(NetworkTimeoutTask);
    	// Passing null removes every callback and message already queued on this handler, so a
    	// queued reply or timeout is not handled after destruction.
    	SettingsAlertsHandler.removeCallbacksAndMessages(null);
    }
    
   
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	Dialog dialog;
    	
    	switch(id) 
    	{
    		// Dialog id 1 is the progress dialog shown by save() and removed by the handler or the
    		// timeout; it is not cancelable, so the user cannot dismiss it while waiting. Any
    		// other id returns null, meaning no dialog.
    		case 1:
    		{
    			dialog = new ProgressDialog(this);
    			dialog.setCancelable(false);
    			((ProgressDialog) dialog).setMessage(getResources().getString(R.string.LOADING));
    			break;
    		}
    		default:
    		{
    			dialog = null;
    			break;
    		}
    	}
    	return dialog;
    }
    
    //user button click
    public void onClick(View buttonPressed) 
    {
    	switch (buttonPressed.getId()) 
    	{
    		case R.id.buttonSave:
    		{
    			save();
    			break;
    		}
    		case R.id.matchcom:
    		{
    			goHome();
    			break;
    		}
    		case R.id.buttonEmailYes:
    		{
    			toggleEmail(true);
    			break;
    		}
    		case R.id.buttonEmailNo:
    		{
    			toggleEmail(false);
    			break;
    		}
    		case R.id.buttonWinksYes:
    		{
    			toggleWinks(true);
    			break;
    		}
    		case R.id.buttonWinksNo:
    		{
    			toggleWinks(false);
    			break;
    		}
    	}
    }
    
    /**
     * Close this screen and return to the home screen
     */
    public void goHome() 
    {
    	setResult(1);    	
        this.finish();
    }    
    
    /**
     * Store the alert settings and send them to the server
     */
    public void save() 
    {
    	int email;
    	int winks;
    	
        // The analytics request is sent on every save tap, before the number is cleaned or the
        // request is made.
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.ACCOUNT_TEXT_ALERTS_SAVE], mGenetics);
        
        // The server call takes 0 or 1, while mGenetics is given the booleans; the local flags are
        // written before the server answers, so they remain changed even if the request fails or
        // times out.
        if (mEmail)
        {
        	email = 1;
        }
        else
        {
        	email = 0;
        }
        
        if (mWinks)
        {
        	winks = 1;
        }
        else
        {
        	winks = 0;
        }
        
        mGenetics.setEmailAlerts(mEmail);
        mGenetics.setWinkAlerts(mWinks);
        
    	int length = mIllegalParams.length;
    	String number = mEditPhone.getText().toString();

    	for (int i = 0; i < length; i++)
    	{
    		number = number.replace(mIllegalParams[i], "");
    	}
    	// The cleaned number is written back to the field, so the user sees what is sent and the
    	// next call reads the cleaned text.
    	mEditPhone.setText(number);

        NetworkConnection.updateAlerts(SettingsAlertsHandler, mGenetics.getAuthToken(), email, winks, mEditPhone.getText().toString());
    	// 45000 ms; if no message reaches the handler in that time, NetworkTimeoutTask removes the
    	// dialog and finishes the activity.
    	SettingsAlertsHandler.postDelayed(NetworkTimeoutTask, 45000L);
    	showDialog(1);
    }    
    
    /**
     * Handle successful save
     */
    public void saveSucces(Bundle data) 
    {
    	// The stored alerts number comes from the reply's "MobileNumber" value, not from the edit
    	// field.
    	mGenetics.setAlertsPhoneNumber(data.getString("MobileNumber"));
    	
    	Intent result = new Intent();
        // Result code 115 with an empty intent tells the launching activity that the save
        // succeeded.
        setResult(115, result);
        this.finish();
    }
    
    private final Runnable NetworkTimeoutTask = new Runnable()
	{
		public void run()
		{
    		removeDialog(1);
    		mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
    		finish();
		}		
	};
	
	private final Handler SettingsAlertsHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// stop the timer so it doesn't timeout (we got a response)
			removeCallbacks(NetworkTimeoutTask);
			
			// done handling message and doing work based on it
			removeDialog(1);			
			// 229 is success and 230 is failure; any other code has already cancelled the timeout
			// and removed the dialog, and does nothing else.
			switch (msg.what)
			{
				case 229:
				{
					Bundle bundle = msg.getData();
				    saveSucces(bundle);
				    break;
				}			    
				case 230:
				{
					Bundle bundle = msg.getData();
					String message = bundle.getString("Message");
					
					// A failure reply without a "Message" string falls back to the generic network
					// error text.
					if (message == null)
					{
						mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
					}
					else
					{
						mGenetics.showToast(message);
					}
					break;
				}
			}
		}
	};
       
	/**
	 * The selected button gets the blue background and white text, and its partner gets a
	 * transparent background and dark blue text; the colors are read through R.drawable ids.
	 */
	private void toggleEmail(boolean use)
	{
		mEmail = use;
		
		if (mEmail)
		{
			mEmailYes.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
	       	mEmailYes.setTextColor(getResources().getColor(R.drawable.white));
	       	mEmailNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
	       	mEmailNo.setTextColor(getResources().getColor(R.drawable.dark_blue));
		}
		else
		{
			mEmailYes.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
	       	mEmailYes.setTextColor(getResources().getColor(R.drawable.dark_blue));
	       	mEmailNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
	       	mEmailNo.setTextColor(getResources().getColor(R.drawable.white));
		}
	}
	
	/**
	 * Same highlighting rule as toggleEmail, applied to the wink buttons and mWinks.
	 */
	private void toggleWinks(boolean use)
	{
		mWinks = use;
		
		if (mWinks)
		{
			mWinksYes.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
	       	mWinksYes.setTextColor(getResources().getColor(R.drawable.white));
	       	mWinksNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
	       	mWinksNo.setTextColor(getResources().getColor(R.drawable.dark_blue));
		}
		else
		{
			mWinksYes.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
	       	mWinksYes.setTextColor(getResources().getColor(R.drawable.dark_blue));
	       	mWinksNo.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
	       	mWinksNo.setTextColor(getResources().getColor(R.drawable.white));
		}
	}
}
