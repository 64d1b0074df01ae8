/*
 * Carries a country id and a state id, both fixed at construction, for whatever handler looks up
 * the cities.
 */
package com.zentafen.matchlocal.events;

/**
 * Asks for the cities of a state; answered by CitiesResponseEvent.
 */
public class CitiesRequestEvent extends BaseRequestEvent<CitiesResponseEvent> {

    private final int countryId;
    private final int stateId;

    public CitiesRequestEvent(int countryId, int stateId) {
        this.countryId = countryId;
        this.stateId = stateId;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getStateId() {
        return stateId;
    }

    /**
     * Overrides the base so this request is marked as not needing an authenticated session.
     */
    @Override
    public boolean requiresAuthentication() {
        return false;
    }
}
