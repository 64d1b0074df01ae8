/*
 * Shows the user's profile photo and photo count, and uploads a new photo taken with the camera or
 * picked from the gallery. All network replies arrive as messages on UploadPhotoHandler. The photo
 * list comes as a count message (235), one message per photo (236), then a redraw message (237).
 * The profile image arrives as bytes (214). Uploads post a 45-second timeout and show dialog 1,
 * and any handler message cancels both. Menu choices, home results from child screens, and the
 * search and back keys finish this screen with a result code the caller uses to navigate.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class UploadPhotoActivity extends Activity 
	implements Constants, View.OnClickListener, DialogInterface.OnClickListener
{
	/**
	 * Values of the upload.photo.type extra; a missing extra counts as NEW_USER.
	 */
	public static int NEW_USER = 0;
	public static int CURRENT_USER = 1;
	/**
	 * The camera file name is saved in onSaveInstanceState and restored in onCreate.
	 * onActivityResult rebuilds the file path from it after the camera returns.
	 */
	static String mPhotoName;
	
	private Genetics mGenetics;
	private Button mContinue;
	private Button mUploadPhoto;
	private ImageView mProfileImage;
	private TextView mHandle;
	private TextView mMoreAttention;
	private TextView mDidYouKnow;
	private TextView mPhotoCount;
	private AlertDialog.Builder mUploadBuilder;
	private Uri mCaptureUri;
	
	private Bundle mProfileData;
	/**
	 * Set first from the profile's PhotoCount and then overwritten by the 235 reply, so the value
	 * read depends on which came last.
	 */
	private int mNumImages;
	private byte[] mImageData;
	private Bundle[] mPhotoData;
	private int mCurImage;
	/**
	 * Recomputed in updatePhotoUI; launchPhotoViewer compares it with mNumImages to flag pending
	 * photos.
	 */
	private int mApprovedCount;
	
	/**
	 * Runs only if no handler message arrives within 45 seconds of an upload starting: it removes
	 * the dialog, toasts a generic error and closes the screen.
	 */
	private final Runnable NetworkTimeoutTask = new Runnable() 
	{		
		public void run() 
		{
			removeDialog(1);
			mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
			finish();
		}
	};
	
	public final Handler UploadPhotoHandler = new Handler() 
	{
		@Override
        public void handleMessage(Message msg) 
        {
			// Every message, whatever its code, cancels the timeout and the dialog, including
			// photo-list and image replies.
			removeCallbacks(NetworkTimeoutTask);
			removeDialog(1);
			
            switch (msg.what) 
            {
            	case 214:
            		Bundle msgdata = msg.getData();
            		// The key must match the sender's spelling exactly, or mImageData becomes null
            		// and loadProfileImage does nothing.
            		mImageData = msgdata.getByteArray("IMAGE_BYTE_ARAY");
            		loadProfileImage();
            		break;
            		
            	case 225:
            		uploadPhotoSuccess();
					break;
					
            	case 226:
					String message = msg.getData().getString("Message");
					// A failure without a server message falls back to the generic network error
					// text.
					if(message == null)
					{
						mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
					}
					else
					{
						mGenetics.showToast(message);
					}
					break;
            		
            	case 235:
            		Bundle data = msg.getData();
            		mNumImages = data.getInt("MultiResponseNum");
                	// The array is sized to the announced count, and the 236 messages fill it from
                	// index 0 in arrival order.
                	mPhotoData = new Bundle[mNumImages];
                	mCurImage = 0;
            		break;
            		
            	case 236:
            		mPhotoData[mCurImage] = msg.getData();
            		mCurImage++;
            		break;
            		
            	case 237:
            		// Redraws the count label only after the per-photo messages have filled
            		// mPhotoData.
            		updatePhotoUI();
            		break;
            }
        }
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    // Restores the camera file name when the activity is recreated, for example while the
	    // camera app was in front.
	    if(savedInstanceState != null)
	    	mPhotoName = savedInstanceState.getString("mPhotoName");
	    setContentView(R.layout.upload_photo);
	    
	    mGenetics = new Genetics(getApplication());
	    
	    // The request needs mGenetics for the token and user id, so it must follow its creation;
	    // the reply updates mPhotoCount later through the handler.
	    getPhotoCount();
	    
	    /**
	     * Check to see if this is a new user
	     */
	    int newUser = getIntent().getIntExtra("com.zentafen.upload.photo.type", NEW_USER);
	    if(newUser == NEW_USER)
	    {
	    	mProfileData = new Bundle();
	    }
	    else
	    {
	    	// A missing bundle becomes an empty one, so the getString calls below return null
	    	// instead of throwing.
	    	mProfileData = getIntent().getBundleExtra("com.zentafen.profile.data");
	    	if(mProfileData == null)
	    		mProfileData = new Bundle();
	    }
		
		mProfileImage = (ImageView) findViewById(R.id.imageProfile);
		mProfileImage.setOnClickListener(this);
			    
		mHandle = (TextView) findViewById(R.id.textHandle);
		mHandle.setText(mGenetics.getUsername());

		mUploadPhoto = (Button) findViewById(R.id.buttonUploadPhoto);
		mUploadPhoto.setOnClickListener(this);
		
		String photoid = mProfileData.getString("PhotoID");
		// A photo id of null or "0" means there is no primary photo yet, so the button asks for
		// one.
		if(photoid == null || "0".equals(photoid))
		{
			mUploadPhoto.setText(getString(R.string.UPLOAD_PRIMARY_PHOTO));
		}
		
		mContinue = (Button) findViewById(R.id.buttonContinue);
		mContinue.setOnClickListener(this);
	    
		String gender = mProfileData.getString("Gender");
		// Only the exact string "Female" selects the woman placeholder; null or any other value
		// gets the man placeholder.
		if("Female".equals(gender))
		{
			mProfileImage.setImageResource(R.drawable.default_woman_medium);
		}
		else
		{
			mProfileImage.setImageResource(R.drawable.default_man_medium);
		}
		
		mMoreAttention = (TextView) findViewById(R.id.textMoreAttention);
		
		mDidYouKnow = (TextView) findViewById(R.id.textDidYouKnow);
		
		/**
		 * Get number of images
		 */
		try
		{
			// A null or non-numeric PhotoCount throws, and the count is treated as 0. For example,
			// null gives NumberFormatException and then 0.
			mNumImages = Integer.parseInt(mProfileData.getString("PhotoCount"));
		}
		catch(Exception ex)
		{
			mNumImages = 0;
		}		
		
		/**
		 * Load image if it is present
		 */
		if(mNumImages > 0)
		{
			String imageUrl = mProfileData.getString("ImageUrl");
			if(imageUrl != null)
			{
				// The bytes come back through the handler's 214 case and replace the placeholder,
				// and the encouragement texts are hidden at once.
				NetworkConnection.getImage(UploadPhotoHandler, imageUrl, 0, 3);
				mMoreAttention.setVisibility(TextView.GONE);
				mDidYouKnow.setVisibility(TextView.GONE);
			}
		}
		
		mPhotoCount = (TextView) findViewById(R.id.textImages);
		// Stays empty until updatePhotoUI runs on the 237 message.
		mPhotoCount.setText("");
	}
	
	@Override
    public void onStart()
    {
        super.onStart();
        
	    NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.PHOTO_UPLOAD_PAGE_VIEW], mGenetics);
    }
	
	@Override
	public void onDestroy()
	{
	    super.onDestroy();

	    UploadPhotoHandler.removeCallbacks(NetworkTimeoutTask);
		// Passing null drops every pending callback and message, so late replies or the timeout do
		// not touch a destroyed activity.
		UploadPhotoHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	    super.onSaveInstanceState(outState);
	    outState.putString("mPhotoName", mPhotoName);
	}
	
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        Dialog pd = null;
        switch (id)
        {   
            case 1:
                pd = new ProgressDialog(this);
                pd.setCancelable(false);
                ((ProgressDialog)pd).setMessage(getResources().getString(R.string.LOADING));
                break;
        }
        
        return pd;
    }
	
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) 
	  {
	  	  // Item ids double as result codes in onOptionsItemSelected; for example, Search is 5,
	  	  // the same code openSearch returns.
	  	  menu.add(0, 1, 0, getString(R.string.HOME)).setIcon(R.drawable.icon_home);
		  menu.add(0, 5, 0, getString(R.string.SEARCH)).setIcon(R.drawable.icon_search);
		  menu.add(0, 7, 0, getString(R.string.VIEWED_ME)).setIcon(R.drawable.icon_viewedme);
		  menu.add(0, 8, 0, getString(R.string.MESSAGES)).setIcon(R.drawable.icon_messages);
		  menu.add(0, 27, 0, getString(R.string.MY_PROFILE)).setIcon(R.drawable.icon_profile);
		  menu.add(0, 23, 0, getString(R.string.SIGN_OUT)).setIcon(R.drawable.icon_sign_off);
	      return true;
	  }
	
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item)
	  {
		  // Any selected item closes this screen and hands its id to the caller as the result
		  // code.
		  setResult(item.getItemId());
		  finish();
      
		  return true;
	  }
	  
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) 
	  {
		  // Keys other than search and back return false without calling super.
		  boolean val = false;
		  if (keyCode == KeyEvent.KEYCODE_SEARCH)
		  {
			  openSearch();
			  val = true;
		  }
		  else if(keyCode == KeyEvent.KEYCODE_BACK)
		  {
			  finish();
			  val = true;
		  }
		  return val;
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Result code 1 from any child, whatever the request, means go home. goHome returns 1
    	// again, so the request passes up each screen in the chain.
    	if(resultCode == 1)
		{
			goHome();
		}
		else if(requestCode == 50)
    	{
    		if(resultCode == RESULT_OK) 
        	{
        		try
        		{
        	        // The same path that launchCamera passed as EXTRA_OUTPUT, rebuilt from
        	        // mPhotoName.
        	        String filename = Environment.getExternalStorageDirectory() + File.separator + mPhotoName;
       	        	File file = new File(filename);

       	        	// If the camera did not write to the requested path, the bitmap in the
       	        	// result's data extra is saved there as a quality-100 JPEG.
       	        	if(!file.exists())
       	        	{
       	        		Bitmap image = (Bitmap) data.getExtras().get("data"); 
       	        		/**
       	        		 * Write file
       	        		 */
       	        		try 
       	        		{
       	        			FileOutputStream out = new FileOutputStream(filename);
       	        			image.compress(Bitmap.CompressFormat.JPEG, 100, out);
       	        			out.close();
       	        		}
       	        		// If the card runs out of space, etc., report it and skip the upload
       	        		catch (Exception e) 
       	        		{
							// A failed write shows the error and returns before any upload or
							// timeout starts.
							mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
							return;
       	        		}
       	        		file = new File(filename);
       	        	}
       	        	
            		FileInputStream fis = new FileInputStream(file);
            		// The timeout and dialog start only after the upload request is issued; a
            		// reply of 225 or 226 cancels them through the handler.
            		NetworkConnection.uploadPhoto(UploadPhotoHandler, mGenetics.getAuthToken(), fis);

		  			UploadPhotoHandler.postDelayed(NetworkTimeoutTask, 45000L);
	      			showDialog(1);
           		}
               	catch (FileNotFoundException e) 
               	{
               		// Clears any timeout and dialog from this attempt before reporting the missing
               		// file.
               		UploadPhotoHandler.removeCallbacks(NetworkTimeoutTask);
        			removeDialog(1);
					mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
               	}
        	}
    	}
    	else if(requestCode == 53)
    	{
        	if(resultCode == RESULT_OK) 
        	{
        		  Uri selectedImage = data.getData();
        		  // Only the DATA column is requested, so the file path is at column index 0.
        		  Cursor cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
        		  cursor.moveToFirst();

        		  int columnIndex = 0;
        		  
        		  String imageFilePath = cursor.getString(columnIndex);
        		  cursor.close();

        		  File file = new File(imageFilePath);
        		  
        	        try 
        	        {
	              		FileInputStream fis = new FileInputStream(file);
                		NetworkConnection.uploadPhoto(UploadPhotoHandler, mGenetics.getAuthToken(), fis);
			  			UploadPhotoHandler.postDelayed(NetworkTimeoutTask, 45000L);
		      			showDialog(1);
	               	} 
	               	catch (FileNotFoundException e)
	               	{
	               		mGenetics.showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
	               	}
        	}
        }
    }

	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.buttonUploadPhoto:
				showUploadDialog();
				break;
				
			case R.id.imageProfile:
				if(mNumImages > 0)
				{
					launchPhotoViewer();
				}
				break;
				
			case R.id.buttonContinue:
				launchEditProfile();
				break;
				
			default:
				break;
		}

	}

	/**
	 * Answers the dialog from showUploadDialog, where the negative button is labelled Camera and
	 * the positive one Gallery.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		// BUTTON2 is actually NEGATIVE
		 if(which == DialogInterface.BUTTON2)
		 {
			 launchCamera();
		 }
		 else if(which == DialogInterface.BUTTON1)
		 {
			 launchGallery();
		 }
	}	
	
    private void goHome()
	{
		// Code 1 is the go-home result that onActivityResult also checks for, so callers of this
		// screen handle it the same way.
		setResult(1);
		finish();
	}
    
    public void getPhotoCount()
    {
    	// The reply comes back as the 235, 236 and 237 sequence, which rebuilds mPhotoData and the
    	// count label.
    	NetworkConnection.getPhotos(UploadPhotoHandler, mGenetics.getAuthToken(), mGenetics.getUserid());
    }

    public void updatePhotoUI()
    {
    	// Reset on each call so repeated refreshes do not add to the previous total.
    	mApprovedCount = 0;
    	
    	if(mPhotoData != null)
    	{
	    	for(int i = 0; i < mNumImages; ++i)
	    	{
	    		if("true".equals(mPhotoData[i].getString("IsApproved")))
	    		{
	    			++mApprovedCount;
	    		}
	    	}
    	}
    	
    	if(mNumImages == 0)
    	{
    		mPhotoCount.setText("0 photos uploaded");
    	}
    	else
    	{
    		// For example, 3 photos with 2 whose IsApproved is "true" gives "3 photos uploaded (2
    		// approved)".
    		mPhotoCount.setText(mNumImages + " photos uploaded (" + mApprovedCount + " approved)");
    	}
    }

	private void launchPhotoViewer()
	{
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_VIEW_PHOTOS], mGenetics);

        Intent photo = new Intent(this, PhotoViewerActivity.class);
		photo.putExtra("UserId", mProfileData.getString("UserId"));
		
    	// Any unapproved photo makes the viewer show pending photos.
    	if(mNumImages > mApprovedCount)
    	{
    		photo.putExtra("com.zentafen.pending.photo", true);
    	}
		
		startActivityForResult(photo, 17);
	}

	private void launchCamera()
	{
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_PHOTO_UPLOAD_ACTION], mGenetics);
		
        // The millisecond timestamp gives each capture its own file name.
        mPhotoName = "match_" + System.currentTimeMillis() + ".jpg";
    	mCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
    			+ File.separator + mPhotoName));
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
		startActivityForResult(camera, 50);
	}
	
	private void openSearch()
	{
		setResult(5);
		finish();
	}

	private void launchGallery()
	{
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.MYPROFILE_PHOTO_UPLOAD_ACTION], mGenetics);
        
		Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, 53);
	}
	
	private void launchEditProfile()
	{	
        Intent editprofile = new Intent(this, EditProfileActivity.class);
        editprofile.putExtra("com.zentafen.profile.data", mProfileData);
        startActivityForResult(editprofile, 26);
	}
	
	private void showUploadDialog()
	{
        // A new builder is made on each tap, and both buttons report back to this activity's
        // dialog onClick.
        mUploadBuilder = new AlertDialog.Builder(this);
        mUploadBuilder.setTitle("");
        mUploadBuilder.setMessage(getString(R.string.UPLOAD_PHOTO_QUESTION));
        mUploadBuilder.setPositiveButton(getString(R.string.GALLERY), this);
        mUploadBuilder.setNegativeButton(getString(R.string.CAMERA), this);
        mUploadBuilder.show();
	}
	
    private void loadProfileImage()
    {
    	if(mImageData != null)
    	{
    		try 
    		{
	    		// Undecodable bytes give a null bitmap, and the placeholder image stays.
	    		Bitmap img = BitmapFactory.decodeByteArray(mImageData, 0, mImageData.length);
	    		if(img != null)
	    		{
	    			mProfileImage.setImageBitmap(img);
	    		}
    		} 
    		catch (OutOfMemoryError e) 
    		{
    			Log.e("Match", "No memory to decode bitmap.", e);
    			// An out-of-memory error is logged and a collection requested; the current image
    			// stays.
    			System.gc();
    		}
    	}
    }
    
    private void uploadPhotoSuccess()
    {
        NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.UPLOAD_PHOTO_SUCCESS], mGenetics);
		
    	mGenetics.showToast(getString(R.string.YOUR_PHOTO_HAS_BEEN_UPLOAD));

    	// Requests the photo list again so the count label includes the new upload.
    	getPhotoCount();
    }
}
