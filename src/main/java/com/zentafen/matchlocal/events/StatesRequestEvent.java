/*
 * Asks for the states of a country. The no-argument form passes -1 as the country id, and
 * requiresAuthentication is overridden to return false.
 */
package com.zentafen.matchlocal.events;

public class StatesRequestEvent extends BaseRequestEvent<StatesResponseEvent> {

    private int countryId;

    public StatesRequestEvent() {
        this(-1);
    }


    public StatesRequestEvent(int countryId) {
        this.countryId = countryId;
    }

    public int getCountryId() {
        return countryId;
    }

    @Override
    public boolean requiresAuthentication() {
        return false;
    }
}
