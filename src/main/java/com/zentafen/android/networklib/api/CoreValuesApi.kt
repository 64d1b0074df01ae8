package com.zentafen.android.networklib.api

import com.zentafen.android.networklib.model.CoreValues
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/** The core values a member can pick, and the ones the member picked (CoreValuesActivity). */
interface CoreValuesApi {
    @GET("/api/corevalues")
    fun getCoreValues(): Call<CoreValues>

    @PUT("/api/corevalues")
    fun saveCoreValues(@Body chosen: CoreValues.Chosen): Call<CoreValues>
}
