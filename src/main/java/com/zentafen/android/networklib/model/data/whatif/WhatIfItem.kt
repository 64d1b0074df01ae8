/*
 * Holds one what-if entry: user and tracking ids, an optional search-type title and a top-spot
 * flag.
 */
package com.zentafen.android.networklib.model.data.whatif

data class WhatIfItem(val userId: String, val trackingId: String, val searchTypeTitle: String?, val isTopSpot: Boolean)
