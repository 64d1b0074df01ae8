/*
 * Answers a viewed-me request by echoing the count stored on that request.
 */
package com.zentafen.matchlocal.events;

public class ViewedMeResponseEvent extends BaseResponseEvent {
    public int getCount(){
        return ((ViewedMeRequestEvent)getRequest()).getCount();
    }
}
