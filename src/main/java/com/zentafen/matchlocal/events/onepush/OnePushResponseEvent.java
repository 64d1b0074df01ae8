/*
 * Reply to a OnePushRequestEvent that exposes the base result as OnePushSearchResults and as that
 * result's profile list.
 */
package com.zentafen.matchlocal.events.onepush;

import com.zentafen.android.networklib.model.onepush.OnePushSearchResults;
import com.zentafen.android.networklib.model.search.SearchProfile2;
import com.zentafen.android.networklib.model.response.AttributesResult;
import com.zentafen.matchlocal.events.BaseResponseEvent;

import java.util.List;

public class OnePushResponseEvent extends BaseResponseEvent<OnePushSearchResults>
{
    /**
     * Sends the untyped accessor through getPayload, so both calls return the same object.
     */
    @Override
    public AttributesResult getResult()
    {
        return getPayload();
    }

    public OnePushSearchResults getPayload()
    {
        // The cast throws ClassCastException if the stored result is another AttributesResult
        // type; a null result passes, and this method makes no success check.
        return (OnePushSearchResults) super.getResult();
    }

    /**
     * The profiles of the reply; null when the call failed.
     */
    public List<SearchProfile2> getProfiles()
    {
        return getPayload() != null ? getPayload().getProfiles() : null;
    }
}
