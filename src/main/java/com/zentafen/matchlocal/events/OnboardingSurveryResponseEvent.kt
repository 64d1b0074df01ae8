/*
 * A response event that adds no members and binds its base class to AttributesResult.
 */
package com.zentafen.matchlocal.events

import com.zentafen.android.networklib.model.response.AttributesResult

class OnboardingSurveryResponseEvent : BaseResponseEvent<AttributesResult>()
