/*
 * Response to an email template request, adding nothing to its base.
 */
package com.zentafen.matchlocal.events;

public class EmailTemplatesResponseEvent extends BaseResponseEvent {
}
