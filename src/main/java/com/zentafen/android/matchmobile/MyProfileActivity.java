/*
 * Shows the signed-in user's profile dashboard: handle, visibility status, photo count and profile
 * image, with buttons leading to edit, upload, public and private views and settings. On a fresh
 * start it asks NetworkConnection for the profile and the photo count, and the replies arrive as
 * messages on MyProfileHandler (212 profile, 213 failure, 214 image bytes, 235 count, 237 refresh
 * count). A 45 second timeout runnable, cancelled by the 212 or 213 reply, closes the screen if no
 * answer comes. A successful profile triggers the image request and may send a partial profile
 * straight to photo upload. The profile bundle, image bytes and count are saved across recreation,
 * and child results are either acted on or passed up to the caller.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyProfileActivity extends Activity implements Constants, View.OnClickListener
{
	private static String				MY_PROFILE_DATA  = "MyProfileData";
	private static String				MY_PROFILE_IMAGE  = "MyProfileImage";

	private ImageView        mMatchDotCom;
	private ProgressBar      mProgressBar;
	private ImageView        mMyProfileImage;
	private TextView         mHandle;
	private TextView         mProfileStatus;
	private TextView         mPhotoCount;
	private Button           mEditMyProfile;
	private Button           mUploadAPhoto;
	private Button           mPublicView;
	private Button           mPrivateView;
	private Button           mSettings;

	/**
	 * Raw image bytes are kept instead of the bitmap so they can be saved in the instance state
	 * bundle and decoded again after recreation.
	 */
	private byte[] 			mMyImageData;
	/**
	 * Profile fields from the 212 reply; null until it arrives, and passed as-is to the edit,
	 * upload and settings screens.
	 */
	private Bundle 			mMyProfileData;

	private Genetics         mGenetics;
	private int              mUserId;
	private int  			 mNumImages;	// number of total images for the user
	

	/**
	 * Runs on the handler 45 seconds after getLatestProfile unless a 212 or 213 reply cancels it;
	 * it hides the progress bar, warns the user and closes the screen.
	 */
	private final Runnable NetworkTimeoutTask = new Runnable()
	{
		public void run()
		{
			Message msg = Message.obtain();
			msg.what = 250;
			MyProfileHandler.sendMessage(msg);
			showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
			finish();
		}
	};

	public final Handler MyProfileHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// A profile success or failure ends the wait, so the timeout is cancelled and the
			// spinner hidden before the code-specific handling.
			if (msg.what == 212 || msg.what == 213)
			{
				removeCallbacks(NetworkTimeoutTask);
				hideProgressBar();
			}
			
			switch (msg.what)
			{
        		case 212:
        		{
					mMyProfileData = msg.getData();
					profileSuccess();
					break;
        		}
			case 213:
			{
						showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
						break;
			}
        		
				case 214:
					Bundle msgdata = msg.getData();
					mMyImageData = msgdata.getByteArray("IMAGE_BYTE_ARAY");
					loadProfileImage();
					break;

				case 250:
					hideProgressBar();
					break;

				case 235:
				{
					Bundle data = msg.getData();
					// Only stores the count; the text is refreshed when message 237 arrives.
					mNumImages = data.getInt("MultiResponseNum");
					break;
				}

				case 237:
					updatePhotoUI();
	                break;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        mGenetics = new Genetics(getApplication());
        
        setContentView(R.layout.my_profile);

        mMatchDotCom =		(ImageView)findViewById(R.id.matchcom);
        mMatchDotCom.setOnClickListener(this);

        mProgressBar =		(ProgressBar)findViewById(R.id.progress_bar);

        mMyProfileImage = 	(ImageView)findViewById(R.id.imageMyProfile);
        mMyProfileImage.setOnClickListener(this);
        mHandle = 			(TextView)findViewById(R.id.textHandle);
        mHandle.setText(mGenetics.getUsername());
        mProfileStatus = 	(TextView)findViewById(R.id.textProfileStatus);
        mPhotoCount =		(TextView)findViewById(R.id.textProfilePhotoCount);

        mEditMyProfile =	(Button)findViewById(R.id.buttonEditMyProfile);
        mUploadAPhoto =		(Button)findViewById(R.id.buttonUploadAPhoto);
        mPublicView =		(Button)findViewById(R.id.buttonPublicView);
        mPrivateView =		(Button)findViewById(R.id.buttonPrivateView);
        mSettings =			(Button)findViewById(R.id.buttonSettings);

        mEditMyProfile.setOnClickListener(this);
        mUploadAPhoto.setOnClickListener(this);
        mPublicView.setOnClickListener(this);
        mPrivateView.setOnClickListener(this);
        mSettings.setOnClickListener(this);

        mUserId = mGenetics.getUserid();

		// The count is reset after the requests are sent; this is safe because their replies are
		// delivered to this handler on the main thread, after onCreate returns.
		if (savedInstanceState == null)
        {
        	getLatestProfile();
        	getPhotoCount();
            mNumImages = 0;
        }
        else
        {
        	hideProgressBar();
        	mMyProfileData = savedInstanceState.getBundle(MY_PROFILE_DATA);
        	mMyImageData = savedInstanceState.getByteArray(MY_PROFILE_IMAGE);

			mNumImages = savedInstanceState.getInt("com.zentafen.user.photo.num");

			loadProfileImage();
			updatePhotoUI();
			if (mMyProfileData != null)
			{
				// Visible when the stored ProfileOn string is "true" or a piece of it, such as
				// "tr"; anything else shows the hidden message.
				if ("true".contains(mMyProfileData.getString("ProfileOn")))
				{
					mProfileStatus.setText(getString(R.string.YOUR_PROFILE_IS_VISIBLE));
				}
				else
				{
					mProfileStatus.setText(getString(R.string.YOUR_PROFILE_IS_HIDDEN));
				}
			}
        }
    }

	@Override
	public void onStart()
	{
		super.onStart();
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_DASHBOARD_PAGE_VIEW],mGenetics);		
	}

	@Override
    public void onDestroy()
	{
		super.onDestroy();
   		// Drops the timeout and all pending replies so none of them touches views or calls finish
   		// after destruction.
   		MyProfileHandler.removeCallbacks(NetworkTimeoutTask);
   		MyProfileHandler.removeCallbacksAndMessages(null);
   		
		// clear callbacks for control images

   		if (mMatchDotCom != null && mMatchDotCom.getDrawable() != null)
		{
			mMatchDotCom.getDrawable().setCallback(null);
		}

   		// Detaching the drawable callbacks stops the drawables from holding references back to the
   		// destroyed views.
   		if (mMyProfileImage != null && mMyProfileImage.getDrawable() != null)
		{
			mMyProfileImage.getDrawable().setCallback(null);
		}
    }

    protected void onSaveInstanceState(Bundle outState)
    {
    	outState.putBundle(MY_PROFILE_DATA, mMyProfileData);
    	outState.putByteArray(MY_PROFILE_IMAGE, mMyImageData);

		outState.putInt("com.zentafen.user.photo.num", mNumImages);

        super.onSaveInstanceState(outState);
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
		// Item 27 is this screen itself, so it is ignored; any other item id becomes the result
		// for the caller.
		if (item.getItemId() != 27)
		{
			setResult(item.getItemId());
			finish();
		}
		return true;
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
			// Unlike the messages screen, back is reported as handled here.
			handled = true;
			finish();
		}

		return handled;
	}

	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
        // Checks run in this order, so request codes 6 and 29 are handled before the general
        // result codes 100 and 29; for example, request 29 returning 100 only refreshes the photo
        // count instead of signing out.
        if (resultCode == 1)
		{
			goHome();
		}
        else if(requestCode == 6)
        {
        	if(resultCode == 109)
        	{
        	    mGenetics.showToast(getString(R.string.USER_TURNED_PROFILE_OFF));
        	}
            else if (resultCode == 119)
        	{
        		mGenetics.showToast(getString(R.string.YOUR_PROFILE_IS_HIDDEN));
            }
        }
        else if (requestCode == 29)
        {
        	// These codes match the home-screen menu ids (messages 8, search 5, viewed me 7, sign
        	// out 23) and are passed up so the caller opens that screen.
        	if (resultCode == 8 || resultCode == 5 ||
        		resultCode == 7 || resultCode == 23)
        	{
            	setResult(resultCode);
				finish();
        	}
			else if (resultCode != 27)
			{
				// Any other upload result except 27 may have changed the photo set, so the count
				// is fetched again.
				getPhotoCount();
			}
        }
        else if (resultCode == 100)
		{
			// Result 100 is turned into the sign-out code 23 for the caller.
			setResult(23);
			finish();
		}
        else if (resultCode == 29)	// uploaded photo
        {
			getPhotoCount();
        }
   }

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.matchcom:
				goHome();
				break;

			case R.id.imageMyProfile:
				// Tapping the image opens the viewer only once the count reply has reported at
				// least one photo.
				if (mNumImages > 0)
				{
					launchPhotoViewer();
				}
				break;

			case R.id.buttonEditMyProfile:
				Intent editprofile = new Intent(this, EditProfileActivity.class);
				editprofile.putExtra("com.zentafen.profile.data", mMyProfileData);
				startActivityForResult(editprofile,26);
				break;

			case R.id.buttonUploadAPhoto:
				Intent upload = new Intent(this, UploadPhotoActivity.class);
				upload.putExtra("com.zentafen.profile.data", mMyProfileData);
				upload.putExtra("com.zentafen.upload.photo.type", 107);
				startActivityForResult(upload,29);
				break;

			case R.id.buttonPublicView:
			{
				// With no profile loaded yet the visibility is unknown, so the public view opens
				// anyway.
				if(mMyProfileData == null)
				{
					Intent pubprofile = new Intent(this, ProfileActivity.class);
					pubprofile.putExtra("UserId", mGenetics.getUserid());
					pubprofile.putExtra("com.zentafen.profile.type", 17);
					startActivityForResult(pubprofile,6);
				}
				else if("true".contains(mMyProfileData.getString("ProfileOn")))
				{
					Intent pubprofile = new Intent(this, ProfileActivity.class);
					pubprofile.putExtra("UserId", mGenetics.getUserid());
					pubprofile.putExtra("com.zentafen.profile.type", 17);
					startActivityForResult(pubprofile,6);
				}
				else
				{
					mGenetics.showToast(getString(R.string.YOUR_PROFILE_IS_HIDDEN));
				}
				break;
			}

			case R.id.buttonPrivateView:
				Intent privprofile = new Intent(this, ProfileActivity.class);
				privprofile.putExtra("UserId", mGenetics.getUserid());
				privprofile.putExtra("com.zentafen.profile.type", 18);
				startActivityForResult(privprofile,6);
				break;

			case R.id.buttonSettings:
				Intent settings = new Intent(this, SettingsActivity.class);
				settings.putExtra("com.zentafen.profile.data", mMyProfileData);
				startActivityForResult(settings,18);
				break;

			default:

		}
	}

	private void showToast(String msg)
	{
		// Toasts are shown only while this window has focus, so a timeout that fires while a child
		// screen is in front stays silent.
		if(hasWindowFocus())
		{
			mGenetics.showToast(msg);
		}
	}

    // Show progress bar when retrieving data

	private void showProgressBar()
	{
		mProgressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar()
	{
		mProgressBar.setVisibility(View.GONE);
	}

    public void getPhotoCount()
	{
		NetworkConnection.getPhotos(MyProfileHandler, mGenetics.getAuthToken(), mGenetics.getUserid());
	}

    public void updatePhotoUI()
	{
		// One photo reads "1 photo"; any other count, zero included, reads as in "3 photos total".
		if (mNumImages == 1)
		{
			mPhotoCount.setText("1 photo");
		}
		else
		{
			mPhotoCount.setText(mNumImages + " photos total");
		}

		
	}

    public void getLatestProfile()
	{
		NetworkConnection.getProfile(MyProfileHandler, mGenetics.getAuthToken(), mUserId, false);
		// The timeout is armed at 45000 ms, that is 45 seconds, and only for the profile request,
		// not for the photo count.
		MyProfileHandler.postDelayed(NetworkTimeoutTask, 45000);
		showProgressBar();
	}

    private void goHome()
	{
		setResult(1);
		finish();
	}

	private void openSearch()
	{
		setResult(5);
		finish();
	}

	private void launchPhotoViewer()
	{
		NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_VIEW_PHOTOS],mGenetics);

		Intent photo = new Intent(this, PhotoViewerActivity.class);
		photo.putExtra("UserId", mUserId);
		startActivityForResult(photo,17);
	}

	private void profileSuccess()
	{
		// The image request starts first; its bytes come back as message 214 and are shown by
		// loadProfileImage.
		NetworkConnection.getImage(MyProfileHandler, mMyProfileData.getString("ImageUrl"), -99, 1);
		mHandle.setText(mMyProfileData.getString("Handle"));
		if ("true".contains(mMyProfileData.getString("ProfileOn")))
		{
			mProfileStatus.setText(getString(R.string.YOUR_PROFILE_IS_VISIBLE));
		}
		else
		{
			mProfileStatus.setText(getString(R.string.YOUR_PROFILE_IS_HIDDEN));
		}
		
		String submitDate = mMyProfileData.getString("FirstSubmitDate");
		if(submitDate != null)
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// The server date separates date and time with 'T', which the "yyyy-MM-dd
				// HH:mm:ss" pattern cannot parse, so it is replaced by a space first.
				submitDate = submitDate.replace("T", " ");
				Date date = formatter.parse(submitDate);
				// a first submit date no later than 1970 marks a partial profile
				if(date.getYear()+1900 <= 1970)
				{
					// A partial profile is sent straight to photo upload with request code 29, so
					// its result goes through the same handling as a manual upload.
					mGenetics.setPartialProfile(true);
					Intent upload = new Intent(this, UploadPhotoActivity.class);
					upload.putExtra("com.zentafen.profile.data", mMyProfileData);
					upload.putExtra("com.zentafen.upload.photo.type", 107);
					startActivityForResult(upload,29);
				}
				else
				{
					mGenetics.setPartialProfile(false);
				}
			} catch (ParseException e) {
				// an unparsable date leaves the profile as it is
			}
		} 
	}

	private void loadProfileImage()
	{
		if (mMyImageData != null)
		{
			try
			{
				// An undecodable byte array returns null, which leaves the current image in place.
				Bitmap img = BitmapFactory.decodeByteArray(mMyImageData, 0, mMyImageData.length);
				if (img != null)
				{
					mMyProfileImage.setImageBitmap(img);
				}
			}
			catch (OutOfMemoryError e)
			{
				Log.e("Match", "No memory to decode bitmap.", e);
				// Running out of memory while decoding is logged and a collection is requested;
				// the image is simply not shown.
				System.gc();
			}
		}
	}
}
