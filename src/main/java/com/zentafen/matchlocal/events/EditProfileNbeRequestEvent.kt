/*
 * A request event with no data of its own, typed with EditProfileNbeResponseEvent as its base
 * class's parameter.
 */
package com.zentafen.matchlocal.events

class EditProfileNbeRequestEvent : BaseRequestEvent<EditProfileNbeResponseEvent>()
