/*
 * Hosts a three-tab message screen (inbox, sent items and winks), each tab being a DisplayActivity
 * started with its own screen type, and repaints the tab strip so the selected tab keeps the
 * original tab background while the others turn pale blue. A static handler toggles between a
 * progress bar and a reload button through static view fields, so any code holding the handler can
 * drive it while an instance is alive. Menu picks, the search key and the logo button either
 * switch tabs here or set a result code and finish so the calling activity acts on it. A child
 * returning result 1 is passed up the same way.
 */
package com.zentafen.android.matchmobile;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;

public class MessagesActivity extends TabActivity implements Constants, View.OnClickListener
{
	private static final String	TAB_INBOX		= "tab_inbox";
	private static final String	TAB_SENT_ITEMS	= "tab_sent_items";
	private static final String	TAB_WINKS		= "tab_winks";

	private static String	CURRENT_TAB = 			"CurrentTab";

	/**
	 * Static, so they are shared by every instance of this activity and read by the static handler
	 * methods below; onDestroy clears them.
	 */
	private static ProgressBar mProgressBar;
	private static Button mReload;
	private ImageView        mMatchDotCom;
	private TabHost mTabHost;
	private Drawable mTabBackground;

	private Genetics         mGenetics;

	/**
	 * Message 251 swaps the reload button for the progress bar and 250 swaps it back; other codes
	 * are ignored. Both paths do nothing once the static views are cleared.
	 */
	static final Handler MesagesHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 251:
					showProgressBar();
					break;

				case 250:
					hideProgressBar();
					break;
			}
		}
	};

	private TabHost.OnTabChangeListener mOnTabChangeListener  = new TabHost.OnTabChangeListener()
    {
		public void onTabChanged(String tabId)
        {
        	// The repaint assumes exactly three tab views at indices 0 to 2, in the order they are
        	// added in onCreate, and is skipped until the saved background exists.
        	if (mTabBackground != null && mTabHost.getTabWidget().getChildAt(0) != null &&
        		mTabHost.getTabWidget().getChildAt(1) != null && mTabHost.getTabWidget().getChildAt(2) != null)
        	{
	        	if (tabId == TAB_INBOX)
	        	{
	        		// set selected tab
	        		mTabHost.getTabWidget().getChildAt(0).setBackgroundDrawable(mTabBackground);
	        		// set unselected tabs
	        		mTabHost.getTabWidget().getChildAt(1).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
	        		mTabHost.getTabWidget().getChildAt(2).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
	        	}
	        	else if (tabId == TAB_SENT_ITEMS)
	        	{
	        		// set unselected tab
	        		mTabHost.getTabWidget().getChildAt(0).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
	        		// set selected tab
	        		mTabHost.getTabWidget().getChildAt(1).setBackgroundDrawable(mTabBackground);
	        		// set unselected tab
	        		mTabHost.getTabWidget().getChildAt(2).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
	        	}
	        	else if (tabId == TAB_WINKS)
	        	{
	        		// set unselected tabs
	        		mTabHost.getTabWidget().getChildAt(0).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
	        		mTabHost.getTabWidget().getChildAt(1).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
	        		// set selected tab
	        		mTabHost.getTabWidget().getChildAt(2).setBackgroundDrawable(mTabBackground);
	        	}
        	}
        }
    };

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_dashboard);

        mGenetics = new Genetics(getApplication());

        mMatchDotCom =		(ImageView)findViewById(R.id.matchcom);
        mMatchDotCom.setOnClickListener(this);

        mProgressBar =		(ProgressBar)findViewById(R.id.progress_bar);
        mReload =			(Button)findViewById(R.id.buttonReload);
        mReload.setOnClickListener(this);

        // setup tabs.  content fetched individually
        mTabHost = getTabHost();
  
        // Tabs must be added in this order, because the tab listener and the height loop address
        // them by index: 0 inbox (type 15), 1 sent items (type 16), 2 winks (type 4).
        Intent tab = new Intent(this, DisplayActivity.class);
        tab.putExtra("com.zentafen.screen.type", 15);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_INBOX).setIndicator(getString(R.string.INBOX)).setContent(tab));

        tab = new Intent(this, DisplayActivity.class);
        tab.putExtra("com.zentafen.screen.type", 16);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_SENT_ITEMS).setIndicator(getString(R.string.SENT_ITEMS)).setContent(tab));

        tab = new Intent(this, DisplayActivity.class);
        tab.putExtra("com.zentafen.screen.type", 4);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_WINKS).setIndicator(getString(R.string.WINKS)).setContent(tab));

        mTabHost.setOnTabChangedListener(mOnTabChangeListener);

        // Captured while the first added tab is current and before the loop below paints every tab
        // pale blue; without this the selected look would be lost.
        mTabBackground = mTabHost.getCurrentTabView().getBackground();

        // since we are setting background specifically,
        // shorten every tab
        int height;
        // Each tab is shortened by 20 pixels, so a tab 64 high becomes 44.
        for(int i = 0; i < 3; i++){
            height = mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height;
            mTabHost.getTabWidget().getChildAt(i).getLayoutParams().height = height - 20;
            // also set unselected tab background color
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.drawable.pale_blue));
        }
        mTabHost.getCurrentTabView().setBackgroundDrawable(mTabBackground);


        // A fresh start opens the tab named by the launching intent, defaulting to 0 (inbox); a
        // recreated activity returns to the tab stored by onSaveInstanceState.
        if (savedInstanceState == null)
        {
        	int showTab = getIntent().getIntExtra("com.zentafen.show.tab", 0);
			mTabHost.setCurrentTab(showTab);
        }
        else
        {
        	mTabHost.setCurrentTab(savedInstanceState.getInt(CURRENT_TAB));
        }
    }

    protected void onSaveInstanceState(Bundle outState)
    {
    	outState.putInt(CURRENT_TAB, mTabHost.getCurrentTab());
    	super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy()
    {
    	// Because the views are static, they are cleared only when they still belong to this
    	// instance, so a newer instance's progress bar and button are left in place.
    	if (mProgressBar == findViewById(R.id.progress_bar))
    	{
    		mProgressBar = null;
    		mReload = null;
    	}
    	super.onDestroy();
    }


	// Creates the menu items
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 1, 0, getString(R.string.HOME)).setIcon(R.drawable.icon_home);
		menu.add(0, 5, 0, getString(R.string.SEARCH)).setIcon(R.drawable.icon_search);
		menu.add(0, 7, 0, getString(R.string.VIEWED_ME)).setIcon(R.drawable.icon_viewedme);
		menu.add(0, 8, 0, getString(R.string.MESSAGES)).setIcon(R.drawable.icon_messages);
		menu.add(0, 27, 0, getString(R.string.MY_PROFILE)).setIcon(R.drawable.icon_profile);
		menu.add(0, 23, 0, getString(R.string.SIGN_OUT)).setIcon(R.drawable.icon_sign_off);

		return true;
	}

	// Handles item selections
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Item 8 (messages) stays here and shows the inbox; every other item id becomes the result
		// code for the caller to act on.
		if (item.getItemId() == 8)
		{
			openMessages(0);
		}
		else
		{
			setResult(item.getItemId());
			finish();
		}
		return true;
	}

	// Handle onActivityResults

	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		// pass the home result on and finish

		if (resultCode == 1)
		{
			// Result 1 means go home, so it is handed on to this activity's own caller.
			goHome();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;

		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			handled = true;
			openSearch();
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key finishes but still returns false, so the default key handling runs as
			// well; only the search key is reported as handled.
			finish();
		}

		return handled;
	}

	private void openSearch()
	{
		// Show the Find screen
		Intent search = new Intent(this, DisplayActivity.class);
		search.putExtra("com.zentafen.screen.type", 5);
		search.putExtra("UserId", mGenetics.getUserid());

		startActivityForResult(search, 5);
	}

	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.matchcom:
				goHome();
				break;

			case R.id.buttonReload:
				reloadMessages();
				break;
		}
	}

	private void goHome()
	{
		setResult(1);
		finish();
	}

	private void reloadMessages()
	{
		// capture current tab
		openMessages(mTabHost.getCurrentTab());
		
		// simulate hot key press
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X);
		// Re-selects the current tab, then sends a synthetic KEYCODE_BUTTON_X key-down into the
		// tab host, which hands it to the current tab's content; what reload happens depends on
		// how that content handles the key.
		mTabHost.dispatchKeyEvent(event);
	}

	private void openMessages(int item)
	{
		mTabHost.setCurrentTab(item);
	}

	private static void showProgressBar()
	{
		// Returns quietly when onDestroy has already cleared the static views.
		if (mProgressBar == null || mReload == null)
			return;
		mProgressBar.setVisibility(View.VISIBLE);
		mReload.setVisibility(View.GONE);
	}

	private static void hideProgressBar()
	{
		if (mProgressBar == null || mReload == null)
			return;
		mProgressBar.setVisibility(View.GONE);
		mReload.setVisibility(View.VISIBLE);
	}

}
