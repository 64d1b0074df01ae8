package com.zentafen.matchlocal.events;

public class SpotlightResponseEvent extends BaseResponseEvent {
    // currently don't need any data, standard status response data (ok, error, etc) sufficient
}
