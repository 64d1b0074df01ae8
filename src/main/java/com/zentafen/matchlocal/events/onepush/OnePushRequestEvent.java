package com.zentafen.matchlocal.events.onepush;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Takes the number of profiles to ask for and is answered by OnePushResponseEvent.
 */
public class OnePushRequestEvent extends BaseRequestEvent<OnePushResponseEvent>
{
    private int pushCount;

    public OnePushRequestEvent(int pushCount)
    {
        this.pushCount = pushCount;
    }

    public int getPushCount()
    {
        return pushCount;
    }
}
