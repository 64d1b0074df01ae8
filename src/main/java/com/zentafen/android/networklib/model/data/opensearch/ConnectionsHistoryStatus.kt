/*
 * Holds an untyped, nullable connection date and history status pair.
 */
package com.zentafen.android.networklib.model.data.opensearch

data class ConnectionsHistoryStatus(val connectionDate: Any?, val connectionHistoryStatus: com.zentafen.android.networklib.model.profile.ConnectionHistoryType?)
