package com.zentafen.android.networklib.model.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the viewer and the member have in common: answers both gave (self to self), the member's
 * answers the viewer looks for (self to seek) and the viewer's answers the member looks for (seek
 * to self), and whether heights and sought genders fit.
 */
public class SimilaritiesG4 implements Serializable {

    @SerializedName("selfHeight")
    private boolean selfHeight;
    @SerializedName("seekHeight")
    private boolean seekHeight;
    @SerializedName("seekGender")
    private boolean seekGender;
    @SerializedName("selfToSelfAnswerIds")
    private Integer[] selfToSelfAnswerIds = new Integer[0];
    @SerializedName("selfToSeekAnswerIds")
    private Integer[] selfToSeekAnswerIds = new Integer[0];
    @SerializedName("seekToSelfAnswerIds")
    private Integer[] seekToSelfAnswerIds = new Integer[0];

    public boolean getSelfHeight() {
        return selfHeight;
    }

    public boolean getSeekHeight() {
        return seekHeight;
    }

    public boolean getSeekGender() {
        return seekGender;
    }

    public Integer[] getSelfToSelfAnswerIds() {
        return selfToSelfAnswerIds;
    }

    public Integer[] getSelfToSeekAnswerIds() {
        return selfToSeekAnswerIds;
    }

    public Integer[] getSeekToSelfAnswerIds() {
        return seekToSelfAnswerIds;
    }
}
