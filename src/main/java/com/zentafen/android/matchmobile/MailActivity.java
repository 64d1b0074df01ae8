package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This Activity is in charge of managing the messages screens of the application
 * 
 */
public class MailActivity extends Activity implements Constants, View.OnClickListener
{
	// static data
	public static String			MAIL_SCREEN_TYPE	= "MailScreenType";
	private static final String[]	MONTH_NAMES			= { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"						};
	private static final String[]	AM_PM				= { "AM", "PM"								};

	// layout
	private TextView				mTextFromTitle;
	private TextView				mTextTo;
	private TextView				mTextFrom;
	private TextView				mTextSubject;
	private TextView				mTextDate;
	private TextView				mTextBody;
	private EditText				mEditSubject;
	private EditText				mEditBody;
	private Button					mReply;
	private Button					mSend;
	private ImageView				mMatchDotCom;
	private ProgressBar				mProgressBar;
	private WebView					mWebBody;

	// data
	private int						mScreenType;
	private int						mReadType;
	private Bundle					mMailData;
	private Genetics				mGenetics;

	/**
	 * This methods takes care of all allocations of resources for the activity <br>
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		mGenetics = new Genetics(getApplication());
		mScreenType = getIntent().getIntExtra(MAIL_SCREEN_TYPE, 9);
		mReadType = getIntent().getIntExtra("com.zentafen.read.mail.type", 3);

		if (mScreenType == 9)
		{
			// set the main layout
			setContentView(R.layout.read_mail);

			// already loaded the data required
			mMailData = getIntent().getBundleExtra("com.zentafen.email.data");

			// get the gui elements
			mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
			mReply = (Button) findViewById(R.id.buttonReply);
			mReply.setOnClickListener(this);
			// Check to see if it is from the sentbox
			if (getIntent().getIntExtra("com.zentafen.mail.type", 0x0f) == 0x10)
			{
				mTextFromTitle = (TextView) findViewById(R.id.textTitleFrom);
				mTextFromTitle.setText(getString(R.string.TO));
			}
			mTextFrom = (TextView) findViewById(R.id.textFrom);
			mTextSubject = (TextView) findViewById(R.id.textSubject);
			mTextDate = (TextView) findViewById(R.id.textDate);
			mWebBody = (WebView) findViewById(R.id.webBody);
			mTextBody = (TextView) findViewById(R.id.textBody);

			// register the gui callbacks
			mTextFrom.setOnClickListener(this);

			// fire the connection
			NetworkConnection.getSingleEmail(MailHandler, mMailData.getString("EmailHeaderId"),
					mGenetics.getAuthToken());

			MailHandler.postDelayed(NetworkTimeoutTask, 45000);

			// enable progress bar
			showProgressBar();

		} else if (mScreenType == 20)
		{
			// set the main layout
			setContentView(R.layout.compose_mail);

			// already loaded the data required
			mMailData = getIntent().getExtras();

			// get the gui elements
			mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
			mSend = (Button) findViewById(R.id.buttonSend);
			mSend.setOnClickListener(this);

			mTextTo = (TextView) findViewById(R.id.textTo);
			mEditSubject = (EditText) findViewById(R.id.editSubject);
			mEditBody = (EditText) findViewById(R.id.editBody);

			loadComposeData();
			hideProgressBar();

		}
		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mMatchDotCom.setOnClickListener(this);
	}

	@Override
	public void onStart()
	{
		super.onStart();

		if (mReadType == 1)
		{
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.INBOX_EMAIL_PAGE_VIEW], mGenetics);
		} else if (mReadType == 2)
		{
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.SENT_EMAIL_PAGE_VIEW], mGenetics);
		}

	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		MailHandler.removeCallbacks(NetworkTimeoutTask);
		MailHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{

		// Save the compose form state
		if (mScreenType == 20)
		{
			// store the state of the form
			mGenetics.setComposeMessage(mEditBody.getText().toString());
			mGenetics.setComposeSubject(mEditSubject.getText().toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// reset the pressed color of the sender link
		if (mTextFrom != null)
			mTextFrom.setTextColor(getResources().getColor(R.drawable.black));

		if (resultCode == 1)
		{
			goHome();
		}
		else if (requestCode == 6)
		{
			if (resultCode == 109)
			{
				mGenetics.showToast(getString(R.string.USER_TURNED_PROFILE_OFF));
			}
			else if (resultCode != 0)
			{
				this.setResult(resultCode);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mScreenType == 20)
			{
				// store the state
				mGenetics.setComposeMessage(mEditBody.getText().toString());
				mGenetics.setComposeSubject(mEditSubject.getText().toString());
			} else if (mScreenType == 9)
			{
				mGenetics.setComposeMessage("");
				mGenetics.setComposeSubject("");
			}

			finish();
			return true;
		}
		return false;
	}

	/**
	 * Show progress indicator and disable send/reply buttons.
	 */
	private void showProgressBar()
	{
		mProgressBar.setVisibility(View.VISIBLE);
		if (mScreenType == 9)
		{
			mReply.setClickable(false);
		} else if (mScreenType == 20)
		{
			mSend.setClickable(false);
		}
	}

	/**
	 * Hide progress indicator and enable send/reply buttons.
	 */
	private void hideProgressBar()
	{
		mProgressBar.setVisibility(View.GONE);
		if (mScreenType == 9)
		{
			mReply.setClickable(true);
		} else if (mScreenType == 20)
		{
			mSend.setClickable(true);
		}
	}

	/**
	 * This method will start loading the UI elements for the read mail screen
	 */
	private void loadReadData()
	{
		// set the from
		mTextFrom.setText(mMailData.getString("OtherHandle"));
		int flags = mTextFrom.getPaintFlags();
		flags = flags | Paint.UNDERLINE_TEXT_FLAG;
		mTextFrom.setPaintFlags(flags);

		// set subject
		mTextSubject.setText(mMailData.getString("Subject"));

		// set the date
		mTextDate.setText(calculateDate(mMailData.getString("SendDate")));

		// set the body: if the body has 'div', then its html content but we have issue with web on cupcake
		String body = mMailData.getString("Body");
		if (body == null)
		{
			mTextBody.setText("");
			mWebBody.setVisibility(View.GONE);
		} else if (body.contains("div"))
		{
			mWebBody.loadDataWithBaseURL("", body, "text/html", "utf-8", "");
			if ("1.5".equals(Build.VERSION.RELEASE))
			{
				// okay device is cupcake
				mTextBody.setHeight(0);
				mTextBody.setVisibility(View.INVISIBLE);
			} else
			{
				mTextBody.setVisibility(View.GONE);
			}

			if (body.contains("font-size:40pt;color:auto;font-weight:normal !important"))
			{
				WebSettings settings = mWebBody.getSettings();
				settings.setTextSize(WebSettings.TextSize.SMALLEST);
			}
		} else
		{
			mTextBody.setText(body);
			mWebBody.setVisibility(View.GONE);

		}
	}

	/**
	 * Load data from singleton or relevant hash map entry. Prefer singleton if it exists.
	 */
	private void loadComposeData()
	{
		mTextTo.setText(mMailData.getString("OtherHandle"));
		String msgSubject = mGenetics.getComposeSubject();
		if (msgSubject == null)
		{
			msgSubject = "";
		}
		if (msgSubject.length() > 0)
		{
			mEditSubject.setText(msgSubject);
			mEditBody.requestFocus();
		} else
		{
			// subject not saved in singleton, check for subject in hashmap
			String subject = mMailData.getString("Subject");
			if (subject == null)
			{
				mEditSubject.setText("");
				mEditSubject.requestFocus();
			} else
			{
				mEditSubject.setText("Re: " + subject);
				mEditBody.requestFocus();
			}
		}

		String msg = mGenetics.getComposeMessage();
		if (msg != null)
		{
			mEditBody.setText(msg);
		} else
		{
			// message not saved in singleton, start with an empty body
			mEditBody.setText("");
		}
	}

	/**
	 * This method will mark the result as going home and close the activity
	 */
	private void goHome()
	{
		this.setResult(1);
		finish();
	}

	/**
	 * This method will start the reply activity
	 */
	private void launchReply()
	{
		// start the activity
		Intent compose = new Intent(this, MailActivity.class);
		compose.putExtra(MailActivity.MAIL_SCREEN_TYPE, 20);
		compose.putExtras(mMailData);
		startActivityForResult(compose, 20);

	}

	/**
	 * This method will start the profile activity
	 */
	private void launchProfile()
	{
		// set the down state
		mTextFrom.setTextColor(getResources().getColor(R.drawable.musk));

		Intent profile = new Intent(this, ProfileActivity.class);
		profile.putExtra("UserId", mMailData.getInt("OtherUserId"));
		profile.putExtra("com.zentafen.profile.type", 13);
		this.startActivityForResult(profile, 6);
	}

	/**
	 * This method will send the message via the API
	 */
	private void sendMessage()
	{
		// setup the message
		mMailData.putString("Subject", mEditSubject.getText().toString());
		mMailData.putString("Body", mEditBody.getText().toString());

		NetworkConnection.sendMessageRequest(MailHandler, mGenetics.getAuthToken(), mMailData);
		MailHandler.postDelayed(NetworkTimeoutTask, 45000);
		showProgressBar();

	}

	/**
	 * This method will mark the compose activity as success and close the the activity
	 */
	private void closeCompose()
	{
		this.setResult(221);
		finish();
	}

	/**
	 * This method redirects to the sub click methods
	 */
	public void onClick(View aView)
	{
		switch (aView.getId())
		{
		case R.id.buttonSend:
		{
			sendMessage();
			break;
		}
		case R.id.matchcom:
		{
			goHome();
			break;
		}
		case R.id.buttonReply:
		{
			launchReply();
			break;
		}

		case R.id.textFrom:
		{
			launchProfile();
			break;
		}
		}
	}

	/**
	 * This is the main handler for the activity, it will handle all messages from the asynch modules and act
	 * accordingly
	 */
	public final Handler	MailHandler			= new Handler()
												{

													@Override
													public void handleMessage(Message msg)
													{
														removeCallbacks(NetworkTimeoutTask);
														switch (msg.what)
														{

														// Network timeout
														case 250:
														{
															hideProgressBar();
															break;
														}

														// send email success
														case 221:
														{
															hideProgressBar();
															mGenetics.showToast("Success! Your email is on its way to "
																	+ mMailData.getString("OtherHandle") + ".");
															closeCompose();
															break;
														}

														// send email failure
														case 222:
														{

															hideProgressBar();

															final Bundle favdata = msg.getData();
															if (favdata != null)
															{
																final String failedMessage = favdata
																		.getString("Message");

																if (failedMessage != null)
																{
																	showToast(failedMessage);
																} else
																{
																	showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
																}
															} else
															{
																showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
															}

															break;
														}
														// read emails success
														case 210:
														{
															hideProgressBar();
															mMailData = msg.getData();
															loadReadData();
															break;
														}

														// read emails failure
														case 211:
														{
															hideProgressBar();
															showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
															break;
														}
														// authentication failure: back to login
														case 244:
														{
															Intent loginActivityIntent = new Intent(
																	MailActivity.this,
																	LoginActivity.class);
															loginActivityIntent.putExtra(
																	"com.zentafen.authentication.failed", true);
															startActivity(loginActivityIntent);
															finish();
															break;
														}
														}
													}

												};

	/**
	 * This will only show a toast if the window is in focus
	 * 
	 * @param aMessage
	 */
	private final void showToast(String aMessage)
	{
		if (hasWindowFocus())
		{
			mGenetics.showToast(aMessage);
		}
	}

	/**
	 * This method will convert a date like this: "2009-12-16T22:55:16" into "Dec 16, 2009 10:55 PM", or
	 * "Dec 16, 2009" for screen type 4. Returns "Unknown" if the date cannot be parsed.
	 * 
	 * @param aDateTime
	 * @return the formatted date
	 */
	private String calculateDate(String aDateTime)
	{
		String retVal = aDateTime;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// do the formatting
		try
		{
			aDateTime = aDateTime.replace("T", " ");
			Date date = formatter.parse(aDateTime);

			final Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			// depending on the current screen type, do the formatting
			if (mScreenType == 4)
			{
				retVal = MONTH_NAMES[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH) + ", "
						+ cal.get(Calendar.YEAR);
			} else
			{
				String h = Integer.toString(cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR));
				if (h.length() == 1)
				{
					h = "0" + h;
				}

				String m = Integer.toString(cal.get(Calendar.MINUTE));
				if (m.length() == 1)
				{
					m = "0" + m;
				}

				retVal = MONTH_NAMES[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH) + ", "
						+ cal.get(Calendar.YEAR) + " " + h + ":" + m + " " + AM_PM[cal.get(Calendar.AM_PM)];
			}

		} catch (ParseException e)
		{
			retVal = "Unknown";
		}
		return retVal;
	}

	private final Runnable	NetworkTimeoutTask	= new Runnable()
												{

													public void run()
													{
														Message msg = Message.obtain();
														msg.what = 250;
														MailHandler.sendMessage(msg);
														showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
													}
												};

}
