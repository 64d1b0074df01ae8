package com.zentafen.android.networklib.model;

import com.zentafen.android.networklib.model.response.AttributesResult;

/**
 * Reply body of the request event of the same name; its other fields come with the job that reads them.
 */
public class AcceptInviteResult extends AttributesResult {
}
