package com.zentafen.android.networklib.model.response;

/**
 * Reply body of the request event of the same name; its other fields come with the job that reads them.
 */
public class FeatureTypeResult extends AttributesResult {
}
