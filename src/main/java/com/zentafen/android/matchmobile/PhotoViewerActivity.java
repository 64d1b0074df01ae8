/*
 * Full-screen photo viewer for one user, driven by replies to PhotoHandler. onCreate asks the
 * network for the user's photo records. PhotoHandler stores each record in PhotoProvider, takes
 * the count, then requests the first image. Images are fetched lazily: each time the Gallery
 * builds a view, the adapter's getItem requests a type 2 image if none is stored, or a type 3
 * image if the stored one is of another type. Each stored image triggers a redraw through
 * notifyDataSetChanged. Next/previous arrows, an "x of n" label and a view-all button that opens
 * PhotoGalleryActivity for a result keep in step with the Gallery selection.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentafen.android.matchmobile.data.PhotoProvider;
import com.zentafen.android.matchmobile.network.NetworkConnection;

public class PhotoViewerActivity extends Activity implements
		 View.OnClickListener, AdapterView.OnItemSelectedListener{
	
	private MatchGallery mGallery;
	private int mNumImages;
	/**
	 * Only used as scratch by the next/previous handlers; the Gallery's own selection is the
	 * source of truth.
	 */
	private int mCurImage;
	/**
	 * Index where the next photo record from a reply is stored; incremented on each record.
	 */
	private int mCurElement;
	private View mNextImageView;
	private View mPrevImageView;
	private ProgressBar mProgressBar;
	private Button mViewAll;
	private TextView mImageNo;
	
	private Genetics mGenetics;
	private ImageAdapter mAdapter;
	private int mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // show in full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.photo_viewer);
        
        mGenetics = new Genetics(getApplication());
        
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mNextImageView = findViewById(R.id.next_image);
        mNextImageView.setOnClickListener(this);
        mPrevImageView = findViewById(R.id.prev_image);
        mPrevImageView.setOnClickListener(this);
        mImageNo = (TextView) findViewById(R.id.textImageNo);
        mViewAll = (Button) findViewById(R.id.buttonViewAll);
        mViewAll.setOnClickListener(this);
        
        mGallery = (MatchGallery) findViewById(R.id.gallery);
        mGallery.setOnItemSelectedListener(this);
        // Selection callbacks are not sent during a fling, so the label and arrows update only
        // where the fling stops.
        mGallery.setCallbackDuringFling(false);
        mAdapter = new ImageAdapter(this);  
        mGallery.setAdapter(mAdapter);
        mGallery.setAnimationDuration(0);
        
        mUserId = getIntent().getIntExtra("UserId", 0);
        
        // Cached photos in PhotoProvider are kept only if they belong to the same user id as this
        // request.
        if(PhotoProvider.sUserId != mUserId){
        	PhotoProvider.purgeData();  // purge data of different user.
        }
        		
        PhotoProvider.sUserId = mUserId;
        PhotoProvider.sDataPurged = false;
        // Stays 0 until the photo count reply arrives, so the adapter starts out empty.
        mNumImages = 0;
        
        NetworkConnection.getPhotos(PhotoHandler, mGenetics.getAuthToken(), mUserId);
		
        // If no reply cancels it within 45 s, NetworkTimeoutTask hides the progress bar and shows
        // the network error.
        PhotoHandler.postDelayed(NetworkTimeoutTask, 45000L);
		
        showProgressBar();	
    }
    

    @Override
    public void onDestroy(){      	
    	super.onDestroy();
    	
    	//remove any pending runnable and handler messages
    	PhotoHandler.removeCallbacks(NetworkTimeoutTask);
    	PhotoHandler.removeCallbacksAndMessages(null);
    	
    	//free memory by triggering garbage collection
    	System.gc();
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back purges the shared photo cache, so replies still queued are dropped by
		// PhotoHandler's purge check.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			
			PhotoProvider.purgeData();  // purged data when user click photo gallery back button.
			
			finish();
			result = true;
		}
		return result;
	}    

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		
		// Check for required request code & result code
		if (requestCode == 22 && resultCode == RESULT_OK) {
		
			// Extracting result from Intent
			int position = data.getIntExtra(PhotoGalleryActivity.PHOTO_GALLERY_RESULT_POSITION, 0);
				  
			// Request code 22 matches the one used in launchGallery; the position comes from
			// PhotoGalleryActivity's result.
			mGallery.setSelection(position, true);          
		}		
	}
	
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mNumImages;
		}

		/**
		 * Has a side effect: a missing image triggers a type 2 request, and a stored image of any
		 * type other than 3 triggers a type 3 request. The current, possibly null, image is
		 * returned straight away.
		 */
		public Object getItem(int position) {
			Drawable picture = PhotoProvider.getImage(position);
			if(picture == null){
				downloadImage(position, 2);				
			}
			else if(PhotoProvider.getType(position) != 3){
				downloadImage(position, 3);
			}
			
			return picture;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Each item fills the whole display; a new ImageView is built on every call instead of
			// reusing convertView.
			Display display = getWindowManager().getDefaultDisplay(); 
			int width = display.getWidth();
			int height = display.getHeight();
			
			ImageView i = new ImageView(mContext);
			// Calls getItem, so simply laying out a Gallery item may start a download.
			Drawable image = (Drawable)getItem(position);

			i.setImageDrawable(image);
			i.setLayoutParams(new Gallery.LayoutParams(width, height));
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);

			return i;
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
			case R.id.next_image:
				
				moveNextImage();
				break;

			case R.id.prev_image:

				movePreviousImage();				
				break;
				
			case R.id.buttonViewAll:
				
				launchGallery();
				break;
		}		
	}
	
	/**
	 * With 5 images and item 4 selected, the index goes to 5, is clamped back to 4 and the next
	 * arrow is hidden.
	 */
	private void moveNextImage() {
		
    	mCurImage = mGallery.getSelectedItemPosition();
    	
    	mPrevImageView.setVisibility(View.VISIBLE);
    	    	
		if (mNumImages > 0) {
			mCurImage++;
			if (mCurImage >= mNumImages) {
				mCurImage = mNumImages - 1;  // Max.
				mNextImageView.setVisibility(View.GONE); 
			}		
		
			mGallery.setSelection(mCurImage, true);
		}
	}
    
	private void movePreviousImage() {
		
    	// Moving back always reveals the next arrow; hitting index 0 hides the previous arrow.
    	mCurImage = mGallery.getSelectedItemPosition();
    	mNextImageView.setVisibility(View.VISIBLE);
    	
		if (mNumImages > 0) {
			mCurImage--;
			if (mCurImage < 0) {
				mCurImage = 0;  // Min.
				mPrevImageView.setVisibility(View.GONE); 
			}
				
			mGallery.setSelection(mCurImage, true);
		}
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		
		// Positions are 0-based, while the label is 1-based.
		setNoOfImagesText(position + 1);		// Current selection
		
		if(position == 0){
			
			mPrevImageView.setVisibility(View.GONE);
			// With a single photo, position 0 is both first and last, so the next arrow is not
			// turned on.
			if(mNumImages > 1){
				mNextImageView.setVisibility(View.VISIBLE);
			}
		}
		else if(position == (mNumImages - 1)){
			
			// The last position hides the next arrow; middle positions show both arrows.
			mNextImageView.setVisibility(View.GONE);
			mPrevImageView.setVisibility(View.VISIBLE);
		}
		else{
			
			showButtons();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
	
	private void setNoOfImagesText(int pos){

		mImageNo.setText(pos + " of " + mNumImages);
	}
	
	private void launchGallery() {
		
		if (mNumImages > 0) {
			
			// Records the view-all request before launching the grid.
			NetworkConnection.sendAnalytics(Analytics.PAGE_REQUESTS[Analytics.SEE_ALL_PHOTOS_PAGE_VIEW], mGenetics);  // User clicked on view all.
			
			// Creating an intent
			Intent gallery = new Intent(this, PhotoGalleryActivity.class);
	
			// Putting the extra to gallery activity
			gallery.putExtra("com.zentafen.user.id", mUserId);
			gallery.putExtra("com.zentafen.user.photo.num", mNumImages);
	
			//Start Activity
			startActivityForResult(gallery, 22);
		}
	}
	
	private void showButtons() {
		
		mNextImageView.setVisibility(View.VISIBLE);
		mPrevImageView.setVisibility(View.VISIBLE);
	}
	
	private void showTimeoutMessage() {
		
		showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));
	}
	
	private void showToast(String message){
		
		// Toasts are shown only while this window has focus.
		if(hasWindowFocus())
			mGenetics.showToast(message);
	}
	
    private void showProgressBar() {
    		
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
    	
        mProgressBar.setVisibility(View.GONE);
    }
    
    private void updateUI() {
    		
    		// Rebuilds the visible views, which calls getItem again; this is how a stored type 2
    		// image leads to a type 3 request.
    		mAdapter.notifyDataSetChanged();
	}

    // requests the image at the given position with the given type.
	private void downloadImage(int num, int type){
		        
		//check if valid request
		if( num < 0 || num >= PhotoProvider.getImageDataLength() || PhotoProvider.sDataPurged){
			// The index is checked against the number of stored records, not mNumImages; nothing
			// is sent after a purge.
			return;
		}
		
		Bundle photoData = PhotoProvider.getImageData(num);
		
		//Do not send request for the pending photos
		if (photoData == null || photoData.getString("PhotoUrl").contains("pendingphoto")) {
			// Records whose URL contains "pendingphoto" are never requested.
			return;
		}
		
        try{  // failures while showing the progress bar are ignored.
    		showProgressBar();
    	}catch(Exception e){
    	}
				
		NetworkConnection.getImage(PhotoHandler, photoData.getString("PhotoUrl"), num, type);	
		
		// Only type 2 requests arm the 45 s timeout.
		if(type == 2){		
			PhotoHandler.postDelayed(NetworkTimeoutTask, 45000L);
		}
	}
    
	private final Runnable NetworkTimeoutTask = new Runnable() {
			
		public void run() {
			
			// Posts both timeout messages: 250 hides the progress bar and 252 shows the network
			// error toast.
			Message msg = Message.obtain();
			msg.what = 250;
			PhotoHandler.sendMessage(msg);					
			msg = Message.obtain();
			msg.what = 252;
			PhotoHandler.sendMessage(msg);
		}
	};

    // ---------------------------
    // Handlers
    public final Handler PhotoHandler = new Handler(){
	public void handleMessage(Message msg){
		if(PhotoProvider.sDataPurged){
			//Data not applicable
			return;
		}
		
		// Any reply, including the timeout's own messages, cancels the pending timeout.
		removeCallbacks(NetworkTimeoutTask);
		
		switch(msg.what){
			case 233:  // response failure
				  
				hideProgressBar();
				showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));		
				break;
		
			case 235:{  // all online photo objects received
								
				//number of pictures received
		        Bundle data = msg.getData();
		        // The count is set before the records are scanned, and the first image is
		        // requested only after the scan completes.
		        mNumImages = data.getInt("MultiResponseNum");
		        
	            if(mNumImages > 1){			
	
					showButtons();		
	            }

				updateUI();	
				
				// Shows "1 of n", or "0 of 0" when there are no photos.
				setNoOfImagesText(mNumImages > 0 ? 1 : 0);   // Current selection
				
				break;
			}
				
			case 236:{  // single online photo object received
				
				// Records are stored in the order they arrive, starting from index 0 on a new
				// activity.
				PhotoProvider.setImageData(mCurElement, msg.getData());
				mCurElement++;				
				
				break;
			}
			
			case 237:{  // photo objects scanned
								
				hideProgressBar();
				
	            if(mNumImages > 0){	
					
					// Loads only the first image; the rest are requested by the adapter as the
					// Gallery asks for them.
					downloadImage(0, 2);
				}

				break;
			}
		
			case 238:  // photo objects failure
				
				hideProgressBar();
								
				showToast(getString(R.string.GENERIC_NETWORK_ERROR_MSG));		
				
				// Empties the adapter on the next redraw and turns off downloads through
				// launchGallery and the arrows.
				mNumImages = 0;
				
				break;
				
			case 214:{  // image data received
				
				hideProgressBar();
				
				Bundle imgdata = msg.getData();
				int element = imgdata.getInt("ELEMENT_ID");
				
				int type = imgdata.getInt("IMAGE_TYPE");
				byte[] image = imgdata.getByteArray("IMAGE_BYTE_ARAY");
				
				try{
					// The image is stored with the type echoed in the reply, so getItem can tell
					// whether the type 3 version is still needed.
					PhotoProvider.setImage(element, new BitmapDrawable( BitmapFactory.decodeByteArray(image, 0, image.length)), type);
					updateUI();					
				}catch(OutOfMemoryError OutOfMemoryError){
					Log.e("Match", "No memory.", OutOfMemoryError);
					System.gc();
				}

				break;
			}
			
			case 250:
			
				hideProgressBar();
				
				break;	
				
            case 252:   
            	
            	showTimeoutMessage();
            	
                break;
			}		
		}		
	};
}
