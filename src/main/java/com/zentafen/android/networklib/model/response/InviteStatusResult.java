package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply body of the request event of the same name: whether the member may send phone invites,
 * and the invites.
 */
public class InviteStatusResult extends AttributesResult {
    @SerializedName("isInviteEnabled")
    private boolean inviteEnabled;
    @SerializedName("invites")
    private ArrayList<Object> invites;

    public boolean isInviteEnabled() {
        return inviteEnabled;
    }

    public ArrayList<Object> getInvites() {
        return invites == null ? new ArrayList<>() : invites;
    }
}
