package com.zentafen.android.networklib.model.response;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class MatchTalkConnectionsFilteredResponse extends MatchTalkListResult {
}
