/*
 * Country list request that overrides shouldHandleError to return false.
 */
package com.zentafen.matchlocal.events;

public class CountriesRequestEvent extends BaseRequestEvent<CountriesResponseEvent> {

    @Override
    public boolean shouldHandleError() {
        return false;
    }
}
