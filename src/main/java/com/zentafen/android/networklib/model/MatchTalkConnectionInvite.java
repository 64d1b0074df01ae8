package com.zentafen.android.networklib.model;

/**
 * Body of the API call of the same name in networklib/api; its fields come with the job that reads them.
 */
public class MatchTalkConnectionInvite extends AcceptInviteResult {
}
