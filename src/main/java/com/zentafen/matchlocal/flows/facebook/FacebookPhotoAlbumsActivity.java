/*
 * Lists a user's Facebook albums, opens the photo grid for the album tapped, and passes that
 * screen's result back to its own caller. onCreate reads the user id, the selection limit and the
 * single-choice flag, and loadAlbums runs a Graph request that fills the shared albums list.
 * onAlbumsLoaded then attaches the list adapter and click handler. Tapping an album forwards the
 * limit and flag to FacebookAlbumPhotosActivity under request code 2111. When that activity
 * reports success, onActivityResult finishes this screen with the returned intent.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;

import butterknife.BindView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.google.android.material.snackbar.Snackbar;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Album;
import com.zentafen.matchlocal.flows.topspot.TimeoutProgressDialog;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.analytics.AnalyticsTracker2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacebookPhotoAlbumsActivity extends BaseActivity {
    private static final String TAG = FacebookPhotoAlbumsActivity.class.getSimpleName();

    @BindView(R.id.match_toolbar)
    Toolbar mToolbar;

    private TextView titleView;
    private Dialog progressDialog;
    private CoordinatorLayout snackbarContainer;
    /**
     * Filled by the Graph request and shared with the list adapter and the click handler, which
     * both index it by list position.
     */
    List<Album> albums = new ArrayList<>();

    private String userId;
    private boolean overrideMulti = false;
    /**
     * Only forwarded to the photo screen; this screen does not read it otherwise.
     */
    private int maxPhotos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fb_albums);
        userId = getIntent().getStringExtra("userId");
        maxPhotos = getIntent().getIntExtra("max_photos_key",0);
        overrideMulti = getIntent().getBooleanExtra("override_multi",false);
        initViews();
        setupActionBar();
        if (savedInstanceState == null) {
            onPostSetup();
        }
        // Albums are fetched on every creation, while onPostSetup runs only the first time.
        loadAlbums();
    }

    private void loadAlbums() {
        Utility.GraphMeRequestWithCacheCallback progressListener = new Utility.GraphMeRequestWithCacheCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // On success the dialog is hidden before parsing; building the list waits for the
                // separate callback.
                hideProgress();
                Album.parseAlbums(result, albums);
                AppLogger.debug(TAG, "albums length: " + albums.size());
                AppLogger.debug(TAG, "albums response: " + result.toString());
            }

            @Override
            public void onFailure(FacebookException error) {
                AppLogger.error(TAG, error.toString());
                hideProgress();
                // The snackbar host is looked up once and then reused. If the layout has no
                // snackbar_position view, the error is only logged.
                if(snackbarContainer == null){
                    snackbarContainer = (CoordinatorLayout) findViewById(R.id.snackbar_position);
                }

                if (snackbarContainer != null) {
                    Snackbar.make(snackbarContainer, getString(R.string.facebook_connect_error_profile), Snackbar.LENGTH_LONG).show();
                }
            }
        };
        FacebookGraphRequest.AlbumsListener<List<Album>> callback = (List<Album> items) -> {
            onAlbumsLoaded(items);
        };
        Bundle params = new Bundle();
        // Cleared first so that a reload does not append to albums from an earlier request.
        albums.clear();
        params.putString("id", userId);
        showProgress();
        FacebookGraphRequest.AlbumsRequest task = new FacebookGraphRequest.AlbumsRequest(progressListener, params,
                albums, callback);
        new FacebookGraphRequest.AlbumsLoadTask().execute(task);
    }

    /**
     * Ignores items; the list adapter reads the albums field.
     */
    private void onAlbumsLoaded(List items) {
        setupList();
    }

    private void setupList() {
        ListView albumList = (ListView) findViewById(R.id.albumList);
        InstrumentationCallbacks.setOnItemClickListenerCalled(albumList,(adapterView, view, position, id) -> {
            onAlbumClick(adapterView, view, position, id);
        });
        AlbumListAdapter listAdapt = new AlbumListAdapter(this, R.layout.album_list_item, albums);
        albumList.setAdapter(listAdapt);
    }

    /**
     * position indexes albums directly, because the adapter wraps the same list.
     */
    private void onAlbumClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsTracker2.trackEvent("_PHOTOUPLOAD_FB_ALBUM_SELECT");
        Intent intent = new Intent(this, FacebookAlbumPhotosActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("albumId", albums.get(position).getId());
        intent.putExtra("max_photos_key", maxPhotos);
        intent.putExtra("override_multi", overrideMulti);
        // onActivityResult matches this 2111 request code to recognise the photo screen's answer.
        startActivityForResult(intent, 2111);
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_layout_facebook_albums, null);
            titleView = (TextView) actionBarView.findViewById(R.id.appbar_title);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setCustomView(actionBarView);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setActionBarTitle(getString(R.string.fb_select_photo));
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
        // Up navigation goes to the parent activity without setting a result.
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


    // Passes the photo selection from the album screen back to the caller
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
        // Any other outcome, such as the user backing out of the photo grid, leaves this list open
        // so another album can be chosen.
        if (requestCode == 2111) {
            if (resultCode == Activity.RESULT_OK) {
                // The photo screen's intent, carrying either the photo list or a single photo id
                // and URL, is passed on unchanged.
                Intent result = data;
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    }

    /**
     * Creates the spinner once and reuses it; exceptions from show are printed and otherwise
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
     * Hides only a dialog that is showing, and swallows exceptions from hide or dismiss.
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
        // Cancelable, so back dismisses the spinner while albums are still loading.
        dialog.setCancelable(true);
        return dialog;
    }



    /**
     * Cover and title views of one row, kept in the row's tag so recycled rows skip the lookups.
     */
    private static class AlbumViewHolder {
        ImageView coverView;
        TextView titleView;
    }

    private class AlbumListAdapter extends ArrayAdapter<Album> {
        public AlbumListAdapter(Context context, int resource, List<Album> items) {
            super(context, resource, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.album_list_item, null);
                holder = new AlbumViewHolder();

                holder.coverView = (ImageView) convertView.findViewById(R.id.imageView1);
                holder.titleView = (TextView) convertView.findViewById(R.id.text1);

                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }

            Album album = getItem(position);
            if (album != null) {
                if (holder.titleView != null) {
                    // Shows the name and count; for example, an album named Trips with 12 items
                    // reads Trips (12).
                    holder.titleView.setText(album.getName() + " (" + album.getCount() + ")");
                }
                // The cover URL is built from the album id with the type album rather than read
                // from the album object.
                String coverUrl = FacebookGraphRequest.getPictureUrl(albums.get(position).getId(), "album");
                AppLogger.debug(TAG, "coverUrl: " + coverUrl);
                // Without fit or centerCrop, the image is scaled only by the ImageView settings in
                // the row layout.
                Picasso.get().load(coverUrl).into(holder.coverView);
            }

            return convertView;
        }
    }
}
