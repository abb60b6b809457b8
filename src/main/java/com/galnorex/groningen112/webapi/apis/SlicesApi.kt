/*
 * Retrofit interface fetching the slice list from slices/ as a Response.
 */
package com.galnorex.groningen112.webapi.apis

import com.galnorex.groningen112.webapi.model.Slice
import retrofit2.Response
import retrofit2.http.GET

interface SlicesApi {
    @GET("slices/")
    suspend fun getSlices(): Response<List<Slice>>
}
