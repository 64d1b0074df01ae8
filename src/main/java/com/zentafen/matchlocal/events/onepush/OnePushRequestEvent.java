package com.zentafen.matchlocal.events.onepush;

import com.zentafen.matchlocal.events.BaseRequestEvent;

/**
 * Takes no constructor arguments and is answered by OnePushResponseEvent.
 */
public class OnePushRequestEvent extends BaseRequestEvent<OnePushResponseEvent>
{
    private int pushCount;

    public int getPushCount()
    {
        return pushCount;
    }
}
