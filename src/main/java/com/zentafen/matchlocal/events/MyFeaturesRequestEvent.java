/*
 * A request with no fields of its own, typed to yield the features response.
 */
package com.zentafen.matchlocal.events;

public class MyFeaturesRequestEvent extends BaseRequestEvent<MyFeaturesResponseEvent> {

}
