package com.zentafen.matchlocal.events;

import android.util.Log;

import com.zentafen.android.networklib.model.response.BaseResponse;
import com.zentafen.android.networklib.model.response.EmptyResponse;

public class PageCodeEventTrackingResponseEvent extends BaseResponseEvent{

    public PageCodeEventTrackingResponseEvent() {
        Log.d("zero arg constructor","PageCodeEventTrackingResponseEvent");
    }

    @Override
    public BaseResponse getResult() {
        // Null unless both the response and its body() are non-null; that value must then be an
        // EmptyResponse.
        if(getResponse()!=null && getResponse().body()!=null){
            return (EmptyResponse) getResponse().body();
        }
        return null;
    }

}
