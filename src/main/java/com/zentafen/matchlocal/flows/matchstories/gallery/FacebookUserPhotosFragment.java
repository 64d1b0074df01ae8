/*
 * Logs the user in to Facebook when needed, fetches their profile, then pages through their
 * uploaded photos into a three-column selectable grid. Control starts in onCreateView at
 * checkLoginState, which either opens the login screen or sends the stored token to
 * requestProfile; login results return through onActivityResult to the callback registered in
 * onCreate. Once the profile arrives, userId is set and loadPhotos runs a PhotosLoadTask that
 * fills photos and then calls setupGrid through onPhotosLoaded. The first setupGrid call builds
 * the grid and its Media list, and later calls append each new page; the scroll listener asks for
 * the next page while the shared pager reports one. lastPosition and mediaMap are kept so that
 * they can be reapplied when the grid is built.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.Utility;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zentafen.android.matchmobile.R;
import com.zentafen.matchlocal.events.matchstories.NextButtonEvent;
import com.zentafen.matchlocal.events.matchstories.ProfileLoadedEvent;
import com.zentafen.matchlocal.events.matchstories.FragmentChangedEvent;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Photo;
import com.zentafen.matchlocal.flows.matchstories.StoryPlaybackListener;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;
import com.zentafen.matchlocal.widget.EndlessScrollListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUserPhotosFragment extends Fragment implements MediaSelectionCallback
{
    private static final String TAG = FacebookUserPhotosFragment.class.getSimpleName();
    private Button loginButton;
    private String userId;
    private CallbackManager callbackManager;

    /**
     * Backing list of GalleryAdapter, created once by toMediaList and grown in place by
     * appendPhotos, so notifyDataSetChanged shows the appended rows.
     */
    private List<Media> media;
    /**
     * Kept even before the grid exists so setupGrid can apply it and decide the next-button state
     * from it.
     */
    private LinkedHashMap<String, Media> mediaMap;

    private RecyclerView photosRecyclerView;

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created once along with the grid; besides paging, it reports scroll idle.
     */
    private EndlessScrollListener scrollListener;

    /**
     * First visible cell, restored from "LAST_POSITION", updated on scroll idle, on save and by
     * onPositionSelected, and scrolled to when the grid is built.
     */
    private int lastPosition = 0;

    /**
     * Holds only the most recent page: loadPhotos clears it, photosCallback fills it and setupGrid
     * converts it.
     */
    private List<Photo> photos = new ArrayList<>();
    /**
     * Shared by every PhotosLoadTask; onLoadMore checks its next page before starting another
     * load.
     */
    private FacebookGraphRequest.PhotoRequestHolder pager = new FacebookGraphRequest.PhotoRequestHolder();

    public FacebookUserPhotosFragment()
    {
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Null on first creation; on recreation the saved cell is read back, defaulting to 0.
        if (savedInstanceState != null)
        {
            lastPosition = savedInstanceState.getInt("LAST_POSITION", 0);
        }

        // Results reach this callback only after onActivityResult passes them to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                AppLogger.debug(TAG, "facebook LoginManager onSuccess: " + loginResult.getAccessToken().toString() +
                        " perms granted: " + loginResult.getRecentlyGrantedPermissions());

                if (loginResult.getAccessToken() != null)
                {
                    // Making the new token current lets checkLoginState find it the next time the
                    // view is created.
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }

                loginButton.setVisibility(View.INVISIBLE);
                requestProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel()
            {
                AppLogger.debug(TAG, "facebook LoginManager onCancel: " +
                        getString(com.zentafen.android.matchmobile.R.string.facebook_connect_error_canceled));

                loginButton.setVisibility(View.VISIBLE);
                // With auto-login off, checkLoginState shows the button instead of opening the
                // login screen by itself; tapping the button turns it back on.
                AppPreferences.setFacebookAutoLoginEnabled(false);
            }

            @Override
            public void onError(FacebookException e)
            {
                AppLogger.traceError(TAG, "facebook LoginManager onError: ", e);
                // On error auto-login stays as it was, so the next view creation may open the
                // login screen again.
                loginButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.facebook_fragment_gallery, container, false);

        loginButton = (Button) layout.findViewById(R.id.facebookButton);
        photosRecyclerView = (RecyclerView) layout.findViewById(R.id.photos_recycler_view);

        // Tells RecyclerView that adapter changes do not resize the view, so appended pages do not
        // force a full relayout.
        photosRecyclerView.setHasFixedSize(true);

        if (savedInstanceState != null)
        {
            lastPosition = savedInstanceState.getInt("LAST_POSITION", 0);
        }

        loginButton.setVisibility(View.INVISIBLE);
        checkLoginState();

        // A tap clears the current token and enables auto-login before starting a login, so a
        // fresh login is requested.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(loginButton, v -> {
            AccessToken.setCurrentAccessToken(null);
            AppPreferences.setFacebookAutoLoginEnabled(true);

            LoginManager.getInstance().logInWithReadPermissions(FacebookUserPhotosFragment.this, FacebookGraphRequest.READ_PERMISSIONS);
        });

        return layout;
    }

    /**
     * Three cases: auto-login on with token or profile missing opens the login screen; otherwise a
     * stored token goes to requestProfile; otherwise the button is shown and nothing loads.
     */
    private void checkLoginState()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Profile profile = Profile.getCurrentProfile();

        if (AppPreferences.isFacebookAutoLoginEnabled() && (accessToken == null || profile == null))
        {
            loginButton.setVisibility(View.VISIBLE);
            LoginManager.getInstance().logInWithReadPermissions(this, FacebookGraphRequest.READ_PERMISSIONS);
        }
        else if (accessToken != null)
        {
            requestProfile (accessToken);
        }
        else
        {
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request profile information from graph API. Any time you would like to refresh the user's data
     * call this method.
     */
    private void requestProfile(final AccessToken accessToken)
    {
        // Without a token no request is made and no callback runs.
        if (accessToken == null)
        {
            AppLogger.debug(TAG, "Error accessToken returned as null from facebook.");
            return;
        }

        FacebookGraphRequest.fetchProfile(accessToken.getToken(), new Utility.GraphMeRequestWithCacheCallback()
        {
            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                if (jsonObject.optString("id") == null)
                {
                    return;
                }

                Bundle data = new Bundle();

                try
                {
                    // A JSONException is logged and loading continues with whatever keys were
                    // copied; if "id" was not copied, userId becomes null.
                    copyProfileParams(data, jsonObject);
                }
                catch (JSONException e)
                {
                    AppLogger.warn(TAG, "JSONException caught while loading facebook profile params", e);
                }

                onProfileLoaded(data);
            }

            @Override
            public void onFailure(FacebookException e)
            {
                AppLogger.info(TAG, e.toString());
            }
        }, null);
    }

    /**
     * Copies each key listed in PROFILE_FIELDS that the response contains, as a string; absent
     * keys are skipped.
     */
    private void copyProfileParams(Bundle destination, JSONObject source) throws JSONException
    {
        for (String profileKey : FacebookGraphRequest.PROFILE_FIELDS)
        {
            if (source.has(profileKey))
            {
                destination.putString(profileKey, source.getString(profileKey));
            }
        }
    }

    private void onProfileLoaded(Bundle data)
    {
        // userId is set before loadPhotos, which puts it into the request parameters.
        userId = data.getString("id");
        EventBus.getDefault().post(new ProfileLoadedEvent(userId));
        loadPhotos();
    }

    /**
     * Makes Facebook Graph Request to load user photos.
     * Runs task to load data asyncronously.
     */
    private void loadPhotos()
    {
        Bundle params = new Bundle();

        params.putString("userId", userId);
        // Cleared so that photos holds only the page about to be fetched; setupGrid relies on this
        // when it appends.
        photos.clear();
        FacebookGraphRequest.PhotoRequest photoRequest = new FacebookGraphRequest.PhotoRequest
                (photosCallback, params, photos, onPhotosLoaded);

        // The same pager goes to every task, which is how later pages continue from earlier ones.
        new FacebookGraphRequest.PhotosLoadTask("uploaded", pager).execute(photoRequest);
    }

    /**
     * Parses each response page into photos; a failure is only logged, so the grid is not built or
     * updated.
     */
    private Utility.GraphMeRequestWithCacheCallback photosCallback = new Utility.GraphMeRequestWithCacheCallback()
    {
        @Override
        public void onSuccess(JSONObject jsonObject)
        {
            Photo.parsePhotos(jsonObject, photos);

            AppLogger.debug(TAG, "photos length: " + photos.size());
            AppLogger.debug(TAG, "photos response: " + jsonObject.toString());
        }

        @Override
        public void onFailure(FacebookException e)
        {
            AppLogger.info(TAG, e.toString());
        }
    };

    /**
     * setupGrid reads the photos field; the lambda's parameter is only used for logging.
     */
    private FacebookGraphRequest.AlbumsListener<List<Photo>> onPhotosLoaded = photos ->
    {
        AppLogger.debug(TAG, "final photos.size(): " + photos.size());
        AppLogger.debug(TAG, "final mPhotos.size(): " + this.photos.size());
        setupGrid();
    };

    /**
     * Converts each photo to an image Media with the parsed source URI, 0 as the third argument,
     * the numeric id parsed from its string id and a running index. For example, three photos get
     * indices 0, 1 and 2; an id that is not a number makes Long.parseLong throw
     * NumberFormatException.
     */
    private List<Media> toMediaList(List<Photo> facebookPhotos)
    {
        List<Media> mediaList = new ArrayList<>();

        int index = 0;

        for (Photo photo : facebookPhotos)
        {
            mediaList.add(new Media(Uri.parse(photo.getSource()), Media.Type.FACEBOOK_IMAGE,
                    0, Long.parseLong(photo.getId()), index++));
        }

        return mediaList;
    }

    /**
     * Same conversion as toMediaList, added to the end of media; the index starts again at 0 for
     * each page, so a two-photo page gets indices 0 and 1.
     */
    private void appendPhotos(List<Photo> facebookPhotos)
    {
        List<Media> mediaList = new ArrayList<>();

        int index = 0;

        for (Photo photo : facebookPhotos)
        {
            mediaList.add(new Media(Uri.parse(photo.getSource()), Media.Type.FACEBOOK_IMAGE,
                    0, Long.parseLong(photo.getId()), index++));
        }

        media.addAll(mediaList);
    }

    private void setupGrid()
    {
        // A null layoutManager marks the first page; after that only appending happens.
        if (layoutManager == null)
        {
            loginButton.setVisibility(View.INVISIBLE);
            media = toMediaList(photos);

            // Three columns per row.
            layoutManager = new GridLayoutManager(getContext(), 3);
            adapter = new GalleryAdapter(media, 5);

            //noinspection unchecked
            adapter.setHasStableIds(true);
            photosRecyclerView.setAdapter(adapter);
            photosRecyclerView.setLayoutManager(layoutManager);

            // onLoadMore ignores its page argument; which page comes next is decided by pager.
            scrollListener = new EndlessScrollListener((GridLayoutManager) layoutManager, 22)
            {
                @Override
                public void onLoadMore(int page)
                {
                    // When pager has no next page, nothing is loaded and paging ends.
                    if (pager.getNextPage() != null)
                    {
                        loadPhotos();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    {
                        onScrollIdle();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            photosRecyclerView.addOnScrollListener(scrollListener);

            layoutManager.scrollToPosition(lastPosition);

            // Reapplies a selection that arrived before the grid existed. With two or more items
            // selected, no NextButtonEvent is posted and the button's state is left as it is.
            if (mediaMap != null)
            {
                onSelectionChanged(mediaMap);
            }

            if (mediaMap == null || mediaMap.size() < 2)
            {
                // fewer than two items selected: turn the next button off
                NextButtonEvent nextButtonEvent = new NextButtonEvent("next_button", false);
                EventBus.getDefault().post(nextButtonEvent);
            }
        }
        else
        {
            // photos now holds only the latest page, so it is appended to media rather than
            // rebuilt, and every row is redrawn.
            appendPhotos(photos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onScrollIdle()
    {
        // The result of getActivity() must implement StoryPlaybackListener, or this cast throws
        // ClassCastException.
        lastPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        ((StoryPlaybackListener) getActivity()).setCurrentPage(lastPosition);
    }

    @Override
    public void onSelectionChanged(LinkedHashMap<String, Media> mediaMap)
    {
        // Stored even when no adapter exists yet, so setupGrid can apply it later.
        this.mediaMap = mediaMap;

        if (adapter != null)
        {
            ((GalleryAdapter) adapter).setSelectedMedia(this.mediaMap);
        }
    }

    @Override
    public void onPositionSelected(int lastPosition)
    {
        // Takes effect when setupGrid first builds the grid; a later scroll idle or save
        // overwrites it.
        this.lastPosition = lastPosition;
    }

    @Override
    public void onPathSelected(String path)
    {

    }

    @Override
    public void onNextClicked()
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        AppLogger.debug(TAG, "onActivityResult: requestCode=" + requestCode + ", " +
                "resultCode=" + resultCode + ", data=" + data);

        // Only the SDK's login request code is forwarded; other results are just logged.
        if (requestCode  == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration is undone in onStop(), so this fragment receives events only between the two
        // calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Before the grid is built layoutManager is null and nothing is saved, so a recreated
        // fragment starts at cell 0.
        if (outState != null && layoutManager != null)
        {
            lastPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            outState.putInt("LAST_POSITION", lastPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentChangedEvent event)
    {
        // Runs on the main thread; events for any class other than GalleryFragment are ignored.
        if (!event.getFragmentClass().equals(GalleryFragment.class)) return;

        if (adapter != null)
        {
            // Redraws every cell so each is bound again against current data.
            adapter.notifyDataSetChanged();
        }
    }
}
