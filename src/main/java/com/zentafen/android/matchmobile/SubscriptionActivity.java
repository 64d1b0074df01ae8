/*
 * Shows a subscription wall whose texts come from the profile database, and a subscribe button
 * that, when the device is online, flips a ViewFlipper to a WebView rate card. The rate card
 * starts loading the free-trial link in onCreate, before it is shown. Its client shows the
 * progress bar while pages load. When a finished page's URL contains the confirmation page string,
 * it records the subscription through Genetics and finishes with the wall element id. Offline
 * state, load errors, or pressing back with no history left flip back to the wall. The back-key
 * handler and the client share mSubConfirmation.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zentafen.android.matchmobile.network.NetworkConnection;

public class SubscriptionActivity extends Activity 
	implements Constants, View.OnClickListener
{
	private Genetics mGenetics;
	private ImageView mMatchDotCom;
	private TextView mSubscribeToday;
	/**
	 * Built in code and added last to mFlipper; the two toggle methods move between it and the
	 * view before it with showNext/showPrevious.
	 */
	private WebView mRateCard;
	private Button mSubscribe;
	private TextView mTextSubscription;
	private TextView mTextSubOnlyFeatures;
	private ProgressBar mProgressBar;
	private ViewFlipper mFlipper;
	private Database mDatabase;

	private int mContentType;
	private int mElementId;
	/**
	 * Set by the client when the confirmation page finishes; after that, back completes the
	 * subscription instead of navigating.
	 */
	private boolean mSubConfirmation;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription);

		/**
		 * Rate Card initialize
		 */
		mRateCard = new RateCardWebView(this);
        mRateCard.getSettings().setJavaScriptEnabled(true);
        mRateCard.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mRateCard.setWebViewClient(new SubscriptionClient());
		
        /**
         * Genetics Initialize
         */
		mGenetics = new Genetics(getApplication());
		// The page loads while the wall is still displayed, so the progress bar can appear before
		// the user presses subscribe.
		mRateCard.loadUrl(mGenetics.getFreeTrialLink());
		
		/**
		 * Database Initialize
		 */
		mDatabase = ((MatchApplication) getApplication()).getProfileDatabase();
		
		/**
		 * Flipper Initialize
		 */
		mFlipper = (ViewFlipper) findViewById(R.id.vflipper);	
		mFlipper.addView(mRateCard);

		/**
		 * Read the content type and sub wall element from the intent
		 */
		Intent subscriptionIntent = getIntent();
		// Both ids have defaults when the extras are absent; the element id is passed back
		// unchanged in subscriptionSuccess, so a missing extra returns -1.
		mContentType = subscriptionIntent.getIntExtra("com.zentafen.content.type", 7);
		mElementId = subscriptionIntent.getIntExtra("com.zentafen.sub.wall.element.id", -1);

		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		hideProgressBar();
		
		mTextSubscription = (TextView) findViewById(R.id.textSubscription);
		mTextSubscription.setText(mDatabase.getContentCopy(mContentType));
		
		mTextSubOnlyFeatures = (TextView) findViewById(R.id.textSubOnlyFeatures);
		// The second text always uses copy id 1, whatever the content type.
		mTextSubOnlyFeatures.setText(mDatabase.getContentCopy(1));
		
		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mSubscribeToday = (TextView) findViewById(R.id.custom_header_text);
		mSubscribeToday.setText(getString(R.string.subscribe_today_header_title));
	
		mSubscribe = (Button) findViewById(R.id.buttonSubscribe);
		mSubscribe.setOnClickListener(this);
	}
	
	@Override
    public void onStart()
    {
        super.onStart();
        
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.SUBSCRIBER_LANDING_PAGE_VIEW], mGenetics);
    }

	@Override
	public void onResume() 
	{
		super.onResume();
		
		if(!isOnline())
		{
		    showConnectionError();
		    // showPrevious from the wall would move the flipper off the wall, so the toggle runs
		    // only while the rate card is displayed.
		    if(mFlipper.getCurrentView() == mRateCard)
		    {
		        toggleToSubwall();
		    }
		}
	}

    @Override
    protected Dialog onCreateDialog(int id) 
    {
        Dialog pd = null;
        switch (id)
        {   
            // Only id 1 builds a dialog, non-cancelable with the loading text; any other id
            // returns null.
            case 1:
                pd = new ProgressDialog(this);
                pd.setCancelable(false);
                ((ProgressDialog)pd).setMessage(getResources().getString(R.string.LOADING));
                break;
        }
        
        return pd;
    }
    
	private void showProgressBar()
	{
		mProgressBar.setVisibility(ProgressBar.VISIBLE);
	}
	
	private void hideProgressBar()
	{
		mProgressBar.setVisibility(ProgressBar.GONE);
	}
	
	private void launchSubscribe()
	{
		if(isOnline())
		{
		    NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.SUB_PAGE_ACTIVATE_ONLINE_ACTION], mGenetics);

		    toggleToRateCard();
	    }
		else
		{
			showConnectionError();
		}
	}
	
	private boolean isOnline() 
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null active network or one that is not both connected and available counts as offline.
		return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
	}

	private void toggleToSubwall()
	{
		mSubscribeToday.setVisibility(TextView.GONE);
		mMatchDotCom.setVisibility(ImageView.VISIBLE);
		mFlipper.showPrevious();
	}

	private void toggleToRateCard()
	{
		mFlipper.showNext();
		mSubscribeToday.setVisibility(TextView.VISIBLE);
		mMatchDotCom.setVisibility(ImageView.GONE);
	}

	private void showConnectionError()
	{
		Toast.makeText(this, getApplicationContext().getString(R.string.connection_error_text), Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// ViewFlipper sets children that are not displayed to GONE, so keys go to the rate card
		// only while it is on screen.
		if(mRateCard.getVisibility() == WebView.VISIBLE)
			return mRateCard.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.buttonSubscribe:
				launchSubscribe();
				break;
			default:
				return;
		}
	}
	
	private void subscriptionSuccess()
	{
		mGenetics.setBasicSub(true);
		Intent response = new Intent();
		response.putExtra("com.zentafen.sub.wall.element.id", mElementId);
		// The caller gets result code 120 and the element id that opened the wall.
		setResult(120, response);
		finish();
	}
	
	private class RateCardWebView extends WebView 
	{
		public RateCardWebView(Context context)
		{
			super(context);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// Back is always consumed. It finishes with success once confirmed, goes back in page
			// history when possible and online, and otherwise returns to the wall.
			if (keyCode == KeyEvent.KEYCODE_BACK) 
			{
				if(mSubConfirmation)
				{
					subscriptionSuccess();
				}
				else if(canGoBack() && isOnline())
				{
					goBack();
				}
				else 
				{
					if(!isOnline())
					{
						showConnectionError();
					}

					hideProgressBar();
					toggleToSubwall();
				}

				return true;
			}

			return super.onKeyDown(keyCode, event);
		}
	}
	
	private class SubscriptionClient extends WebViewClient 
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			mRateCard.requestFocus(View.FOCUS_DOWN);

			showProgressBar();
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			hideProgressBar();

			// Substring match, so any URL that contains the confirmation page string, including
			// one with extra query parameters, counts as success.
			if (url.contains(mGenetics.getSubConfirmationPage()))
			{
				mSubConfirmation = true;

				subscriptionSuccess();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, 
				String description, String failingUrl)
		{
			hideProgressBar();
			showConnectionError();
			// Any load error sends the user back to the wall and toasts a connection error.
			toggleToSubwall();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false keeps every link inside the rate card WebView.
			return false;
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) 
		{
			// Any SSL error cancels the load instead of proceeding.
			handler.cancel();
		}
	}
}
