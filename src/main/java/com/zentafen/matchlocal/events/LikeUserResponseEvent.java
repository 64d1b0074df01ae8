/*
 * Response to a like request; adds only a log tag constant.
 */
package com.zentafen.matchlocal.events;

public class LikeUserResponseEvent extends BaseResponseEvent {
    private static final String TAG = "LikeUserResponseEvent";
}
