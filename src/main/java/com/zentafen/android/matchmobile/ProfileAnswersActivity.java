/*
 * Shows one profile answer and the username passed in through the intent. Depending on the ads
 * setting, it either hides the ad banner or configures and requests an ad each time the activity
 * resumes, and ad taps are reported to analytics.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.admarvel.android.ads.AdMarvelDisplayContext;
import com.admarvel.android.ads.AdMarvelView;
import com.zentafen.android.matchmobile.network.NetworkConnection;

public class ProfileAnswersActivity extends Activity implements Constants, AdMarvelView.AdMarvelViewListener {

	private TextView mTextAnswer;
	private TextView mTextHandle;
	private String mAnswer;
	private String mUsername;
	private Genetics mGenetics;
	private AdMarvelView mAdView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.profile_answer);
        
        mGenetics = new Genetics(getApplication());
        
        mAnswer = getIntent().getStringExtra("Answer");
        mUsername = getIntent().getStringExtra("com.zentafen.username");
        
        // A missing answer is shown as empty text; a missing username is passed as null.
        if(mAnswer == null)
        	mAnswer = "";
        
        mTextAnswer = (TextView) findViewById(R.id.textAnswer);
        mTextAnswer.setText(mAnswer);
        
        mTextHandle = (TextView) findViewById(R.id.textHandle);
        mTextHandle.setText(mUsername);

		mAdView = (AdMarvelView) findViewById(R.id.ad);
    }
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		// Checked in onResume rather than onCreate, so the setting is read again each time the
		// screen returns to the front.
		if (!mGenetics.showAds()) {
			
			mAdView.setVisibility(View.GONE);
		}
		else {
			mAdView.setEnableClickRedirect(true);
			mAdView.setListener(this);

			// Partner and site ids must be set before requestNewAd.
			AdMarvelDisplayContext.setPartnerAndSiteId("YOUR_ADMARVEL_PARTNER_ID", "YOUR_ADMARVEL_SITE_ID");
			mAdView.requestNewAd(null);
		}
	}
	
	@Override
	public void onFailedToReceiveAd(AdMarvelView adView) {
	
	}

	@Override
	public void onReceiveAd(AdMarvelView adView) {

	}

	@Override
	public void onRequestAd(AdMarvelView adView) {

	}
	
	@Override
	public void onClickAd(AdMarvelView adView, String landingURL) {
		
		// Only ad taps are reported; the other listener callbacks do nothing.
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.TAPPING_AN_AD_EVENT], mGenetics);  // User clicked on an ad.
	}	
}
