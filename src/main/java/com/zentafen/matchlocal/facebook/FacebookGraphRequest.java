package com.zentafen.matchlocal.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.Utility;
import com.zentafen.matchlocal.facebook.model.Album;
import com.zentafen.matchlocal.facebook.model.Photo;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.facebook.GraphResponse;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Reads the signed-in member's own Graph object ("me") with the given parameters, such as the
 * fields to return, and hands it to the callback on the main thread.
 */
public final class FacebookGraphRequest {

    private FacebookGraphRequest() {
    }

    /**
     * The token must be the current access token's; any other token is sent as none, and the
     * Graph answers with an error.
     */
    public static void request(String accessToken, final Utility.GraphMeRequestWithCacheCallback callback, Bundle parameters) {
        AccessToken current = AccessToken.getCurrentAccessToken();
        AccessToken token = current != null && current.getToken().equals(accessToken) ? current : null;
        new GraphRequest(token, "me", parameters, HttpMethod.GET, response -> {
            if (response.getError() != null) {
                callback.onFailure(response.getError().getException());
            } else {
                callback.onSuccess(response.getJSONObject());
            }
        }).executeAsync();
    }

    /** The permissions the pickers ask for at sign-in: the profile and the member's photos. */
    public static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "user_photos");

    /** The profile fields the pickers read. */
    public static final String[] PROFILE_FIELDS = {"id", "name", "first_name"};

    /** Reads the member's profile fields (PROFILE_FIELDS) besides the given parameters. */
    public static void fetchProfile(String accessToken, Utility.GraphMeRequestWithCacheCallback callback, Bundle parameters) {
        Bundle fields = parameters != null ? parameters : new Bundle();
        fields.putString("fields", TextUtils.join(",", PROFILE_FIELDS));
        request(accessToken, callback, fields);
    }

    /** The Graph picture of an object (an album's cover, a member's photo) of the given type. */
    public static String getPictureUrl(String id, String type) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return "https://graph.facebook.com/" + id + "/picture?type=" + type
                + (token != null ? "&access_token=" + token.getToken() : "");
    }

    /** Told once a page of albums or photos is in the list it was read into. */
    public interface AlbumsListener<T> {
        void onLoaded(T result);
    }

    /** The paging state between requests of one list: the cursor of the next page, or none. */
    public static class PhotoRequestHolder {
        private String nextPage;

        public String getNextPage() {
            return nextPage;
        }

        /** null starts the list again from its first page. */
        public void setNextPage(String nextPage) {
            this.nextPage = nextPage;
        }
    }

    /** A photos request: the owner ("id" or "userId"), the list to read into and who to tell. */
    public static class PhotoRequest {
        final Utility.GraphMeRequestWithCacheCallback callback;
        final Bundle parameters;
        final List<Photo> photos;
        final AlbumsListener<List<Photo>> listener;

        public PhotoRequest(Utility.GraphMeRequestWithCacheCallback callback, Bundle parameters, List<Photo> photos, AlbumsListener<List<Photo>> listener) {
            this.callback = callback;
            this.parameters = parameters;
            this.photos = photos;
            this.listener = listener;
        }
    }

    /** An albums request: the owner ("id"), the list to read into and who to tell. */
    public static class AlbumsRequest {
        final Utility.GraphMeRequestWithCacheCallback callback;
        final Bundle parameters;
        final List<Album> albums;
        final AlbumsListener<List<Album>> listener;

        public AlbumsRequest(Utility.GraphMeRequestWithCacheCallback callback, Bundle parameters, List<Album> albums, AlbumsListener<List<Album>> listener) {
            this.callback = callback;
            this.parameters = parameters;
            this.albums = albums;
            this.listener = listener;
        }
    }

    /**
     * Reads the next page of a member's or an album's photos ("<id>/photos", of the given type
     * when one is named) off the main thread; the callback parses it, then the listener is told.
     */
    public static class PhotosLoadTask extends AsyncTask<PhotoRequest, Void, GraphResponse> {
        private final String type;
        private final PhotoRequestHolder holder;
        private PhotoRequest request;

        public PhotosLoadTask(String type, PhotoRequestHolder holder) {
            this.type = type;
            this.holder = holder;
        }

        @Override
        protected GraphResponse doInBackground(PhotoRequest... requests) {
            request = requests[0];
            String owner = request.parameters.getString("id", request.parameters.getString("userId"));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,created_time,source");
            if (type != null) {
                parameters.putString("type", type);
            }
            if (holder.nextPage != null) {
                parameters.putString("after", holder.nextPage);
            }
            return new GraphRequest(AccessToken.getCurrentAccessToken(), owner + "/photos", parameters, HttpMethod.GET, null).executeAndWait();
        }

        @Override
        protected void onPostExecute(GraphResponse response) {
            if (response.getError() == null) {
                holder.nextPage = nextPage(response);
            }
            if (deliver(response, request.callback)) {
                request.listener.onLoaded(request.photos);
            }
        }
    }

    /** Reads a member's albums ("<id>/albums") off the main thread, as PhotosLoadTask does. */
    public static class AlbumsLoadTask extends AsyncTask<AlbumsRequest, Void, GraphResponse> {
        private AlbumsRequest request;

        @Override
        protected GraphResponse doInBackground(AlbumsRequest... requests) {
            request = requests[0];
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,created_time,count,cover_photo");
            return new GraphRequest(AccessToken.getCurrentAccessToken(), request.parameters.getString("id") + "/albums", parameters, HttpMethod.GET, null).executeAndWait();
        }

        @Override
        protected void onPostExecute(GraphResponse response) {
            if (deliver(response, request.callback)) {
                request.listener.onLoaded(request.albums);
            }
        }
    }

    private static boolean deliver(GraphResponse response, Utility.GraphMeRequestWithCacheCallback callback) {
        if (response.getError() != null) {
            callback.onFailure(response.getError().getException());
            return false;
        }
        callback.onSuccess(response.getJSONObject());
        return true;
    }

    private static String nextPage(GraphResponse response) {
        JSONObject json = response.getJSONObject();
        JSONObject paging = json == null ? null : json.optJSONObject("paging");
        if (paging == null || !paging.has("next")) {
            return null;
        }
        JSONObject cursors = paging.optJSONObject("cursors");
        return cursors == null ? null : cursors.optString("after", null);
    }
}
