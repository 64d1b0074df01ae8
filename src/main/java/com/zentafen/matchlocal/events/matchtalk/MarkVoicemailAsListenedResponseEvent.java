package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * Marks the answer to a listened update and adds no members.
 */
public class MarkVoicemailAsListenedResponseEvent extends BaseResponseEvent {
}
