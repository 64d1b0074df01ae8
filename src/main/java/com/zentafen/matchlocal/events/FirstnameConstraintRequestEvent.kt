/*
 * A request event with no fields, typed with FirstnameConstraintResponseEvent as its base class's
 * parameter.
 */
package com.zentafen.matchlocal.events

class FirstnameConstraintRequestEvent : BaseRequestEvent<FirstnameConstraintResponseEvent>()
