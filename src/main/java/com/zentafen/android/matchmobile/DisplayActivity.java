/*
 * Shows one list screen of profiles, messages or news, picked by an integer screen type that comes
 * from the launching intent or from saved state. Each load clears the list and asks
 * NetworkConnection for one page. Replies come back on DisplayHandler in order: 90 gives the row
 * count and allocates the arrays, each 91 adds one row that setupPanel turns into an InfoPanel in
 * InfoAdapter, and 92 adds the trailing rows and hides progress. Thumbnails are fetched one at a
 * time, started from getView and chained through the image replies. Taps open other activities for
 * a result, and their result codes route navigation and reloads back through onActivityResult.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admarvel.android.ads.AdMarvelDisplayContext;
import com.admarvel.android.ads.AdMarvelView;
import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as its own click listener, list item listener and ad view listener, so every callback
 * branches on the screen type or on the view it was given.
 */
public class DisplayActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Constants, AdMarvelView.AdMarvelViewListener {

	// common elements
	private Genetics mGenetics;
	private InfoAdapter mAdapter;
	private Button mButtonReload;
	private Button mButtonRefine;
	private ListView mListView;

	/**
	 * Number of rows in the current page, set by message 90 or from saved state; it sizes mData,
	 * mInfoPanel and mDownloading.
	 */
	private int mElements = 0;
	/**
	 * Total result count read from the first row's NumberOfResults for some screen types,
	 * otherwise zero; addGenericViewItems uses it to decide on the more-results row.
	 */
	private int mNumOfResults = 0;
	/**
	 * Index of the next row to fill; setupPanel reads mData at this index, so it must equal the
	 * element being set up.
	 */
	private int mCurElement = 0;
	/**
	 * Zero-based page index sent with every request; the back key steps it down while it is above
	 * zero.
	 */
	private int mCurPage = 0;
	/**
	 * Cleared on sign-out so that onSaveInstanceState writes nothing for this screen.
	 */
	private boolean mSaveInstance;
	/**
	 * Chooses the request, the panel layout, the progress display and where taps lead; -1 when the
	 * intent carries no type.
	 */
	private int mScreenType = 0;

	// counts shown on the news screen buttons
	private static int mInboxCount = 0;
	/**
	 * Static, so the counts set by loadNews are shared by every instance and kept between loads.
	 */
	private static int mWinkCount = 0;
	private static int mNewInboxCount = 0;
	private static int mNewWinkCount = 0;

	// custom views
	private RelativeLayout mScreenLayout;
	private View mViewInbox;
	private View mViewMoreResults;
	private View mViewCopyright;
	private View mViewWinks;
	private RelativeLayout mRelativeHeader;
	private ImageView mMatchDotCom;
	private ProgressBar mProgressBar;

	private AdMarvelView mAdView;

	/**
	 * Image URLs containing this path are not downloaded; the row keeps its default icon.
	 */
	private static final String NO_PHOTO = "/mobile/nophoto/";
	/**
	 * Static, but written and read only inside downloadThumbnailImage.
	 */
	private static String imageUrl;

	/**
	 * Own profile bundle from message 239; openViewedMe does nothing until it is set, and photo
	 * upload passes it on.
	 */
	private Bundle mProfileData;
	// Used for my profile button on no viewed me screen
	private Button mUploadPhoto;
	/**
	 * News type values compared against a row's NewsType in openElement and setupPanel.
	 */
	private static final String WHOS_VIEWED_YOU_NEWS = "WhosViewedYouNews";
	private static final String PHOTO_APPROVED_NEWS = "PhotoApprovedNews";
	private static final String PROFILE_APPROVED_NEWS = "ProfileApprovedNews";
	private static final String COMPLETE_PROFILE_NEWS = "CompleteProfileNews";
	private static final String ADD_PRIM_PHOTO = "AddPrimPhoto";
	private static final String EMAIL_NEWS = "EmailNews";
	private static final String TYPE_WELCOME = "Welcome";

	/**
	 * Index of the next row whose thumbnail should be fetched; advanced on each image reply (214)
	 * or skipped photo (234).
	 */
	private int mDownloadingId;
	/**
	 * Per-row flag set when a fetch starts, so a row is requested once; cleared again on failure
	 * (233).
	 */
	private boolean[] mDownloading;
	/**
	 * One panel per result row, with the same index as mData.
	 */
	private InfoPanel[] mInfoPanel;

	// no results buttons
	private TextView mNoSearchResults;
	private Button mWinkSearch;
	private Button mConnectionSearch;
	private Button mFavoriteSearch;
	private Button mMailSearch;
	/**
	 * Indexed directly by Calendar.MONTH, which runs 0 to 11.
	 */
	private static final String[] MONTH_NAMES = { "Jan", "Feb", "Mar", "Apr",
			"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * Indexed by Calendar.AM_PM, 0 for morning and 1 for afternoon.
	 */
	private static final String[] AM_PM = { "AM", "PM" };
	/**
	 * Decoded once in onCreate and shared by all female rows; stays null if decoding runs out of
	 * memory.
	 */
	private Bitmap mImgDefaultWoman;
	/**
	 * The same options are reused in loadImage for every thumbnail decode.
	 */
	private BitmapFactory.Options mBitmapOptions;

	// Used for searches
	private Bundle mSearchData;
	/**
	 * Raw row bundles from the server; written to and read from saved state under ElementData
	 * keys.
	 */
	private Bundle[] mData;

	// Used for viewed me
	private int mGender;
	private int mSeeking;
	/**
	 * True while a thumbnail fetch is outstanding, so only one download runs at a time.
	 */
	private boolean mDownloadingThumbnail;
	/**
	 * Highest row index allowed to start a download; getView raises it as the user scrolls.
	 */
	private int mMaxThumbnails;

	// Adapter positions of the non-panel views
	private int mCopyrightLocation = -1;
	private int mMoreResultsLocation = -1;
	private int mButtonWinkLocation = -1;
	private int mButtonInboxLocation = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display);

		// Genetics is built on the application and supplies the auth token, user id, flags and
		// toasts used throughout.
		mGenetics = new Genetics(getApplication());

		// A fresh launch reads the type from the intent; a restore reads the value that
		// onSaveInstanceState stored.
		if (savedInstanceState == null) {
			mScreenType = getIntent().getIntExtra("com.zentafen.screen.type", -1);
		} else {
			mScreenType = savedInstanceState.getInt("com.zentafen.screen.type");
		}

		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		mScreenLayout = (RelativeLayout) findViewById(R.id.relativeDisplay);

		mMatchDotCom = (ImageView) findViewById(R.id.matchcom);
		mMatchDotCom.setOnClickListener(this);

		// The extra rows are inflated without a parent because InfoAdapter.getView returns these
		// same view objects directly.
		mViewInbox = inflater.inflate(R.layout.display_button_inbox, null);
		mViewWinks = inflater.inflate(R.layout.display_button_winks, null);
		mViewMoreResults = inflater.inflate(R.layout.display_button_more_results, null);
		mViewCopyright = inflater.inflate(R.layout.copyright, null);
		mViewCopyright.setEnabled(false);

		mRelativeHeader = (RelativeLayout) findViewById(R.id.header);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

		mButtonReload = (Button) findViewById(R.id.buttonReload);
		mButtonRefine = (Button) findViewById(R.id.buttonRefine);
		// The search screen optionally sends the current location, wires reload and refine, and
		// starts from the stored search parameters.
		if (mScreenType == 5) {
			if (mGenetics.getUseLocation()) {
				NetworkConnection.updateLocation(DisplayHandler, mGenetics
						.getAuthToken(), mGenetics.getLastKnownLocation(this));
			}

			mButtonReload.setOnClickListener(this);
			mButtonRefine.setOnClickListener(this);
			mSearchData = mGenetics.getSearchParameters();
			mNoSearchResults = (TextView) findViewById(R.id.textNoSearchResults);
			hideNoSearchResultsText();
		} else if (mScreenType == 7) {

			// The viewed-me screen has reload but no refine; its request uses these intent values.
			mGender = getIntent().getIntExtra("com.zentafen.gender", 1);
			mSeeking = getIntent().getIntExtra("com.zentafen.seeking", 1);
			mButtonReload.setOnClickListener(this);
			mButtonRefine.setVisibility(View.GONE);
		} else {
			// All other screen types have no header; their progress is shown through other
			// handlers in showProgressBar.
			mRelativeHeader.setVisibility(View.GONE);
		}

		mListView = (ListView) findViewById(R.id.listDisplay);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.listview_theme);

		// The text view id is given for the ArrayAdapter constructor, but getView is overridden
		// and never uses it.
		mAdapter = new InfoAdapter(getApplicationContext(),
                                   R.layout.info, R.id.textLocation);

		mAdView = (AdMarvelView) findViewById(R.id.ad);

		mBitmapOptions = new BitmapFactory.Options();
		mBitmapOptions.inDither = false;
		// Out-of-memory here is logged and left unhandled, so female rows get a null icon.
		try {
			mImgDefaultWoman = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_woman_medium, mBitmapOptions);
		} catch (OutOfMemoryError e) {
			Log.e("Match", "No memory.", e);
		}

		mCurElement = 0;
		mElements = 0;

		// A fresh start loads from the network; a restore rebuilds the rows from the saved bundles
		// without any request.
		if (savedInstanceState == null) {
			reloadScreenNetwork();
		} else {
			// clearScreen zeroes mElements, so it must run before the saved count is read back.
			clearScreen();
			mElements = savedInstanceState.getInt("Elements");

			Bundle data;
			mData = new Bundle[mElements];
			mInfoPanel = new InfoPanel[mElements];
			mDownloading = new boolean[mElements];
			// Runs before the panels are added so that, on the news screen, the inbox and winks
			// rows take positions 0 and 1.
			addCustomViewItems();
			for (int i = 0; i < mElements; i++) {
				data = savedInstanceState.getBundle("ElementData"
						+ Integer.toString(i));
				// setupPanel reads mData[mCurElement], so the bundle is stored at that index and
				// the counter moves in step with i.
				mData[mCurElement] = data;
				setupPanel(mCurElement);
				mCurElement++;
			}
			// mNumOfResults is still zero here, so a more-results row appears only for a full page
			// of 50 below the tenth page.
			addGenericViewItems();
			hideProgressBar();
		}

		// Saving is enabled only after the screen is built; sign-out later turns it off.
		mSaveInstance = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// With ads turned off the view is hidden; otherwise a new ad is requested on every resume.
		if (!mGenetics.showAds()) {
			mAdView.setVisibility(View.GONE);
		} 
		else {
			mAdView.setEnableClickRedirect(true);
			mAdView.setListener(this);
			AdMarvelDisplayContext.setPartnerAndSiteId("YOUR_PARTNER_ID", "YOUR_SITE_ID");
			mAdView.requestNewAd(null);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops pending replies and the timeout so the handler does not work on a destroyed
		// screen.
		DisplayHandler.removeCallbacksAndMessages(null);
		DisplayHandler.removeCallbacks(NetworkTimeoutTask);
		// downloadThumbnailImage checks mData for null before reading it.
		mData = null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Each row is saved under ElementData plus its index, the same keys that onCreate reads
		// back.
		if (mSaveInstance) {
			outState.putInt("Elements", mElements);
			outState.putInt("com.zentafen.screen.type", mScreenType);
			for (int i = 0; i < mElements; i++) {
				outState.putBundle("ElementData" + Integer.toString(i), mData[i]);
			}
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only the search and viewed-me screens build a menu; the item ids are the result codes
		// that onOptionsItemSelected returns.
		if (mScreenType == 5 || mScreenType == 7) {
			menu.add(0, 1, 0, getString(R.string.HOME)).setIcon(
					R.drawable.icon_home);
			menu.add(0, 5, 0, getString(R.string.SEARCH)).setIcon(
					R.drawable.icon_search);
			menu.add(0, 7, 0, getString(R.string.VIEWED_ME)).setIcon(
					R.drawable.icon_viewedme);
			menu.add(0, 8, 0, getString(R.string.MESSAGES)).setIcon(
					R.drawable.icon_messages);
			menu.add(0, 27, 0, getString(R.string.MY_PROFILE))
					.setIcon(R.drawable.icon_profile);
			menu.add(0, 23, 0, getString(R.string.SIGN_OUT)).setIcon(
					R.drawable.icon_sign_off);
			return true;
		} else
			return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mScreenType == 5 || mScreenType == 7) {
			// The item id becomes the result code, so the calling activity does the navigation;
			// Home (1), for example, reaches the caller's onActivityResult as resultCode 1.
			setResult(item.getItemId());
			finish();
			return true;
		} else {
			// Other screen types leave the menu to the superclass, but sign-out (23) first turns
			// off state saving.
			if (item.getItemId() == 23) {
				mSaveInstance = false;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on a later page goes to the previous page instead of leaving; this is checked
		// before the finish branch below.
		if (mCurPage > 0 && keyCode == KeyEvent.KEYCODE_BACK) {
			openPreviousResults();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
			reloadScreenNetwork();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// The search key opens a new search screen except on the search screen itself, where
			// nothing happens.
			if (mScreenType != 5) {
				openSearch();
				return true;
			}
		}
		else if ((mScreenType == 5 || mScreenType == 7)
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sign out
		if (resultCode == 23) {
			mSaveInstance = false;
			mGenetics.signOut();

			// Send all the way to the login page.
			setResult(23);
			finish();
		} else if (resultCode == 1) {
			// Home (1) unwinds only the search and viewed-me screens; other types ignore it.
			if (mScreenType == 5 || mScreenType == 7) {
				goHome();
			}
		}
		// Back from profile activity
		else if (requestCode == 6) {
			// From a profile, 109 shows a toast, and any other non-zero code is passed up by the
			// search and viewed-me screens.
			if (resultCode == 109) {
				mGenetics.showToast(getString(R.string.USER_TURNED_PROFILE_OFF));
			} else if (resultCode != 0
					&& (mScreenType == 5 || mScreenType == 7)) {
				setResult(resultCode);
				finish();
			}
		}
		// Back from refine search, 101 returns the search bundle
		else if (requestCode == 10) {
			// Refine returns 101 with new parameters; the search restarts from page 0.
			if (resultCode == 101) {
				mSearchData = data.getBundleExtra(RefineActivity.REFINE_PARAMETERS);
				mCurPage = 0;
				reloadSearchScreen();
			}
		}
		// Back from mail
		else if (requestCode == 9) {
			switch (resultCode) {
			// Codes 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK: they only refresh the
			// bold state of read mail, while any other code is passed up from the mail and winks
			// screens.
			case 0:
			case -1:
				reloadMailScreen();
				break;
			default:
				if (mScreenType == 15 || mScreenType == 16
						|| mScreenType == 4) {
					setResult(resultCode);
					finish();
				}
			}
		}
		// Back from message activity
		// resultcodes:
		// 5 - search
		// 27 - my profile
		// 7 - viewed me
		else if (requestCode == 8) {
			// Returning from messages always reloads this list, then follows the requested
			// navigation, if any.
			reloadScreenNetwork();
			if (resultCode == 5)
				openSearch();
			else if (resultCode == 27)
				openMyProfile();
			else if (resultCode == 7)
				openViewedMe();
		}
		// resultcodes:
		// 5 - search
		// 27 - my profile
		// 7 - viewed me
		// 8 - messages
		// 120 - reopen the element after the subscription wall
		else {
			if (resultCode == 5)
				openSearch();
			else if (resultCode == 27)
				openMyProfile();
			else if (resultCode == 7)
				openViewedMe();
			else if (resultCode == 8)
				openMessage(0);
			else if (resultCode == 120) {
				// reloadScreenNetwork clears only the adapter; mData still holds the earlier rows
				// until message 90 arrives, so openElement reads the row that sent the user to the
				// subscription screen.
				reloadScreenNetwork();
				int element = data.getIntExtra("com.zentafen.sub.wall.element.id", -1);
				if (element >= 0) {
					openElement(element);
				}
			}
		}
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent, View view, int position, long id) {
		if (view == mViewInbox) {
			openMessage(0);
		} else if (view == mViewWinks) {
			openMessage(2);
		} else if (view == mViewMoreResults) {
			openMoreResults();
		} else if (view != mViewCopyright) {
			// The news screen subtracts 2 because the inbox and winks rows come before its panels,
			// so position 2 is news row 0.
			int pos = 0;
			if (mScreenType == 12)
				pos = position - 2;
			else
				pos = position;
			openElement(pos);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.matchcom:
			goHome();
			break;
		case R.id.buttonReload:
			// Reload on the search screen re-runs the current search with the current page; other
			// screens reload by type.
			if (mScreenType == 5)
				reloadSearchScreen();
			else
				reloadScreenNetwork();
			break;
		case R.id.buttonRefine:
			launchRefine();
			break;
		case R.id.buttonWinkSearch:
		case R.id.buttonConnectionSearch:
		case R.id.buttonFavoriteSearch:
		case R.id.buttonMailSearch:
			openSearch();
			break;
		case R.id.buttonUploadPhoto:
			openMyProfile();
			break;
		default:
			if (v == mNoSearchResults) {
				launchRefine();
			}
		}
	}

	private void showProgressBar() {
		// News, favorites and connections send 251 to HomeActivity's static handler, and winks,
		// inbox and sent send it to MessagesActivity's; only search and viewed-me use the local
		// progress bar.
		if (mScreenType == 12 || mScreenType == 14
				|| mScreenType == 13) {
			Message msg = Message.obtain();
			msg.what = 251;
			HomeActivity.HomeHandler.sendMessage(msg);
		} else if (mScreenType == 15 || mScreenType == 16
				|| mScreenType == 4) {
			Message msg = Message.obtain();
			msg.what = 251;
			MessagesActivity.MesagesHandler.sendMessage(msg);
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			mButtonReload.setVisibility(View.GONE);
		}
	}

	private void hideProgressBar() {
		// Mirrors showProgressBar, using message 250 for the same two groups of screen types.
		if (mScreenType == 12 || mScreenType == 14
				|| mScreenType == 13) {
			Message msg = Message.obtain();
			msg.what = 250;
			HomeActivity.HomeHandler.sendMessage(msg);
		} else if (mScreenType == 15 || mScreenType == 16
				|| mScreenType == 4) {
			Message msg = Message.obtain();
			msg.what = 250;
			MessagesActivity.MesagesHandler.sendMessage(msg);
		} else {
			// When the release string is exactly 1.5, the bar is made INVISIBLE, which keeps its
			// space; other releases use GONE.
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mProgressBar.setVisibility(View.INVISIBLE);
			} else {
				mProgressBar.setVisibility(View.GONE);
			}
			mButtonReload.setVisibility(View.VISIBLE);
		}
	}

	private void goHome() {
		// Result 1 is read as "go home" by onActivityResult, so stacked search and viewed-me
		// screens close one after another.
		setResult(1);
		finish();
	}

	private void openPhotoUpload() {
		Intent photo = new Intent(DisplayActivity.this,
				UploadPhotoActivity.class);
		photo.putExtra("UserId", mGenetics.getUserid());
		photo.putExtra("com.zentafen.upload.photo.type",
				UploadPhotoActivity.CURRENT_USER);
		// mProfileData may still be null if the profile reply has not arrived.
		photo.putExtra("com.zentafen.profile.data", mProfileData);
		startActivityForResult(photo, 27);
	}

	private void openMyProfile() {
		// The partial-profile flag comes from message 212; such users are sent to photo upload
		// instead of the profile.
		if (mGenetics.isPartialProfile()) {
			openPhotoUpload();
		} else {
			Intent profile = new Intent(DisplayActivity.this,
					MyProfileActivity.class);
			profile.putExtra("UserId", mGenetics.getUserid());
			startActivityForResult(profile, 27);
		}
	}

	public void openViewedMe() {
		// Silently does nothing until message 239 has stored the profile.
		if (mProfileData != null) {
			Intent viewedme = new Intent(DisplayActivity.this,
					DisplayActivity.class);
			viewedme.putExtra("com.zentafen.screen.type", 7);
			// Same mapping as populateSeekData: Male seeking Male gives 1/1, Male seeking anyone
			// else gives 1/4, any other gender gives 2 with seeking 2 for Male and 3 otherwise; a
			// null gender falls to the second branch.
			if ("Male".equals(mProfileData.getString("Gender"))) {

				viewedme.putExtra("com.zentafen.gender", 1);
				if ("Male".equals(mProfileData.getString("SeekingGender"))) {
					viewedme.putExtra("com.zentafen.seeking", 1);
				} else {
					viewedme.putExtra("com.zentafen.seeking", 4);
				}

			} else {
				viewedme.putExtra("com.zentafen.gender", 2);
				if ("Male".equals(mProfileData.getString("SeekingGender"))) {
					viewedme.putExtra("com.zentafen.seeking", 2);
				} else {
					viewedme.putExtra("com.zentafen.seeking", 3);
				}
			}
			startActivityForResult(viewedme, 7);
		}
	}

	private void openMoreResults() {
		// openPreviousResults is reached only from onKeyDown when mCurPage is above zero, so the
		// page never goes negative.
		mCurPage++;
		if (mScreenType == 5) {
			reloadSearchScreen();
		} else {
			reloadScreenNetwork();
		}
	}

	private void openPreviousResults() {
		mCurPage--;
		if (mScreenType == 5) {
			reloadSearchScreen();
		} else {
			reloadScreenNetwork();
		}
	}

	private void openSearch() {
		// Starts a new instance of this activity as the search screen; its menu result codes come
		// back here.
		Intent search = new Intent(this, DisplayActivity.class);
		search.putExtra("com.zentafen.screen.type", 5);
		startActivityForResult(search, 5);
	}

	private void showNoSearchResultsText() {
		if (mNoSearchResults != null) {
			mNoSearchResults.setVisibility(View.VISIBLE);
		}
	}

	private void hideNoSearchResultsText() {
		if (mNoSearchResults != null) {
			mNoSearchResults.setVisibility(View.GONE);
		}
	}

	private void showNoWinksText() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// Inflating with mScreenLayout as root attaches the layout and returns the root, so
		// findViewById searches the whole screen layout.
		View winksview = inflater.inflate(R.layout.no_winks, mScreenLayout);

		mWinkSearch = (Button) winksview.findViewById(R.id.buttonWinkSearch);
		mWinkSearch.setOnClickListener(this);
	}

	private void showNoConnectionsText() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View connview = inflater
				.inflate(R.layout.no_connections, mScreenLayout);

		mConnectionSearch = (Button) connview
				.findViewById(R.id.buttonConnectionSearch);
		mConnectionSearch.setOnClickListener(this);
	}

	private void showNoFavoritesText() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View favview = inflater.inflate(R.layout.no_favorites, mScreenLayout);

		mFavoriteSearch = (Button) favview
				.findViewById(R.id.buttonFavoriteSearch);
		mFavoriteSearch.setOnClickListener(this);
	}

	private void showNoMailText() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View mailview = inflater.inflate(R.layout.no_mail, mScreenLayout);

		mMailSearch = (Button) mailview.findViewById(R.id.buttonMailSearch);
		mMailSearch.setOnClickListener(this);
	}

	private void showNoViewedMeText() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View viewedmeview = inflater.inflate(R.layout.no_viewed_me,
				mScreenLayout);

		mUploadPhoto = (Button) viewedmeview
				.findViewById(R.id.buttonUploadPhoto);
		mUploadPhoto.setOnClickListener(this);
	}

	private void launchRefine() {
		Intent refine = new Intent(DisplayActivity.this, RefineActivity.class);
		// Refine gets the current search parameters as extras and answers on request 10 with
		// result 101.
		refine.putExtras(mSearchData);
		startActivityForResult(refine, 10);
	}

	private void launchSubscription(int type, int element) {
		Intent subscription = new Intent(this, SubscriptionActivity.class);
		subscription.putExtra("com.zentafen.content.type", type);
		// The element index makes a round trip: result 120 with the same extra reopens that row in
		// onActivityResult.
		subscription.putExtra("com.zentafen.sub.wall.element.id", element);
		startActivityForResult(subscription, 21);
	}

	private void openMessage(int item) {
		Intent messages = new Intent(this, MessagesActivity.class);
		// Tab 0 is used for the inbox row and tab 2 for the winks row.
		messages.putExtra("com.zentafen.show.tab", item);
		startActivityForResult(messages, 8);
	}

	private void openElement(int element) {
		switch (mScreenType) {
		case 12:
			// Favorited-you news needs a basic subscription; without one the wall opens with
			// content type 4 and no profile is shown.
			if ("WhosFavoritedYouNews".equals(mData[element]
					.getString("NewsType"))) {
				if (!mGenetics.getBasicSub()) {
					launchSubscription(4, element);
					break;
				}
			}
			String newsType = mData[element].getString("NewsType");
			if (newsType.equals(EMAIL_NEWS)) {
				openMessage(0);
			} else if (newsType.equals(TYPE_WELCOME)) {
				openSearch();
			} else if (newsType.equals(WHOS_VIEWED_YOU_NEWS)) {
				if (mGenetics.getBasicSub()) {
					// Open profile instead of viewed me
					Intent profile = new Intent(DisplayActivity.this,
							ProfileActivity.class);
					int uid = mData[element].getInt("TheirUserId");
					// A TheirUserId of 0 opens the user's own profile with type 17; any other id
					// opens that member with type 13.
					if (uid == 0) {
						profile.putExtra("UserId", mGenetics
								.getUserid());
						profile.putExtra(
								"com.zentafen.profile.type",
								17);
					} else {
						profile.putExtra("UserId", uid);
						profile.putExtra(
								"com.zentafen.profile.type",
								13);
					}
					startActivityForResult(profile,
							6);
				} else {
					launchSubscription(8,
							element);
				}
			} else if (newsType.equals(ADD_PRIM_PHOTO)) {
				openPhotoUpload();
			} else if (newsType.equals(COMPLETE_PROFILE_NEWS)) {
				openMyProfile();
			} else {
				Intent profile = new Intent(DisplayActivity.this,
						ProfileActivity.class);
				int uid = mData[element].getInt("TheirUserId");
				if (uid == 0) {
					profile.putExtra("UserId", mGenetics
							.getUserid());
					profile.putExtra("com.zentafen.profile.type",
							17);
				} else {
					profile.putExtra("UserId", uid);
					profile.putExtra("com.zentafen.profile.type",
							13);
				}
				startActivityForResult(profile, 6);
			}
			break;
		case 4:
		case 5:
		case 13:
			// Check to see if we allow views of this user
			if ("true".equals(mData[element].getString("ProfileOn"))) {
				Intent profile = new Intent(DisplayActivity.this,
						ProfileActivity.class);
				profile.putExtra("UserId", mData[element]
						.getInt("UserId"));
				profile.putExtra("com.zentafen.profile.type", 13);
				startActivityForResult(profile, 6);
			} else {
				mGenetics.showToast(getString(R.string.USER_TURNED_PROFILE_OFF));
			}
			break;
		case 15:
		case 16:
			if (!mGenetics.getBasicSub()) {
				launchSubscription(7, element);
			} else {
				Intent mail = new Intent(DisplayActivity.this,
						MailActivity.class);
				
				//Let screen know the message has been read
				mData[element].get("HasRead");
				// Marked read in the row bundle before it is sent, so reloadMailScreen un-bolds
				// the row when mail returns 0 or -1.
				mData[element].putString("HasRead", "true");
				mail.putExtra("com.zentafen.email.data", mData[element]);
				mail.putExtra("com.zentafen.mail.type", mScreenType);
				// Read-mail type 1 is used for the inbox screen (15) and 2 for sent items (16).
				if (mScreenType == 15)
					mail.putExtra("com.zentafen.read.mail.type", 1);
				else
					mail.putExtra("com.zentafen.read.mail.type", 2);
				startActivityForResult(mail, 9);
			}
			break;
		case 7:
		case 14:
			// Without a basic subscription the wall opens with content type 5 for screen 14 and 8
			// for screen 7.
			if (mGenetics.getBasicSub()) {
				// Check to see if we allow views of this user
				if ("true".equals(mData[element].getString("ProfileOn"))) {
					Intent profile = new Intent(DisplayActivity.this,
							ProfileActivity.class);
					profile.putExtra("UserId", mData[element]
							.getInt("UserId"));
					profile.putExtra("com.zentafen.profile.type",
							13);
					startActivityForResult(profile, 6);
				} else {
					mGenetics.showToast(getString(R.string.USER_TURNED_PROFILE_OFF));
				}
			} else if (mScreenType == 14) {
				launchSubscription(5, element);
			} else {
				launchSubscription(8, element);
			}
			break;
		}
	}

	private void reloadSearchScreen() {

		clearScreen();
		mCurElement = 0;
		mElements = 0;
		// Falls back to the stored search parameters when none are set yet.
		if (mSearchData == null) {
			mSearchData = mGenetics.getSearchParameters();
		}

		NetworkConnection.searchRequest(DisplayHandler,
                                        mGenetics.getAuthToken(), mSearchData,
                                        mCurPage);
		// The timeout is removed when any reply reaches DisplayHandler; if none comes within 45
		// seconds, NetworkTimeoutTask reports the error.
		DisplayHandler.postDelayed(NetworkTimeoutTask, 45000);
		showProgressBar();
	}

	private void showGenericNetworkError() {
		Log.i("Match", "mScreenType: " + mScreenType + " hasWindowFocus: "
				+ hasWindowFocus());
		// The toast appears only when no rows have loaded and this window has focus, so a timeout
		// after partial data stays silent.
		if ((mElements == 0) && hasWindowFocus()) {
			mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
		}
	}

	private void showToast(String msg) {
		// Only show the toast if we have the window focus.
		if (hasWindowFocus()) {
			mGenetics.showToast(msg);
		}
	}

	private void getNewsFeed() {
		// One-shot: the flag is set by reloadScreenNetwork for the news screen and consumed when
		// the profile reply (239) arrives, so the feed is always requested after the profile.
		if (mGetNewsFeed) {
			clearScreen();
			NetworkConnection.newsFeedRequest(DisplayHandler,
                                              mGenetics.getAuthToken(), mCurPage);
			DisplayHandler.postDelayed(NetworkTimeoutTask, 45000);
			showProgressBar();
			mGetNewsFeed = false;
		}
	}

	private final Runnable NetworkTimeoutTask = new Runnable() {

		@Override
		public void run() {
			// Hide the progress bar, then report the network error
			Message msg = Message.obtain();
			// 250 hides the progress and 252 calls showGenericNetworkError; both go through the
			// handler in that order.
			msg.what = 250;
			DisplayHandler.sendMessage(msg);

			msg = Message.obtain();
			msg.what = 252;
			DisplayHandler.sendMessage(msg);
		}
	};
	private boolean mGetNewsFeed = false;

	private void clearScreen() {
		// The adapter is detached before clearing; mData, mInfoPanel and mCurPage are left as they
		// are.
		mListView.setAdapter(null);
		mAdapter.clear();

		mCurElement = 0;
		mElements = 0;
		
		mCopyrightLocation = -1;
		mMoreResultsLocation = -1;
		mButtonInboxLocation = -1;
		mButtonWinkLocation = -1;
	}

	private void reloadMailScreen() {
		// We only redraw if we are looking at the inbox or sent items.
		if ((mScreenType == 15 || mScreenType == 16)) {
			// Unbold the items that have been read.
			for (int i = 0; i < mElements; i++) {
				// Relies on mData and mInfoPanel both still holding mElements entries from the
				// last load.
				if ("true".equals(mData[i].getString("HasRead"))) {
					mInfoPanel[i].removeBoldFields();
				}
			}
		}
	}

	private void reloadScreenNetwork() {
		clearScreen();

		switch (mScreenType) {

		case 5:
			// Without a stored postal code the profile is fetched first; reply 239 then builds the
			// parameters in populateSeekData, which starts the search.
			if (mSearchData.getString("PostalCode") == null) {
				NetworkConnection.getMyProfile(DisplayHandler, mGenetics
						.getAuthToken());
			} else {
				reloadSearchScreen();
			}
			break;
		case 12:
			// The news screen does nothing when there is no user id; otherwise the feed waits for
			// the profile reply.
			if (mGenetics.getUserid() != 0) {
				NetworkConnection.getMyProfile(DisplayHandler, mGenetics
						.getAuthToken());
				mGetNewsFeed = true;
			}
			break;
		case 4:
			NetworkConnection.winksReceivedRequest(DisplayHandler, mGenetics
					.getAuthToken(), mCurPage);
			break;
		case 14:
			NetworkConnection.connectionRequest(DisplayHandler, mGenetics
					.getAuthToken(), mCurPage);
			break;
		case 13:
			NetworkConnection.favoriteRequest(DisplayHandler, mGenetics
					.getAuthToken(), mCurPage);
			break;
		case 15:
			NetworkConnection.inboxRequest(DisplayHandler, mGenetics
					.getAuthToken(), mCurPage);
			break;
		case 16:
			NetworkConnection.sentItemsRequest(DisplayHandler, mGenetics
					.getAuthToken(), mCurPage);
			break;
		case 7:
			NetworkConnection.viewedMeRequest(DisplayHandler, mGenetics
					.getAuthToken(), mGender, mSeeking, mCurPage);
			break;
		}
		// The timeout and progress are started only when a user id is set, matching the news
		// screen's guard.
		if (mGenetics.getUserid() != 0) {
			DisplayHandler.postDelayed(NetworkTimeoutTask, 45000);
			showProgressBar();
		}
	}

	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the activity;
	 * every reply and the timeout are handled here.
	 */
	private final Handler DisplayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A response arrived, cancel the pending timeout
			removeCallbacks(NetworkTimeoutTask);

			switch (msg.what) {
			// Start of a list: the arrays are sized to the row count, thumbnail state resets, and
			// the news buttons or the empty-state view are set up.
			case 90:
				Bundle data = msg.getData();
				mElements = data.getInt("MultiResponseNum");
				mCurElement = 0;
				mDownloading = new boolean[mElements];
				mData = new Bundle[mElements];
				mInfoPanel = new InfoPanel[mElements];
				mMaxThumbnails = 0;

				mDownloadingThumbnail = false;
				mDownloadingId = 0;
				addCustomViewItems();
				break;

			case 91:
				// Each row must arrive after 90 and in order, since it is stored at mCurElement,
				// which then advances.
				mData[mCurElement] = msg.getData();
				String headline = mData[mCurElement].getString("Headline");
				if (headline != null) {
					// A headline of 40 or more characters gets "..." appended and is not cut; a
					// 45-character headline becomes 48.
					if (headline.length() >= 40) {
						mData[mCurElement].putString("Headline", headline + "...");
					}
				}
				setupPanel(mCurElement);
				mCurElement++;
				break;

			case 92:
				// Only search, viewed-me, connections and favorites take the total from the first
				// row, and only when rows exist.
				if ((mScreenType == 5 || mScreenType == 7
						|| mScreenType == 14
						|| mScreenType == 13) && mElements > 0) {
					mNumOfResults = mData[0].getInt("NumberOfResults");
				} else {
					mNumOfResults = 0;
				}

				addGenericViewItems();
				sendAnalytics();
				hideProgressBar();
				mDownloadingThumbnail = false;
				break;
			case 212:
				Bundle profile = msg.getData();
				// Own profile, requested after 239 on the news screen; PhotoID arrives as a string
				// and is stored as an int.
				int val = Integer.parseInt(profile.getString("PhotoID"));
				mGenetics.setPrimaryPhotoId(val);
				String submitDate = profile.getString("FirstSubmitDate");
				if (submitDate != null) {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						// The server separates date and time with T; replacing it lets the
						// space-separated pattern parse. Date.getYear counts from 1900, hence the
						// addition, and a parse failure leaves the partial flag unchanged.
						submitDate = submitDate.replace("T", " ");
						int year = formatter.parse(submitDate).getYear() + 1900;
						// A first submit date at or before 1970 marks a partial profile
						if (year <= 1970) {
							mGenetics.setPartialProfile(true);
						} else {
							mGenetics.setPartialProfile(false);
						}
					} catch (ParseException e) {
					}
				}
				break;
			case 239:
				hideProgressBar();
				mProfileData = msg.getData();

				// On the search screen the profile supplies the search parameters; on the news
				// screen it supplies counts and account flags.
				if (mScreenType == 5) {
					populateSeekData(mProfileData);
				} else if (mScreenType == 12) {
					Bundle profileData = msg.getData();
					DisplayActivity.loadNews(profileData);
					String nag = profileData
							.getString("ProfileCompleteNagInterval");

					// The nag interval defaults to 8 when the profile does not carry one.
					int nagVal = 8;
					if (nag != null) {
						nagVal = Integer.parseInt(nag);
					}

					mGenetics.setProfileCompleteNagInterval(nagVal);
					nag = profileData.getString("HasProfile");
					// Each account flag is updated only when present; a missing value keeps the
					// stored one.
					if (nag != null) {
						if ("true".equals(nag)) {
							mGenetics.setHasProfile(true);
						} else {
							mGenetics.setHasProfile(false);
						}
					}

					nag = profileData.getString("BasicSub");
					if (nag != null) {
						if ("true".equals(nag)) {
							mGenetics.setBasicSub(true);
						} else {
							mGenetics.setBasicSub(false);
						}
					}

					getNewsFeed();
					// The profile request answers with 212, which sets the primary photo and the
					// partial flag.
					NetworkConnection.getProfile(DisplayHandler, mGenetics
							.getAuthToken(), mGenetics.getUserid(), false);
				}
				break;
			case 234:
				// A skipped photo still advances to the next index, within the limit set by
				// getView.
				mDownloadingThumbnail = false;
				mDownloadingId++;
				if (mDownloadingId <= mMaxThumbnails) {
					downloadThumbnailImage(mDownloadingId);
				}
				break;
			case 214:
				Bundle msgdata = msg.getData();
				// The image is placed by the element id from the reply, while the next fetch
				// follows mDownloadingId.
				int element = msgdata.getInt("ELEMENT_ID");
				loadImage(element, msgdata.getByteArray("IMAGE_BYTE_ARAY"));
				mDownloadingThumbnail = false;
				mDownloadingId++;
				if ((mDownloadingId <= mMaxThumbnails)) {
					downloadThumbnailImage(mDownloadingId);
				}
				break;
			case 233:
				Bundle failed = msg.getData();
				int id = failed.getInt("ELEMENT_ID");
				// mDownloadingId is not advanced, so the next getView that raises the limit tries
				// this same row again.
				mDownloading[id] = false;
				mDownloadingThumbnail = false;
				break;
			case 93:
				hideProgressBar();
				Bundle dataFailed = msg.getData();
				String failedMsg = dataFailed.getString("Message");
				// The server's message is shown when present; both toasts need window focus.
				if (failedMsg != null) {
					showToast(failedMsg);
				} else {
					// Fallback when no message was supplied
					showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
				}
				break;
			case 240:
				hideProgressBar();
				showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
				break;
			case 244:
				// Failed authentication opens the login screen with a flag and closes this one.
				Intent loginActivityIntent = new Intent(DisplayActivity.this, LoginActivity.class);
				loginActivityIntent.putExtra("com.zentafen.authentication.failed", true);
				startActivity(loginActivityIntent);
				finish();
				break;
			case 250:
				hideProgressBar();
				break;
			case 252:
				showGenericNetworkError();
				break;
			default:
				break;
			}
		}
	};

	public static void loadNews(Bundle bundle) {
		// Static, so counts from any instance's profile reply are what populateNewsButtons shows
		// next.
		mInboxCount = bundle.getInt("InboxCount");
		mWinkCount = bundle.getInt("ReceivedWink");

		mNewInboxCount = bundle.getInt("NewMailCount");
		mNewWinkCount = bundle.getInt("NewWinks");
	}

	private void setupPanel(int element) {

		// Picks the panel kind first: the 1.5 release always gets the plain panel, news gets the
		// news panel, and viewed-me and connections without a subscription get variant 1; some
		// cases below replace it with a plain panel anyway.
		if ("1.5".equals(Build.VERSION.RELEASE)) {
			mInfoPanel[element] = new InfoPanel(getApplicationContext());
		} else {
			if (mScreenType == 12) {
				mInfoPanel[element] = new InfoPanel(getApplicationContext(),
						InfoPanel.PANEL_NEWS);
			} else if (mScreenType != 7 && mScreenType != 14) {
				mInfoPanel[element] = new InfoPanel(getApplicationContext());
			} else {
				if (mGenetics.getBasicSub()) {
					mInfoPanel[element] = new InfoPanel(getApplicationContext());
				} else {
					mInfoPanel[element] = new InfoPanel(
							getApplicationContext(),
							1);
				}
			}
		}

		switch (mScreenType) {
		case 5:
			mInfoPanel[element] = new InfoPanel(getApplicationContext());
			// Callers always pass mCurElement as element, so mData[mCurElement] is this row's
			// data.
			mInfoPanel[element].setRowOne(mData[mCurElement]
					.getString("Handle"));
			mInfoPanel[element].setRowTwo(mData[mCurElement]
					.getString("Headline"));
			mInfoPanel[element].setRowTwoLines(1);
			mInfoPanel[element].setRowTwoEllipseEnd();
			mInfoPanel[element].setRowThree(mData[mCurElement].getInt("Age")
					+ " - " + mData[mCurElement].getString("Location"));
			mInfoPanel[element].setRowFour("Seeking: "
					+ mData[mCurElement].getString("Seeking") + " "
					+ mData[mCurElement].getString("AgeRange"));
			// Only show days ago or online now
			if ("true".equals(mData[mCurElement].getString("OnlineNow"))) {
				mInfoPanel[element].setOnlineNow();
			} else {
				mInfoPanel[element].setRowFive(mData[mCurElement]
						.getString("DaysAgo"));
			}

			// Only female rows get the stored default icon; other rows keep the panel's own.
			if ("Female".equals(mData[mCurElement].getString("Gender"))) {
				mInfoPanel[element].setIcon(mImgDefaultWoman);
			}
			break;
		case 4:
			mInfoPanel[element] = new InfoPanel(getApplicationContext());
			mInfoPanel[element].setRowOne(mData[mCurElement]
					.getString("Handle"));
			mInfoPanel[element].setRowTwo(mData[mCurElement]
					.getString("Headline"));
			mInfoPanel[element].setRowTwoLines(1);
			mInfoPanel[element].setRowTwoEllipseEnd();
			mInfoPanel[element].setRowThree(mData[mCurElement].getInt("Age")
					+ " - " + mData[mCurElement].getString("Location"));
			// On the winks screen calculateDate returns the date only, for example "Mar 4, 2011"
			// style text.
			mInfoPanel[element].setRowFour("Received on "
					+ calculateDate(mData[mCurElement]
							.getString("WinkReceivedDt")));
			mInfoPanel[element].setRowFourColor(getResources().getColor(
					R.drawable.dark_gray));

			mInfoPanel[element].setRowFive(null);

			if ("Female".equals(mData[mCurElement].getString("Gender"))) {
				mInfoPanel[element].setIcon(mImgDefaultWoman);
			}
			break;
		case 14:
			// Subscribers see the full profile summary; others see only a one-line teaser by
			// gender.
			if (mGenetics.getBasicSub()) {
				mInfoPanel[element].setRowOne(mData[mCurElement]
						.getString("Handle"));
				mInfoPanel[element].setRowTwo(mData[mCurElement]
						.getString("Headline"));
				mInfoPanel[element].setRowTwoLines(1);
				mInfoPanel[element].setRowTwoEllipseEnd();
				mInfoPanel[element].setRowThree(mData[mCurElement]
						.getInt("Age")
						+ " - " + mData[mCurElement].getString("Location"));
				mInfoPanel[element].setRowFour("Seeking: "
						+ mData[mCurElement].getString("Seeking") + " "
						+ mData[mCurElement].getString("AgeRange"));
				if ("true".equals(mData[mCurElement].getString("OnlineNow"))) {
					mInfoPanel[element].setOnlineNow();
				} else {
					mInfoPanel[element].setRowFive(mData[mCurElement]
							.getString("DaysAgo"));
				}
			} else {
				// No subscription show promotional message
				String gender;
				if ("Female".equals(mData[mCurElement].getString("Gender"))) {
					gender = "She is a connection!";
				} else {
					gender = "He is a connection!";
				}

				// On the 1.5 release the teaser goes in row two with the other rows cleared;
				// elsewhere it goes in row one.
				if ("1.5".equals(Build.VERSION.RELEASE)) {
					mInfoPanel[element].setRowOne(null);
					mInfoPanel[element].setRowTwo(gender);
					mInfoPanel[element].setRowTwoLines(1);
					mInfoPanel[element].setRowThree(null);
					mInfoPanel[element].setRowFour(null);
					mInfoPanel[element].setRowFive(null);
				} else {
					mInfoPanel[element].setRowOne(gender);
					mInfoPanel[element].setRowOneLines(1);
				}
			}

			if ("Female".equals(mData[mCurElement].getString("Gender"))) {
				mInfoPanel[element].setIcon(mImgDefaultWoman);
			}
			break;
		case 13:
			mInfoPanel[element].setRowOne(mData[mCurElement]
					.getString("Handle"));
			mInfoPanel[element].setRowTwo(mData[mCurElement]
					.getString("Headline"));
			mInfoPanel[element].setRowTwoLines(1);
			mInfoPanel[element].setRowTwoEllipseEnd();
			mInfoPanel[element].setRowThree(mData[mCurElement].getInt("Age")
					+ " - " + mData[mCurElement].getString("Location"));

			mInfoPanel[element].setRowFour("Seeking: "
					+ mData[mCurElement].getString("Seeking") + " "
					+ mData[mCurElement].getString("AgeRange"));
			if ("true".equals(mData[mCurElement].getString("OnlineNow"))) {
				mInfoPanel[element].setOnlineNow();
			} else {
				mInfoPanel[element].setRowFive(mData[mCurElement]
						.getString("DaysAgo"));
			}

			if ("Female".equals(mData[mCurElement].getString("Gender"))) {
				mInfoPanel[element].setIcon(mImgDefaultWoman);
			}
			break;
		case 15:
			mInfoPanel[element] = new InfoPanel(getApplicationContext());

			// Without a subscription the sender name is blank, though subject and date are shown.
			if (mGenetics.getBasicSub()) {
				mInfoPanel[element].setRowOne(mData[mCurElement]
						.getString("OtherHandle"));
			} else {
				mInfoPanel[element].setRowOne("");
			}
			mInfoPanel[element].setRowTwo(mData[mCurElement]
					.getString("Subject"));
			mInfoPanel[element].setRowTwoLines(1);
			mInfoPanel[element].setRowTwoEllipseEnd();
			mInfoPanel[element].setRowThree(null);
			mInfoPanel[element].setRowFour("Received "
					+ calculateDate(mData[mCurElement].getString("SendDate")));
			mInfoPanel[element].setRowFourColor(getResources().getColor(
					R.drawable.dark_gray));
			mInfoPanel[element].setRowFive(null);
			// Bold only when HasRead is exactly "false"; a missing value leaves the row plain.
			if ("false".equals(mData[mCurElement].getString("HasRead"))) {
				mInfoPanel[element].boldFields();
			}

			if ("Female".equals(mData[mCurElement].getString("Gender"))) {
				mInfoPanel[element].setIcon(mImgDefaultWoman);
			}
			break;
		case 16:
			mInfoPanel[element] = new InfoPanel(getApplicationContext());

			if (mGenetics.getBasicSub()) {
				mInfoPanel[element].setRowOne(mData[mCurElement]
						.getString("OtherHandle"));
			} else {
				mInfoPanel[element].setRowOne("");
			}
			mInfoPanel[element].setRowTwo(mData[mCurElement]
					.getString("Subject"));
			mInfoPanel[element].setRowTwoLines(1);
			mInfoPanel[element].setRowTwoEllipseEnd();
			mInfoPanel[element].setRowThree(null);
			mInfoPanel[element].setRowFour("Sent "
					+ calculateDate(mData[mCurElement].getString("SendDate")));
			mInfoPanel[element].setRowFourColor(getResources().getColor(
					R.drawable.dark_gray));

			mInfoPanel[element].setRowFive(null);

			if ("Female".equals(mData[mCurElement].getString("Gender"))) {
				mInfoPanel[element].setIcon(mImgDefaultWoman);
			}
			break;
		case 7:
			if (mGenetics.getBasicSub()) {
				mInfoPanel[element].setRowOne(mData[mCurElement]
						.getString("Handle"));
				mInfoPanel[element].setRowTwo(mData[mCurElement]
						.getString("Headline"));
				mInfoPanel[element].setRowTwoLines(1);
				mInfoPanel[element].setRowTwoEllipseEnd();
				mInfoPanel[element].setRowThree(mData[mCurElement]
						.getInt("Age")
						+ " - " + mData[mCurElement].getString("Location"));
				mInfoPanel[element].setRowFour("Seeking: "
						+ mData[mCurElement].getString("Seeking") + " "
						+ mData[mCurElement].getString("AgeRange"));
				if ("true".equals(mData[mCurElement].getString("OnlineNow"))) {
					mInfoPanel[element].setOnlineNow();
				} else {
					mInfoPanel[element].setRowFive(mData[mCurElement]
							.getString("DaysAgo"));
				}
			} else {
				if ("1.5".equals(Build.VERSION.RELEASE)) {
					mInfoPanel[element].setRowOne(null);
					mInfoPanel[element]
							.setRowTwo(mData[mCurElement].getString("WhoViewedMeDtMsg"));
					mInfoPanel[element].setRowTwoLines(1);
					mInfoPanel[element].setRowThree(null);
					mInfoPanel[element].setRowFour(null);
					mInfoPanel[element].setRowFive(null);
				} else {
					mInfoPanel[element]
							.setRowOne(mData[mCurElement].getString("WhoViewedMeDtMsg"));
					mInfoPanel[element].setRowOneLines(1);
				}
			}

			if ("Female".equals(mData[mCurElement].getString("Gender"))) {
				mInfoPanel[element].setIcon(mImgDefaultWoman);
			}
			break;

		case 12:
			String newsType = mData[element].getString("NewsType");
			// These system news types carry no member photo, so the icon is removed.
			if (TYPE_WELCOME.equals(newsType) || COMPLETE_PROFILE_NEWS.equals(newsType)
					|| ADD_PRIM_PHOTO.equals(newsType)	|| PROFILE_APPROVED_NEWS.equals(newsType)
					|| PHOTO_APPROVED_NEWS.equals(newsType)) {
				// These news types have no user photo
				mInfoPanel[element].removeIcon();
			}
			else if ("Female".equals(mData[mCurElement].getString("Gender"))) {
				mInfoPanel[element].setIcon(mImgDefaultWoman);
			}
			
			// The news text goes in row two on the 1.5 release and in row one elsewhere, three
			// lines either way.
			if ("1.5".equals(Build.VERSION.RELEASE)) {
				mInfoPanel[element].setRowOne(null);
				mInfoPanel[element]
						.setRowTwo(mData[mCurElement].getString("NewsText"));
				mInfoPanel[element].setRowTwoLines(3);
				mInfoPanel[element].setRowThree(null);
				mInfoPanel[element].setRowFour(null);
				mInfoPanel[element].setRowFive(null);
			} else {
				mInfoPanel[element]
						.setRowOne(mData[mCurElement].getString("NewsText"));
				mInfoPanel[element].setRowOneLines(3);
			}

			break;
		}
		// Panels are added in row order, so adapter position matches the row index, plus 2 on the
		// news screen.
		mAdapter.add(mInfoPanel[element]);
	}

	private String calculateDate(String timestamp) {
		String value = timestamp;

		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			// T is replaced so the timestamp fits the space-separated pattern; a parse failure
			// returns "Unknown".
			value = value.replace("T", " ");
			date = formatter.parse(value);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			if (mScreenType == 4) {
				value = MONTH_NAMES[calendar.get(Calendar.MONTH)] + " "
						+ calendar.get(Calendar.DAY_OF_MONTH) + ", "
						+ calendar.get(Calendar.YEAR);
			} else {
				// Calendar.HOUR is 0 to 11, so 0 is shown as 12; a time of 13:05 gives HOUR 1,
				// padded to "01", minute "05", AM_PM 1, so "01:05 PM".
				String hour = Integer.toString(calendar.get(Calendar.HOUR) == 0 ? 12
						: calendar.get(Calendar.HOUR));
				if (hour.length() == 1) {
					hour = "0" + hour;
				}

				String minute = Integer.toString(calendar.get(Calendar.MINUTE));
				if (minute.length() == 1) {
					minute = "0" + minute;
				}

				value = MONTH_NAMES[calendar.get(Calendar.MONTH)] + " "
						+ calendar.get(Calendar.DAY_OF_MONTH) + ", "
						+ calendar.get(Calendar.YEAR) + " " + hour + ":"
						+ minute + " "
						+ AM_PM[calendar.get(Calendar.AM_PM)];
			}
		} catch (ParseException e) {
			value = "Unknown";
		}

		return value;
	}

	public void addCopyright() {
		if (mElements != 0) {
			mCopyrightLocation = mAdapter.getCount();
			mAdapter.add(mViewCopyright);
		}
	}

	public void addMoreResults() {
		mMoreResultsLocation = mAdapter.getCount();
		mAdapter.add(mViewMoreResults);
	}

	private void populateNewsButtons() {
		StringBuffer sb = new StringBuffer();
		// Shows "(total), New (n)" only when there are new items, otherwise just the total.
		if (mNewInboxCount > 0) {
			sb.append(getString(R.string.INBOX)
					+ " (" + mInboxCount + "), New ("
					+ mNewInboxCount + ")");
		} else {
			sb.append(getString(R.string.INBOX)
					+ " (" + mInboxCount + ")");
		}
		TextView text = (TextView) mViewInbox.findViewById(R.id.textInbox);
		text.setText(sb.toString());
		sb.setLength(0);
		if (mNewWinkCount > 0) {
			sb.append(getString(R.string.WINKS)
					+ " (" + mWinkCount + "), New ("
					+ mNewWinkCount + ")");
		} else {
			sb.append(getString(R.string.WINKS)
					+ " (" + mWinkCount + ")");
		}

		TextView text1 = (TextView) mViewWinks.findViewById(R.id.textWinks);
		text1.setText(sb.toString());
		// The location values are added as placeholder items so the count grows; getView returns
		// the real button view for these positions. On an empty adapter inbox is 0 and winks is 1.
		mButtonInboxLocation = mAdapter.getCount();
		mAdapter.add(mButtonInboxLocation);
		mButtonWinkLocation = mAdapter.getCount();
		mAdapter.add(mButtonWinkLocation);
	}

	private void addCustomViewItems() {
		// Clearing here also drops any panels, so this must run before setupPanel fills the rows.
		mAdapter.clear();
		if (mScreenType == 12) {
			populateNewsButtons();
		} else if (mElements == 0) {
			// An empty list gets a per-type empty-state view with a search or profile button wired
			// to onClick.
			if (mScreenType == 5) {
				showNoSearchResultsText();
			} else if (mScreenType == 4) {
				showNoWinksText();
			} else if (mScreenType == 14) {
				showNoConnectionsText();
			} else if (mScreenType == 13) {
				showNoFavoritesText();
			} else if ((mScreenType == 15 || mScreenType == 16)) {
				showNoMailText();
			} else if (mScreenType == 7) {
				showNoViewedMeText();
			}
		} else {
			if (mScreenType == 5)
				hideNoSearchResultsText();
		}
	}

	private void addGenericViewItems() {
		if (mNumOfResults == 0) {
			// Without a total count, offer more results whenever a full page
			// of 50 came back, up to the tenth page.
			if ((mElements == 50) && (mCurPage < 9)) {
				addMoreResults();
			}
		} else {
			int current = mElements;
			if (mCurPage > 0) {
				// With a total, rows shown so far are estimated as page size times pages: 50 rows
				// on page 1 gives 100, so a total of 120 leaves 20 and adds the row.
				current = mElements * (mCurPage + 1);
			}

			// If there are more results than have been shown so far, add the
			// button for more results.
			if (mElements == 50 && (mNumOfResults - current) > 0) {
				addMoreResults();
			}
		}

		mListView.setAdapter(mAdapter);
		addCopyright();
	}

	/**
	 * Items are panels or placeholders; getView ignores them and picks the view from the position
	 * alone.
	 */
	private class InfoAdapter extends ArrayAdapter<Object> {
		public InfoAdapter(Context context, int resource, int textViewResourceId) {
			super(context, resource, textViewResourceId);
		}

		@Override
		public View getView(
				final int position, View convertView,
				final ViewGroup parent) {

			// Thumbnails load ahead of scrolling: a position beyond the limit raises it to
			// position + 3, capped at the last row, and the next pending fetch starts. With 50
			// rows, position 1 first seen raises the limit from 0 to 4.
			if (position > mMaxThumbnails) {
				mMaxThumbnails = position + 3;
				if (mMaxThumbnails >= mElements) {
					mMaxThumbnails = mElements - 1;
				}
				if (mDownloadingId < mElements) {
					downloadThumbnailImage(mDownloadingId);
				}
			}

			// convertView is never reused; each position returns its own stored view.
			if (position == mCopyrightLocation)
				return mViewCopyright;
			else if (position == mMoreResultsLocation)
				return mViewMoreResults;
			else if (position == mButtonInboxLocation)
				return mViewInbox;
			else if (position == mButtonWinkLocation)
				return mViewWinks;
			else {
				// The news screen has the inbox and winks buttons in front
				return (mScreenType == 12) ? mInfoPanel[position - 2]
						.getView() : mInfoPanel[position].getView();
			}
		}
		
		@Override
	    public int getViewTypeCount () {
			return 6;
	    }
	}

	private void populateSeekData(Bundle data) {
		mSearchData = new Bundle();
		String gender = data.getString("Gender").trim();
		String seeking = data.getString("SeekingGender").trim();

		// Turns the profile's gender words into the numeric codes the search request uses;
		// anything other than "Male" counts as the second gender.
		if ("Male".equals(gender)) {
			if ("Male".equals(seeking)) {
				seeking = "1";
			} else {
				seeking = "4";
			}
			gender = "1";
		} else {
			if ("Male".equals(seeking)) {
				seeking = "2";
			} else {
				seeking = "3";
			}
			gender = "2";
		}

		mSearchData.putString("Gender", gender);
		mSearchData.putString("Seeking", seeking);
		// The age range is copied from the profile as ints; the search location flag follows the
		// app setting.
		mSearchData.putInt("LAge", data.getInt("LAge"));
		mSearchData.putInt("UAge", data.getInt("UAge"));
		if (mGenetics.getUseLocation()) {
			mSearchData.putString("usecurrentlocation", "true");
		} else {
			mSearchData.putString("usecurrentlocation", "false");
		}

		mSearchData.putString("PostalCode", data.getString("Postal"));
		// Save so the next search can skip the profile request.
		mGenetics.saveSearchParameters(mSearchData);
		reloadSearchScreen();
	}

	private void sendAnalytics() {
		// One page view is sent per completed list load, as sendAnalytics is called from message
		// 92; types without a case send nothing.
		switch (mScreenType) {
		case 5:
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.SEARCH_PAGE_VIEW],
					mGenetics);
			break;
		case 4:
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.WINKS_PAGE_VIEW], mGenetics);
			break;
		case 14:
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.CONNECTIONS_PAGE_VIEW],
					mGenetics);
			break;
		case 13:
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.FAVORITES_PAGE_VIEW],
					mGenetics);
			break;
		case 15:
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.INBOX_TAB_PAGE_VIEW], mGenetics);
			break;
		case 16:
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.SENT_ITEMS_TAB_PAGE_VIEW],
					mGenetics);
			break;
		case 7:
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.WHO_VIEWED_ME_PAGE_VIEW],
					mGenetics);
			break;
		case 12:
			NetworkConnection.sendAnalytics(
					Analytics.PAGE_REQUESTS[Analytics.NEWS_FEED_PAGE_VIEW], mGenetics);
			break;
		}
	}

	private void downloadThumbnailImage(int element) {
		// Starts a fetch only when none is in flight, the index is in range, the row has not
		// started, and the data still exists.
		if (!mDownloadingThumbnail) {
			if (element < mElements) {
				if (!mDownloading[element]) {
					if (mData != null) {
						// News rows keep the member photo under TheirPhotoUrl; other screens use
						// ImageUrl.
						if (mScreenType == 12)
							imageUrl = mData[element].getString("TheirPhotoUrl");
						else
							imageUrl = mData[element].getString("ImageUrl");
						if (imageUrl == null) {
							imageUrl = "http://images.example/search/no_photo_small.gif";
						}
						// A no-photo URL is not fetched; posting 234 moves the chain on to the
						// next row as a download reply would.
						if (imageUrl.contains(NO_PHOTO)) {
							// No photo to fetch, move on to the next thumbnail
							Message msg = Message.obtain();
							msg.what = 234;
							DisplayHandler.sendMessage(msg);
						} else {
							NetworkConnection.getImage(DisplayHandler,
									imageUrl, element, 1);
						}
						// Marked in flight even for a skipped photo; the 234 reply clears the
						// flag.
						mDownloading[element] = true;
						mDownloadingThumbnail = true;
					}
				}
			}
		}
	}

	private void loadImage(int element, byte[] image) {
		// An element id beyond the current panel array is ignored.
		if (element < mInfoPanel.length) {
			try {
				// Out-of-memory while decoding is logged and the row keeps its current icon.
				mInfoPanel[element].setIcon(BitmapFactory.decodeByteArray(
						image, 0, image.length, mBitmapOptions));
			} catch (OutOfMemoryError e) {
				Log.e("Match", "No memory.", e);
			}
		}
	}

	@Override
	public void onFailedToReceiveAd(AdMarvelView view) {}

	@Override
	public void onReceiveAd(AdMarvelView view) {}

	@Override
	public void onRequestAd(AdMarvelView view) {}

	@Override
	public void onClickAd(AdMarvelView view, String redirectUrl) {
		// An ad tap is reported as an analytics event; the other ad callbacks do nothing.
		NetworkConnection.sendAnalytics(
				Analytics.PAGE_REQUESTS[Analytics.TAPPING_AN_AD_EVENT],
				mGenetics);
	}
}
