package com.zentafen.android.networklib.model;

import com.zentafen.android.networklib.model.response.BaseResponse;

/**
 * Response used for empty response from server.
 */

public class EmptyResponse extends BaseResponse {
}
