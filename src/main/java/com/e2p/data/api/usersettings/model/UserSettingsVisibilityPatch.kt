package com.e2p.data.api.usersettings.model

import kotlinx.serialization.Serializable

/**
 * JSON Patch operation that sets just `/ProfileVisibility`.
 *
 * `op` defaults to `"replace"` and `path` to `"/ProfileVisibility"`; `value` is required.
 */
@Serializable
public data class UserSettingsVisibilityPatch(
    public val op: String? = "replace",
    public val from: String? = null,
    public val path: String? = "/ProfileVisibility",
    public val value: Int,
)
