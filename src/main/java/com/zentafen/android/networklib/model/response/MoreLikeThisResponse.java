package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.MemberSummary;

import java.util.List;

/**
 * The members similar to one member (the profile screen's "more like this").
 */
public class MoreLikeThisResponse extends AttributesResult {
    @SerializedName("members")
    private List<MemberSummary> members;

    public List<MemberSummary> getMembers() {
        return members;
    }
}
