/*
 * Response event for a report, with no members beyond the base response event.
 */
package com.zentafen.matchlocal.events;

public class ReportResponseEvent extends BaseResponseEvent {

}
