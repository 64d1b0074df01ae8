/*
 * A response event that adds no members and binds its base class to FirstnameConstraintResponse.
 */
package com.zentafen.matchlocal.events

import com.zentafen.android.networklib.model.response.FirstnameConstraintResponse

class FirstnameConstraintResponseEvent : BaseResponseEvent<FirstnameConstraintResponse>()
