package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of ReviewApi.getProfileReview: the coach's review of the member's profile, a tip per profile
 * section, and the reading it links to (if any).
 */
public class ProfileReview {
    @SerializedName("tips")
    private List<Tip> tips;
    @SerializedName("url")
    private String url;

    public List<Tip> getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    /** One tip: the profile section it is about, its heading and its advice. */
    public static class Tip {
        @SerializedName("section")
        private String section;
        @SerializedName("title")
        private String title;
        @SerializedName("text")
        private String text;

        public String getSection() {
            return section;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
