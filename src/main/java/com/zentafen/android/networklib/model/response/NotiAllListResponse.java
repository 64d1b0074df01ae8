/*
 * Wraps a Gson-parsed list of NotiAllList entries read from the JSON key "items". getError returns
 * the MatchError held in the error field inherited from BaseResponse. items stays null when the
 * key is absent.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.model.MatchError;
import com.zentafen.android.networklib.model.NotiAllList;

import java.util.List;

public class NotiAllListResponse extends BaseResponse {

    @SerializedName("items")
    private List<NotiAllList> items;

    public List<NotiAllList> getItems(){
        return items;
    }

    @Override
    public MatchError getError(){
        return error;
    }

}
