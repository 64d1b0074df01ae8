/*
 * Reply to a DeleteConversationRequestEvent with no payload; it carries only the base response
 * state.
 */
package com.zentafen.matchlocal.events.messaging;

import com.zentafen.matchlocal.events.BaseResponseEvent;

public class DeleteConversationResponseEvent extends BaseResponseEvent
{
}
