/*
 * A response event that adds no members and binds its base class to EditProfileNbeResponse.
 */
package com.zentafen.matchlocal.events

import com.zentafen.android.networklib.model.response.EditProfileNbeResponse

class EditProfileNbeResponseEvent : BaseResponseEvent<EditProfileNbeResponse>()
