/*
 * Returns the page index of the SearchRequestEvent this reply answers, so replies can be matched
 * to pages.
 */
package com.zentafen.matchlocal.events;

public class SearchResponseEvent extends BaseResponseEvent {

    public int getPageIndex() {
        return ((SearchRequestEvent)getRequestEvent()).getPageIndex();
    }

}
