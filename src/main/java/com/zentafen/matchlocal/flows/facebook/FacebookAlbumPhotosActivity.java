/*
 * Shows the photos of one Facebook album in a grid and lets the user pick some, then returns the
 * choice through the activity result. onCreate reads the album id, the selection limit and the
 * single-choice flag from the launching intent, and loadPhotos starts a Graph request that fills
 * the shared photos list. When loading finishes, setupGrid sizes the cells and attaches the
 * adapter and a click handler. Taps record grid positions in selectedPositions, which the tap
 * handlers and the adapter both read to draw check overlays. The toolbar's done button turns those
 * positions into the result intent.
 */
package com.zentafen.matchlocal.flows.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import butterknife.BindView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Photo;
import com.zentafen.matchlocal.flows.topspot.TimeoutProgressDialog;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.zentafen.matchlocal.util.DimensionUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class FacebookAlbumPhotosActivity extends BaseActivity {
    private static final String TAG = FacebookAlbumPhotosActivity.class.getSimpleName();

    @BindView(R.id.match_toolbar)
    Toolbar mToolbar;

    private TextView titleView;
    private Dialog progressDialog;
    /**
     * Shared with the Graph request and the grid adapter. It is cleared before each load and
     * indexed by grid position when the result is built.
     */
    List<Photo> photos = new ArrayList<>();

    private String userId;
    private String albumId;

    private GridView photoGrid;
    private TextView doneButton;

    /**
     * Cell size in dp. setupGrid sets it, and the adapter converts it to pixels for each new cell
     * view.
     */
    private int cellWidth;
    private int cellHeight;

    /**
     * Default column count, replaced in onCreate by the fb_photo_grid_columns integer resource.
     */
    private int columns = 3;

    /**
     * Selection limit from the max_photos_key extra. With the default of 0, the multi-select
     * handler refuses every tap and shows the limit toast.
     */
    private int maxPhotos = 0;

    /**
     * When true, the grid allows one photo at a time, and the result carries a single photo id and
     * URL instead of a list.
     */
    private boolean overrideMulti = false;

    /**
     * Selected grid positions, stored as both key and value. LinkedHashMap keeps insertion order,
     * so the result list comes back in the order the photos were picked.
     */
    private LinkedHashMap<Integer,Integer> selectedPositions = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fb_album_photos);
        userId = getIntent().getStringExtra("userId");
        albumId = getIntent().getStringExtra("albumId");
        maxPhotos = getIntent().getIntExtra("max_photos_key",0);
        columns = getResources().getInteger(R.integer.fb_photo_grid_columns);
        overrideMulti = getIntent().getBooleanExtra("override_multi",false);
        initViews();
        setupActionBar();
        // onPostSetup runs only on first creation, but photos are fetched again every time the
        // activity is created, including after recreation.
        if (savedInstanceState == null) {
            onPostSetup();
        }
        loadPhotos();
    }

    private void loadPhotos() {
        Utility.GraphMeRequestWithCacheCallback progressListener = new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // Parses into the same photos list that is handed to the request below;
                // onPhotosLoaded reads that field rather than the items passed to it.
                Photo.parsePhotos(result, photos);
                AppLogger.debug(TAG, "albums length: " + photos.size());
                AppLogger.debug(TAG, "albums response: " + result.toString());
            }

            @Override
            public void onFailure(FacebookException error) {
                AppLogger.error(TAG, error.toString());
                // Only the failure path hides the dialog here; on success, onPhotosLoaded hides
                // it.
                hideProgress();
            }
        };
        FacebookGraphRequest.AlbumsListener<List<Photo>> callback = (List<Photo> items) -> {
            onPhotosLoaded(items);
        };
        Bundle params = new Bundle();
        // Clearing before the request keeps positions from an earlier load out of the new grid.
        photos.clear();
        params.putString("id", albumId);
        showProgress();
        FacebookGraphRequest.PhotoRequest task = new FacebookGraphRequest.PhotoRequest(progressListener, params,
                photos, callback);
        new FacebookGraphRequest.PhotosLoadTask(null, new FacebookGraphRequest.PhotoRequestHolder()).execute(task);
    }

    /**
     * Ignores items and builds the grid from the photos field.
     */
    private void onPhotosLoaded(List items) {
        hideProgress();
        setupGrid();
    }

    private void setupGrid() {
        photoGrid = (GridView) findViewById(R.id.gridView);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Cell size is computed in dp and converted back to pixels by the adapter
        int rawWidth = DimensionUtils.pxToDp(width);
        // For example, if pxToDp returns 360 for the screen and columns is 3, cellWidth is 360 / 3
        // - 2 = 118 dp, which leaves each cell 2 dp narrower than its column.
        cellWidth = rawWidth / columns - 2;
        // Cells are square.
        cellHeight = cellWidth;

        photoGrid.setNumColumns(columns);
        // Column width stays in pixels: a 1080 px wide screen with 3 columns gives 360 px columns.
        photoGrid.setColumnWidth(width / columns);
        // The click mode is fixed here for the activity's life: multi-select up to a limit, or
        // single choice when override_multi was set.
        if (!overrideMulti) {
            InstrumentationCallbacks.setOnItemClickListenerCalled(photoGrid,(adapterView, view, position, id) ->
            toggleGridItem(adapterView, view, position, id));
        } else {
            InstrumentationCallbacks.setOnItemClickListenerCalled(photoGrid,(adapterView, view, position, id) ->
            selectSingleItem(adapterView, view, position, id));
        }


        PhotoGridAdapter gridAdapter = new PhotoGridAdapter(this, R.layout.album_list_item, photos);
        photoGrid.setAdapter(gridAdapter);
    }

    /**
     * Multi-select tap handler. A tap on a selected cell always deselects it. A tap on an
     * unselected cell selects it only while fewer than maxPhotos are selected; otherwise a toast
     * states the limit. For example, with maxPhotos 2 and positions 0 and 4 selected, tapping 7
     * shows the toast, while tapping 4 frees a slot.
     */
    private void toggleGridItem(AdapterView<?> parent, View view, int position, long id) {

        if(selectedPositions.size() > 0 && !selectedPositions.containsKey(position)){

            if(selectedPositions.size() < maxPhotos){
                toggleItemOverlay(view);
                selectedPositions.put(position,position);
            }else{
                Toast.makeText(this, String.format(getString(R.string.custom_max_count_msg),maxPhotos),Toast.LENGTH_LONG).show();
            }

        } else if(selectedPositions.size() > 0 && selectedPositions.containsKey(position)){

            toggleItemOverlay(view);
            selectedPositions.remove(position);
        } else if(selectedPositions.size() == 0){
            // With nothing selected the limit is still checked, so a maxPhotos of 0 blocks even
            // the first pick.
            if(selectedPositions.size() < maxPhotos){
                toggleItemOverlay(view);
                selectedPositions.put(position,position);
            }else{
                Toast.makeText(this, String.format(getString(R.string.custom_max_count_msg),maxPhotos),Toast.LENGTH_LONG).show();
            }
        }
    }

    // Only one photo may be selected; picking another one replaces the previous selection
    private void selectSingleItem(AdapterView<?> parent, View view, int position, long id) {

        // Overlays on visible cells are cleared before the new cell is checked, and the map is
        // reset so that only this position remains.
        if(selectedPositions.size() > 0 && !selectedPositions.containsKey(position)){
            clearOverlays();
            toggleItemOverlay(view);
            selectedPositions.clear();
            selectedPositions.put(position,position);

        } else if(selectedPositions.size() > 0 && selectedPositions.containsKey(position)){

            // Tapping the selected photo again deselects it and leaves nothing chosen.
            toggleItemOverlay(view);
            selectedPositions.remove(position);
        } else if(selectedPositions.size() == 0){
            toggleItemOverlay(view);
            selectedPositions.put(position,position);
        }
    }


    /**
     * Flips the check and gradient of one cell based on the check's current visibility. This
     * relies on the cell matching selectedPositions, which the adapter restores whenever it
     * rebinds a cell.
     */
    private void toggleItemOverlay(View view){
        ImageView overlay = (ImageView) view.findViewById(R.id.imageView2);
        View gradient = view.findViewById(R.id.gradient_view);

        if(overlay.getVisibility() == View.VISIBLE){
            overlay.setVisibility(View.GONE);
            gradient.setVisibility(View.GONE);
        } else {
            overlay.setVisibility(View.VISIBLE);
            gradient.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only cells currently attached to the grid are children. Cells scrolled off screen are reset
     * by the adapter from selectedPositions when they are shown again.
     */
    private void clearOverlays(){
        int childCount = photoGrid.getChildCount();

        for(int i = 0; i< childCount; i++){
            View child = photoGrid.getChildAt(i);
            ImageView overlay = (ImageView) child.findViewById(R.id.imageView2);
            overlay.setVisibility(View.GONE);
            child.findViewById(R.id.gradient_view).setVisibility(View.GONE);
        }
    }


    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_layout_facebook_album_photos, null);
            titleView = (TextView) actionBarView.findViewById(R.id.appbar_title);
            doneButton = (TextView) actionBarView.findViewById(R.id.done);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setCustomView(actionBarView);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setActionBarTitle(getString(R.string.fb_select_photo));
            // The done button lives in the custom action bar view, so it is wired only when a
            // support action bar exists.
            InstrumentationCallbacks.setOnClickListenerCalled(doneButton,(view) -> onDoneClicked(view));
        }
    }

    /**
     * Builds the result from selectedPositions. With nothing selected, only a toast is shown and
     * the activity stays open.
     */
    private void onDoneClicked(View view) {

        if(selectedPositions.size() < 1){
            Toast.makeText(this, getString(R.string.facebook_no_photo_error), Toast.LENGTH_LONG).show();
        } else{

            if(!overrideMulti){
                AnalyticsTracker2.trackEvent("_PHOTOUPLOAD_FB_PHOTO_SELECT");
                // Positions come out in tap order and index straight into photos, so that list
                // must not change between selection and done.
                List<Integer> selectedKeys = new ArrayList<>(selectedPositions.keySet());
                ArrayList<Photo> selectedItems = new ArrayList<>();
                for(int position : selectedKeys){
                    selectedItems.add(photos.get(position));
                }
                // The launching intent is reused as the result, so its extras, such as albumId,
                // travel back with the selection.
                Intent result = getIntent();
                result.putExtra("fb_photo_multi", 1);
                result.putExtra("fb_photo_list", selectedItems);
                setResult(Activity.RESULT_OK, result);
                finish();
            } else {
                AnalyticsTracker2.trackEvent("_PHOTOUPLOAD_FB_PHOTO_SELECT");
                List<Integer> selectedKeys = new ArrayList<>(selectedPositions.keySet());

                // In single mode the map holds at most one key, so the first key is the chosen
                // photo.
                Photo selectedItem = photos.get(selectedKeys.get(0));
                Intent result = getIntent();
                result.putExtra("photoId", selectedItem.getId());
                result.putExtra("photoUrl", selectedItem.getSource());
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    }

    @Override
    public void onPostSetup() {}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow navigates to the parent activity without calling setResult, so no selection
        // is returned this way.
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setActionBarTitle(String newTitle) {
        if (titleView != null) {
            titleView.setText(newTitle);
        }
    }

    /**
     * Creates the dialog once and reuses it; any exception from show is printed and otherwise
     * ignored.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }
        try {
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless the dialog is showing. Exceptions from hide or dismiss are swallowed, so
     * closing the dialog never throws out of this method.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
        {
            try {
                progressDialog.hide();
                progressDialog.dismiss();
            } catch (Exception ex) {
                // Intentionally ignored.
            }
        }
    }

    private Dialog createProgressDialog() {
        TimeoutProgressDialog dialog = new TimeoutProgressDialog(this, 3);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelable, so the user can dismiss the spinner with back while the request is still
        // running.
        dialog.setCancelable(true);
        return dialog;
    }


    /**
     * Views of one grid cell, cached in the cell's tag so that recycled cells skip findViewById.
     */
    private static class PhotoViewHolder {
        ImageView photoView;
        ImageView checkView;
        View gradientView;
    }

    private class PhotoGridAdapter extends ArrayAdapter<Photo> {
        public PhotoGridAdapter(Context context, int resource, List<Photo> items) {
            super(context, resource, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder holder;
            if (convertView == null) {
                // New cells get their photo and gradient sized from cellWidth and cellHeight
                // converted to pixels. Recycled cells keep the size set when they were created.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item, null);
                holder = new PhotoViewHolder();

                holder.photoView = (ImageView) convertView.findViewById(R.id.imageView1);

                ViewGroup.LayoutParams p = holder.photoView.getLayoutParams();
                p.width = DimensionUtils.dpToPx(FacebookAlbumPhotosActivity.this.cellWidth);
                p.height = DimensionUtils.dpToPx(FacebookAlbumPhotosActivity.this.cellHeight);
                holder.photoView.setLayoutParams(p);

                holder.gradientView = convertView.findViewById(R.id.gradient_view);

                ViewGroup.LayoutParams gr = holder.gradientView.getLayoutParams();
                gr.width = DimensionUtils.dpToPx(FacebookAlbumPhotosActivity.this.cellWidth);
                gr.height = DimensionUtils.dpToPx(FacebookAlbumPhotosActivity.this.cellHeight);
                holder.gradientView.setLayoutParams(gr);

                holder.checkView = (ImageView) convertView.findViewById(R.id.imageView2);

                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            Photo photo = getItem(position);
            if (photo != null) {

                // ArrayAdapter wraps the photos list itself, so indexing it directly yields the
                // same item as getItem.
                String photoUrl = photos.get(position).getSource();
                AppLogger.debug(TAG, "photoUrl: " + photoUrl);
                // fit and centerCrop fill the square cell and crop any non-square photo.
                Picasso.get().load(photoUrl).fit().centerCrop().noFade().into(holder.photoView);
            }

            // Overlay state is rebuilt from selectedPositions on every bind, because a recycled
            // cell may still show the check from another position.
            if(selectedPositions.containsKey(position)){
                holder.checkView.setVisibility(View.VISIBLE);
                holder.gradientView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
                holder.gradientView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
