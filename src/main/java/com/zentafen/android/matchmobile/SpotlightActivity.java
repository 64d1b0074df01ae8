/*
 * Shows a grid of member thumbnails fetched from the server, with buttons to sign up or sign in.
 * onCreate requests the list with the last known location and arms a 15-second timeout.
 * SpotlightHandler then receives a count (90), one Bundle per member (91) and an end marker (92).
 * After that it downloads thumbnails one at a time (214), rebuilding the grid adapter after each
 * image. A timeout (93), sign-in, or a child returning 107 closes this screen with 107. A child
 * returning 108 passes Handle and Password back with 108.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.io.ByteArrayInputStream;

public class SpotlightActivity extends Activity implements Constants, AdapterView.OnItemClickListener, View.OnClickListener
{
	private GridView mGridView;
	/**
	 * One Bundle per member, in arrival order; it stays null until message 90 arrives, which is
	 * why onItemClick checks it.
	 */
	private Bundle mData[];
	/**
	 * Parallel to mData by index; a null entry is drawn as the shadow placeholder.
	 */
	private Drawable[] mImages;
	private int mImageSize;
    private Button mStartNow;
    private Button mMemberSignIn;
    private TextView mFindLocalSingles;
    /**
     * Until message 90 gives the real count, the grid shows 16 placeholder cells, matching the
     * 16-slot mImages made in onCreate.
     */
    private int mNumImages = 16;
    /**
     * Shared counter: it counts member Bundles while 91 messages arrive, then holds the index of
     * the thumbnail being downloaded.
     */
    private int mCurImage = 0;
    private boolean mHaveLocation = false;
    /**
     * Set in onDestroy so a thumbnail reply arriving later does not start the next download.
     */
    private boolean mDestroyed = false;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spotlight);
        
        mStartNow = (Button) findViewById(R.id.buttonStartNow);
        mMemberSignIn = (Button) findViewById(R.id.buttonMemberSignIn);

        mStartNow.setOnClickListener(this);
        mMemberSignIn.setOnClickListener(this);
                        
        mFindLocalSingles = (TextView) findViewById(R.id.textFindLocal);
        // With no server location yet, the label reads "Near You!".
        updateFindLocalSingles(null);
        
        mImages = new Drawable[16];
        mCurImage = 0;

        mGridView = (GridView) findViewById(R.id.gridviewSplash);
        mGridView.setAdapter(new ImageAdapter(this.getApplicationContext()));
        mGridView.setOnItemClickListener(this);
        
        Genetics genetics = new Genetics(getApplication());
        Location location =  genetics.getLastKnownLocation(this);
        NetworkConnection.getSpotlight(SpotlightHandler, location);
        if (location != null)
        {
        	mHaveLocation = true;
        }

        // The first message of any code cancels this, so it fires only if nothing at all arrives
        // within 15000 ms; it then posts 93 through the same handler.
        SpotlightHandler.postDelayed(NetworkTimeoutTask, 15000);
    }  
    
    @Override
    public void onStart()
    {
    	super.onStart();

    	Genetics genetics = new Genetics(getApplication());
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.SPOTLIGHT_PAGE_VIEW], genetics);
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	// be sure to clear any message and task just in case
    	mDestroyed = true;
    	SpotlightHandler.removeCallbacks(NetworkTimeoutTask);
    	SpotlightHandler.removeCallbacksAndMessages(null);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// Result 107 from any child closes this screen as a sign-in. Otherwise 108 from the
		// registration request (19) or any other request forwards Handle and Password and closes
		// the screen.
		if (resultCode == 107) 
		{
			existingUser();
		}
		else
		{
			if (requestCode == 19) 
			{
				if (resultCode == 107) 
				{
					// close sign up and launch sign in activity
					launchSignIn();
				}
				else if (resultCode == 108)
				{
					// user created a username
					Intent result = new Intent();
					result.putExtra("Handle", data.getStringExtra("Handle"));
					result.putExtra("Password", data.getStringExtra("Password"));
					setResult(108, result);
					
					// close spotlight
					finish();
				}
			}
			else if (resultCode == 108) 
			{
				// user created a username
				Intent result = new Intent();
				result.putExtra("Handle", data.getStringExtra("Handle"));
				result.putExtra("Password", data.getStringExtra("Password"));
				setResult(108, result);
				
				// close spotlight
				finish();
			}
		}
    }
    
    public void onClick(View buttonPressed) 
    {
    	switch (buttonPressed.getId()) 
    	{
    		case R.id.buttonStartNow:
    		{
    			launchSignUp(192);
    			break;
    		}
    		case R.id.buttonMemberSignIn:
    		{
    			launchSignIn();
    			break;
    		}
    	}
    }
    
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
    {
    	if (mData != null)
    	{
    		// Positions with no member Bundle yet are ignored.
    		if (mData[position] != null)
	        {
	        	launchProfile(mData[position].getInt("UserId"));
	        }
    	}
    }
    
    private final Runnable NetworkTimeoutTask = new Runnable()
	{
		public void run()
		{
			Message msg = Message.obtain ();
		 	msg.what = 93;
			SpotlightHandler.sendMessage(msg);			
		}		
	};       

	public final Handler SpotlightHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// stop the timer so it doesn't timeout (we got a response)
			removeCallbacks(NetworkTimeoutTask);
			
			switch (msg.what)
			{
				case 90:
				{
					// Cell size is fixed when the count arrives, once the grid has been laid out;
					// a grid 340 px wide gives (340 - 20) / 4 = 80 px square cells.
					mImageSize = (mGridView.getWidth() - 20) / 4;
			    	Bundle bundle = msg.getData();
			        mNumImages = bundle.getInt("MultiResponseNum");
			       	mData = new Bundle[mNumImages];
			       	mImages = new Drawable[mNumImages];
			       	mCurImage = 0;
					break;
				}
				case 91:
				{
					// Relies on message 90 having sized mData; each 91 fills the next slot.
					mData[mCurImage] = msg.getData();
					mCurImage++;
					break;
				}
				case 92:
				{
					// The counter is reset here so it now indexes downloads, starting from the
					// first member.
					mCurImage = 0;
					if (mNumImages > 0)
					{
						downloadImage(mCurImage);
					}
					
					int length = mData.length;
					if (length > 0)
					{
						// The label uses the "Location" value of the first member only.
						updateFindLocalSingles(mData[0].getString("Location"));
					}
					break;
				}
				case 93:
				{
					launchSignIn();
					break;
				}
				case 214:
				{
					Bundle bundle = msg.getData();
				    // The element id in the reply replaces the counter, so the next download
				    // follows the image that actually arrived.
				    mCurImage = bundle.getInt("ELEMENT_ID");
				    int type = bundle.getInt("IMAGE_TYPE");
				    byte[] image = bundle.getByteArray("IMAGE_BYTE_ARAY");
				    Drawable picture;

				    ByteArrayInputStream bais = new ByteArrayInputStream(image);
				    String imgName = mData[mCurImage].getString("ImageUrl");
					// Slashes in the image URL are replaced to form the source name given to
					// Drawable.createFromStream.
					imgName = imgName.replace("/", "_");
					
					picture = null;
					try
					{
						picture = Drawable.createFromStream(bais, imgName);
					}
					catch (OutOfMemoryError e)
					{
			            // On out-of-memory the picture stays null, so that cell keeps the shadow
			            // placeholder.
			            Log.e("Match", "No memory to create bitmap.", e);
			            System.gc();
					}
					// type 2 is a thumbnail image
					if (type == 2)
					{
						mImages[mCurImage] = picture;
						mCurImage++;
						if (mCurImage < mNumImages && !mDestroyed)
						{
							downloadImage(mCurImage);
						}
					}

					// A fresh adapter is set so every cell is redrawn with the current mImages and
					// mImageSize.
					mGridView.setAdapter(new ImageAdapter(getApplicationContext()));
					break;
				}
			}
		}
	};
	
	private void existingUser()
	{
		setResult(107);
		finish();
	}
	
    private void launchProfile(int userid) 
    {
       	Intent Profile = new Intent(this, ProfileActivity.class);
       	Profile.putExtra("UserId", userid);
       	Profile.putExtra("com.zentafen.profile.type", 15);
       	// Request code 6 is not matched in onActivityResult, so only that method's generic 107 and
       	// 108 handling applies to what the profile returns.
       	startActivityForResult(Profile, 6);
   }

    private void launchSignIn()
    {
		setResult(107);
		finish();
    }
    
    private void launchSignUp(int type)
    {
		Intent registration = new Intent (this, RegisterActivity.class);
		registration.putExtra("com.registration.screen.flow", type);
		// Request code 19 is the one onActivityResult checks for registration results.
		startActivityForResult(registration, 19);
    }
    
    private void updateFindLocalSingles(String location)
    {
    	// The server's location name is shown only when the device gave a location at start-up.
    	if (mHaveLocation)
    	{
	    	if (location == null)
	    	{
	    		mFindLocalSingles.setText(getString(R.string.FIND_LOCAL_SINGLES) + " Near You!");
	    	}
	    	else
	    	{
	    		mFindLocalSingles.setText(getString(R.string.FIND_LOCAL_SINGLES) + " in " + location);
	    	}
    	}
    	else
    	{
    		mFindLocalSingles.setText(getString(R.string.FIND_LOCAL_SINGLES) + " Near You!");
    	}
    }

    private void downloadImage(int num)
    {
		// The member index and type 2 are passed with the URL; the 214 handling reads ELEMENT_ID
		// and IMAGE_TYPE back from the reply.
		NetworkConnection.getImage(SpotlightHandler, mData[num].getString("ImageUrl"), num, 2);
    }
    
    private class ImageAdapter extends BaseAdapter 
    {
    	private Context mContext;

    	public ImageAdapter(Context c) 
    	{
    		mContext = c;
    	}

    	public int getCount() 
    	{
    		// mImages is reallocated together with mNumImages on message 90, so every position
    		// counted here has a slot.
    		return mNumImages;
    	}

    	public Object getItem(int position) 
    	{
    		return null;
    	}

    	public long getItemId(int position) 
    	{
    		return 0;
    	}

    	public View getView(int position, View convertView, ViewGroup parent) 
    	{
    		ImageView imageView;
    		// Only newly created views get size, crop and padding; a reused view keeps the
    		// settings it was created with.
    		if (convertView == null) 
    		{
    			imageView = new ImageView(mContext);
    			imageView.setLayoutParams(new AbsListView.LayoutParams(mImageSize, mImageSize));
    			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    			imageView.setPadding(2, 2, 2, 2);
    		} 
    		else 
    		{
    			imageView = (ImageView) convertView;
    		}

    		if(mImages[position] != null)
    		{
    			imageView.setImageDrawable(mImages[position]);
    		}
    		else
    		{
    			imageView.setImageResource(R.drawable.shadow);
    		}
    		return imageView;
    	}
    }    
}
