/*
 * Returns the member summaries from a MoreLikeThisResponse result.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.MemberSummary;
import com.zentafen.android.networklib.model.response.MoreLikeThisResponse;

import java.util.ArrayList;
import java.util.List;

public class MoreLikeThisResponseEvent extends BaseResponseEvent {

    public List<MemberSummary> getMembers() {
        List<MemberSummary> members = new ArrayList<MemberSummary>();
        MoreLikeThisResponse response = (MoreLikeThisResponse) getResult();
        // Without a result a new empty list is returned rather than null; with a result, that
        // result's own list is returned as it is.
        members = (response != null ? response.getMembers() : members);
        return members;
    }
}
