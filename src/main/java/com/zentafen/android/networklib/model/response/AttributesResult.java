package com.zentafen.android.networklib.model.response;

/**
 * Base type of the reply bodies that response events hand out as their result.
 */
public class AttributesResult {
}
