package com.zentafen.matchlocal.flows.newdiscover.model

/**
 * A recommended member: the recommendation's type code and its "what if" line.
 */
class RecommendedProfile(val type: Int, val whatIf: String?)
