/*
 * Parses the "data" array of a JSON response into Photo objects holding id, creation time and
 * source, and appends them to the caller's list. Album.parseAlbums builds Photo instances for
 * cover photos through the same setters.
 */
package com.zentafen.matchlocal.facebook.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Photo implements Serializable {
    private String id;
    private String createdTime;
    private String source;
    /**
     * Every entry needs id, created_time and source. The first entry lacking one throws
     * JSONException, which is caught below, so parsing stops there and only the earlier photos
     * stay in the list.
     */
    public static void parsePhotos(JSONObject result,List<Photo> photos){
        try {
            JSONArray responseArr = result.getJSONArray("data");
            for (int i = 0; i < responseArr.length(); i++) {
                JSONObject object = responseArr.getJSONObject(i);
                Photo photo = new Photo();
                photo.setId(object.getString("id"));
                photo.setCreatedTime(object.getString("created_time"));
                photo.setSource(object.getString("source"));
                photos.add(photo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
