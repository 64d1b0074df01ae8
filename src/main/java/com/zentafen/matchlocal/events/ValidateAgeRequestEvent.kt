/*
 * A request event holding one String fixed at construction, typed with ValidateAgeResponseEvent as
 * its base parameter.
 */
package com.zentafen.matchlocal.events

class ValidateAgeRequestEvent(val request: String) : BaseRequestEvent<ValidateAgeResponseEvent>()
