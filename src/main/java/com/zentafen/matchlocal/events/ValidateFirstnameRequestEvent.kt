/*
 * A request event typed with ValidateFirstnameResponseEvent, whose mutable firstname starts null
 * and can be set after construction.
 */
package com.zentafen.matchlocal.events

class ValidateFirstnameRequestEvent : BaseRequestEvent<ValidateFirstnameResponseEvent>() {

    var firstname : String? = null

}
