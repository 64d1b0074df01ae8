/*
 * Response to a bulk send request, adding nothing to its base.
 */
package com.zentafen.matchlocal.events;

public class CommunicationBulkSendResponseEvent extends  BaseResponseEvent{
}
