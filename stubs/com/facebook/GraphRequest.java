/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core): the real SDK
 * signs in through the Facebook app or web site, which cannot run here. This stand-in signs in the
 * Facebook account registered on the device (FacebookAccountStandIn) and answers Graph requests
 * from that account's data. Same class and member names as the SDK.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the "me" path from the signed-in account of the token: the fields named in the "fields"
 * parameter that the account has (all of them when none are named); any other path is unknown.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public GraphResponse executeAndWait() {
        JSONObject account = accessToken == null ? null : FacebookAccountStandIn.accountForToken(accessToken.getToken());
        if (account == null) {
            return new GraphResponse(this, null, new FacebookRequestError(190, "OAuthException",
                    "An active access token must be used to query information about the current user."));
        }
        if (httpMethod == HttpMethod.GET && (graphPath.endsWith("/albums") || graphPath.endsWith("/photos"))) {
            return edge(account);
        }
        if (httpMethod != HttpMethod.GET || !"me".equals(graphPath)) {
            return new GraphResponse(this, null, new FacebookRequestError(100, "GraphMethodException",
                    "Unsupported request: " + httpMethod + " " + graphPath));
        }
        try {
            JSONObject result = new JSONObject();
            String fields = parameters.getString("fields");
            if (fields == null || fields.trim().isEmpty()) {
                result = new JSONObject(account.toString());
            } else {
                for (String field : fields.split(",")) {
                    String name = field.trim();
                    if (account.has(name)) {
                        result.put(name, account.get(name));
                    }
                }
            }
            if (!result.has("id") && account.has("id")) {
                result.put("id", account.get("id"));
            }
            return new GraphResponse(this, result, null);
        } catch (JSONException e) {
            return new GraphResponse(this, null, new FacebookRequestError(-1, "JSONException", e.getMessage()));
        }
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = executeAndWait();
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    /**
     * "<id>/albums" and "<id>/photos": the account's own "albums"/"photos" arrays, or an album's
     * "photos" when the id names one of its albums; 25 a page, the next page's cursor in "paging".
     */
    private GraphResponse edge(JSONObject account) {
        String id = graphPath.substring(0, graphPath.lastIndexOf('/'));
        String edge = graphPath.substring(graphPath.lastIndexOf('/') + 1);
        JSONArray all = null;
        if (id.equals(account.optString("id")) || "me".equals(id)) {
            all = account.optJSONArray(edge);
        } else {
            JSONArray albums = account.optJSONArray("albums");
            for (int i = 0; albums != null && i < albums.length(); i++) {
                JSONObject album = albums.optJSONObject(i);
                if (id.equals(album.optString("id"))) {
                    all = album.optJSONArray(edge);
                }
            }
        }
        if (all == null) {
            return new GraphResponse(this, null, new FacebookRequestError(803, "OAuthException",
                    "Some of the aliases you requested do not exist: " + id));
        }
        try {
            int from = Integer.parseInt(parameters.getString("after", "0"));
            int to = Math.min(all.length(), from + 25);
            JSONArray page = new JSONArray();
            for (int i = from; i < to; i++) {
                page.put(all.get(i));
            }
            JSONObject result = new JSONObject().put("data", page);
            if (to < all.length()) {
                result.put("paging", new JSONObject().put("next", graphPath + "?after=" + to)
                        .put("cursors", new JSONObject().put("after", String.valueOf(to))));
            }
            return new GraphResponse(this, result, null);
        } catch (JSONException | NumberFormatException e) {
            return new GraphResponse(this, null, new FacebookRequestError(-1, "JSONException", e.getMessage()));
        }
    }
}
