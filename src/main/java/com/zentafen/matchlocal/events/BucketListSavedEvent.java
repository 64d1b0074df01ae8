package com.zentafen.matchlocal.events;

/**
 * Posted (sticky) when the member saves a bucket list for the first time.
 */
public class BucketListSavedEvent {
}
