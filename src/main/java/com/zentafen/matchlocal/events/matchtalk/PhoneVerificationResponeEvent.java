package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * The server's answer to a PhoneVerificationRequestEvent: whether the code was sent.
 */
public class PhoneVerificationResponeEvent extends BaseResponseEvent<Object> {
}
