/*
 * Turns a JSON response whose "data" array lists albums into Album objects and appends them to a
 * list the caller supplies. Each album gets a Photo holding the id and creation time of its cover.
 * parseAlbums fills both objects only through their setters.
 */
package com.zentafen.matchlocal.facebook.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album implements Serializable {
    private String id;
    private String name;
    private String createdTime;
    private int count;
    private Photo coverPhoto;

    /**
     * Each entry must have id, name, created_time and count. If one is missing or mistyped,
     * JSONException is thrown and the outer catch prints it, which ends the loop but keeps the
     * albums already added. The caller's list is only appended to.
     */
    public static void parseAlbums(JSONObject result,List<Album> albums){
        try {
            JSONArray responseArr = result.getJSONArray("data");
            for (int i = 0; i < responseArr.length(); i++) {
                JSONObject object = responseArr.getJSONObject(i);
                Photo photo = new Photo();
                Album album = new Album();
                album.setId(object.getString("id"));
                album.setName(object.getString("name"));
                album.setCreatedTime(object.getString("created_time"));
                album.setCount(object.getInt("count"));
                // A missing or malformed cover_photo does not drop the album. Any exception here
                // sets the cover id to "unknown", which also overwrites an id already read when
                // only created_time failed.
                try {
                    JSONObject photoObj = object.getJSONObject("cover_photo");
                    photo.setId(photoObj.getString("id"));
                    photo.setCreatedTime(photoObj.getString("created_time"));
                }catch (Exception e){
                    photo.setId("unknown");
                }
                // Albums with a count of 0 or less are skipped, so an entry with count 0 parses
                // fully but never reaches the list.
                if (album.getCount() > 0){
                    album.setCoverPhoto(photo);
                    albums.add(album);
                }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setCoverPhoto(Photo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }
}
