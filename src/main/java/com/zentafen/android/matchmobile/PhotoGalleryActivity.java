/*
 * Shows a grid of a user's photos and returns the tapped position to the activity that started it.
 * The photo count comes from the launching intent, and the photo records and images are held in
 * the static PhotoProvider. Images are fetched one after another, never in parallel: each reply to
 * GalleryHandler stores the image and requests the next index, and a failure skips to the next
 * one. After each stored image, a fresh ImageAdapter is set so the grid redraws from
 * PhotoProvider.
 */
package com.zentafen.android.matchmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zentafen.android.matchmobile.data.PhotoProvider;
import com.zentafen.android.matchmobile.network.NetworkConnection;

import java.io.ByteArrayInputStream;

public class PhotoGalleryActivity extends Activity implements
		Constants, AdapterView.OnItemClickListener{
	
	/**
	 * Extra key under which onItemClick returns the tapped position; PhotoViewerActivity reads the
	 * same key.
	 */
	public static String PHOTO_GALLERY_RESULT_POSITION = "com.zentafen.android.matchmobile.RESULT.PHOTO_GALLERY";
	
	private int mCurImage;
	private GridView mGridView;
	private int mNumImages;
	private int mImageSize;
	/**
	 * Set in onDestroy so that replies still in flight are ignored by GalleryHandler.
	 */
	private boolean mDestroyed;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.photo_gallery);
        
        // Defaults to 0 when the extra is absent, which leaves the grid empty.
        mNumImages = getIntent().getIntExtra("com.zentafen.user.photo.num", 0);
        
        mGridView = (GridView) findViewById(R.id.gridview); 
    	mGridView.setAdapter(new ImageAdapter(getApplicationContext()));
    	mGridView.setOnItemClickListener(this);
    	
		mCurImage = 0;
    	// Starts the download chain at index 0; later indexes are requested from GalleryHandler as
    	// each reply arrives.
    	downloadImage(mCurImage);
 	}

    @Override
    public void onDestroy(){      	
    	super.onDestroy();
    	mDestroyed = true;
    	
    	//remove pending handler messages
    	GalleryHandler.removeCallbacksAndMessages(null);
    	
    	//free memory by triggering garbage collection
    	System.gc();
    }

    private class ImageAdapter extends BaseAdapter {
    	private Context mContext;

    	public ImageAdapter(Context c) {
    		mContext = c;
    	}

    	public int getCount() {
    		return mNumImages;
    	}

    	public Object getItem(int position) {
    		return null;
    	}

    	public long getItemId(int position) {
    		return 0;
    	}

    	/**
    	 * Reuses a recycled ImageView when there is one; new views are sized from mImageSize,
    	 * which is only set once the first image reply arrives.
    	 */
    	public View getView(int position, View convertView, ViewGroup parent) {
    		ImageView imageView;
    		if (convertView == null) {  // if it's not recycled, initialize some attributes
    			imageView = new ImageView(mContext);
    			imageView.setLayoutParams(new AbsListView.LayoutParams(mImageSize, mImageSize));
    			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    			imageView.setPadding(8, 8, 8, 8);
    		} else {
    			imageView = (ImageView) convertView;
    		}

    		// Shows the stored drawable if it has been downloaded, otherwise the shadow drawable,
    		// so cells appear before their images do.
    		Drawable image = PhotoProvider.getImage(position);
    		if (image != null)
    			imageView.setImageDrawable(image);
    		else
        		imageView.setImageResource(R.drawable.shadow);
    		return imageView;
    	}
    }

    private void downloadImage(int num) {
		Bundle photoData = PhotoProvider.getImageData(num);
		String iUrl = photoData.getString("PhotoUrl");			
		// Asks for image type 1 of element num; the reply goes to GalleryHandler carrying num back
		// as ELEMENT_ID.
		NetworkConnection.getImage(GalleryHandler, iUrl, num, 1);
    }

    public final Handler GalleryHandler = new Handler(){
		public void handleMessage(Message msg){
			// Replies that come after the data was purged or the activity was destroyed must not
			// touch the grid or start more downloads.
			if(PhotoProvider.sDataPurged || mDestroyed){
				//Data not applicable
				return;
			}
			
			switch(msg.what){

				case 214:{  // image data received
							
					// Cells are a quarter of the grid width, so a 480 px grid gives 120 px cells.
					mImageSize = mGridView.getWidth()/4;
					
					Bundle imgdata = msg.getData();
					// Continues the chain from the index echoed in the reply rather than from a
					// local counter.
					mCurImage = imgdata.getInt("ELEMENT_ID");
					
					int type = imgdata.getInt("IMAGE_TYPE");
					byte[] image = imgdata.getByteArray("IMAGE_BYTE_ARAY");
					
					ByteArrayInputStream bais = new ByteArrayInputStream(image);
					Bundle photoData = PhotoProvider.getImageData(mCurImage);
					if(photoData == null){
						break;
					}
					
					String imgName = photoData.getString("PhotoUrl");
					// Slashes in the URL are replaced so the string can serve as the drawable's
					// source name.
					imgName = imgName.replace("/", "_");
					
					// Only type 1 replies are stored and advance the chain; the grid is still
					// rebuilt for other types.
					if(type == 1){
						
	    				try{
	    					PhotoProvider.setImage(mCurImage, Drawable.createFromStream(bais, imgName), type);
	    				}catch(OutOfMemoryError OutOfMemoryError){
	    					Log.e("Match", "No memory to create bitmap.", OutOfMemoryError);
	    					System.gc();
	    				}
	    				
	    				// With 5 images, after index 4 mCurImage becomes 5, which is not below
	    				// mNumImages, so the chain stops.
	    				mCurImage++;
	    				if(mCurImage < mNumImages)
	    					downloadImage(mCurImage);
					}
					
					// inform system that data set has changed.
					mGridView.setAdapter(new ImageAdapter(getApplicationContext()));
					}
					break;
					
				case 233:  // download failed, continue with the next image
					
	    			// A failed image stays as the shadow drawable, and the next index is
	    			// requested.
	    			mCurImage++;
	    			
	    			if(mCurImage < mNumImages)
	    				downloadImage(mCurImage);
					break;
			}	
		}		
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen position goes back as the result; the activity then finishes.
		Intent data = new Intent();
		data.putExtra(PHOTO_GALLERY_RESULT_POSITION, position);
		setResult(Activity.RESULT_OK, data);  
		finish();		
	}
}
