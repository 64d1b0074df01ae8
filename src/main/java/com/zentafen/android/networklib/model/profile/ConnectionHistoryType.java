package com.zentafen.android.networklib.model.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Where two members stand with each other, as the profile reply's connectionHistoryStatus number gives it.
 */
public enum ConnectionHistoryType {
    @SerializedName("1") LikeSent,
    @SerializedName("2") LikeReceived,
    @SerializedName("3") MutualMatch,
    @SerializedName("4") SuperLikeReceived
}
