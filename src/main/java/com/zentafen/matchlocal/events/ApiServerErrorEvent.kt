package com.zentafen.matchlocal.events

/** A server error a screen on the bus is told of; message is the server's text, if any. */
class ApiServerErrorEvent(val message: String?)
