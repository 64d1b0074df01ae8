/*
 * Hosts the signed-in home screen: three tabs that each start DisplayActivity with a different
 * screen type, plus an options menu and buttons that open the other screens. onCreate copies login
 * values from the starting intent's extras into a Genetics instance, checks for a newer app
 * version, builds the tabs, and may open a spotlight profile or the new-user photo upload. Child
 * screens report back through result codes that onActivityResult maps to the same navigation
 * methods the menu uses. Sign-out finishes this activity with result 100. A static Handler toggles
 * the progress bar and reload button through static fields that setupView assigns.
 */
package com.zentafen.android.matchmobile;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TabHost;

public class HomeActivity extends TabActivity implements Constants, View.OnClickListener {

    /**
     * Built in onCreate and filled from the login extras; the navigation methods read the user id
     * or auth token from it.
     */
    private Genetics mGenetics;
    /**
     * Extras of the starting intent, kept for the later gender, version and update-link lookups as
     * well as for onCreate.
     */
    private Bundle mNewsBundle;
    private static final String TAB_NEWS = "tabs_news";
    private static final String TAB_CONNECTIONS = "tab_connections";
    private static final String TAB_FAVORITES = "tab_favorites";
    /**
     * Background of the tab selected at setup, reused to mark whichever tab is current.
     */
    private Drawable mTabBackground;
    private static final int NEWS_TAB = 0;
    /**
     * Static so the static HomeHandler can reach them; they stay null until setupView runs.
     */
    private static ProgressBar mProgressBar;
    private TabHost mTabHost;
    private static Button mReload;
    private static Button mSettings;

    private AlertDialog.Builder mUpgradeBuilder;

    
    // Create an anonymous implementation of OnClickListener
    private DialogInterface.OnClickListener mDialogOnClickListener = new DialogInterface.OnClickListener() {
        // Used by both upgrade dialog buttons: only the positive one opens the update link, and
        // the negative one just lets the dialog close.
        public void onClick(DialogInterface dialog, int which) {

          switch (which){
            case DialogInterface.BUTTON_POSITIVE:
            	launchUpgrade();
              break;
            case DialogInterface.BUTTON_NEGATIVE:
              break;
          }
        }
      };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_dashboard);

        mGenetics = new Genetics(getApplication());

        // The extras are required. BasicSub and ShowInAppAdvertising are trimmed before comparing,
        // so those keys must be present. The two alert flags are compared without trim and count
        // as false when missing.
        mNewsBundle = getIntent().getExtras();

        // Get auth key from login result
        mGenetics.setAuthToken(mNewsBundle.getString("AuthToken"));
        
        if ("true".equals((mNewsBundle.getString("BasicSub")).trim())) {
        	mGenetics.setBasicSub(true);
        } else {
        	mGenetics.setBasicSub(false);
        }
        
        if ("true".equals((mNewsBundle.getString("ShowInAppAdvertising")).trim())) {
        	mGenetics.setShowAds(true);
        } else {
        	mGenetics.setShowAds(false);
        }

        mGenetics.setAlertsPhoneNumber(mNewsBundle.getString("Mobile"));

        if ("true".equals(mNewsBundle.getString("EmailAlerts"))) {
        	mGenetics.setEmailAlerts(true);
        } else {
        	mGenetics.setEmailAlerts(false);
        }

        if ("true".equals(mNewsBundle.getString("SmsAlerts"))) {
        	mGenetics.setWinkAlerts(true);
        } else {
        	mGenetics.setWinkAlerts(false);
        }
        
        mGenetics.setFreeTrialLink(mNewsBundle.getString("FreeTrialLink"));
        
        mGenetics.setMatchNumber(mNewsBundle.getString("CallUsNumber"));
        
        mGenetics.setSubConfirmationPage(mNewsBundle.getString("SubscriptionConfirmationPage"));

        // doUpgrade reads mNewsBundle, so it must follow the assignment above. setupView must come
        // before any tab navigation below.
        doUpgrade();
        setupView();
        
        // A nonzero spotlight id takes priority. It is reset to 0 so it opens only once, and the
        // first-login flag is cleared without showing the new-user upload. Otherwise a first login
        // opens the upload screen and then clears the flag.
        int spotlightid = mGenetics.getSpotlightProfileId();
        if (spotlightid != 0) {
        	if (mGenetics.firstLoginAfterRegistration()) {
        		mGenetics.setfirstLoginAfterRegistration(false);
        	}
        	mGenetics.setSpotlightProfileId(0);
        	openProfile(spotlightid);
        } else {
        	if(mGenetics.firstLoginAfterRegistration()) {
        		openNewUser();
        		mGenetics.setfirstLoginAfterRegistration(false);
        	} 
        }
        
    }

    // Create menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids match the result codes handled in onActivityResult, so menu choices and child
        // results route to the same methods.
        menu.add(
            Menu.NONE,
            1,
            Menu.NONE, getString(R.string.HOME)).setIcon(R.drawable.icon_home);
        menu.add(
            Menu.NONE,
            5,
            Menu.NONE, getString(R.string.SEARCH)).setIcon(R.drawable.icon_search);
        menu.add(
            Menu.NONE,
            7,
            Menu.NONE, getString(R.string.VIEWED_ME)).setIcon(R.drawable.icon_viewedme);
        menu.add(
            Menu.NONE,
            8,
            Menu.NONE, getString(R.string.MESSAGES)).setIcon(R.drawable.icon_messages);
        menu.add(
            Menu.NONE,
            27,
            Menu.NONE, getString(R.string.MY_PROFILE)).setIcon(R.drawable.icon_profile);
        menu.add(
            Menu.NONE,
            23,
            Menu.NONE, getString(R.string.SIGN_OUT)).setIcon(R.drawable.icon_sign_off);

        return true;
    }

    // Menu listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case 1:
                openHome(NEWS_TAB);
                return true;

            case 5:
                openSearch();
                return true;

            case 7:
                openViewedMe();
                return true;

            case 8:
                openMessage(0);
                break;

            case 23:
                userLogOut();
                break;

            case 27:
                openMyProfile();
                return true;
                
            default:
                return false;
        }
        return false;
    }

    private void setupView() {

        mTabHost = getTabHost();

        // The three tabs differ only in the screen-type extra. Their indexes 0, 1 and 2 follow
        // this add order, which NEWS_TAB and the tab listener rely on.
        final Intent news = new Intent(this, DisplayActivity.class);
        news.putExtra("com.zentafen.screen.type", 12);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_NEWS).setIndicator(getString(R.string.NEWS)).setContent(news));

        final Intent connections = new Intent(this, DisplayActivity.class);
        connections.putExtra("com.zentafen.screen.type", 14);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_CONNECTIONS).setIndicator(getString(R.string.CONNECTIONS)).setContent(connections));

        final Intent favorites = new Intent(this, DisplayActivity.class);
        favorites.putExtra("com.zentafen.screen.type", 13);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_FAVORITES).setIndicator(getString(R.string.FAVORITES)).setContent(favorites));

        mTabHost.setOnTabChangedListener(mOnTabChangeListener);
        
        // Captured before recoloring so the selected look can be restored on whichever tab becomes
        // current.
        mTabBackground = mTabHost.getCurrentTabView().getBackground();

        // Covers exactly the three tabs added above, shrinking each height by 20 pixels and
        // painting it pale blue. The current tab then gets its saved background back.
        for(int i=0;i<3;i++)
        {           
        	int height = mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height;
        	mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height = height - 20;
        	mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
        }
        
        mTabHost.getCurrentTabView().setBackgroundDrawable(mTabBackground);
        
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        
        mReload = (Button)findViewById(R.id.buttonReload);
        mReload.setOnClickListener(this);
        
        mSettings = (Button)findViewById(R.id.buttonSettings);
        mSettings.setOnClickListener(this);
    }

    /**
     * Gives the selected tab the saved background and paints the other two pale blue. It does
     * nothing until the saved background and all three tab views exist.
     */
    private TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {

		public void onTabChanged(String tabId) {
			
			if (mTabBackground != null && mTabHost.getTabWidget().getChildAt(0) != null && mTabHost.getTabWidget().getChildAt(1) != null && mTabHost.getTabWidget().getChildAt(2) != null ) {
				if (tabId == TAB_NEWS) {
					mTabHost.getTabWidget().getChildAt(0).setBackgroundDrawable(mTabBackground);
					mTabHost.getTabWidget().getChildAt(1).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
					mTabHost.getTabWidget().getChildAt(2).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
				} else if (tabId == TAB_CONNECTIONS) {
					mTabHost.getTabWidget().getChildAt(0).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
					mTabHost.getTabWidget().getChildAt(1).setBackgroundDrawable(mTabBackground);
					mTabHost.getTabWidget().getChildAt(2).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
				} else if (tabId == TAB_FAVORITES) {
					mTabHost.getTabWidget().getChildAt(0).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
					mTabHost.getTabWidget().getChildAt(1).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
					mTabHost.getTabWidget().getChildAt(2).setBackgroundDrawable(mTabBackground);
				}
			}
		}
	};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 18 comes from the settings screen, whose result 100 signs out. Any other
    	// child's result code picks the next screen using the menu's item ids, and unmatched codes
    	// do nothing.
    	if(requestCode == 18) {
    		if(resultCode == 100) {
    			userLogOut();
    		}
    	} else {
    		if (resultCode == 1) {
	            openHome(NEWS_TAB);
	
	        } else if (resultCode == 5) {
	            openSearch();
	
	        } else if (resultCode == 27) {
	            openMyProfile();
	
	        } else if (resultCode == 7) {
	            openViewedMe();
	
	        } else if (resultCode == 8) {
	            openMessage(0);
	
	        } else if (resultCode == 23) {
	        	userLogOut();
	        }
    	}
    }

    /**
     * Finishes with result 100, distinct from the 110 that onKeyDown uses when back leaves from
     * the news tab.
     */
    private void userLogOut() {

        // Sign the user out
        mGenetics.signOut();

        // Exit Mobile Home Activity
        setResult(100);
        finish();
    }

    private void openSettings() {
        Intent settings = new Intent(this, SettingsActivity.class);
        startActivityForResult(settings, 18);
    }
    
    /**
     * A partial profile is sent to the current-user photo upload instead; both paths use request
     * code 27.
     */
    private void openMyProfile() {
    	
    	if (mGenetics.isPartialProfile()) {
    		openPhotoUpload();
    	} else {
	        Intent profile = new Intent(this, MyProfileActivity.class);
	        profile.putExtra("UserId", mGenetics.getUserid());
	        startActivityForResult(profile, 27);
    	}
    }
    
    private void openPhotoUpload() {
    	
        Intent photo = new Intent(this, UploadPhotoActivity.class);
        photo.putExtra("UserId", mGenetics.getUserid());
        photo.putExtra("com.zentafen.upload.photo.type", UploadPhotoActivity.CURRENT_USER);
        startActivityForResult(photo, 27);
    }
    
    /**
     * Like openPhotoUpload but with the new-user type; onCreate calls it only while the
     * first-login flag is set.
     */
    private void openNewUser() {
    	
        Intent photo = new Intent(this, UploadPhotoActivity.class);
        photo.putExtra("UserId", mGenetics.getUserid());
        photo.putExtra("com.zentafen.upload.photo.type", UploadPhotoActivity.NEW_USER);
        startActivityForResult(photo, 27);
    }
    
    private void openProfile(int userid) {
    	
        Intent profile = new Intent(this, ProfileActivity.class);
        profile.putExtra("UserId",userid);
        profile.putExtra("com.zentafen.profile.type", 13);
        startActivityForResult(profile, 6);
    }

    private void openSearch() {

        Intent search = new Intent(this, DisplayActivity.class);
        search.putExtra("com.zentafen.screen.type", 5);
        search.putExtra("UserId", mGenetics.getUserid());
        startActivityForResult(search, 5);
    }

    /**
     * Gender is sent as 1 or 2, and seeking is derived from the pair: male seeking male gives 1,
     * male seeking other gives 4, other seeking male gives 2, and the rest give 3. Any gender
     * other than Male, including a missing one, takes the second branch.
     */
    private void openViewedMe() {

        Intent viewedme = new Intent(this, DisplayActivity.class);
        viewedme.putExtra("com.zentafen.screen.type", 7);

        // Get member gender
        if ("Male".equals(mNewsBundle.getString("Gender"))) {
            viewedme.putExtra("com.zentafen.gender", 1);

            // Get member seeking a gender
            if ("Male".equals(mNewsBundle.getString("SeekingGender"))) {
                viewedme.putExtra("com.zentafen.seeking", 1);
            } else {
                viewedme.putExtra("com.zentafen.seeking", 4);
            }

        } else {
            viewedme.putExtra("com.zentafen.gender", 2);

            // Get member seeking a gender
            if ("Male".equals(mNewsBundle.getString("SeekingGender"))) {
                viewedme.putExtra("com.zentafen.seeking", 2);
            } else {
                viewedme.putExtra("com.zentafen.seeking", 3);
            }
        }

        // Display ViewedMe view
        startActivityForResult(viewedme, 7);
    }

    private void openMessage(int item) {

        Intent messages = new Intent(this, MessagesActivity.class);
        messages.putExtra("com.zentafen.authtoken", mGenetics.getAuthToken());
        messages.putExtra("com.zentafen.show.tab", item);
        startActivityForResult(messages, 8);
    }
    
    /**
     * Re-selects the current tab, then dispatches a synthetic X-button key-down through the tab
     * host.
     */
    private void reloadHome() {
    	
    	openHome(mTabHost.getCurrentTab());
    	KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X);
    	mTabHost.dispatchKeyEvent(event);
    }
    
    /**
     * Besides switching tabs, reports window focus as gained to the tab host, which passes it on
     * to its content.
     */
    private void openHome(int item) {

        mTabHost.setCurrentTab(item);
        mTabHost.dispatchWindowFocusChanged(true);
    }
    
    /**
     * Compares versions by removing dots and parsing the rest as integers. For example, installed
     * 1.2.3 becomes 123 and a server value of 1.3.0 becomes 130, so the dialog shows. A parse
     * failure or missing AppVersion is caught and no dialog appears.
     */
    private void doUpgrade() {
    	
    	try {
	    	PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	    	
	    	int clientVersion = Integer.parseInt(packageInfo.versionName.replace(".", ""));
	    	int appVersion = Integer.parseInt((mNewsBundle.getString("AppVersion")).replace(".", ""));
	    	if (appVersion > clientVersion) {
	    		showUpgradeDialog();
	    	}
    	} catch (Exception e) {
    		
    	}
    }
    
    /**
     * Opens UpdateAppLink with a view intent; any exception while building or starting that intent
     * is caught and ignored.
     */
    private void launchUpgrade() {
    	
    	try {
    		String link = mNewsBundle.getString("UpdateAppLink");
    		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    		startActivity(myIntent);
    	} catch (Exception e) {
    		
    	}
    }
    
    private void showUpgradeDialog() {
    	
    	mUpgradeBuilder = new AlertDialog.Builder(this);
    	mUpgradeBuilder.setTitle(getString(R.string.NEW_VERSION_AVAILABLE));
    	mUpgradeBuilder.setMessage(getString(R.string.UPGRADE_TO_THE_LATEST_VERSION));
    	mUpgradeBuilder.setPositiveButton(getResources().getString(R.string.YES), mDialogOnClickListener);
    	mUpgradeBuilder.setNegativeButton(getResources().getString(R.string.NO), mDialogOnClickListener);
    	mUpgradeBuilder.show();
    }

	public void onClick(View v) {
		
		switch(v.getId()) {
	
			case R.id.buttonReload:
				reloadHome();
				break;
				
			case R.id.buttonSettings:
				openSettings();
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first returns to the news tab, and only when news is already shown does it finish
	    // with result 110. Search opens the search screen. Other keys return false and are not
	    // consumed.
	    boolean handled = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        if (mTabHost.getCurrentTab() != NEWS_TAB) {
	            openHome(NEWS_TAB);
	        } else {
	            setResult(110);
	            finish();
	        }
	        handled = true;
	    } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
	        openSearch();
	        handled = true;
	    }
	
	    return handled;
	}
    
    /**
     * Message 251 shows the progress bar and hides reload, and 250 does the reverse. Other codes
     * are ignored. Both cases need setupView to have assigned the static views.
     */
    static final Handler HomeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	
	            case 250:
	    			HomeActivity.hideProgressBar();
	                break;
                    
	            case 251:
	    			HomeActivity.showProgressBar();
	                break;
	            
        	}
        }
    };
    
    private static void showProgressBar() {
		
    	mProgressBar.setVisibility(View.VISIBLE);
    	mReload.setVisibility(View.GONE);
	}
	
	private static void hideProgressBar() {
		
    	mProgressBar.setVisibility(View.GONE);
    	mReload.setVisibility(View.VISIBLE);
	}
}
