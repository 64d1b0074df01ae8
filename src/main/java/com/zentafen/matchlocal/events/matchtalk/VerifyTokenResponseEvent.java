package com.zentafen.matchlocal.events.matchtalk;

import com.zentafen.matchlocal.events.BaseResponseEvent;

/**
 * The server's answer to a VerifyTokenRequestEvent: whether the code matched.
 */
public class VerifyTokenResponseEvent extends BaseResponseEvent<Object> {
}
