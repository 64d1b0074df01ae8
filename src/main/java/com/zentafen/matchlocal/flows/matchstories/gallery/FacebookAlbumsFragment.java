/*
 * Logs the user in to Facebook when needed, fetches their profile, then loads their photo albums
 * into a vertical list. Control starts in onCreateView at checkLoginState. From there it either
 * starts an interactive login, whose result comes back through onActivityResult to the callback
 * registered in onCreate, or goes straight to requestProfile with the stored token. The profile
 * callback records the user id, posts ProfileLoadedEvent and starts loadAlbums, whose completion
 * listener builds the list in setupAlbumList. The albums list is shared: loadAlbums clears it,
 * albumsCallback fills it and the adapter shows it, while lastPosition carries the first visible
 * row across saved state, scrolling and outside calls.
 */
package com.zentafen.matchlocal.flows.matchstories.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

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
import com.zentafen.matchlocal.events.matchstories.ClearSelectionEvent;
import com.zentafen.matchlocal.events.matchstories.FragmentChangedEvent;
import com.zentafen.matchlocal.events.matchstories.NextButtonEvent;
import com.zentafen.matchlocal.events.matchstories.ProfileLoadedEvent;
import com.zentafen.matchlocal.facebook.FacebookGraphRequest;
import com.zentafen.matchlocal.facebook.model.Album;
import com.zentafen.matchlocal.flows.matchstories.StoryPlaybackListener;
import com.zentafen.matchlocal.log.AppLogger;
import com.zentafen.matchlocal.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAlbumsFragment extends Fragment implements MediaSelectionCallback
{
    private static final String TAG = FacebookAlbumsFragment.class.getSimpleName();
    private Button loginButton;
    private String userId;
    /**
     * Created in the constructor so it already exists when onCreate registers the login callback
     * with it; onActivityResult feeds login results into it.
     */
    private CallbackManager callbackManager;

    /**
     * Last selection passed in through onSelectionChanged; handed to the adapter when one exists.
     */
    private LinkedHashMap<String, Media> mediaMap;
    private RecyclerView photosRecyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Index of the first visible row, restored from "LAST_POSITION", updated on scroll idle, on
     * save and by onPositionSelected, and scrolled to when the list is built; 0 means the top.
     */
    private int lastPosition = 0;

    /**
     * Kept as a field so setupAlbumList can remove the previous listener before adding a new one;
     * without that, each rebuild would stack another listener and onScrollIdle would run once per
     * listener.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * The same list object goes into the albums request and into AlbumAdapter, so it is cleared
     * and refilled rather than replaced.
     */
    private List<Album> albums = new ArrayList<>();

    public FacebookAlbumsFragment()
    {
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Null on first creation; on recreation the saved row is read back, defaulting to 0.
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

                // Making the new token current lets checkLoginState find it the next time the view
                // is created.
                if (loginResult.getAccessToken() != null)
                {
                    AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                }

                // Hidden while the profile and albums load; setupAlbumList hides it again once the
                // list is built.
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
                // login screen by itself; tapping the button turns auto-login back on.
                AppPreferences.setFacebookAutoLoginEnabled(false);

                // Cancel and error both end by posting ClearSelectionEvent, while success goes on
                // to load the profile.
                EventBus.getDefault().post(new ClearSelectionEvent());
            }

            @Override
            public void onError(FacebookException e)
            {
                AppLogger.traceError(TAG, "facebook LoginManager onError: ", e);
                loginButton.setVisibility(View.VISIBLE);

                EventBus.getDefault().post(new ClearSelectionEvent());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.facebook_fragment_gallery, container, false);

        loginButton = (Button) layout.findViewById(R.id.facebookButton);
        photosRecyclerView = (RecyclerView) layout.findViewById(R.id.photos_recycler_view);

        // Tells RecyclerView that adapter changes do not resize the view itself, so it can skip a
        // full relayout on each change.
        photosRecyclerView.setHasFixedSize(true);

        // Repeats the restore from onCreate using the bundle passed to this method.
        if (savedInstanceState != null)
        {
            lastPosition = savedInstanceState.getInt("LAST_POSITION", 0);
        }

        // Starts hidden; checkLoginState decides whether it is shown.
        loginButton.setVisibility(View.INVISIBLE);
        checkLoginState();

        // A tap clears the current token and enables auto-login before starting a login, so the
        // user is asked to log in again rather than reusing the stored token.
        com.appdynamics.eumagent.runtime.InstrumentationCallbacks.setOnClickListenerCalled(loginButton, v -> {
            AccessToken.setCurrentAccessToken(null);
            AppPreferences.setFacebookAutoLoginEnabled(true);

            LoginManager.getInstance().logInWithReadPermissions(FacebookAlbumsFragment.this, FacebookGraphRequest.READ_PERMISSIONS);
        });

        return layout;
    }

    /**
     * Three cases: auto-login on with token or profile missing opens the login screen; otherwise a
     * stored token goes to requestProfile; otherwise the button is shown and nothing loads. For
     * example, auto-login on with a token but no cached profile still opens the login screen.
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
                    // copied before it; if "id" was not among them, userId ends up null.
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
     * Copies each key listed in PROFILE_FIELDS that the response contains, as a string; keys
     * absent from the response are skipped, so the bundle holds only fields the response actually
     * has.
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
        // userId must be set before loadAlbums, which reads it into the request parameters.
        userId = data.getString("id");
        EventBus.getDefault().post(new ProfileLoadedEvent(userId));
        loadAlbums();
    }

    /**
     * Makes Facebook Graph Request to load user photo albums.
     * Runs task to load data asyncronously.
     */
    private void loadAlbums()
    {
        Bundle params = new Bundle();
        // Cleared first so a reload does not add to albums from an earlier load.
        albums.clear();

        params.putString("id", userId);
        FacebookGraphRequest.AlbumsRequest albumsRequest = new FacebookGraphRequest.AlbumsRequest
                (albumsCallback, params, albums, albumsLoaded);

        new FacebookGraphRequest.AlbumsLoadTask().execute(albumsRequest);
    }

    /**
     * Parses each successful response into the shared albums list; on failure it logs and shows a
     * long toast.
     */
    Utility.GraphMeRequestWithCacheCallback albumsCallback = new Utility.GraphMeRequestWithCacheCallback()
    {
        @Override
        public void onSuccess(JSONObject jsonObject)
        {
            Album.parseAlbums(jsonObject, albums);

            AppLogger.debug(TAG, "albums length: " + albums.size());
            AppLogger.debug(TAG, "albums response: " + jsonObject.toString());
        }

        @Override
        public void onFailure(FacebookException e)
        {
            AppLogger.info(TAG, e.toString());
            Toast.makeText(getContext(), getString(com.zentafen.android.matchmobile.R.string.facebook_connect_error_profile), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * The lambda's own parameter is unused; setupAlbumList reads the albums field.
     */
    FacebookGraphRequest.AlbumsListener<List<Album>> albumsLoaded = albums ->
    {
        setupAlbumList();
    };

    /**
     * Each call builds a new layout manager and adapter, replacing any previous ones, then swaps
     * the scroll listener, moves to lastPosition and posts a NextButtonEvent with false.
     */
    private void setupAlbumList()
    {
        loginButton.setVisibility(View.INVISIBLE);

        layoutManager = new LinearLayoutManager(getContext());

        adapter = new AlbumAdapter(albums);
        //noinspection unchecked
        adapter.setHasStableIds(true);
        photosRecyclerView.setAdapter(adapter);
        photosRecyclerView.setLayoutManager(layoutManager);
        photosRecyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // Acting only on the idle state records the position once a drag or fling has
                // settled, not on every scrolled frame.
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

        // Runs after the layout manager is attached, so a saved or selected row is shown as soon
        // as the list appears.
        layoutManager.scrollToPosition(lastPosition);

        NextButtonEvent nextButtonEvent = new NextButtonEvent("next_button", false);
        EventBus.getDefault().post(nextButtonEvent);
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
        lastPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        ((StoryPlaybackListener) getActivity()).setCurrentPage(lastPosition);
    }

    @Override
    public void onSelectionChanged(LinkedHashMap<String, Media> mediaMap)
    {
        // Stored even when no adapter exists yet.
        this.mediaMap = mediaMap;

        if (adapter != null)
        {
            ((GalleryAdapter) adapter).setSelectedMedia(this.mediaMap);
        }
    }

    @Override
    public void onPositionSelected(int lastPosition)
    {
        // Takes effect the next time setupAlbumList scrolls to lastPosition; a later scroll idle
        // or save overwrites it.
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
        // Registration here is undone in onStop(), so events arrive only between the two calls.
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

        // Before the list is built layoutManager is null and nothing is saved, so a recreated
        // fragment starts at row 0.
        if (outState != null && layoutManager != null)
        {
            lastPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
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
            // Redraws every row, so each is bound again against current data.
            adapter.notifyDataSetChanged();
        }
    }
}
